/*
 * One end-to-end test of message delivery: a message is posted to a fresh ReplacementServer before
 * the main screen opens, the test waits until the app has stored it as unread, checks the
 * broadcast announcing it, and follows it from the title bar's button to the message list and
 * detail screen. Opening the detail marks the message read, so both the list and the unread query
 * drop to zero.
 */
package com.obmedor.benchmark.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.benchmark.database.MessageInfo;
import com.obmedor.benchmark.database.MessageQuery;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {

    /** A message put on the server reaches the app at its start; the title bar's message button lists it and its detail opens. */
    @Test
    public void serversMessageShowsFromTheAppsStartAndItsDetailOpens() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        // Posted as a form to the server's newmessage endpoint; is_html 1 marks the content as
        // markup, which the detail later shows as plain text.
        HttpRequest.fetch(server.getUrl() + "/i/api/member/newmessage", Map.of("title", "Update", "summary",
                "New version", "content", "<b>Faster</b> tests", "url", "http://example.com", "is_html", "1"),
                HttpRequest.TYPE_FORM, null);
        AppConfig.server = server.getUrl();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = FromTheMenu.openMain(null);
        // The message arrives off the main thread, so each round runs the looper and sleeps 25 ms,
        // for at most 200 rounds (about 5 seconds), until an unread message is stored.
        for (int i = 0; i < 200 && MessageQuery.getInstance().queryUnreadMessages(app).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The server is stopped and AppConfig.server cleared once the message is stored, since the
        // list and detail screens read it from the local store.
        server.stop();
        AppConfig.server = null;
        // The announcement must be addressed to this app's own package rather than to every
        // receiver.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(announced -> MessageCenterActivity.ACTION_NEW_MESSAGE
                .equals(announced.getAction()) && app.getPackageName().equals(announced.getPackage())));
        main.findViewById(R.id.main_message_btn).performClick();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) center.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Update", ((MessageInfo) list.getAdapter().getItem(0)).title);
        ScreenPng.save(center, "target/png/message-center.png");

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        // Clicking the row already removes it from the adapter, before the detail screen is even
        // built.
        assertEquals(0, list.getAdapter().getCount());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("Faster tests", ((TextView) detail.findViewById(R.id.message_detail_content)).getText().toString());
        ScreenPng.save(detail, "target/png/message-detail.png");
        assertEquals(0, MessageQuery.getInstance().queryUnreadMessages(app).size());

        detail.findViewById(R.id.message_email_btn).performClick();
        // The email button starts an intent whose data is a mailto URI.
        assertEquals("mailto:marketing@mail.example", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}

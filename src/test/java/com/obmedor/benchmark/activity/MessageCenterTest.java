package com.obmedor.benchmark.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCenterTest {

    /** The title bar's message button opens the center; a message arriving there shows on top and its detail opens. */
    @Test
    public void newMessageShowsOnTopOnceAndItsDetailOpens() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        Application app = RuntimeEnvironment.getApplication();
        MessageQuery query = MessageQuery.getInstance();
        query.saveMessage(app, new MessageInfo("m1", "Welcome", "Old news", "Hello", null, 0));
        MainActivity main = FromTheMenu.openMain(null);
        server.stop();
        AppConfig.server = null;
        main.findViewById(R.id.main_message_btn).performClick();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) center.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());

        // A message arrives: it is kept, then announced; a repeated announcement adds nothing.
        query.saveMessage(app, new MessageInfo("m2", "Update", "New version", "<b>Faster</b> tests", "http://example.com", 1));
        Intent arrived = new Intent(MessageCenterActivity.ACTION_NEW_MESSAGE).putExtra("message_id", "m2");
        app.sendBroadcast(arrived);
        app.sendBroadcast(arrived);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Update", ((MessageInfo) list.getAdapter().getItem(0)).title);
        ScreenPng.save(center, "target/png/message-center.png");

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, list.getAdapter().getCount());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("Faster tests", ((TextView) detail.findViewById(R.id.message_detail_content)).getText().toString());
        ScreenPng.save(detail, "target/png/message-detail.png");
        assertEquals(1, query.queryUnreadMessages(app).size());

        detail.findViewById(R.id.message_email_btn).performClick();
        assertEquals("mailto:marketing@mail.example", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}

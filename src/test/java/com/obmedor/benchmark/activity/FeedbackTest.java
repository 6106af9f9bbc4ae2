/*
 * Opens the feedback form from the slide menu against the replacement server. It first submits a
 * malformed contact email and expects a refusal toast. It then submits a valid email and expects
 * the screen to close, the success toast to show, and the server to have stored the text with
 * source "menu".
 */
package com.obmedor.benchmark.activity;

import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.EditText;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's feedback form against the replacement vote server (the verify feedback form: VerifyDeviceTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so rows("feedback") holds only this test's submission.
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.server = null;
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void menuFeedbackWithBadEmailIsRefusedThenSent() throws Exception {
        MainActivity main = FromTheMenu.openMain(null);
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // Menu entry 8 starts the feedback screen built on the next line.
        shadowOf(menu.getListView()).performItemClick(8);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ScreenPng.save(screen, "target/png/feedback-empty.png");
        // The text holds & and =, and the stored row must equal it exactly, so it must survive the
        // request encoding unchanged.
        type(screen, R.id.feedback_content_edit, "Ranking & chart = slow");
        // "me@" lacks a domain and must be refused with the email_format_wrong toast.
        type(screen, R.id.contact_edit, "me@");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.email_format_wrong), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.contact_edit, "me@example.com");
        ScreenPng.save(screen, "target/png/feedback-filled.png");
        screen.findViewById(R.id.submit_btn).performClick();
        // Sending takes a server round trip, so the test waits up to 200 rounds of 50 ms, about 10
        // s, for the screen to finish.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.feedback_successful), ShadowToast.getTextOfLatestToast());
        // Rows the server stored for feedback. The first row is this submission.
        List<Map<String, String>> kept = server.store.rows("feedback");
        assertEquals("Ranking & chart = slow", kept.get(0).get("feedback"));
        assertEquals("menu", kept.get(0).get("source"));
    }
}

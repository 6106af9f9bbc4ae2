package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Both feedback forms against the replacement vote server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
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

    private static void waitFor(android.app.Activity screen, int viewId) throws InterruptedException {
        for (int i = 0; i < 200 && (viewId == 0 ? !screen.isFinishing()
                : screen.findViewById(viewId).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void menuFeedbackWithBadEmailIsRefusedThenSent() throws Exception {
        FeedbackActivity screen = Robolectric.setupActivity(FeedbackActivity.class);
        type(screen, R.id.feedback_content_edit, "Ranking & chart = slow");
        type(screen, R.id.contact_edit, "me@");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.email_format_wrong), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.contact_edit, "me@example.com");
        screen.findViewById(R.id.submit_btn).performClick();
        waitFor(screen, 0);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.feedback_successful), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> kept = server.store.rows("feedback");
        assertEquals("Ranking & chart = slow", kept.get(0).get("feedback"));
        assertEquals("menu", kept.get(0).get("source"));
    }

    @Test
    public void verifyFeedbackShowsTheHotlineThenOpensTheReport() throws Exception {
        Map<String, String> report = new HashMap<>();
        report.put("code", "CODE12345678");
        report.put("brand", Build.BRAND);
        report.put("verdict", "0");
        server.store.add("verify_reports", report);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyFeedbackActivity.class)
                .putExtra("com.obmedor.benchmark_VERIFY_CODE", "CODE12345678")
                .putExtra("com.obmedor.benchmark_VERIFY_RESULT", 0);
        VerifyFeedbackActivity screen = Robolectric.buildActivity(VerifyFeedbackActivity.class, intent).setup().get();
        waitFor(screen, R.id.hotline_layout);
        assertEquals("12315", ((TextView) screen.findViewById(R.id.verify_315_hotline_text)).getText().toString());

        type(screen, R.id.contact_edit, "buyer@example.com");
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals(screen.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

        type(screen, R.id.feedback_content_edit, "Sold as new & genuine");
        type(screen, R.id.purchase_channel_edit, "Shop & Co");
        screen.findViewById(R.id.submit_btn).performClick();
        waitFor(screen, 0);
        Map<String, String> kept = server.store.rows("feedback").get(0);
        assertEquals("Shop & Co", kept.get("channel"));
        assertEquals("CODE12345678", kept.get("int5"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessVerifyFeedbackActivity.class.getName(), next.getComponent().getClassName());
        SuccessVerifyFeedbackActivity page = Robolectric.buildActivity(SuccessVerifyFeedbackActivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getUrl() + "/yanji.shtml?v_no=CODE12345678&brand="
                + java.net.URLEncoder.encode(Build.BRAND, "UTF-8") + "&model="));
    }
}

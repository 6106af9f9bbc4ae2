/*
 * Drives device verification against a ReplacementServer that holds spec sheets and stores reports
 * and feedback. The qualifiers w360dp-h640dp at xxhdpi, three pixels per dp, give a 1080 × 1920
 * pixel screen, and GlInfo is given GPU strings before each test; the verdict compares these with
 * what the server knows about the claimed brand and model. A verification passes through three
 * activities: the run ends with a broadcast that makes the main screen start the verify screen,
 * the verify screen starts NativeLoader to read the GPU, and then the verdict arrives from the
 * server. throughTheLoader replays the lifecycle Android gives the verify screen around the
 * loader, and the polling helpers wait for server answers by sleeping and idling the main looper.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.test3d.GlInfo;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device verification from the app's start (the home tab's verify button, or a run another app
 * asked for) against the replacement stats server, on a 1080x1920 screen with an Adreno GPU.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyDeviceTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        // Set before any NativeLoader runs, since the loader's GL surface reads these strings.
        GlInfo.setGlStrings("Adreno (TM) 330", "Qualcomm");
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.server = null;
    }

    /** The home tab's verify button, for a user who has verified before: the verify screen. */
    private ActivityController<VerifyDeviceActivity> fromHomeTab() {
        // With the verified-before flag stored, the home button goes straight to the verify
        // screen; without it, as in the fake-device test, it opens the prompt first. commit writes
        // at once, so the flag is there before the main screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile_sharedpre", 0).edit()
                .putBoolean("mobile_hasverifyed", true).commit();
        MainActivity main = FromTheMenu.openMain(null);
        main.findViewById(R.id.yanji_layout).performClick();
        return Robolectric.buildActivity(VerifyDeviceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The verification run ends as ScoreBenchActivity ends it; the main screen opens the verify screen. */
    private static Intent runEnds(MainActivity main) {
        BenchmarkSettings.getInstance().prepare(main);
        // Sent the way the benchmark run sends its finish; idling lets the main screen's receiver
        // run and start the verify screen, whose intent is returned.
        main.sendBroadcast(new Intent("com.obmedor.benchmark.UPDATE_ON_FINISHED").putExtra("message", 3));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Runs the NativeLoader that the screen started as Android does: the screen pauses, and stops
     * too if the loader's window covers it; when the loader has closed itself, the screen is back.
     */
    private static void throughTheLoader(ActivityController<VerifyDeviceActivity> screen) {
        Intent loader = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NativeLoader.class.getName(), loader.getComponent().getClassName());
        screen.pause();
        NativeLoader gl = Robolectric.buildActivity(NativeLoader.class, loader).setup().get();
        // A floating or translucent window leaves the screen below it visible, so only an opaque,
        // non-floating loader window counts as covering it.
        TypedArray window = gl.obtainStyledAttributes(
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean covers = !window.getBoolean(0, false) && !window.getBoolean(1, false);
        if (covers) {
            // Stop, and later restart and start, happen only for a covering loader; pause and
            // resume happen either way, in the order Android uses.
            screen.stop();
        }
        // Gives the loader 300 ms of looper time to read the strings and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(gl.isFinishing()); // its GL surface read the GPU's strings, then it closed
        if (covers) {
            screen.restart().start();
        }
        screen.resume();
    }

    /** Opens the verify screen, goes through NativeLoader, and waits for the verdict. */
    private VerifyDeviceActivity verify(Intent open, String brand, String model) throws InterruptedException {
        // Set before the screen is built, so the claimed brand and model are in place when it asks
        // the server.
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        ActivityController<VerifyDeviceActivity> screen = Robolectric.buildActivity(VerifyDeviceActivity.class, open).setup();
        throughTheLoader(screen);
        View result = screen.get().findViewById(R.id.bottom_result_layout);
        // Each round sleeps 50 ms for the server thread and moves the looper clock 500 ms: at most
        // about 10 s of wall time and 100 s of clock time for the verdict to show.
        for (int i = 0; i < 200 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return screen.get();
    }

    private int savedState(VerifyDeviceActivity screen) {
        SharedPreferences prefs = screen.getSharedPreferences("mobile_sharedpre", 0);
        // 9 is the default when nothing is stored, so it cannot pass for either saved verdict, 1
        // for genuine or 0 for fake.
        return prefs.getInt("mobile_state", 9);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void waitFor(Activity screen, int viewId) throws InterruptedException {
        // A view id of 0 means wait for the screen to finish rather than for a view to show;
        // either way the wait is about 10 s at most.
        for (int i = 0; i < 200 && (viewId == 0 ? !screen.isFinishing()
                : screen.findViewById(viewId).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Another app announces itself at the start and asks for a verification run; it gets the verdict. */
    @Test
    public void deviceMatchingItsSpecSheetIsGenuine() throws Exception {
        // The sheet matches the device the test sets up: the brand and model given to verify, the
        // 1080 × 1920 screen and the GPU string set in setUp.
        Map<String, String> sheet = new HashMap<>();
        sheet.put("brand", "Obmedor");
        sheet.put("model", "OB-1");
        sheet.put("screen", "1920x1080");
        sheet.put("gpu", "Adreno (TM) 330");
        server.store.add("model_specs", sheet);
        String key = MainActivity.ACTION_BENCHMARK_READY;
        // The asking app's announcement and its later request carry the same data, made from its
        // package name and the ready action.
        MainActivity main = FromTheMenu.openMain(new Intent().putExtra(key, JNILIB.getData("com.example.asker", key)));
        main.sendBroadcast(new Intent("com.obmedor.benchmark.START_AUTO_VERIFY")
                .putExtra("data", JNILIB.getData("com.example.asker", key)));
        shadowOf(Looper.getMainLooper()).idle();
        // The request must start the benchmark run before any verification.
        assertEquals(ScoreBenchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        VerifyDeviceActivity screen = verify(runEnds(main), "Obmedor", "OB-1");
        ScreenPng.save(screen, "target/png/verify-genuine.png");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fineiconIV).getVisibility());
        // 1 is the saved genuine verdict.
        assertEquals(1, savedState(screen));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("com.obmedor.benchmark.BENCHMARK_RESULT", answer.getAction());
        // The verdict goes back only to the asking package, with the score text "verify : 1".
        assertEquals("com.example.asker", answer.getPackage());
        assertEquals("verify : 1", answer.getStringExtra("score"));
    }

    /** First verification from the home tab: the prompt, the run, the fake verdict, then the verify feedback form. */
    @Test
    public void deviceClaimingAnotherModelIsFakeAndItsBuyerReportsIt() throws Exception {
        MainActivity main = FromTheMenu.openMain(null);
        main.findViewById(R.id.yanji_layout).performClick();
        // No verified-before flag is stored here, so the home button opens the prompt first, and
        // its OK button starts the run.
        VerifyMessageActivity prompt = Robolectric.buildActivity(VerifyMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ScreenPng.save(prompt, "target/png/verify-prompt.png");
        prompt.findViewById(R.id.btn_ok).performClick();
        assertEquals(ScoreBenchActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

        // The claimed model's screen size differs from the device's 1080 × 1920, and the server's
        // stored reason must name that mismatch.
        VerifyDeviceActivity screen = verify(runEnds(main), "samsung", "GT-I9300");
        ScreenPng.save(screen, "target/png/verify-fake.png");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fake_iconIV).getVisibility());
        // 0 is the saved fake verdict.
        assertEquals(0, savedState(screen));
        String reason = server.store.rows("verify_reports").get(0).get("reason");
        assertTrue(reason, reason.contains("screen 1080x1920 where the GT-I9300 has 720x1280"));

        screen.findViewById(R.id.feedback_text_view).performClick();
        VerifyFeedbackActivity form = Robolectric.buildActivity(VerifyFeedbackActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waits until the hotline part of the form is shown.
        waitFor(form, R.id.hotline_layout);
        assertEquals("12315", ((TextView) form.findViewById(R.id.verify_315_hotline_text)).getText().toString());
        type(form, R.id.contact_edit, "buyer@example.com");
        // A contact alone is refused, because the feedback content is required.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals(form.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // The ampersands check that the text reaches the server's stored row unchanged.
        type(form, R.id.feedback_content_edit, "Sold as new & genuine");
        type(form, R.id.purchase_channel_edit, "Shop & Co");
        ScreenPng.save(form, "target/png/verify-feedback.png");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor(form, 0);
        Map<String, String> kept = server.store.rows("feedback").get(0);
        assertEquals("Shop & Co", kept.get("channel"));
        // The stored feedback carries the verification code the verify screen received.
        assertEquals(screen.verifyCode, kept.get("int5"));
        Intent next = shadowOf(form).getNextStartedActivity();
        SuccessVerifyFeedbackActivity page = Robolectric.buildActivity(SuccessVerifyFeedbackActivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The success page loads the server's page for that code and the claimed brand.
        assertTrue(url, url.startsWith(server.getUrl() + "/yanji.shtml?v_no=" + screen.verifyCode + "&brand=samsung&model="));
    }

    @Test
    public void silentServerGivesTheTimeoutViewAndRetryLoadsAgain() throws Exception {
        // The socket is bound, but nothing accepts or answers on it, so the request gets no reply;
        // try-with-resources closes it at the end.
        try (ServerSocket silent = new ServerSocket(0)) {
            AppConfig.server = "http://127.0.0.1:" + silent.getLocalPort();
            ActivityController<VerifyDeviceActivity> screen = fromHomeTab();
            throughTheLoader(screen);
            // 31 s of looper time is enough for the timeout view to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.bottom_timeout_layout).getVisibility());
            assertEquals(screen.get().getString(R.string.verifyouttimenote),
                    ((TextView) screen.get().findViewById(R.id.verify_contentTV)).getText().toString());
            ScreenPng.save(screen.get(), "target/png/verify-timeout.png");
            // Retry starts the loader again, so a whole new verification begins.
            screen.get().findViewById(R.id.timeout_reload_btn).performClick();
            assertEquals(NativeLoader.class.getName(),
                    shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offlineShowsTheNoNetworkViewUntilReloadFindsANetwork() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network reads as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        VerifyDeviceActivity screen = fromHomeTab().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_network_layout).getVisibility());
        ScreenPng.save(screen, "target/png/verify-offline.png");
        screen.findViewById(R.id.reload_btn).performClick();
        // Reload while offline starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        shadowOf(network).setActiveNetworkInfo(online);
        // With the network back, reload hides the offline view and starts the loader.
        screen.findViewById(R.id.reload_btn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.no_network_layout).getVisibility());
        assertEquals(NativeLoader.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

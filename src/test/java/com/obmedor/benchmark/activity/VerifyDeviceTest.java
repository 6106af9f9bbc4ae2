package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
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
import org.robolectric.shadows.ShadowBuild;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verify screen against the replacement stats server, on a 1080x1920 screen with an Adreno GPU. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VerifyDeviceTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        GlInfo.setGlStrings("Adreno (TM) 330", "Qualcomm");
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.server = null;
    }

    /** Opens the screen as a model, comes back from NativeLoader, and waits for the verdict. */
    private VerifyDeviceActivity verify(String brand, String model) throws InterruptedException {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyDeviceActivity.class)
                .putExtra("pkgReceive", "com.example.asker");
        ActivityController<VerifyDeviceActivity> screen = Robolectric.buildActivity(VerifyDeviceActivity.class, intent).setup();
        Intent loader = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NativeLoader.class.getName(), loader.getComponent().getClassName());
        screen.pause().stop().restart().start().resume();
        View result = screen.get().findViewById(R.id.bottom_result_layout);
        for (int i = 0; i < 200 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return screen.get();
    }

    private int savedState(VerifyDeviceActivity screen) {
        SharedPreferences prefs = screen.getSharedPreferences("mobile_sharedpre", 0);
        return prefs.getInt("mobile_state", 9);
    }

    private String answer() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.obmedor.benchmark.BENCHMARK_RESULT", last.getAction());
        assertEquals("com.example.asker", last.getPackage());
        return last.getStringExtra("score");
    }

    @Test
    public void deviceMatchingItsSpecSheetIsGenuine() throws Exception {
        Map<String, String> sheet = new HashMap<>();
        sheet.put("brand", "Obmedor");
        sheet.put("model", "OB-1");
        sheet.put("screen", "1920x1080");
        sheet.put("gpu", "Adreno (TM) 330");
        server.store.add("model_specs", sheet);
        VerifyDeviceActivity screen = verify("Obmedor", "OB-1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fineiconIV).getVisibility());
        assertEquals(1, savedState(screen));
        assertEquals("verify : 1", answer());
    }

    @Test
    public void deviceClaimingAnotherModelIsFake() throws Exception {
        VerifyDeviceActivity screen = verify("samsung", "GT-I9300");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fake_iconIV).getVisibility());
        assertEquals(0, savedState(screen));
        assertEquals("verify : 0", answer());
        String reason = server.store.rows("verify_reports").get(0).get("reason");
        assertTrue(reason, reason.contains("screen 1080x1920 where the GT-I9300 has 720x1280"));
    }

    @Test
    public void silentServerGivesTheTimeoutViewAndRetryLoadsAgain() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            AppConfig.server = "http://127.0.0.1:" + silent.getLocalPort();
            ShadowBuild.setModel("OB-1");
            ActivityController<VerifyDeviceActivity> screen = Robolectric.buildActivity(VerifyDeviceActivity.class).setup();
            shadowOf(screen.get()).getNextStartedActivity();
            screen.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.bottom_timeout_layout).getVisibility());
            assertEquals(screen.get().getString(R.string.verifyouttimenote),
                    ((TextView) screen.get().findViewById(R.id.verify_contentTV)).getText().toString());
            screen.get().findViewById(R.id.timeout_reload_btn).performClick();
            assertEquals(NativeLoader.class.getName(),
                    shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void confirmingTheFullTestStartsAVerificationRun() {
        VerifyMessageActivity prompt = Robolectric.setupActivity(VerifyMessageActivity.class);
        prompt.findViewById(R.id.btn_ok).performClick();
        Intent run = shadowOf(prompt).getNextStartedActivity();
        assertEquals(ScoreBenchActivity.class.getName(), run.getComponent().getClassName());
        assertTrue(prompt.isFinishing());
        BenchmarkSettings.getInstance().prepare(prompt); // as ScoreBenchActivity does first
        assertTrue(BenchmarkSettings.getInstance().isVerifyMode());
    }

    @Test
    public void offlineShowsTheNoNetworkViewUntilReloadFindsANetwork() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        VerifyDeviceActivity screen = Robolectric.setupActivity(VerifyDeviceActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_network_layout).getVisibility());
        screen.findViewById(R.id.reload_btn).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        shadowOf(network).setActiveNetworkInfo(online);
        screen.findViewById(R.id.reload_btn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.no_network_layout).getVisibility());
        assertEquals(NativeLoader.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.obmedor.ABenchMark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.obmedor.ScreenPng;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the Application, then the manifest's MAIN/LAUNCHER activity,
 * then each activity that it starts in turn. The last screen is written to target/start.png.
 * The replacement server is started first on a free loopback port (AppConfig.server points the
 * app at it) and stopped at the end; with -Dabenchmark.server=URL that server is used instead.
 * Run: mvn -q test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer server = null;
        if (AppConfig.server == null || AppConfig.server.isEmpty()) {
            server = ReplacementServer.start(0);
            AppConfig.server = server.getUrl();
        }
        try {
            startApp();
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent intent = launch.setClassName(app, found.get(0).activityInfo.name);
        Activity shown = null;
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            intent = shadowOf(shown).getNextStartedActivity();
            System.out.println("started " + cls.getName());
        }
        String out = System.getProperty("start.png", "target/start.png");
        ScreenPng.save(shown, out);
        System.out.println("screen written to " + out);
    }
}

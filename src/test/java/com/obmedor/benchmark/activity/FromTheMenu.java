package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.ListFragment;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** As the user gets to a screen of the slide menu: the launcher, the main screen, the menu's entry. */
public final class FromTheMenu {

    public static final int SETTINGS = 2, HISTORY = 4, SEARCH = 5, ABOUT = 7;

    /** The main screen of the last open(). */
    public static MainActivity main;

    private FromTheMenu() {
    }

    /** As the user starts the app: the launcher (with the given intent, if any), then the main screen it opens. */
    public static MainActivity openMain(Intent launch) {
        ABenchMarkStart start = (launch == null ? Robolectric.buildActivity(ABenchMarkStart.class)
                : Robolectric.buildActivity(ABenchMarkStart.class, launch)).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened over it at the first start (the tutorial)
        }
        return main;
    }

    /** The screen that the menu's entry (one of the constants above) starts, which must be a cls. */
    public static <T extends Activity> T open(int entry, Class<T> cls) {
        main = openMain(null);
        main.findViewById(R.id.main_menu_btn).performClick();
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        shadowOf(menu.getListView()).performItemClick(entry);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** A finished run's result as BenchmarkSettings keeps it: item i scored base + 100 i (none when base is 0). */
    public static void storeScores(int base, int runs) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor e = app.getSharedPreferences("benchmark_settings", 0).edit();
        for (int i = 0; i < BenchmarkSettings.ITEM_COUNT - 1; i++) {
            e.putInt("score_" + i, base > 0 ? base + 100 * i : 0);
        }
        e.putInt("result_flags", base > 0 ? 31 : 0).putInt("test_count", runs).commit();
        BenchmarkSettings.getInstance().refresh(app);
    }

    /**
     * A run's result as BenchmarkSettings keeps it (item i scored 1000 day + 100 i) and its history
     * record as the run's ScoreHistory.saveScores writes it, under the name of its day.
     */
    public static File saveRun(int day) {
        Application app = RuntimeEnvironment.getApplication();
        storeScores(1000 * day, day);
        BenchmarkSettings.getInstance().date = "2020-01-0" + day + " 10:00";
        File history = new File(ScoreHistory.HISTORY_DIR);
        ScoreHistory.saveScores(app);
        File saved = history.listFiles((dir, name) -> !name.startsWith("2020"))[0];
        File named = new File(history, "2020-01-0" + day + " 10_00_00.xml");
        saved.renameTo(named);
        return named;
    }
}

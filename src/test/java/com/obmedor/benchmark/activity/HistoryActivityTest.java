/*
 * Checks the history screen opened from the slide menu. With three saved runs, one of them altered
 * on disk, it must show two pages, newest first, titled with their dates. With no saved runs it
 * must show the no_history toast and finish. Each test starts from an emptied history directory.
 */
package com.obmedor.benchmark.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.Utility.widget.TitleFlowIndicator;
import com.obmedor.benchmark.adapter.HistoryPagerAdapter;
import com.obmedor.benchmark.ranking.ScoreHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryActivityTest {

    private final File history = new File(ScoreHistory.HISTORY_DIR);

    @Before
    public void emptyHistory() {
        history.mkdirs();
        for (File f : history.listFiles()) {
            f.delete();
        }
    }

    private HistoryActivity open() throws Exception {
        HistoryActivity activity = FromTheMenu.open(FromTheMenu.HISTORY, HistoryActivity.class);
        // Waits up to 100 rounds of 50 ms while the loading view shows, and stops early if the
        // screen finishes, as it does when there is no history.
        for (int i = 0; i < 100 && activity.findViewById(R.id.linear_loading).getVisibility() == View.VISIBLE
                && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsRunsNewestFirstWithoutTamperedOnes() throws Exception {
        FromTheMenu.saveRun(1);
        FromTheMenu.saveRun(2);
        // saveRun names each record after its day, giving titles like "2020-01-03 10:00".
        File tampered = FromTheMenu.saveRun(3);
        String xml = new String(Files.readAllBytes(tampered.toPath()), "UTF-8");
        // Rewrites the first score value in the saved record to 99999, and the screen must leave
        // that record out, leaving two pages.
        Files.write(tampered.toPath(), xml.replaceFirst("<score>[^<]*<", "<score>99999<").getBytes("UTF-8"));

        HistoryActivity activity = open();
        HistoryPagerAdapter pages = (HistoryPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpage)).getAdapter();
        assertEquals(2, pages.getCount());
        // Newest first: the run of day 2 before the run of day 1.
        assertEquals("2020-01-02 10:00", pages.getTitle(0));
        assertEquals("2020-01-01 10:00", pages.getTitle(1));
        TitleFlowIndicator titles = (TitleFlowIndicator) activity.findViewById(R.id.viewflowindic);
        assertEquals("2020-01-02 10:00", titles.getCurrentTitle());
        ScreenPng.save(activity, "target/png/history.png");
        ((ViewPager) activity.findViewById(R.id.viewpage)).setCurrentItem(1);
        assertEquals("2020-01-01 10:00", titles.getCurrentTitle());
    }

    @Test
    public void noHistorySaysSoAndCloses() throws Exception {
        HistoryActivity activity = open();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());
    }
}

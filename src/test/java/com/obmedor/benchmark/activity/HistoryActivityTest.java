package com.obmedor.benchmark.activity;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.widget.TitleFlowIndicator;
import com.obmedor.benchmark.adapter.HistoryPagerAdapter;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final File history = new File(ScoreHistory.HISTORY_DIR);

    @Before
    public void emptyHistory() {
        history.mkdirs();
        for (File f : history.listFiles()) {
            f.delete();
        }
    }

    /** A run's history record, as ScoreHistory writes it, under the name of its day. */
    private File saveRun(int day) throws Exception {
        BenchmarkSettings.getInstance().date = "2020-01-0" + day + " 10:00";
        ScoreHistory.saveScores(RuntimeEnvironment.getApplication());
        File saved = history.listFiles((dir, name) -> !name.startsWith("2020"))[0];
        File named = new File(history, "2020-01-0" + day + " 10_00_00.xml");
        assertTrue(saved.renameTo(named));
        return named;
    }

    private HistoryActivity open() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.linear_loading).getVisibility() == View.VISIBLE
                && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsRunsNewestFirstWithoutTamperedOnes() throws Exception {
        saveRun(1);
        saveRun(2);
        File tampered = saveRun(3);
        String xml = new String(Files.readAllBytes(tampered.toPath()), "UTF-8");
        Files.write(tampered.toPath(), xml.replaceFirst("<score>[^<]*<", "<score>99999<").getBytes("UTF-8"));

        HistoryActivity activity = open();
        HistoryPagerAdapter pages = (HistoryPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpage)).getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("2020-01-02 10:00", pages.getTitle(0));
        assertEquals("2020-01-01 10:00", pages.getTitle(1));
        TitleFlowIndicator titles = (TitleFlowIndicator) activity.findViewById(R.id.viewflowindic);
        assertEquals("2020-01-02 10:00", titles.getCurrentTitle());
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

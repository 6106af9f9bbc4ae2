package com.obmedor.benchmark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CpuInfoActivityTest {

    @Test
    public void listsThisMachinesCoresAndRefreshes() throws Exception {
        CpuInfoActivity activity = Robolectric.buildActivity(CpuInfoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.processor_list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list.getAdapter());
        int cores = 0;
        for (String name : new File("/sys/devices/system/cpu").list()) {
            if (name.matches("cpu\\d+")) {
                cores++;
            }
        }
        assertEquals(Math.max(cores, 1), list.getAdapter().getCount());
        String model = ((TextView) activity.findViewById(R.id.cpu_model)).getText().toString();
        assertTrue(model, model.contains(activity.cpuModel) && !activity.cpuModel.isEmpty());
        String before = ((String[]) list.getAdapter().getItem(0))[1];
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(before, ((String[]) list.getAdapter().getItem(0))[1].matches("\\d+ MHz, \\d+%|offline"));
        activity.findViewById(R.id.cpu_info_close).performClick();
        assertTrue(activity.isFinishing());
    }
}

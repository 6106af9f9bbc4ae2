/*
 * Checks the main screen's third tab: after a battery broadcast it lists the device's brand and
 * model and the battery level, a picture of the screen is saved, and the last row of its CPU list
 * opens the CPU info screen. Native graphics mode lets ScreenPng draw real pixels.
 */
package com.obmedor.benchmark.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.activity.CpuInfoActivity;
import com.obmedor.benchmark.activity.FromTheMenu;
import com.obmedor.benchmark.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryStatusTest {

    /**
     * Only rows already laid out are children of the list, so the row asked for must be on screen.
     */
    private static String detail(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.detail)).getText().toString();
    }

    @Test
    public void thirdTabShowsTheDeviceAndBatteryAndItsCpuButtonOpensTheCpuPage() {
        MainActivity main = FromTheMenu.openMain(null);
        main.findViewById(R.id.main_tab_status).performClick();
        // A level of 42 out of a scale of 100 is what the state list shows as 42%.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 42).putExtra("scale", 100).putExtra("temperature", 315));
        // Advances the main looper 200 ms so the receiver and the list updates run before anything
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The tab's fragment is found by tag; main_page_2 is the third page, counting from 0.
        View page = main.getSupportFragmentManager().findFragmentByTag("main_page_2").getView();
        assertTrue(page.isShown());
        ListView device = (ListView) page.findViewById(R.id.status_device_list);
        assertEquals(Build.BRAND, detail(device, 0));
        assertEquals(Build.MODEL, detail(device, 1));
        assertEquals("42%", detail((ListView) page.findViewById(R.id.status_state_list), 0));
        ScreenPng.save(main, "target/png/device-status.png");

        ListView cpu = (ListView) page.findViewById(R.id.status_cpu_list);
        // The more control sits in the CPU list's last laid-out row, and its first child is what
        // takes the click.
        View moreRow = cpu.getChildAt(cpu.getChildCount() - 1);
        ((ViewGroup) moreRow.findViewById(R.id.item_more)).getChildAt(0).performClick();
        assertEquals(CpuInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

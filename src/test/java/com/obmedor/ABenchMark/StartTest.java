/*
 * Checks the launch path: ABenchMarkStart finishes itself and starts MainActivity. That activity
 * is then built from the same intent and must inflate its main content view, and the application's
 * static context must be set by then.
 */
package com.obmedor.ABenchMark;

import android.content.Intent;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreen() {
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        // The launcher screen does not stay; it only hands over to the next activity.
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_content));
        // Robolectric creates the Application before any activity, so by this point its static
        // context must already be stored.
        assertNotNull(ABenchmarkApplication.getContext());
    }
}

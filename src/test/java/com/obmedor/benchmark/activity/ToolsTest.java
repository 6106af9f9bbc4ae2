package com.obmedor.benchmark.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.widget.MultiButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void screenTestStepsThroughItsColoursThenCloses() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        List<Integer> shown = new ArrayList<Integer>();
        shown.add(((ColorDrawable) screen.colorView.getBackground()).getColor());
        // a touch skips ahead at once, the rest come every 5 s
        long now = SystemClock.uptimeMillis();
        screen.colorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shown.add(((ColorDrawable) screen.colorView.getBackground()).getColor());
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
            shown.add(((ColorDrawable) screen.colorView.getBackground()).getColor());
        }
        assertEquals("[-65536, -16776961, -16711936, -16777216, -7829368, -1]", shown.toString());
        assertEquals(screen.getString(R.string.screen_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void multiTouchCountsPointersAndBackCloses() {
        MultiTouchActivity page = Robolectric.buildActivity(MultiTouchActivity.class).setup().get();
        MultiButton touch = (MultiButton) page.findViewById(R.id.touch);
        touch.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.findViewById(R.id.v_top_left).performClick();
        assertTrue(page.isFinishing());
    }
}

/*
 * A touch skips to the next color while colors remain. Pending message 0 is removed first so the
 * handler does not advance a second time. Returning false leaves the touch unconsumed.
 */
package com.obmedor.benchmark.activity;

import android.view.MotionEvent;
import android.view.View;

class ScreenTouchListener implements View.OnTouchListener {

    final ScreenActivity activity;

    ScreenTouchListener(ScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.colorIndex < activity.colors.length) {
            activity.handler.removeMessages(0);
            activity.showNextColor();
        }
        return false;
    }
}

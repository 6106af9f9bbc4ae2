/*
 * Forwards a click on whatever view it is set on to MainActivity.toggleMenu; the clicked view is
 * ignored.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

/**
 * Tapping this view toggles the activity's menu.
 */
class MainMenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleMenu();
    }
}

package com.obmedor.benchmark.activity;

import android.view.View;

/**
 * Tapping this view toggles the activity's menu.
 */
class MainInitClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainInitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleMenu();
    }
}

/*
 * Click listener that hands share requests to MainActivity.shareApp.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class MainShareClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareApp();
    }
}

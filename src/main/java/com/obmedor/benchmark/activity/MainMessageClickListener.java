/*
 * Click listener that opens MainActivity's message center.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class MainMessageClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainMessageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMessageCenter();
    }
}

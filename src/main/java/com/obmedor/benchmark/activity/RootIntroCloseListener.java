/*
 * Closes the root intro screen by finishing RootIntroActivity when the attached view is clicked.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class RootIntroCloseListener implements View.OnClickListener {

    final RootIntroActivity activity;

    RootIntroCloseListener(RootIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

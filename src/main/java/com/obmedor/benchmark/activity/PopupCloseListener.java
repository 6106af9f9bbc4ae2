/*
 * Closes the popup by finishing PopupActivity when the attached view is clicked.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {

    final PopupActivity activity;

    PopupCloseListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler for a dialog button that keeps the main activity and the dialog passed in; the
 * clicked view is not used.
 */
package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Starts the share flow, then dismisses the dialog.
 */
class MainShareDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    MainShareDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareApp();
        this.dialog.dismiss();
    }
}

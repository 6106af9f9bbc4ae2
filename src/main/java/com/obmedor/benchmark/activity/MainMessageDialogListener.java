/*
 * Click handler for a button inside a dialog; it keeps the main activity and the dialog supplied
 * at construction, and ignores the clicked view.
 */
package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the message center, then dismisses the dialog.
 */
class MainMessageDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    MainMessageDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMessageCenter();
        this.dialog.dismiss();
    }
}

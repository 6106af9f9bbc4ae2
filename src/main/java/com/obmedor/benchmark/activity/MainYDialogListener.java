package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the message center, then dismisses the dialog.
 */
class MainYDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    MainYDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMessageCenter();
        this.dialog.dismiss();
    }
}

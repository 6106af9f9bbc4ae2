package com.obmedor.benchmark.fragment;

import android.content.DialogInterface;

/** The logout dialog's "no": closes the dialog and stays logged in. */
class LogoutCancelListener implements DialogInterface.OnClickListener {
    final SlideMenuListFragment fragment;

    LogoutCancelListener(SlideMenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

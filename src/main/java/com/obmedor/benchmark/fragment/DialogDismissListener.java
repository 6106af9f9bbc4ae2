/*
 * Ad click callback that dismisses the dialog it was built with, so tapping the ad inside that
 * dialog also closes it.
 */
package com.obmedor.benchmark.fragment;

import android.app.Dialog;

import com.obmedor.Utility.widget.AdClickListener;

class DialogDismissListener implements AdClickListener {

    final HomePageFragment owner;

    final Dialog dialog;

    DialogDismissListener(HomePageFragment homePageFragment,
                          Dialog dialog) {
        owner = homePageFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}

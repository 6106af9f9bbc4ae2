/*
 * Confirm button of an exit dialog. It saves the checkbox state, starts a download only when the
 * box is both visible and ticked, then starts the tracking service and closes the activity and the
 * dialog.
 */
package com.obmedor.benchmark.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.CommonUtil;

class CheckBoxConfirmListener implements View.OnClickListener {

    final MainActivity activity;
    final CheckBox checkBox;
    final Dialog dialog;

    CheckBoxConfirmListener(MainActivity activity, CheckBox checkBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = this.checkBox.isChecked();
        // A hidden checkbox never triggers the download.
        boolean downloadCm = this.checkBox.getVisibility() == View.VISIBLE ? isChecked : false;
        // The raw checked state is saved even when the box is hidden, so a hidden but ticked box
        // is remembered while no download starts.
        CommonUtil.putBoolean("com.obmedor.benchmark.SHARE_PREFERENCE_CM_KEY", isChecked);
        if (downloadCm) {
            Analytics.getInstance(this.activity).onEvent("event_exist_app_download_cm");
            CmDownloadChecker.startDownload(this.activity, "event_exist_app_download_cm");
        }
        this.activity.startTrackService();
        this.activity.finish();
        this.dialog.dismiss();
    }
}

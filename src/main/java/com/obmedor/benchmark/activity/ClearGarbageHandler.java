/*
 * Drives the clear button through its states by message code, resetting clickability, label and
 * sometimes the click listener. 0 and 1 bracket a cleaning run, 2 offers a retry, 10 to 13 follow
 * the in-app download and install. Each new listener gets this handler so it can reach the
 * activity.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CleanMasterHelper;
import com.obmedor.Utility.GarbageManager;

class ClearGarbageHandler extends Handler
{
    final ClearGarbageActivity activity;

    ClearGarbageHandler(ClearGarbageActivity activity)
    {
        this.activity = activity;
    }

	public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 0:
                // The button only changes text and becomes unclickable; its listener stays as it
                // was.
                Analytics.getInstance(this.activity).onEvent("event_start_clean_garbage");
                this.activity.clearButton.setText(R.string.clear_in_progress);
                this.activity.clearButton.setClickable(false);
                break;
            case 1:
                this.activity.clearButton.setText(R.string.clear_complete);
                this.activity.clearButton.setClickable(true);
                // After completion a click shows the result rather than cleaning again.
                this.activity.clearButton.setOnClickListener(new ClearGarbageStartListener(this));
                GarbageManager.getInstance(this.activity).setCleaned(true);
                this.activity.garbageAdapter.notifyDataSetChanged();
                GarbageManager.getInstance(this.activity).refresh();
                break;
            case 2:
                this.activity.clearButton.setClickable(true);
                this.activity.clearButton.setText(R.string.clear);
                this.activity.clearButton.setOnClickListener(new ClearGarbageRetryListener(this));
                break;
            case 10:
                this.activity.clearButton.setClickable(false);
                // arg1 carries the percent: a message with arg1 40 formats download_in_progress
                // with 40.
                int percent = msg.arg1;
                this.activity.clearButton.setText(this.activity.getString(R.string.download_in_progress, percent));
                break;
            case 11:
                this.activity.clearButton.setClickable(false);
                this.activity.clearButton.setText(R.string.clear_in_progress);
                // Message 11 is posted two seconds after an install by PackageChangeReceiver and
                // starts clearing directly.
                this.activity.startClearing();
                break;
            case 12:
                this.activity.clearButton.setClickable(true);
                // Only the label depends on the install check; either way the click goes to
                // ClearGarbageOpenListener.
                if (CleanMasterHelper.isInstalled(this.activity))
                    this.activity.clearButton.setText(R.string.clear);
                else
                    this.activity.clearButton.setText(R.string.open_clear);
                this.activity.clearButton.setOnClickListener(new ClearGarbageOpenListener(this));
                break;
            case 13:
                // Message 13 comes from CmDownloadCallback after a finished download.
                this.activity.clearButton.setClickable(true);
                this.activity.clearButton.setText(R.string.clear);
                this.activity.clearButton.setOnClickListener(new ClearGarbageInstallListener(this));
                break;
        }
    }
}

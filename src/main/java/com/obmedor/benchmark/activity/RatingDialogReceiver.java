package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.view.RatingDialog;

/**
 * Shows the rating dialog on request, at most once per ratingAllowed cycle.
 */
class RatingDialogReceiver extends BroadcastReceiver {

    final MainActivity activity;

    RatingDialogReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger.debug("MainActivity", "dev, action=" + intent.getAction());
            // All three must hold: not rated yet, the rating flag is set, and the action matches.
            if (!CommonUtil.getBoolean("com.obmedor.benchmark.SHARE_PREFERENCE_RATING_KEY", false) && MainActivity.ratingAllowed && "com.obmedor.benchmark.SHOW_RATING_DIALOG".equals(intent.getAction())) {
                new RatingDialog(context, R.style.DialogTheme).show();
                // Clearing the flag stops repeated broadcasts from stacking more dialogs.
                MainActivity.ratingAllowed = false;
            }
        }
    }
}

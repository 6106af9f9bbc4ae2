package com.obmedor.benchmark.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.Logger;

/**
 * Refreshes the content fragment on each account broadcast (USER_INFO, LOGIN, LOGOUT); the action
 * is only logged.
 */
class MainAccountReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainAccountReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger.debug("MainActivity", "dev, action=" + intent.getAction());
            // contentFragment must already be set when this receiver is registered.
            this.activity.contentFragment.refresh(null);
        }
    }
}

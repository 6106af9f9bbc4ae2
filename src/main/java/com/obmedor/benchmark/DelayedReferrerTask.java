package com.obmedor.benchmark;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obmedor.Utility.Analytics;

/**
 * Posted by TrackReferrerService 15 s after it kept the install referrer: records where the app
 * was installed from (the referrer, and the channel that loadDefaultSettings put in the
 * preferences) in the event log, then stops the service.
 */
class DelayedReferrerTask implements Runnable {
    final TrackReferrerService service;

    DelayedReferrerTask(TrackReferrerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
        Analytics.getInstance(service).logEvent("install_referrer oemid=" + prefs.getString("oemid", "0")
                + " " + prefs.getString("gp_referrer", ""));
        service.stopSelf();
    }
}

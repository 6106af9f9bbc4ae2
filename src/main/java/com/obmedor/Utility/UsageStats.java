package com.obmedor.Utility;

import android.content.Context;

/**
 * Another name for the app's event log: hands out the {@link Analytics} instance, so events
 * logged here are counted in the same place.
 */
public final class UsageStats {

    private UsageStats() {
    }

    public static Analytics getInstance(Context context) {
        return Analytics.getInstance(context);
    }
}

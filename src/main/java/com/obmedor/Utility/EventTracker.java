package com.obmedor.Utility;

import android.content.Context;

/**
 * Another name for the app's event log: hands out the {@link Analytics} instance (onEvent,
 * onSingleEvent, ...), so events logged here are counted in the same place.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static Analytics getInstance(Context context) {
        return Analytics.getInstance(context);
    }
}

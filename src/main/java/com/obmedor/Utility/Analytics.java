package com.obmedor.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own event log. No analytics service is involved: every event or page view is written
 * to the log and counted in the private preferences file {@link #PREFS_NAME}, under the key
 * {@code "count_" + name}, with the time of the last one (epoch ms) under {@code "last_" + name}.
 * A valued event ({@link #logEvent(String, int)}) is also counted under
 * {@code "count_" + name + "=" + value}.
 * <p>
 * The callers use several verbs for the same job (onEvent, logEvent, trackEvent, logPage); all of
 * them end in {@link #record(String, String)}. Page names are the ones starting with "_" (e.g.
 * "_historyPage").
 */
public class Analytics {
    /** Preferences file holding the counts. */
    public static final String PREFS_NAME = "event_log";
    private static final String TAG = "Analytics";

    private static Analytics instance;

    private SharedPreferences prefs;

    private Analytics(Context context) {
        bind(context);
    }

    /** The one instance; the context is only used to open the preferences file. */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        } else {
            // Bind to the caller's application, also when the instance was made without one.
            instance.bind(context);
        }
        return instance;
    }

    public void onEvent(String name) {
        record(name, null);
    }

    public void trackEvent(String name) {
        record(name, null);
    }

    public void logEvent(String name) {
        record(name, null);
    }

    /** An event with a value (the callers pass 1 for on/yes and -1 for off/no). */
    public void logEvent(String name, int value) {
        record(name, String.valueOf(value));
    }

    public void logPage(String pageName) {
        record(pageName, null);
    }

    /** Counts the event only the first time it happens; later calls only log it. */
    public synchronized void onSingleEvent(String name) {
        if (prefs != null && prefs.contains("count_" + name)) {
            Logger.debug(TAG, "event (once, already counted): " + name);
            return;
        }
        record(name, null);
    }

    private void bind(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /** The one body behind every verb: log the event and count it. */
    private synchronized void record(String name, String value) {
        if (name == null || name.length() == 0) {
            return;
        }
        String kind = name.startsWith("_") ? "page" : "event";
        Logger.debug(TAG, kind + ": " + name + (value == null ? "" : " = " + value));
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count_" + name, prefs.getInt("count_" + name, 0) + 1);
        editor.putLong("last_" + name, System.currentTimeMillis());
        if (value != null) {
            String valueKey = "count_" + name + "=" + value;
            editor.putInt(valueKey, prefs.getInt(valueKey, 0) + 1);
        }
        editor.apply();
    }
}

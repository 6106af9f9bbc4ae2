package com.obmedor.Utility;

import android.text.TextUtils;
import android.util.Log;

/**
 * The app's logging, all written to android.util.Log. The callers use several names for the
 * same few levels; each name below goes to one of the four bodies at the end:
 * <ul>
 * <li>debug: d, debug, log, print</li>
 * <li>verbose: v</li>
 * <li>info: i, info</li>
 * <li>error: e, error</li>
 * </ul>
 * An empty or null tag becomes {@link #TAG}, and a null message is written as "null", so a call
 * never throws.
 */
public final class Logger {
    /** Tag used when the caller gives none (the one-argument forms, or ""). */
    public static final String TAG = "ABenchMark";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        debugLog(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tagOf(tag), textOf(msg));
    }

    public static void i(String tag, String msg) {
        infoLog(tag, msg);
    }

    public static void e(String msg) {
        errorLog(null, msg);
    }

    public static void e(String tag, String msg) {
        errorLog(tag, msg);
    }

    public static void debug(String msg) {
        debugLog(null, msg);
    }

    public static void debug(String tag, String msg) {
        debugLog(tag, msg);
    }

    public static void error(String msg) {
        errorLog(null, msg);
    }

    public static void error(String tag, String msg) {
        errorLog(tag, msg);
    }

    public static void info(String tag, String msg) {
        infoLog(tag, msg);
    }

    public static void log(String msg) {
        debugLog(null, msg);
    }

    public static void log(String tag, String msg) {
        debugLog(tag, msg);
    }

    /** Called with Strings and with ints; any value is written through String.valueOf. */
    public static void print(Object value) {
        debugLog(null, String.valueOf(value));
    }

    private static void debugLog(String tag, String msg) {
        Log.d(tagOf(tag), textOf(msg));
    }

    private static void infoLog(String tag, String msg) {
        Log.i(tagOf(tag), textOf(msg));
    }

    private static void errorLog(String tag, String msg) {
        Log.e(tagOf(tag), textOf(msg));
    }

    private static String tagOf(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }

    private static String textOf(String msg) {
        return msg == null ? "null" : msg;
    }
}

package com.obmedor.Utility;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;

import com.obmedor.ABenchMark.ABenchmarkApplication;

/**
 * Device and window helpers.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device id (IMEI, or the Android id where the IMEI cannot be read); "" if none. */
    public static String getImei(Context context) {
        return DeviceInfo.getImei(context);
    }

    /**
     * The extra hardware name sent as "str1" with the device reports: Build.HARDWARE (the board
     * or platform name, e.g. "qcom"), "" when unknown. Never null.
     */
    public static String getExtraInfo() {
        String hardware = Build.HARDWARE;
        return hardware == null ? "" : hardware;
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo.isNetworkAvailable(context);
    }

    /**
     * Whether the app's screens show an action bar: API 11 or later, and the application theme
     * has windowActionBar on and windowNoTitle off. Screens move their share button into the
     * options menu when this is true.
     */
    public static boolean supportsActionBar() {
        if (Build.VERSION.SDK_INT < 11) {
            return false;
        }
        Context context = ABenchmarkApplication.getContext();
        if (context == null) {
            return false;
        }
        // obtainStyledAttributes wants the attributes in ascending id order.
        // The application's theme from the manifest; the application context itself has the default one.
        TypedArray a = context.obtainStyledAttributes(context.getApplicationInfo().theme, new int[] {
                android.R.attr.windowNoTitle, android.R.attr.windowActionBar });
        try {
            return !a.getBoolean(0, false) && a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /** Sets the home icon of the activity's action bar, if it has one. */
    public static void setActionBarIcon(Activity activity, int iconRes) {
        if (activity == null || Build.VERSION.SDK_INT < 11) {
            return;
        }
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
            bar.setIcon(iconRes);
        }
    }
}

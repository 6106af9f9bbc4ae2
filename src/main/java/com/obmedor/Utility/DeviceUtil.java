package com.obmedor.Utility;

import android.app.Activity;

/**
 * Second name for the action-bar helpers of {@link DeviceUtils}: the callers use
 * isActionBarEnabled = supportsActionBar and setupActionBar = setHomeIcon = setActionBarIcon.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean supportsActionBar() {
        return DeviceUtils.supportsActionBar();
    }

    public static boolean isActionBarEnabled() {
        return DeviceUtils.supportsActionBar();
    }

    public static void setActionBarIcon(Activity activity, int iconRes) {
        DeviceUtils.setActionBarIcon(activity, iconRes);
    }

    public static void setupActionBar(Activity activity, int iconRes) {
        DeviceUtils.setActionBarIcon(activity, iconRes);
    }

    public static void setHomeIcon(Activity activity, int iconRes) {
        DeviceUtils.setActionBarIcon(activity, iconRes);
    }
}

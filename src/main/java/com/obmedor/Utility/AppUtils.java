/*
 * Reports the app's version name and the language it runs in; getSoftVersion uses the shared
 * application context, so before the application starts it returns "".
 */
package com.obmedor.Utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.obmedor.ABenchMark.ABenchmarkApplication;

import java.util.Locale;

/**
 * App facts for the reports (version, language).
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The app's versionName, "" when unknown. */
    public static String getSoftVersion() {
        Context context = ABenchmarkApplication.getContext();
        // The context is null until ABenchmarkApplication.onCreate has run.
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The language of the app's configuration, as "language_COUNTRY" (e.g. "zh_CN", "en"). */
    public static String getLanguage(Context context) {
        Locale locale = null;
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            locale = config.locale;
        }
        // This covers a null context or a configuration without a locale; the JVM default is used
        // then.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.toString();
    }
}

/*
 * Stores the application context statically in onCreate so that code without a Context can reach
 * it; getContext returns null before then.
 */
package com.obmedor.ABenchMark;

import android.app.Application;
import android.content.Context;

public class ABenchmarkApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

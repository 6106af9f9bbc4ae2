package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * On the first start, opens the tutorial (WizardActivity) over the main screen as soon as the main
 * screen is created, once. Registered by the launcher.
 */
public class WizardStarter implements Application.ActivityLifecycleCallbacks {
    final Application application;

    public WizardStarter(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            application.unregisterActivityLifecycleCallbacks(this);
            activity.startActivity(new Intent(activity, WizardActivity.class));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

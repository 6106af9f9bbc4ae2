package com.obmedor.benchmark;

import android.content.Intent;

import com.obmedor.ABenchMark.ABenchMarkStart;

/**
 * Relaunches the app from RestartService's own process once the app's process has gone (after a
 * restore), then stops the service, whose onDestroy ends that process too.
 */
class RestartThread extends Thread {

    /** Time for the app's process to exit before it is started again. */
    static long delayMs = 1000;

    final RestartService service;

    RestartThread(RestartService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            sleep(delayMs);
        } catch (InterruptedException e) {
            // relaunch now
        }
        try {
            Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
            if (intent == null) {
                intent = new Intent(service, ABenchMarkStart.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            service.startActivity(intent);
        } finally {
            service.stopSelf();
        }
    }
}

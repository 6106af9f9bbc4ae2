/*
 * Runs MainActivity's startup work in order on one background thread: rank cache, user info sync,
 * messages, then an update check using the application context.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.benchmark.test3d.UpdateChecker;

class MainStartupThread extends Thread {

    final MainActivity activity;

    MainStartupThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadRankCache();
        this.activity.syncUserInfo();
        this.activity.fetchMessages();
        new UpdateChecker().startUpdateCheck(this.activity.getApplicationContext());
    }
}

/*
 * Pauses and resumes the widget service's polling with the screen. On screen off, it marks the
 * service stopped, removes the pending poll and unregisters the battery receiver. On screen on, it
 * acts only if the service had recorded the screen as off. It then clears the stop flag,
 * re-registers the battery receiver, pushes memory usage and posts a poll at once. Any error,
 * including a null action, is swallowed.
 */
package com.obmedor.benchmark.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final WidgetService service;

    ScreenStateReceiver(WidgetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                this.service.screenOn = false;
                this.service.stopped = true;
                if (this.service.handler != null) {
                    this.service.handler.removeCallbacks(this.service.pollTask);
                }
                this.service.unregisterBatteryReceiver();
            } else if (intent.getAction().equals("android.intent.action.SCREEN_ON") && !this.service.screenOn) {
                this.service.screenOn = true;
                this.service.stopped = false;
                this.service.registerBatteryReceiver();
                this.service.pushMemoryUsage();
                this.service.handler.postDelayed(this.service.pollTask, 0);
            }
        } catch (Exception e) {
        }
    }

}

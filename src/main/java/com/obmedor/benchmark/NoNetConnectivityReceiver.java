package com.obmedor.benchmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmedor.Utility.NetworkUtils;

/**
 * Registered by NoNetRegistService for CONNECTIVITY_ACTION: when a network is connected, tells
 * the service's handler, which sends what waited for it.
 */
class NoNetConnectivityReceiver extends BroadcastReceiver {
    final NoNetRegistService service;

    NoNetConnectivityReceiver(NoNetRegistService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable()) {
            service.handler.sendEmptyMessage(NoNetRegistHandler.NETWORK_BACK);
        }
    }
}

package com.obmedor.benchmark;

import android.os.Handler;
import android.os.Message;

/**
 * NoNetRegistService's work on the main thread. {@link #NETWORK_BACK}: the network came back, so
 * an account registered while offline is sent now (unless a request is on its way).
 */
class NoNetRegistHandler extends Handler {
    static final int NETWORK_BACK = 1;

    final NoNetRegistService service;

    NoNetRegistHandler(NoNetRegistService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == NETWORK_BACK && !service.isRequestRunning()) {
            service.initAccount();
        }
    }
}

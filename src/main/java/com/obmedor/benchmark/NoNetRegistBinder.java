package com.obmedor.benchmark;

import android.os.Binder;

/**
 * NoNetRegistService's binder (the main screen knows it as BenchmarkBinder): the service runs in
 * the app's process, so a client takes the service itself from it.
 */
public class NoNetRegistBinder extends Binder {
    final NoNetRegistService service;

    NoNetRegistBinder(NoNetRegistService service) {
        this.service = service;
    }

    public NoNetRegistService getService() {
        return service;
    }
}

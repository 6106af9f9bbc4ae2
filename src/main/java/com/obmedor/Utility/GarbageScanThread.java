package com.obmedor.Utility;

/** Asks the app sizes off the main thread (loading the app list can take a while). */
class GarbageScanThread extends Thread {
    final GarbageManager manager;
    final int id;

    GarbageScanThread(GarbageManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void run() {
        manager.scan(id);
    }
}

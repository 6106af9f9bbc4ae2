package com.obmedor.Utility;

/**
 * Posted on the main thread: hands the scan's result to the callbacks; also posted as the scan's
 * timeout, when it ends a scan whose sizes did not all come with what it has (or does nothing).
 */
class GarbageScanPublisher implements Runnable {
    final GarbageManager manager;
    final int id;

    GarbageScanPublisher(GarbageManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void run() {
        manager.publish(id);
    }
}

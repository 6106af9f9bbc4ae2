/*
 * Closes GlPreviewActivity when run; GlPreviewActivity posts it with a 300 ms delay.
 */
package com.obmedor.benchmark.activity;

class FinishActivityRunnable implements Runnable {

    final GlPreviewActivity activity;

    FinishActivityRunnable(GlPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}

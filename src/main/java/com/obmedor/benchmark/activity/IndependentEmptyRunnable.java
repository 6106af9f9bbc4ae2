package com.obmedor.benchmark.activity;

/**
 * run() does nothing; the stored activity is never read.
 */
class IndependentEmptyRunnable implements Runnable {

    final IndependentActivity activity;

    IndependentEmptyRunnable(IndependentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}

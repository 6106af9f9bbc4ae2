/*
 * Runnable holding an IndependentActivity; running it has no effect.
 */
package com.obmedor.benchmark.activity;

class ShowFragmentTask implements Runnable {

    final IndependentActivity activity;

    ShowFragmentTask(IndependentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}

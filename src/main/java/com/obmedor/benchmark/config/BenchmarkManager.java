package com.obmedor.benchmark.config;

/**
 * Cleans up after a run that ended without a result (cancelled or failed).
 */
public class BenchmarkManager {

    private static BenchmarkManager instance;

    private BenchmarkManager() {
    }

    public static synchronized BenchmarkManager getInstance() {
        if (instance == null) {
            instance = new BenchmarkManager();
        }
        return instance;
    }

    /**
     * Drops the unfinished run, so that its partial scores never become a result, and frees the
     * memory the tests used.
     */
    public void release() {
        BenchmarkSettings.getInstance().cancelTest();
        System.gc();
    }
}

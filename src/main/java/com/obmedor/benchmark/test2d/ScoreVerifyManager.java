package com.obmedor.benchmark.test2d;

import android.view.View;

import com.obmedor.benchmark.config.BenchmarkSettings;

/**
 * The "verified" mark next to the total score in score detail: shown while the screen is up when
 * the last result passed the run's timer and timing checks (BenchmarkSettings.isVerified).
 */
public class ScoreVerifyManager {

    private static final ScoreVerifyManager instance = new ScoreVerifyManager();

    public static ScoreVerifyManager getInstance() {
        return instance;
    }

    /** root holds layoutId, which holds the mark verifyId. */
    public void attach(View root, int layoutId, int verifyId) {
        View mark = find(root, layoutId, verifyId);
        if (mark != null) {
            boolean verified = BenchmarkSettings.getTotalScore() > 0
                    && BenchmarkSettings.getInstance().isVerified();
            mark.setVisibility(verified ? View.VISIBLE : View.GONE);
        }
    }

    public void detach(View root, int layoutId, int verifyId) {
        View mark = find(root, layoutId, verifyId);
        if (mark != null) {
            mark.setVisibility(View.GONE);
        }
    }

    private static View find(View root, int layoutId, int verifyId) {
        View layout = root == null ? null : root.findViewById(layoutId);
        return layout == null ? null : layout.findViewById(verifyId);
    }
}

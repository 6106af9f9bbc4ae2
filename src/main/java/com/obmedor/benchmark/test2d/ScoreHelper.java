package com.obmedor.benchmark.test2d;

import android.view.View;

import com.obmedor.benchmark.config.BenchmarkSettings;

/**
 * The verification mark beside a page's total score. Pages attach in onResume, so the mark follows
 * the last result each time the page is shown: visible (and the score row selected) only when the
 * result has a score and passed the run's timer and fast checks.
 */
public class ScoreHelper {

	private static ScoreHelper instance;

	public static synchronized ScoreHelper getInstance() {
		if (instance == null) {
			instance = new ScoreHelper();
		}
		return instance;
	}

	public void attach(View root, int layoutId, int verifyId) {
		if (root == null) {
			return;
		}
		boolean verified = BenchmarkSettings.getTotalScore() > 0
				&& BenchmarkSettings.getInstance().isVerified();
		View layout = root.findViewById(layoutId);
		View mark = root.findViewById(verifyId);
		if (layout != null) {
			layout.setSelected(verified);
		}
		if (mark != null) {
			mark.setVisibility(verified ? View.VISIBLE : View.GONE);
		}
	}

	/** attach keeps no reference to the page, so there is nothing to release. */
	public void detach(View root, int layoutId, int verifyId) {
	}
}

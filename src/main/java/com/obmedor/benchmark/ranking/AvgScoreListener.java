package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.config.BenchmarkSettings;

class AvgScoreListener implements EndTextElementListener {
	final CurrentScoreListener owner;

	AvgScoreListener(final CurrentScoreListener owner) {
		this.owner = owner;
	}

	@Override
	public void end(String text) {
		Logger.log("jdoe, avgscore=" + text);
		// Text that is not a number throws here, and the exception escapes this listener.
		BenchmarkSettings.getInstance().setAverageScore(Integer.valueOf(text.trim()).intValue());
	}
}

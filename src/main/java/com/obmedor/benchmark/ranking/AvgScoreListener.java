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
		// Only the flagged item's average counts; text that is not a number is left out (an
		// exception here would end the whole parse).
		if (this.owner.item.isCurrent()) {
			try {
				BenchmarkSettings.getInstance().setAverageScore(Integer.parseInt(text.trim()));
			} catch (NumberFormatException e) {
			}
		}
	}
}

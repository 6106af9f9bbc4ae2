package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.ABenchMark.JNILIB;

/**
 * Stores the element text, passed through JNILIB.getString, as the detail's multitask score.
 */
class SmtRankTextListener implements EndTextElementListener {
	final RankingParser parser;
	final RankingEntry entry;

	SmtRankTextListener(RankingParser parser, RankingEntry entry) {
		this.parser = parser;
		this.entry = entry;
	}

	@Override
	public void end(String body) {
		this.entry.getDetail().setMultitaskScore(JNILIB.getString(body, ""));
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.ABenchMark.JNILIB;

/**
 * Stores the element text, passed through JNILIB.getString, as the storage write score of the
 * entry's detail.
 */
class SnandRankTextListener implements EndTextElementListener {
	final RankingParser parser;
	final RankingEntry entry;

	SnandRankTextListener(RankingParser parser, RankingEntry entry) {
		this.parser = parser;
		this.entry = entry;
	}

	@Override
	public void end(String body) {
		this.entry.getDetail().setStorageWriteScore(JNILIB.getString(body, ""));
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.ABenchMark.JNILIB;

/**
 * Stores the element text, passed through JNILIB.getString, as the detail's RenderScript score.
 */
class SrsRankTextListener implements EndTextElementListener {
	final RankingParser parser;
	final RankingEntry entry;

	SrsRankTextListener(RankingParser parser, RankingEntry entry) {
		this.parser = parser;
		this.entry = entry;
	}

	@Override
	public void end(String body) {
		this.entry.getDetail().setRenderscriptScore(JNILIB.getString(body, ""));
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.ABenchMark.JNILIB;

class EntryScoreListener implements EndTextElementListener {
	final RankingParser parser;
	final RankingEntry entry;

	EntryScoreListener(RankingParser parser, RankingEntry entry) {
		this.parser = parser;
		this.entry = entry;
	}

	@Override
	public void end(String body) {
		// The same converted text is used twice: as the entry's score and as its detail's score
		// text.
		body = JNILIB.getString(body, "");
		this.entry.setScore(body);
		this.entry.getDetail().setScoreText(body);
	}
}

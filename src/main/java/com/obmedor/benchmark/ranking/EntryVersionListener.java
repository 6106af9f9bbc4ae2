package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Stores the raw element text, without conversion, as the entry's version.
 */
class EntryVersionListener implements EndTextElementListener {
	final RankingParser parser;
	final RankingEntry entry;

	EntryVersionListener(RankingParser parser, RankingEntry entry) {
		this.parser = parser;
		this.entry = entry;
	}

	@Override
	public void end(String body) {
		this.entry.setVersion(body);
	}
}

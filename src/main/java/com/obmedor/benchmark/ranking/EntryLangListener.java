package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Stores the raw element text, without conversion, as the entry's language.
 */
class EntryLangListener implements EndTextElementListener {
	final RankingParser parser;
	final RankingEntry entry;

	EntryLangListener(RankingParser parser, RankingEntry entry) {
		this.parser = parser;
		this.entry = entry;
	}

	@Override
	public void end(String body) {
		this.entry.setLanguage(body);
	}
}

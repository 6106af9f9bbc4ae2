package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class FlagTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	FlagTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's sort key.
	 */
	public void end(String body) {
		rankitem.setSortKey(body);
	}
}

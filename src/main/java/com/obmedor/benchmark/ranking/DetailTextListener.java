package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class DetailTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	DetailTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's brand (the score the rows show).
	 */
	public void end(String body) {
		rankitem.setBrand(body);
	}
}

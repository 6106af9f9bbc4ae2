package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class IndexTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	IndexTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's manufacturer.
	 */
	public void end(String body) {
		rankitem.setManufacturer(body);
	}
}

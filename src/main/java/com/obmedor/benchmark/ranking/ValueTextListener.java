package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ValueTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	ValueTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's label.
	 */
	public void end(String body) {
		rankitem.setLabel(body);
	}
}

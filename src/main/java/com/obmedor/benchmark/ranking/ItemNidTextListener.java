/*
 * Sets the ranking item's label from the ending element's text during XML parsing.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemNidTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemNidTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Each call writes to the item passed to the constructor.
	 */
	public void end(String body) {
		item.setLabel(body);
	}
}

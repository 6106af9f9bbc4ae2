/*
 * Ranking XML listener that stores the ending element's text as the item's device.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemModelTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemModelTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * body arrives once the element has closed.
	 */
	public void end(String body) {
		item.setDevice(body);
	}
}

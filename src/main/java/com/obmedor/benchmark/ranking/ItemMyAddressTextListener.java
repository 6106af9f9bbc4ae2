/*
 * Copies the text of its ending element into the ranking item's extra info.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemMyAddressTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemMyAddressTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Stored through setExtraInfo as the raw body string.
	 */
	public void end(String body) {
		item.setExtraInfo(body);
	}
}

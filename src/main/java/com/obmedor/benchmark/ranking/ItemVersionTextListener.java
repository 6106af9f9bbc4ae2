package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemVersionTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemVersionTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's version.
	 */
	public void end(String body) {
		item.setVersion(body);
	}
}

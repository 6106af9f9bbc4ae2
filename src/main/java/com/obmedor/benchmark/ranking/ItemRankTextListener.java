package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemRankTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemRankTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's rank text.
	 */
	public void end(String body) {
		item.setRankText(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemImeiTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemImeiTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's imei.
	 */
	public void end(String body) {
		item.setImei(body);
	}
}

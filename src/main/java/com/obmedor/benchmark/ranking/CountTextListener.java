package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class CountTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	CountTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's device.
	 */
	public void end(String body) {
		rankitem.setDevice(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class StatusTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	StatusTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's subtitle.
	 */
	public void end(String body) {
		rankitem.setSubtitle(body);
	}
}

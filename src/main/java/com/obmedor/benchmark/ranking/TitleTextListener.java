package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class TitleTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	TitleTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's extra info.
	 */
	public void end(String body) {
		rankitem.setExtraInfo(body);
	}
}

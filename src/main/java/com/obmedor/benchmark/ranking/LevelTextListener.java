package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class LevelTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	LevelTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's model.
	 */
	public void end(String body) {
		rankitem.setModel(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class NameTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	NameTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the shared item's tag.
	 */
	public void end(String body) {
		rankitem.setTag(body);
	}
}

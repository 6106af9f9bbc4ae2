package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class CodeTextListener implements EndTextElementListener{
	final RankingXmlReader r;
	final RankItem rankitem;

	CodeTextListener(RankingXmlReader reader, RankItem item) {
		r = reader;
		rankitem = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's frequency.
	 */
	public void end(String body) {
		rankitem.setFrequency(body);
	}
}

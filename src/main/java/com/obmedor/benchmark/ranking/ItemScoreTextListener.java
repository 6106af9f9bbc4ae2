package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemScoreTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemScoreTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Runs once per closing element and stores its text as the item's score (the score the rows show).
	 */
	public void end(String body) {
		item.setScore(body);
	}
}

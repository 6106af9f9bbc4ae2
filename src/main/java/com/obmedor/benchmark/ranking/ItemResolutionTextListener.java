package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemResolutionTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemResolutionTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Runs once per closing element and stores its text as the shared item's resolution.
	 */
	public void end(String body) {
		item.setResolution(body);
	}
}

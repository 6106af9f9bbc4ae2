/*
 * Feeds the closing element's text to the ranking item as its frequency.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemCpuMaxTextListener implements EndTextElementListener{
	final RankingXmlReader reader;
	final RankItem item;

	ItemCpuMaxTextListener(RankingXmlReader reader, RankItem item) {
		this.reader = reader;
		this.item = item;
	}

	/**
	 * Called by android.sax with the element's collected text.
	 */
	public void end(String body) {
		item.setFrequency(body);
	}
}

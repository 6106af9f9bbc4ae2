package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemMessageListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemMessageListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's memory score.
	 */
	public void end(String body) {
		this.item.setMemoryScore(body);
	}
}

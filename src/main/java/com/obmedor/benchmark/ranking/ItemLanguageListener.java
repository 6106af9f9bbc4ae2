package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemLanguageListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemLanguageListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's I/O score.
	 */
	public void end(String body) {
		this.item.setIoScore(body);
	}
}

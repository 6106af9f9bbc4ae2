package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSnandListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSnandListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's storage write score.
	 */
	public void end(String body) {
		this.item.setStorageWriteScore(body);
	}
}

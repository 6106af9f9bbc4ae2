package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemTypeListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemTypeListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's frame score.
	 */
	public void end(String body) {
		this.item.setFrameScore(body);
	}
}

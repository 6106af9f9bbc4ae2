/*
 * Hands the text of each closing chart element to the item as its score text.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartScoreListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartScoreListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * android.sax calls this after the element's text has been gathered.
	 */
	public void end(String body) {
		this.item.setScoreText(body);
	}
}

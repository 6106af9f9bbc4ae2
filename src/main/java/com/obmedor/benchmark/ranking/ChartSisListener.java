package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSisListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSisListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's single-thread integer score.
	 */
	public void end(String body) {
		this.item.setIntegerSingleScore(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSfsListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSfsListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's single-thread float score.
	 */
	public void end(String body) {
		this.item.setFloatSingleScore(body);
	}
}

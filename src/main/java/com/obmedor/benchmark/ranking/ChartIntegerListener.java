package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartIntegerListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartIntegerListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's integer score.
	 */
	public void end(String body) {
		this.item.setIntegerScore(body);
	}
}

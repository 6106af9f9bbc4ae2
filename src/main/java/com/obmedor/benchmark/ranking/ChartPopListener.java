/*
 * When its element ends, stores the element's text as the chart item's code.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartPopListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartPopListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * The text is passed on as the raw string.
	 */
	public void end(String body) {
		this.item.setCode(body);
	}
}

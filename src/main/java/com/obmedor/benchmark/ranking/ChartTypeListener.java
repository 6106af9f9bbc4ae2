/*
 * Records the closing element's text as the type of the chart item given at construction.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartTypeListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartTypeListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * The same item instance receives every call.
	 */
	public void end(String body) {
		this.item.setType(body);
	}
}

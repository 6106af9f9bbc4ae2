/*
 * Sets the chart item's RAM score from its element's text when that element ends.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSramListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSramListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Runs inside the SAX parse call.
	 */
	public void end(String body) {
		this.item.setRamScore(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartPageListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartPageListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's pages.
	 */
	public void end(String body) {
		this.item.setPages(body);
	}
}

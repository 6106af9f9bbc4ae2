package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartBrandListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartBrandListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's brand.
	 */
	public void end(String body) {
		this.item.setBrand(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemMyAddressListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemMyAddressListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's filter.
	 */
	public void end(String body) {
		this.item.setFilter(body);
	}
}

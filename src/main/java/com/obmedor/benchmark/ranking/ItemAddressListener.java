package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemAddressListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemAddressListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's UX score.
	 */
	public void end(String body) {
		this.item.setUxScore(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemResolutionListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemResolutionListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's total score.
	 */
	public void end(String body) {
		this.item.setTotalScore(body);
	}
}

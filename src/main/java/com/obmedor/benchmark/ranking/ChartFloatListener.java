package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartFloatListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartFloatListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's float score.
	 */
	public void end(String body) {
		this.item.setFloatScore(body);
	}
}

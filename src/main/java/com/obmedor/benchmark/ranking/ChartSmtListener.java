package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSmtListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSmtListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's multitask score.
	 */
	public void end(String body) {
		this.item.setMultitaskScore(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemUserListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemUserListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's report score.
	 */
	public void end(String body) {
		this.item.setReportScore(body);
	}
}

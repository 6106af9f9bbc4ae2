package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartDatabaseListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartDatabaseListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's database score.
	 */
	public void end(String body) {
		this.item.setIoDatabaseScore(body);
	}
}

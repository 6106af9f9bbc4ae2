package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartScore2dListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartScore2dListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's 2-D score.
	 */
	public void end(String body) {
		this.item.setGraphics2dScore(body);
	}
}

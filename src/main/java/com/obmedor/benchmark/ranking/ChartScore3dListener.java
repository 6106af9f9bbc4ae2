package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartScore3dListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartScore3dListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's 3-D score.
	 */
	public void end(String body) {
		this.item.setGraphics3dScore(body);
	}
}

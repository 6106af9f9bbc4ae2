package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartMemoryListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartMemoryListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's RAM speed score.
	 */
	public void end(String body) {
		this.item.setRamSpeedScore(body);
	}
}

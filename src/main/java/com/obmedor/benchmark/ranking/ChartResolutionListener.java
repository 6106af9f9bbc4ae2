package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartResolutionListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartResolutionListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's resolution.
	 */
	public void end(String body) {
		this.item.setResolution(body);
	}
}

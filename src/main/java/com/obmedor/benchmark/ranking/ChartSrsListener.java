package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSrsListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSrsListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's RenderScript score.
	 */
	public void end(String body) {
		this.item.setRenderscriptScore(body);
	}
}

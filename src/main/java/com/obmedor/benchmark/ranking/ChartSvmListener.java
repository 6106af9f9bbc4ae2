package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartSvmListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartSvmListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's Dalvik score.
	 */
	public void end(String body) {
		this.item.setDalvikScore(body);
	}
}

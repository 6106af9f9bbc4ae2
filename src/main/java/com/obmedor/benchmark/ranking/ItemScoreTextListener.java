package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemScoreTextListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemScoreTextListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's scene score.
	 */
	public void end(String body) {
		this.item.setSceneScore(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemAvatarListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemAvatarListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's FPS score.
	 */
	public void end(String body) {
		this.item.setFpsScore(body);
	}
}

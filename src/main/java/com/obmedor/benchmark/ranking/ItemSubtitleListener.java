package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ItemSubtitleListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ItemSubtitleListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * Stores the element's text as the current item's note.
	 */
	public void end(String body) {
		this.item.setNote(body);
	}
}

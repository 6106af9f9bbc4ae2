/*
 * Passes the text of its chart element, once that element closes, to the score item's default
 * label.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartModelListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartModelListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	/**
	 * body is the element's whole text content.
	 */
	public void end(String body) {
		this.item.setDefaultLabel(body);
	}
}

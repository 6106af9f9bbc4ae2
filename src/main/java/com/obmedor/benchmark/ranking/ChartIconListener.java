/*
 * When an element ends, stores its text as the item's header at the index fixed when this listener
 * was made.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartIconListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	final int index;
	
	ChartIconListener(final ChartParser parser, final ScoreItem item, final int index) {
		this.parser = parser;
		this.item = item;
		this.index = index;
	}
	
	public void end(String body) {
		this.item.setHeader(this.index, body);
	}
}

/*
 * When an element ends, stores its text through setFilter on the item this listener shares with
 * the parser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartLanListener implements EndTextElementListener {
	final ChartParser parser;
	final ScoreItem item;
	
	ChartLanListener(final ChartParser parser, final ScoreItem item) {
		this.parser = parser;
		this.item = item;
	}
	
	public void end(String body) {
		this.item.setFilter(body);
	}
}

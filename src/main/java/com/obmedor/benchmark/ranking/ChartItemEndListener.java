/*
 * At the end of each item element, rates the one working item, adds its copy to the list, then
 * clears the item for the next element.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class ChartItemEndListener implements EndElementListener {
	final ChartParser parser;
	final ScoreItem item;
	final List items;
	ChartItemEndListener(final ChartParser parser, final ScoreItem item, final List items) {
		this.parser = parser;
		this.item = item;
		this.items = items;
	}
	
	public void end() {
		this.item.computeRating();
		this.items.add(this.item.copy());
		this.item.reset();
		// The reset is followed by giving the item the parser's language index again.
		this.item.setIndex(this.parser.languageIndex);
	}
}

/*
 * Stores an element's text as the page type at one fixed index of the parser's chart info.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageTypeListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int index;

	PageTypeListener(final ChartLnamesListener owner, final int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void end(String text) {
		this.owner.parser.chartInfo.setPageType(text, this.index);
	}
}

/*
 * Stores an element's text as a page name in the parser's chart info, at the language and page
 * indexes fixed at construction.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageNameListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int langIndex;
	final int pageIndex;

	/**
	 * The first index argument j becomes langIndex and the second, i, becomes pageIndex.
	 */
	PageNameListener(final ChartLnamesListener owner, final int j,
			final int i) {
		this.owner = owner;
		this.langIndex = j;
		this.pageIndex = i;
	}

	@Override
	public void end(String text) {
		this.owner.parser.chartInfo.setPageName(text, this.langIndex, this.pageIndex);
	}
}

/*
 * Stores an element's text as the web URL at one fixed index of the parser's chart info.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class WebUrlListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int index;

	WebUrlListener(final ChartLnamesListener owner, final int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void end(String text) {
		this.owner.parser.chartInfo.setWebUrl(text, this.index);
	}
}

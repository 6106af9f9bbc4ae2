/*
 * Stores an element's text as the web name at one fixed index of the parser's chart info.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class WebNameListener implements EndTextElementListener {
	final ChartLnamesListener owner;
	final int index;

	WebNameListener(final ChartLnamesListener owner, final int i) {
		this.owner = owner;
		this.index = i;
	}

	@Override
	public void end(String text) {
		this.owner.parser.chartInfo.setWebName(text, this.index);
	}
}

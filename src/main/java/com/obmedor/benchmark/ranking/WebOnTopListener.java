package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class WebOnTopListener implements EndTextElementListener {
	final ChartLnamesListener owner;

	WebOnTopListener(final ChartLnamesListener owner) {
		this.owner = owner;
	}

	/**
	 * Stores the element's text as the chart info's web-on-top value.
	 */
	@Override
	public void end(String text) {
		this.owner.parser.chartInfo.setWebOnTop(text);
	}
}

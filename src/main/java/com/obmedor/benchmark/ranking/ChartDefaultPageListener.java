package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartDefaultPageListener implements EndTextElementListener {
	final ChartParser parser;

	ChartDefaultPageListener(final ChartParser parser) {
		this.parser = parser;
	}

	/**
	 * Stores &lt;defaultpage&gt; as the chart info's default page.
	 */
	@Override
	public void end(String text) {
		this.parser.chartInfo.setDefaultPage(text);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartPageNumberListener implements EndTextElementListener {
	final ChartParser parser;

	ChartPageNumberListener(final ChartParser parser) {
		this.parser = parser;
	}

	/**
	 * Stores &lt;pagenumber&gt; as the chart info's page count (capped at the 4 page slots).
	 */
	@Override
	public void end(String text) {
		this.parser.chartInfo.setPageCount(text);
	}
}

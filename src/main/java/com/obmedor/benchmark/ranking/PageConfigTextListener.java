package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigTextListener implements EndTextElementListener {
	final ChartParser parser;

	PageConfigTextListener(final ChartParser parser) {
		this.parser = parser;
	}

	/**
	 * Stores &lt;pagenumber&gt; as the chart info's level (capped at the 4 page slots).
	 */
	@Override
	public void end(String text) {
		this.parser.chartInfo.setLevel(text);
	}
}

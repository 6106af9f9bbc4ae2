package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ChartLangsListener implements EndTextElementListener {
	final ChartParser parser;

	ChartLangsListener(final ChartParser parser) {
		this.parser = parser;
	}

	/**
	 * Stores the element's text as the parser's chart info's language list.
	 */
	@Override
	public void end(String text) {
		this.parser.chartInfo.setLanguages(text);
	}
}

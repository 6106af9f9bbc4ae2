package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigUrlListener implements EndTextElementListener {
	final ScoreParser2 parser;

	PageConfigUrlListener(final ScoreParser2 parser) {
		this.parser = parser;
	}

	/**
	 * Stores the element's text as the parser result's URL.
	 */
	@Override
	public void end(String text) {
		this.parser.result.setUrl(text);
	}
}

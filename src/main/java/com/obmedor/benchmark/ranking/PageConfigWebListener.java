package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigWebListener implements EndTextElementListener {
	final ScoreParser2 parser;

	PageConfigWebListener(final ScoreParser2 parser) {
		this.parser = parser;
	}

	/**
	 * Stores the element's text as the parser result's language list.
	 */
	@Override
	public void end(String text) {
		this.parser.result.setKeys(text);
	}
}

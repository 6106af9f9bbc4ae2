package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigTextListener implements EndTextElementListener {
	final ScoreParser2 parser;

	PageConfigTextListener(final ScoreParser2 parser) {
		this.parser = parser;
	}

	/**
	 * Stores the element's text as the parser result's text.
	 */
	@Override
	public void end(String text) {
		this.parser.result.setText(text);
	}
}

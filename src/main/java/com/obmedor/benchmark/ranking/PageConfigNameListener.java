package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigNameListener implements EndTextElementListener {
	final ScoreParser2 parser;
	
	PageConfigNameListener(final ScoreParser2 parser) {
		this.parser = parser;
	}
	
	/**
	 * Stores the element's text as the parser result's name.
	 */
	@Override
	public void end(String text) {
		this.parser.result.setName(text);
	}
}

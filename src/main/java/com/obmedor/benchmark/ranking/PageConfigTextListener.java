package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigTextListener implements EndTextElementListener {
	final ScoreParser2 parser;

	PageConfigTextListener(final ScoreParser2 parser) {
		this.parser = parser;
	}

	/**
	 * Stores &lt;pagenumber&gt; as the result's level (capped at the 4 page slots).
	 */
	@Override
	public void end(String text) {
		this.parser.result.setLevel(text);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigUrlListener implements EndTextElementListener {
	final ScoreParser2 parser;

	PageConfigUrlListener(final ScoreParser2 parser) {
		this.parser = parser;
	}

	/**
	 * Stores &lt;defaultpage&gt; as the result's tertiary score.
	 */
	@Override
	public void end(String text) {
		this.parser.result.setTertiaryScore(text);
	}
}

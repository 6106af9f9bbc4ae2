package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class PageConfigNameListener implements EndTextElementListener {
	final ScoreParser2 parser;
	
	PageConfigNameListener(final ScoreParser2 parser) {
		this.parser = parser;
	}
	
	/**
	 * Stores &lt;fileversion&gt; as the result's primary score (RankingData compares versions with it).
	 */
	@Override
	public void end(String text) {
		this.parser.result.setPrimaryScore(text);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ResolutionTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	ResolutionTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing resolution element and stores its text on the entry.
	 */
	public void end(String body) {
		rankingentry.setResolution(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class CurrentTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	CurrentTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing current element and stores its text on the entry.
	 */
	public void end(String body) {
		rankingentry.setCurrent(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class TypeTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	TypeTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing type element and stores its text on the entry.
	 */
	public void end(String body) {
		rankingentry.setType(body);
	}
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class UserTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	UserTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing element and stores its text as the entry's user.
	 */
	public void end(String body) {
		rankingentry.setUser(body);
	}
}

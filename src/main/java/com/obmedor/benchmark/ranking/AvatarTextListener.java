package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class AvatarTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	AvatarTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing avatar element and stores its text on the entry.
	 */
	public void end(String body) {
		rankingentry.setAvatar(body);
	}
}

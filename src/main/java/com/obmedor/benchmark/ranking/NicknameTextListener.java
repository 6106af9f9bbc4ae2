package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class NicknameTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	NicknameTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing nickname element and stores its text on the entry.
	 */
	public void end(String body) {
		rankingentry.setNickname(body);
	}
}

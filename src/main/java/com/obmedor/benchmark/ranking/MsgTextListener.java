package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class MsgTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	MsgTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Runs once per closing msg element and stores its text on the entry.
	 */
	public void end(String body) {
		rankingentry.setMessage(body);
	}
}

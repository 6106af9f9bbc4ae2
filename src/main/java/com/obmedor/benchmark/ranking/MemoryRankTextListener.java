package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.ABenchMark.JNILIB;

class MemoryRankTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry rankingentry;
	
	MemoryRankTextListener(RankingParser p, RankingEntry item)
	{
		parser = p;
		rankingentry = item;
	}

	/**
	 * Text goes through JNILIB.getString with an empty second argument before being stored in the
	 * detail.
	 */
	public void end(String body) {
		String rank = JNILIB.getString(body,"");
		rankingentry.getDetail().setRamSpeedScore(rank);
	}
}

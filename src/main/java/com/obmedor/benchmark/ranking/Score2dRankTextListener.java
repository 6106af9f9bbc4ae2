/*
 * When a ranking item's score2d element closes, runs its text through JNILIB.getString and stores
 * the result via setGraphics2dScore on the entry's detail object.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

import com.obmedor.ABenchMark.JNILIB;

class Score2dRankTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	Score2dRankTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		String score = JNILIB.getString(body,"");
		entry.getDetail().setGraphics2dScore(score);
	}
}

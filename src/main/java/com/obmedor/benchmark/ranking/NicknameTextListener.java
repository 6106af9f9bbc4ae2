/*
 * When a ranking item's nickname element closes, stores its text as the nickname of the entry
 * RankingParser shares across items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class NicknameTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	NicknameTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setNickname(body);
	}
}

/*
 * When a ranking item's uesr element closes, stores its text as the user of the entry
 * RankingParser shares across items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class UserTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	UserTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setUser(body);
	}
}

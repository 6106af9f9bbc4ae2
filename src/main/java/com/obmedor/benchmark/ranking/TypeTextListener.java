/*
 * When a ranking item's type element closes, stores its text as the type of the entry shared by
 * RankingParser's listeners.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class TypeTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	TypeTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setType(body);
	}
}

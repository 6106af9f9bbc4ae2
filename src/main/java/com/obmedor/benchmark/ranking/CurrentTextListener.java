/*
 * When a ranking item's current element closes, stores its text via setCurrent on the entry shared
 * by RankingParser's listeners.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class CurrentTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	CurrentTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setCurrent(body);
	}
}

/*
 * When a ranking item's resolution element closes, stores its text as the resolution of the entry
 * RankingParser shares across items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ResolutionTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	ResolutionTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setResolution(body);
	}
}

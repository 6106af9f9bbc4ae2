/*
 * When a ranking item's avatar element closes, stores its text as the avatar of the entry that
 * RankingParser shares across items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class AvatarTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	AvatarTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setAvatar(body);
	}
}

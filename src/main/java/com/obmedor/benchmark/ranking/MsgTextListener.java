/*
 * When a ranking item's msg element closes, stores its text as the message of the entry shared by
 * RankingParser's listeners.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class MsgTextListener implements EndTextElementListener
{
	final RankingParser parser;
	final RankingEntry entry;
	
	MsgTextListener(RankingParser parser, RankingEntry entry)
	{
		this.parser = parser;
		this.entry = entry;
	}

	public void end(String body) {
		entry.setMessage(body);
	}
}

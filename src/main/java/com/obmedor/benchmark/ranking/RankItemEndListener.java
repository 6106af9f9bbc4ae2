/*
 * At the end of each ranking item, appends a copy of the shared entry to the result list and then
 * resets it; the copy must come first because the same entry object is refilled for the next item.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class RankItemEndListener implements EndElementListener
{
	final RankingParser parser;
	final List result;
	final RankingEntry entry;
	
	RankItemEndListener(RankingParser parser, List result, RankingEntry entry)
    {
    	this.parser = parser;
    	this.result = result;
    	this.entry = entry;
    }

    public void end() {
        result.add(entry.copyEntry());
        entry.reset();
    }
}

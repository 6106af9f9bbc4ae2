package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class RankItemEndListener implements EndElementListener
{
	final RankingParser parser;
	final List result;
	final RankingEntry rankingentry;
	
	RankItemEndListener(RankingParser p, List l, RankingEntry item)
    {
    	parser = p;
    	result = l;
    	rankingentry = item;
    }

    /**
     * Copy first, because the same entry is refilled for the next item after reset clears it.
     */
    public void end() {
        result.add(rankingentry.copyEntry());
        rankingentry.reset();
    }
}

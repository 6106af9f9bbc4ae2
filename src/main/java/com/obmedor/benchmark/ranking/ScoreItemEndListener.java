package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class ScoreItemEndListener implements EndElementListener
{
	final ScoreParser parser;
	final List history;
	final ScoreRecord rankitem;

	ScoreItemEndListener(ScoreParser p, List l, ScoreRecord item)
    {
    	parser = p;
    	history = l;
    	rankitem = item;
    }

    /**
     * Copy before reset, since the single record is refilled for the next item element.
     */
    public void end() {
        history.add(rankitem.copy());
        rankitem.reset();
    }
}

/*
 * At the end of each score item, appends a copy of the shared record to the history list and then
 * resets the record, so the next item starts from reset values.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndElementListener;

import java.util.List;

class ScoreItemEndListener implements EndElementListener
{
	final ScoreParser parser;
	final List history;
	final ScoreRecord record;

	ScoreItemEndListener(ScoreParser p, List l, ScoreRecord item)
    {
    	parser = p;
    	history = l;
    	record = item;
    }

    public void end() {
        history.add(record.copy());
        record.reset();
    }
}

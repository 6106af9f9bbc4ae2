/*
 * Stores the text of a score item's score element via setScore on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ScoreTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;
	
	ScoreTextListener(ScoreParser p, ScoreRecord r)
	{
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setScore(body);
	}
}

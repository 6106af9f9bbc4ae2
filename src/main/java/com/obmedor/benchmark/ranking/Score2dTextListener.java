/*
 * Stores the text of a score item's score2d element via setScore2d on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class Score2dTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	Score2dTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setScore2d(body);
	}
}

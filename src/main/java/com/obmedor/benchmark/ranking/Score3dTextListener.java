/*
 * Stores the text of a score item's score3d element via setScore3d on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class Score3dTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	Score3dTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setScore3d(body);
	}
}

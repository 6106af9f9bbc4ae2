/*
 * Stores the text of a score item's snand element via setSnand on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class SnandTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	SnandTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setSnand(body);
	}
}

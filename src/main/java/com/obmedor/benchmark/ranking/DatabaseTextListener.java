/*
 * Stores the text of a score item's database element on the ScoreRecord shared by every
 * ScoreParser listener.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class DatabaseTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	DatabaseTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setDatabase(body);
	}
}

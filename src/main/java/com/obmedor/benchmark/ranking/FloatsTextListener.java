/*
 * Stores the text of a score item's floats element via setFloats on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class FloatsTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	FloatsTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setFloats(body);
	}
}

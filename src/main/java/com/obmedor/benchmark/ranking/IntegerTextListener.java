/*
 * Stores the text of a score item's integer element via setInteger on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class IntegerTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	IntegerTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setInteger(body);
	}
}

/*
 * Stores the text of a score item's float element via setFloatScore on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class FloatTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	FloatTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setFloatScore(body);
	}
}

/*
 * Stores the text of a score item's smt element via setSmt on the ScoreRecord ScoreParser shares.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class SmtTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	SmtTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setSmt(body);
	}
}

/*
 * Stores the text of a score item's model element via setModel on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class ModelTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	ModelTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setModel(body);
	}
}

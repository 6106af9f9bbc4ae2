/*
 * Stores the text of a score item's srs element via setSrs on the ScoreRecord ScoreParser shares.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class SrsTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	SrsTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setSrs(body);
	}
}

/*
 * Stores the text of a score item's sram element via setSram on the ScoreRecord ScoreParser
 * shares.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class SramTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	SramTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setSram(body);
	}
}

/*
 * Stores the text of a score item's ints element via setInts on the ScoreRecord that ScoreParser
 * shares.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class IntsTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	IntsTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setInts(body);
	}
}

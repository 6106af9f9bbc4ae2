/*
 * Stores the text of a score item's hash element on the ScoreRecord that ScoreParser shares across
 * items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class HashTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	HashTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setHash(body);
	}
}

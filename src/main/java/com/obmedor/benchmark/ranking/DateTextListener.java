/*
 * Stores the text of a score item's date element on the ScoreRecord that ScoreParser shares across
 * items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class DateTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	DateTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setDate(body);
	}
}

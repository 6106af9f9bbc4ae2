package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class VersionTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	VersionTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	/**
	 * The version element's text is stored as the record's version.
	 */
	public void end(String body) {
		record.setVersion(body);
	}
}

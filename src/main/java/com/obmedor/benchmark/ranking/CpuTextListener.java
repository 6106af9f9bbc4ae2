/*
 * Stores the text of a score item's cpu element on the ScoreRecord that ScoreParser shares across
 * items.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class CpuTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	CpuTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setCpu(body);
	}
}

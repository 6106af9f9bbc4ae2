/*
 * Stores the text of a score item's memory element via setMemory on the ScoreRecord shared by
 * ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class MemoryTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	MemoryTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setMemory(body);
	}
}

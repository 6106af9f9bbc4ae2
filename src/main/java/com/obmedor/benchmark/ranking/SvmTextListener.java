/*
 * Stores the text of a score item's svm element via setSvm on the ScoreRecord ScoreParser shares.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class SvmTextListener implements EndTextElementListener
{
	final ScoreParser parser;
	final ScoreRecord record;

	SvmTextListener(ScoreParser p, ScoreRecord r) {
		parser = p;
		record = r;
	}

	public void end(String body) {
		record.setSvm(body);
	}
}

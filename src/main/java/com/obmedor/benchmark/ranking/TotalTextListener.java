/*
 * Parses the trimmed total text into the static RankingData.status, so " 42 " gives 42, while
 * non-numeric or null text gives 0.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class TotalTextListener implements EndTextElementListener{
	final RankingParser parser;
	
	TotalTextListener(RankingParser p)
	{
		parser = p;
	}

	public void end(String body) {
		try{
			RankingData.status = Integer.valueOf(body.trim());
		}
		catch(Exception e)
		{
			RankingData.status=0;
		}
	}
}

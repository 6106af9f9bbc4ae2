/*
 * Adapts RankingParser to StreamParser: parses the fetched stream as a ranking and stores the list
 * in RankingData.compareList.
 */
package com.obmedor.benchmark.ranking;

import java.io.InputStream;

final class CompareListLoader implements StreamParser {
    final RankingParser parser;

    CompareListLoader(RankingParser parser) {
        this.parser = parser;
    }


    @Override
    public void parse(InputStream stream) {
        RankingData.compareList = parser.parseRanking(stream, true);
    }
}

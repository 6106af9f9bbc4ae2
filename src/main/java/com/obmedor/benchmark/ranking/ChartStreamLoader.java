package com.obmedor.benchmark.ranking;

import java.io.InputStream;

/**
 * Parses the fetched stream into RankingData.compareList, passing true to parseRanking.
 */
final class ChartStreamLoader implements StreamParser {
    final RankingParser parser;

    ChartStreamLoader(RankingParser parser) {
        this.parser = parser;
    }


    @Override
    public void parse(InputStream stream) {
        RankingData.compareList = parser.parseRanking(stream, true);
    }
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Stores the raw element text, without conversion, as the entry's rank text.
 */
class EntryRankListener implements EndTextElementListener {
     final RankingParser parser;
     final RankingEntry entry;

    EntryRankListener(RankingParser parser, RankingEntry entry) {
        this.parser = parser;
        this.entry = entry;
    }

    @Override
    public void end(String body) {
        entry.setRankText(body);
    }
}

package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

/**
 * Stores the raw text as the imei, which loadIcon also uses as the cache key.
 */
class EntryImeiListener implements EndTextElementListener {
    final RankingParser parser;
    final RankingEntry entry;

    EntryImeiListener(RankingParser parser, RankingEntry entry) {
        this.parser = parser;
        this.entry = entry;
    }

    @Override
    public void end(String body) {
        entry.setImei(body);
    }
}

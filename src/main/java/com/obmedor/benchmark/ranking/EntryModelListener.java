/*
 * SAX end-of-text listener that copies one element's raw text into two places: the entry's device
 * name and its detail's default label.
 */
package com.obmedor.benchmark.ranking;

import android.sax.EndTextElementListener;

class EntryModelListener implements EndTextElementListener {
    final RankingParser parser;
    final RankingEntry entry;

    EntryModelListener(RankingParser parser, RankingEntry entry) {
        this.parser = parser;
        this.entry = entry;
    }

    @Override
    public void end(String body) {
        entry.setDevice(body);
        entry.getDetail().setDefaultLabel(body);
    }
}

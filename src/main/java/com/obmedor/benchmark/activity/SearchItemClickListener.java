/*
 * Searches for a tapped suggestion. The text at that position goes into the search box, the
 * pending 0x10 suggestion load is removed, and the text becomes the keyword for startSearching.
 * Empty entries are ignored.
 */
package com.obmedor.benchmark.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSuggestionHandler handler;

    SearchItemClickListener(SearchSuggestionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = handler.activity.suggestions.get(position);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        handler.activity.searchEdit.setText(text);
        // Removing the message after setText also drops any load that a text-change listener
        // queued in response to it.
        handler.activity.handler.removeMessages(0x10);
        handler.activity.keyword = text;
        handler.activity.startSearching();
    }
}

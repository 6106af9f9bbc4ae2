/*
 * Stores the suggestions from a SearchSuggestionModel response on the activity, then posts 0x11 so
 * SearchSuggestionHandler binds them to the list. A null parser is ignored and keeps the old
 * suggestions.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.SearchSuggestionModel;

class SearchDataListener implements ResultCallback {

    final SearchResultActivity activity;

    SearchDataListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseParser parser) {
        if (parser != null) {
            SearchSuggestionModel model = (SearchSuggestionModel) parser;
            activity.suggestions = model.getSuggestions();
            activity.handler.sendEmptyMessage(0x11);
        }
    }
}

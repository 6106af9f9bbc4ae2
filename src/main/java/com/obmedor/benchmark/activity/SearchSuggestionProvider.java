package com.obmedor.benchmark.activity;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent searches of the search screen (SearchRecentSuggestions with this authority).
 */
public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY = "com.obmedor.benchmark.activity.SearchSuggestionProvider";

    public SearchSuggestionProvider() {
        setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
    }
}

/*
 * Switches the search screen between its searching indicator and the suggestion list. Message 0x10
 * hides the results, shows the searching view and loads suggestions. Message 0x11 shows the
 * results and binds activity.suggestions to the list, and taps go to SearchItemClickListener.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obmedor.benchmark.adapter.SearchSuggestionAdapter;

class SearchSuggestionHandler extends Handler {

    final SearchResultActivity activity;

    SearchSuggestionHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x10:
                activity.resultView.setVisibility(View.GONE);
                activity.searchingView.setVisibility(View.VISIBLE);
                activity.loadSuggestions();
                break;
            case 0x11:
                activity.resultView.setVisibility(View.VISIBLE);
                activity.searchingView.setVisibility(View.GONE);
                // A new adapter is built for each 0x11, so the list shows whatever the suggestions
                // field holds at that moment.
                activity.adapter = new SearchSuggestionAdapter(activity, activity.suggestions);
                activity.resultList.setAdapter(activity.adapter);
                activity.resultList.setOnItemClickListener(new SearchItemClickListener(this));
                break;
            default:
                break;
        }
    }
}

/*
 * On click, empties the search box, puts the focus back in it, and hides the result list.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class SearchClearListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchClearListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        activity.searchEdit.requestFocus();
        activity.resultView.setVisibility(View.GONE);
    }
}

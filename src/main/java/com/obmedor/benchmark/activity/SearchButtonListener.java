/*
 * On click, stores the trimmed text of the search box as activity.keyword and starts the search.
 * Text that is empty or only spaces just puts the focus back in the box.
 */
package com.obmedor.benchmark.activity;

import android.text.TextUtils;
import android.view.View;

class SearchButtonListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchButtonListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyword = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.keyword)) {
            activity.searchEdit.requestFocus();
        } else {
            activity.startSearching();
        }
    }
}

/*
 * Reacts to edits in the search box. The clear button is shown only while the trimmed text is
 * non-empty. With two or more characters and a network, any running search task is cancelled and a
 * suggestion load is scheduled 500 ms later.
 */
package com.obmedor.benchmark.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.NetworkUtils;

class SearchTextWatcher implements TextWatcher {

    final SearchResultActivity activity;

    SearchTextWatcher(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String text = activity.searchEdit.getText().toString().trim();
        Logger.e("dev, 1111, text=" + text);
        if (TextUtils.isEmpty(text)) {
            activity.hideClearButton();
            return;
        }
        activity.showClearButton();
        // One character such as "a" shows the clear button but loads no suggestions; "ab" does
        // load them.
        if (text.length() <= 1) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (activity.searchTask != null) {
            Logger.e("dev, 1111, cancel job...");
            activity.searchTask.cancelJob();
        }
        // Load suggestions after a short pause in typing: a keystroke drops the one still waiting
        activity.handler.removeMessages(0x10);
        activity.handler.sendEmptyMessageDelayed(0x10, 500);
    }
}

/*
 * Starts a fresh search off the UI thread. It resets the page to 1, the counts, the scroll
 * position, the loaded flag and the adapter, then runs searchKeyword and posts 0x100 to
 * pageHandler.
 */
package com.obmedor.benchmark.activity;

public class SearchResetThread extends Thread {

    final SearchResultActivity activity;

    public SearchResetThread(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNumber = 1;
        activity.shownCount = 0;
        activity.totalCount = 0;
        activity.scrollPosition = 0;
        activity.searchLoaded = false;
        activity.resultAdapter = null;
        activity.searchKeyword();
        activity.pageHandler.sendEmptyMessage(0x100);
    }
}

/*
 * Loads the next page of search results off the UI thread. It bumps pageNumber, clears hasMore
 * before loading, and posts 0x101 to pageHandler once loadMoreResults returns.
 */
package com.obmedor.benchmark.activity;

public class SearchPageThread extends Thread {

    final SearchResultActivity activity;

    public SearchPageThread(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNumber++;
        activity.hasMore = false;
        activity.loadMoreResults();
        activity.pageHandler.sendEmptyMessage(0x101);
    }
}

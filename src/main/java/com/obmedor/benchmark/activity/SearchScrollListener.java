/*
 * Loads more search results when the list reaches its end and stops scrolling. onScroll sets
 * atListEnd only when no load is running, fewer items are shown than exist, and the last row is
 * visible. onScrollStateChanged then starts a SearchPageThread.
 */
package com.obmedor.benchmark.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchResultActivity activity;

    SearchScrollListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.atListEnd = false;
        if (activity.loadingMore) {
            return;
        }
        if (activity.shownCount >= activity.totalCount) {
            return;
        }
        // For example, with 20 rows, first visible 12 and 8 visible, 20 > 20 is false, so the end
        // is reached. With first visible 11 the method returns.
        if (totalItemCount > firstVisibleItem + visibleItemCount) {
            return;
        }
        activity.scrollPosition = firstVisibleItem;
        activity.atListEnd = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging starts only once scrolling goes idle. loadingMore is set before the
        // thread starts, so another idle event cannot start a second load.
        if (!activity.atListEnd || activity.loadingMore || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        activity.loadingMore = true;
        new SearchPageThread(activity).start();
    }
}

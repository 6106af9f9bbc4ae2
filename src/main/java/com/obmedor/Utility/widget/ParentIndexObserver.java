package com.obmedor.Utility.widget;

import android.database.DataSetObserver;
import android.view.View;

/**
 * On data change, finds the current child among the adapter items to update currentPosition, then
 * refreshes.
 */
class ParentIndexObserver extends DataSetObserver {
    final IndexedListView parent;

    ParentIndexObserver(IndexedListView parent) {
        this.parent = parent;
    }

    @Override
    public void onChanged() {
        View currentFirstView = parent.getChildAt(parent.currentChild);
        // With no match, currentPosition keeps its old value, and refreshViews still runs.
        if (currentFirstView != null) {
            for (int i = 0; i < parent.adapter.getCount(); i++) {
                if (currentFirstView.equals(parent.adapter.getItem(i))) {
                    parent.currentPosition = i;
                    break;
                }
            }
        }
        parent.refreshViews();
    }

    @Override
    public void onInvalidated() {
    }
}

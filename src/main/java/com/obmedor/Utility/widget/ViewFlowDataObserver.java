/*
 * Keeps ViewFlow's currentPosition in step with its adapter when the data changes, then redraws
 * the views.
 */
package com.obmedor.Utility.widget;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {
    final ViewFlow viewFlow;

    ViewFlowDataObserver(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public void onChanged() {
        View currentFirstView = viewFlow.getChildAt(viewFlow.currentChild);
        if (currentFirstView != null) {
            // A linear search takes the first adapter item equal to the current child view. If
            // there is no child or no match, currentPosition keeps its old value.
            for (int i = 0; i < viewFlow.adapter.getCount(); i++) {
                if (currentFirstView.equals(viewFlow.adapter.getItem(i))) {
                    viewFlow.currentPosition = i;
                    break;
                }
            }
        }
        viewFlow.refreshViews();
    }

    @Override
    public void onInvalidated() {
    }
}

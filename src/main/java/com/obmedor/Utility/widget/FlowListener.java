package com.obmedor.Utility.widget;

import android.view.View;

/**
 * Told which page of a paged view is the current one.
 */
public interface FlowListener {
    void onSwitched(View view, int position);
}

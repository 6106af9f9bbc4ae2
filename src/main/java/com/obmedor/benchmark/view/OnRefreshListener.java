package com.obmedor.benchmark.view;

/**
 * Told when a pull on DragListView asks for a refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}

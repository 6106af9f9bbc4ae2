package com.obmedor.Utility.widget;

/**
 * A FlowListener that also receives its IndexedListView and the current size and scroll offsets.
 */
public interface ViewFlowListener extends FlowListener { 
	public void setViewFlow(IndexedListView listView);
	public void setBounds(int width, int height, int scrollX, int scrollY);
}

package com.obmedor.Utility.widget;

/**
 * A FlowListener that also receives its ViewFlow and the current size and scroll offsets.
 */
public interface ViewFlowListener extends FlowListener { 
	public void setViewFlow(ViewFlow viewFlow);
	public void setBounds(int width, int height, int scrollX, int scrollY);
}

/*
 * Returns the label text for the item at a given position.
 */
package com.obmedor.Utility.widget;

@SuppressWarnings("unused")
public interface MultiButtonLabelProvider {
	public String getLabel(int position);
}

package com.obmedor.Utility.widget;

/**
 * Holds a MultiButton together with a row and a column.
 */
@SuppressWarnings("unused")
class MultiButtonRange {
	final MultiButton button;
	int row;
	int column;
	public MultiButtonRange(MultiButton button, int row, int column) {
		this.button = button;
		this.row = row;
		this.column = column;
	}
}

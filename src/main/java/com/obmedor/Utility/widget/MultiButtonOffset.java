package com.obmedor.Utility.widget;

/**
 * Holds a MultiButton together with an x and a y position.
 */
@SuppressWarnings("unused")
class MultiButtonOffset {
	final MultiButton button;
	int x;
	int y;
	public MultiButtonOffset(final MultiButton button, int x, int y) {
		this.button = button;
		this.x = x;
		this.y = y;
	}
}

/*
 * A one-method callback interface whose onDone takes no arguments and returns nothing.
 */
package com.obmedor.benchmark.view;

public interface SimpleCallback {
	void onDone();
}

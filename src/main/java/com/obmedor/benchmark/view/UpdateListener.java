/*
 * Single-method callback interface whose implementers receive onUpdate, with no arguments and no
 * result.
 */
package com.obmedor.benchmark.view;

public interface UpdateListener {
    void onUpdate();
}

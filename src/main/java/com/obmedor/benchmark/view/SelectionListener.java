/*
 * Reports a chosen index; WorldRankingGestureListener passes 1 on a double tap.
 */
package com.obmedor.benchmark.view;

/**
 * 点击事件回调接口
 *
 */
public interface SelectionListener {
	public void onSelected(int index);
}

package com.obmedor.benchmark.view;

/**
 * 动画移动动作是否结束
 *
 */
public interface Callback {
	/**
	 * 结束
	 */
	public void onDone();
}

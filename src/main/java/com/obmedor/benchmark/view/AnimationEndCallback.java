package com.obmedor.benchmark.view;

/**
 * 动画移动动作是否结束
 *
 */
public interface AnimationEndCallback {
	/**
	 * 结束
	 */
	public void onDone();
}

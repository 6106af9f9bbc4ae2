/*
 * Each run posts a 0x10 message to the animator's handler, so the tick is handled on the handler's
 * thread, not the timer's.
 */
package com.obmedor.benchmark.view;

import java.util.TimerTask;

//发送更新间隔到handler信息
class TickTask extends TimerTask
{
	// 所属的动画控制器
	CircleProgressAnimator animator;

	@Override
	public void run() {
		animator.handler.obtainMessage(0x10).sendToTarget();
	}
}

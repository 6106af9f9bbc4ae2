/*
 * Each message with code 0x10 advances a CircleProgressAnimator by one step. Each step adds one to
 * the progress, pushes it to the view, and stops the animator once the view's maxProgress is
 * reached.
 */
package com.obmedor.benchmark.view;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler
{
	final CircleProgressAnimator animator;
	final CircleProgress progress;
	
	AnimationHandler(CircleProgressAnimator animator, CircleProgress progress) {
		this.animator = animator;
		this.progress = progress;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x10:
			// Ticks that arrive after stop are ignored.
			if (animator.running) {
				animator.currentProgress += 1.0F;
				animator.progress.setMainProgress((int)animator.currentProgress);
				animator.lastTime = System.currentTimeMillis();
				if (animator.currentProgress >= animator.progress.maxProgress) {
					animator.stop();
				}
			}
			break;
		}
	}
}

/*
 * Holds the circular progress animation state shared with AnimationHandler and TickTask: timer
 * ticks reach handler, which raises currentProgress until stop. stop is synchronized and acts only
 * while running: it restores maxProgress from savedProgress, zeroes both progress values, and
 * cancels the task.
 */
package com.obmedor.benchmark.view;

import android.os.Handler;

import java.util.Timer;

class CircleProgressAnimator {
	// 使用Timer来调度Handler发送消息
	public Handler handler;
	public int intervalMillis;
	long lastTime;

	public float currentProgress;
	final CircleProgress progress;
	public int savedProgress;

	public boolean running;
	public TickTask task;
	public Timer timer;

	public CircleProgressAnimator(CircleProgress circleProgress) {
		progress = circleProgress;
		// 处理从Timer发送过来的消息
		handler = new AnimationHandler(this, circleProgress);
		running = false; // 记录动画是否正在播放
		timer = new Timer();
		savedProgress = 0;
		intervalMillis = 50;
		currentProgress = 0.0F; // 从 0 点开始绘制
	}

	public synchronized void stop() {
		if (running) {
			running = false;
			progress.maxProgress = savedProgress;
			progress.setMainProgress(0);
			progress.setSubProgress(0);
			if (task != null) {
				task.cancel();
				task = null;
			}
		}
	}
}

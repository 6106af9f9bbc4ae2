/*
 * ViewAnimator that keeps a delayed FLIP_MSG queued on its handler only while three conditions
 * hold: the window is visible, startFlipping has been called, and enabled is true. updateFlipping
 * recomputes that condition and posts or removes the message only when it changes, recording the
 * result in flipping. A screen on/off broadcast receiver is registered while the view is attached,
 * and autoStart triggers startFlipping at attach time.
 */
package com.obmedor.benchmark.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ViewAnimator;

public class CustomViewFlipper extends ViewAnimator {
	private int flipInterval = 6000;
	private boolean autoStart = false;
	private boolean flipping = false;
	private boolean started = false;

	private static final int FLIP_MSG = 1;
	private final Handler defaultHandler = new Handler();
	private Handler flipHandler = defaultHandler;

	boolean enabled = true;
	private boolean windowVisible = false;

	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	final void updateFlipping(boolean restart) {
		boolean running = (this.windowVisible) && (this.started) && (this.enabled);
		// Repeated calls with an unchanged state post nothing more, so at most one message is
		// queued per transition to running.
		if (running != this.flipping) {
			if (running) {
				Message msg = flipHandler.obtainMessage(FLIP_MSG);
				flipHandler.sendMessageDelayed(msg, this.flipInterval);
			} else {
				flipHandler.removeMessages(FLIP_MSG);
			}
			this.flipping = running;
		}
	}

	final void updateFlipState() {
		updateFlipping(true);
	}

	public CustomViewFlipper(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomViewFlipper(Context context) {
		super(context);
	}

	public void startFlipping() {
		this.started = true;
		updateFlipState();
	}

	public void stopFlipping() {
		this.started = false;
		updateFlipState();
	}

	/**
	 * Returns the flip handler instead of the view's own, so code posting through getHandler uses
	 * the same queue.
	 */
	@Override
	public Handler getHandler() {
		return flipHandler;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.USER_PRESENT");
		// Registered on attach and unregistered on detach. These calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		getContext().registerReceiver(this.screenReceiver, filter);
		// autoStart is read only here, so it must be set before the view is attached.
		if (this.autoStart)
			startFlipping();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Visibility is cleared before the update so that any pending flip message is removed.
		this.windowVisible = false;
		getContext().unregisterReceiver(this.screenReceiver);
		updateFlipState();
	}

	@Override
	public void onInitializeAccessibilityEvent(
			AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(CustomViewFlipper.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(CustomViewFlipper.class
				.getName());
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		this.windowVisible = (visibility == View.VISIBLE);
		updateFlipping(false);
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	/**
	 * The new interval applies only to the next message posted.
	 */
	public void setFlipInterval(int interval) {
		this.flipInterval = interval;
	}

	public void setHanlder(Handler handler) {
		// Pending messages on the old handler are dropped, but flipping is left unchanged. The new
		// handler gets a message only after the running state next changes.
		this.flipHandler.removeMessages(FLIP_MSG);
		this.flipHandler = handler;
	}
}

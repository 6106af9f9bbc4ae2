/*
 * Holds the menu and the content in two full-size frames, and opens the menu, always on the left
 * here, by shifting the content right by offset, up to the width minus behindOffset. Taps, drags,
 * toggle, showMenu and showContent all end in slideTo, which sets open and posts the animation
 * runnable.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * STAND-IN for the SlidingMenu library (jfeinstein10), which is not served here. Only the members
 * the app calls: a menu laid out behind the content, and the content slides right to show it and
 * back to hide it, by toggle/showMenu/showContent (animated over about 250 ms) or by dragging.
 */
public class SlidingMenu extends ViewGroup {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int DURATION = 250;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private float fadeDegree;
	private int touchMode = TOUCHMODE_MARGIN;

	/** Current left edge of the content: 0 when shut, getMenuWidth() when open. */
	private int offset;
	private boolean open;
	private float downX, downY, lastX;
	private boolean dragging;
	private boolean animating;
	private long animStart;
	private int animFrom;

	private final Runnable animation = new Runnable() {
		public void run() {
			// The slide moves linearly in time over DURATION ms, one step about every 16 ms, where
			// the library eases its scroll with an interpolator.
			float t = Math.min(1f, (SystemClock.uptimeMillis() - animStart) / (float) DURATION);
			int target = open ? getMenuWidth() : 0;
			setOffset(animFrom + Math.round((target - animFrom) * t));
			animating = t < 1f;
			if (animating) {
				postDelayed(this, 16);
			}
		}
	};

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind.setVisibility(INVISIBLE);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public View getContent() {
		return above.getChildCount() > 0 ? above.getChildAt(0) : null;
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public View getMenu() {
		return behind.getChildCount() > 0 ? behind.getChildAt(0) : null;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	/** Width of the content that stays visible while the menu is open. */
	public void setBehindOffset(int pixels) {
		behindOffset = pixels;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public boolean isMenuShowing() {
		return open;
	}

	public void toggle() {
		if (open) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(boolean toOpen) {
		open = toOpen;
		removeCallbacks(animation);
		if (getWidth() == 0) {
			// not laid out yet: onLayout places the content at its final position
			return;
		}
		animating = true;
		animFrom = offset;
		animStart = SystemClock.uptimeMillis();
		post(animation);
	}

	private void setOffset(int x) {
		offset = Math.max(0, Math.min(getMenuWidth(), x));
		above.setTranslationX(offset);
		behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = MeasureSpec.getSize(widthSpec);
		int h = MeasureSpec.getSize(heightSpec);
		setMeasuredDimension(w, h);
		behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - behindOffset), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		above.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
		above.layout(0, 0, r - l, b - t);
		if (!dragging && !animating) {
			setOffset(open ? getMenuWidth() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long time) {
		boolean more = super.drawChild(canvas, child, time);
		if (child == behind && offset > 0) {
			float shut = 1f - offset / (float) Math.max(1, getMenuWidth());
			fadePaint.setColor(((int) (fadeDegree * shut * 255) << 24));
			canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
			if (shadow != null) {
				shadow.setBounds(offset - shadowWidth, 0, offset, getHeight());
				shadow.draw(canvas);
			}
		}
		return more;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// while open, a touch on the visible strip of content belongs to the menu
			return open && downX >= offset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			boolean mayDrag = open || touchMode == TOUCHMODE_FULLSCREEN
					|| (touchMode == TOUCHMODE_MARGIN && downX < 3 * touchSlop);
			if (touchMode != TOUCHMODE_NONE && mayDrag && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx > 0) != open) {
				dragging = true;
				lastX = ev.getX();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			return open || touchMode == TOUCHMODE_FULLSCREEN;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				removeCallbacks(animation);
				animating = false;
				setOffset(offset + Math.round(ev.getX() - lastX));
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				slideTo(offset > getMenuWidth() / 2);
			} else if (open) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}

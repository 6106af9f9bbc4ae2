package com.obmedor.benchmark.base;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.antu.ABenchMarl.R;

/**
 * Set on a screen's root view: a touch outside the input fields hides the soft keyboard, and a
 * swipe to the right over at least a third of the view's width closes the screen (the fragment's
 * finish, or the activity with the back animation). Scrolling roots keep their own touches.
 */
public class TouchDismissListener implements View.OnTouchListener {

	private Activity activity;
	private Finishable fragment;
	private float downX;
	private float downY;

	public TouchDismissListener(Activity activity) {
		this.activity = activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			hideKeyboard(v);
			// plain roots take the gesture so that its end arrives here; scrolling ones keep it
			return !(v instanceof ScrollView || v instanceof AbsListView);
		case MotionEvent.ACTION_UP:
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			if (dx > v.getWidth() / 3f && dx > 2 * Math.abs(dy)) {
				close();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private void close() {
		if (fragment != null) {
			fragment.finish();
		} else if (activity != null) {
			activity.finish();
			activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
}

/*
 * A clickable garbage-clean row that shows the current garbage size and switches to a "done" state
 * once GarbageManager reports the device cleaned. Clicks on the row and on its clear button go
 * through listener objects that receive this layout. The clean callbacks do not touch views
 * directly. They only post message codes to a handler built around this layout.
 */
package com.obmedor.benchmark.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.GarbageCleanCallback;
import com.obmedor.Utility.GarbageManager;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.activity.ClearGarbageActivity;

public class GarbageCleanLayout extends RelativeLayout implements
		GarbageCleanCallback {

	Context context;
	TextView garbageText;
	View doneView;
	View clearButton;

	private Handler handler = new GarbageCleanHandler(GarbageCleanLayout.this);

	public GarbageCleanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public GarbageCleanLayout(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Once the device is cleaned, this also turns off clicks on the whole row. It reads
	 * clearButton, doneView and garbageText, so it must run only after onFinishInflate has
	 * assigned them.
	 */
	private void refreshCleanState() {
		// Once cleaned, show the done view and disable clicks
		if (GarbageManager.getInstance(context).isCleaned()) {
			clearButton.setVisibility(View.GONE);
			doneView.setVisibility(View.VISIBLE);
			garbageText.setText(R.string.clear_garbage);
			setClickable(false);
		} else {
			clearButton.setVisibility(View.VISIBLE);
			doneView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		garbageText = (TextView) findViewById(R.id.clean_garbage_text);
		garbageText.setText(R.string.clear_garbage);
		setOnClickListener(new GarbageCleanClickListener(this));
		clearButton = findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(new ClearButtonClickListener(this));
		doneView = findViewById(R.id.clean_done_view);
		// This call comes last because it reads doneView, which is assigned only on the line
		// before it.
		refreshCleanState();
	}

	/**
	 * An empty size, or an already cleaned device, shows just the title. Otherwise the formatted
	 * size is appended, and the first match of garbageSize is colored opaque red. For example,
	 * with "12MB" the span runs from indexOf("12MB") to four characters past it.
	 */
	final void setGarbageText(final String garbageSize) {
		String garbageTitle = context.getString(R.string.clear_garbage);
		SpannableString garbageInfo;
		if (TextUtils.isEmpty(garbageSize)
				|| GarbageManager.getInstance(context).isCleaned()) {
			garbageText.setText(garbageTitle);
		} else {
			String text = garbageTitle
					+ context.getString(R.string.garbage_size,
							garbageSize);
			garbageInfo = new SpannableString(text);
			ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
			int start = text.indexOf(garbageSize);
			// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the size take on the red
			// color as well.
			garbageInfo.setSpan(span, start, start + garbageSize.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			garbageText.setText(garbageInfo);
		}
	}

	/**
	 * The context must be an Activity, because it is cast to one below to set the slide
	 * transition.
	 */
	final void startClearGarbageActivity() {
		Analytics.getInstance(context).onEvent("_cleanGarbagePage");
		boolean needDownloadCm = CmDownloadChecker.needDownload(context);

		Intent intent = new Intent(context, ClearGarbageActivity.class);
		// The title extra repeats the header text, but builds it from GarbageManager's stored size
		// rather than a value passed in.
		intent.putExtra("gc_title", new StringBuilder(
				context.getString(R.string.clear_garbage)).append(
				context.getString(R.string.garbage_size,
						GarbageManager.getInstance(context).getGarbageSize())).toString());
		intent.putExtra("need_download_cm", needDownloadCm);
		intent.putExtra("com.obmedor.ABenchMark.ACTION_DOWLOAD_CM_FROM",
				"_cleanGarbagePage");
		context.startActivity(intent);

		((Activity) context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	@Override
	public void onCleanStarted() {
		handler.sendEmptyMessage(258);
	}

	@Override
	public void onCleanFinished(int garbageSize) {
		Logger.debug("hzd, onGCFinished..." );
		// A size of zero or less posts nothing, so the row stays as it is.
		if (garbageSize > 0) {
			handler.sendEmptyMessage(257);
		}
	}
}

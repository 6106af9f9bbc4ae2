package com.obmedor.Utility.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the ad web view (its ad server is not rebuilt): a plain, quiet box that shows where
 * ad slot `slot` sits on the page. The settings resource is not read.
 */
public class AutoHeightWebView extends TextView {

	public AutoHeightWebView(Context context, String slot, int settingsRes) {
		super(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				context.getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTextColor(Color.GRAY);
		setBackgroundColor(0x10808080);
		setText("ad slot " + slot);
	}
}

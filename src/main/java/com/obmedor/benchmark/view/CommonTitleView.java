/*
 * Title bar whose children are looked up once after inflation and then configured by setMode from
 * a TitleBarParams. setMode depends on onFinishInflate having run, since the child fields are null
 * before that. A null params argument is replaced by a default TitleBarParams.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

public class CommonTitleView extends RelativeLayout {
	private View leftView;
	private ImageView backImage;
	private TextView titleText;
	private View actionView;
	private View messageView;

	public CommonTitleView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CommonTitleView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftView = findViewById(R.id.v_top_left);
		backImage = (ImageView) findViewById(R.id.menu_back_img);
		titleText = (TextView) findViewById(R.id.title_text);
		actionView = findViewById(R.id.action);
		messageView = findViewById(R.id.messageView);
	}

	public void setMode(TitleBarParams params) {
		if (params == null) {
			params = new TitleBarParams();
		}
		if (params.title != null)
			titleText.setText(params.title);
		// The titleVisible flag governs the back icon and the left click area, not the title text.
		if (params.titleVisible) {
			// A drawable takes precedence over a resource id. If neither is given, the image
			// already set stays.
			if (params.leftIcon != null) {
				backImage.setImageDrawable(params.leftIcon);
			} else if (params.backIconRes > 0) {
				backImage.setImageResource(params.backIconRes);
			}
			leftView.setOnClickListener(params.leftClickListener);
			backImage.setVisibility(View.VISIBLE);
		} else {
			backImage.setVisibility(View.GONE);
		}

		// The leftVisible flag governs the right-hand action view and its icon and click listener.
		if (params.leftVisible) {
			if (params.rightIcon != null) {
				// The right icon becomes the action view's background rather than an image source.
				actionView.setBackgroundDrawable(params.rightIcon);
			} else if (params.rightIconRes > 0) {
				actionView.setBackgroundResource(params.rightIconRes);
			}
			actionView.setOnClickListener(params.rightClickListener);
			actionView.setVisibility(View.VISIBLE);
		} else {
			actionView.setVisibility(View.GONE);
		}

	}
}

/*
 * Asks the user to rate the app in a centred window with a margin on each side. onCreate sets the
 * layout and fills the message with the test count. It centres the text only for a zh language
 * with a CN country, and hands cancel and confirm clicks to CancelRatingListener and
 * ConfirmRatingListener.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseDialog;
import com.obmedor.benchmark.config.BenchmarkSettings;

public class RatingDialog extends BaseDialog {

	public RatingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rating_dialog);

		final Window dialogWindow = getWindow();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.CENTER;
		int margin = this.getContext().getResources().getDimensionPixelSize(R.dimen.custom_test_popup_window_margin_left);
		// The margin is taken off both sides, so a 1080 px display with a 40 px margin gives a
		// 1000 px window.
		params.width = display.getWidth() - margin - margin;
		dialogWindow.setAttributes(params);
		
		Context context = this.getContext();
		TextView content = (TextView) this.findViewById(R.id.rating_content_tv);
		String language = context.getResources().getConfiguration().locale.getLanguage();
		String country = context.getResources().getConfiguration().locale.getCountry();
		// Both parts are null-checked and matched with contains; zh with CN centres the text,
		// while zh with TW or en with CN keeps the default gravity.
		if (null != language && language.contains("zh") && null != country && country.contains("CN") ) {
			content.setGravity(Gravity.CENTER);
		} else {
			content.setGravity(Gravity.NO_GRAVITY);
		}
		
		// The test count fills the format argument of the rating_content string.
		content.setText(context.getString(R.string.rating_content, BenchmarkSettings.getTestCount()));
		View cancel = this.findViewById(R.id.cancel_rating_btn);
		View confirm = this.findViewById(R.id.confirm_rating_btn);
		
		cancel.setOnClickListener(new CancelRatingListener(this));
		confirm.setOnClickListener(new ConfirmRatingListener(this, context));
	}
}

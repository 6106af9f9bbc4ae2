/*
 * Opens an email through CommonUtil.sendEmail to a fixed address on click, using the activity's
 * help_localization string as the subject line.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;

class AboutContactClickListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutContactClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String subject = activity.getResources().getString(
				R.string.help_localization);
		CommonUtil.sendEmail(activity, "marketing@company.example", subject);
	}
}

/*
 * Sends the user to this package's store page once they agree to rate the app. It first targets
 * the store app's activity by explicit class name. If starting that throws, it opens the web page
 * for the same package instead. The finally block then logs the event, saves the rated flag and
 * dismisses the dialog, whichever path ran.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;

class ConfirmRatingListener implements View.OnClickListener {
    final RatingDialog ratingDialog;
    final Context context;

    ConfirmRatingListener(RatingDialog ratingDialog, Context context) {
        this.ratingDialog = ratingDialog;
        this.context = context;
    }

    @Override
	public void onClick(View v) {
		String uri = "market://details?id=" + ratingDialog.getContext().getPackageName();
		Intent intent = null;
		try {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			context.startActivity(intent);
		} catch (Exception e) {
			uri = "http://play.google.com/store/apps/details?id="
					+ ratingDialog.getContext().getPackageName();
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			context.startActivity(intent);
		} finally {
			Analytics.getInstance(context).onEvent("event_rating_app");
			CommonUtil.putBoolean("com.obmedor.benchmark.SHARE_PREFERENCE_RATING_KEY",
					true);
			ratingDialog.dismiss();
		}
	}
}

/*
 * Opens ClearGarbageActivity from the stability screen. It logs the page event and passes three
 * extras: a title, needDownload's answer, and the same event tag as the source. It then slides the
 * new screen in from the right.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.GarbageManager;

class ClearGarbageClickListener implements View.OnClickListener {
	final StabilityActivity stabilityActivity;
	/**
	 * Only the analytics call uses stabilityActivity; this second activity builds the intent, the
	 * strings, the garbage size and the transition.
	 */
	final Activity activity;
	ClearGarbageClickListener(StabilityActivity stabilityActivity, Activity activity) {
		this.stabilityActivity = stabilityActivity;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Analytics.getInstance(stabilityActivity).logEvent(
                "_stability_cleanGarbagePage");
		// This holds needDownload's answer and is passed on unchanged as need_download_cm.
		boolean isVendorCmDownloaded = CmDownloadChecker.
                needDownload(activity);
		Intent intent = new Intent(activity, ClearGarbageActivity.class);
		// The title is the clear_garbage text followed by garbage_size formatted with
		// getGarbageSize, read at the moment of the click.
		intent.putExtra("gc_title",
				activity.getString(R.string.clear_garbage)
				+ activity.getString(R.string.garbage_size,
						GarbageManager.getInstance(activity).getGarbageSize()));
		intent.putExtra("need_download_cm", isVendorCmDownloaded);
		intent.putExtra("com.obmedor.ABenchMark.ACTION_DOWLOAD_CM_FROM",
                "_stability_cleanGarbagePage");
		activity.startActivity(intent);
		// overridePendingTransition is called directly after startActivity so that the slide
		// applies to this launch.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}

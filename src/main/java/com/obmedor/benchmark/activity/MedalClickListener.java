/*
 * Reloads medals through the activity's loadMedals on every click, as MedalLinkSpan does.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

class MedalClickListener implements View.OnClickListener {
	final ShowMedalsActivity activity;
	MedalClickListener(ShowMedalsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        activity.loadMedals();
	}
}

/*
 * Forwards a click on the title-bar share button to the fragment's share method.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

final class ShareActionListener implements View.OnClickListener {

	final ScoresDetailFragment fragment;
	
	ShareActionListener(ScoresDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.share();
	}
	
}

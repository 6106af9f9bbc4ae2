package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

/**
 * Opens the server info's detail value as a link when the icon is tapped.
 */
final class IconClickListener implements View.OnClickListener {
	final ScoresDetailFragment fragment;
	final String text;
	
	IconClickListener(ScoresDetailFragment fragment, final String text) {
		this.fragment = fragment;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtil.openLink(fragment.activity, text);
	}
}

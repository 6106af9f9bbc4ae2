/*
 * Opens the link given at construction in the fragment's activity through CommonUtil.openLink when
 * the icon view is clicked.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

final class IconClickListener implements View.OnClickListener {
	final ScoresDetailFragment fragment;
	final String link;
	
	IconClickListener(ScoresDetailFragment fragment, final String link) {
		this.fragment = fragment;
		this.link = link;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtil.openLink(fragment.activity, link);
	}
}

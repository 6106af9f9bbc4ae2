/*
 * Opens the server info link in the fragment's activity through CommonUtil.openLink when the
 * server info panel is clicked.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.Utility.CommonUtil;

final class ServerInfoClickListener implements View.OnClickListener {
	final ScoresDetailFragment fragment;

	final String link;
	ServerInfoClickListener(ScoresDetailFragment fragment, final String link) {
		this.fragment = fragment;
		this.link = link;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtil.openLink(fragment.activity, link);
	}
	
}

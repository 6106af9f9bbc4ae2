/*
 * Click handler for the root button in detail rows. With no network it shows a short toast and
 * stops. Otherwise it records an analytics event and opens RootIntroActivity through the adapter's
 * context. The network check runs first, so taps made offline log no event.
 */
package com.obmedor.benchmark.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.benchmark.activity.RootIntroActivity;

class RootIntroClickListener implements View.OnClickListener {
	final DetailInfoAdapter detailInfoAdapter;

    RootIntroClickListener(DetailInfoAdapter detailInfoAdapter) {
        this.detailInfoAdapter = detailInfoAdapter;
    }

	@Override
	public void onClick(View view) {
		if (!DeviceInfo.isNetworkAvailable(detailInfoAdapter.context)) {
			Toast.makeText(detailInfoAdapter.context,
					detailInfoAdapter.context
							.getString(R.string.net_work_error_try),
					Toast.LENGTH_SHORT).show();
			return;
		}

		Analytics.getInstance(detailInfoAdapter.context).onEvent("switch_root");

		Intent intent = new Intent();
		intent.setClass(detailInfoAdapter.context, RootIntroActivity.class);
		detailInfoAdapter.context.startActivity(intent);
	}
}

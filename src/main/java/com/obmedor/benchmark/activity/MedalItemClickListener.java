/*
 * Shows an AllMedalsDialog over the activity's medals, passing the tapped position as the start
 * index, whereas MedalDialogHandler starts serverMedals at 0.
 */
package com.obmedor.benchmark.activity;

import android.view.View;
import android.widget.AdapterView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.view.AllMedalsDialog;

class MedalItemClickListener implements AdapterView.OnItemClickListener {
	final ShowMedalsActivity activity;
	MedalItemClickListener(ShowMedalsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AllMedalsDialog dlg = new AllMedalsDialog(activity,R.style.DialogTheme,activity.medals,position);
		dlg.show();
	}
}

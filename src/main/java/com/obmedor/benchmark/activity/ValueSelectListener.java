/*
 * Returns the tapped entry to the caller: the value at the clicked position goes into a result
 * intent under new_value with RESULT_OK, then the activity closes.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ValueSelectListener implements AdapterView.OnItemClickListener {
	final EditProfileActivity activity;
	final String[] values;

	ValueSelectListener(EditProfileActivity activity, String[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes values directly, so the list must show exactly these entries in this
		// order.
		String value = values[position];
		Intent data = new Intent();
		data.putExtra("new_value", value);
		activity.setResult(Activity.RESULT_OK, data);
		activity.closeActivity();
	}
}

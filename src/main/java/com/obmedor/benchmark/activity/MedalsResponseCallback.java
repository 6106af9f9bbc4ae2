/*
 * Handles the medals reply. On code 0 it stores the medals on the activity, posts message 0 so
 * MedalDialogHandler shows them, and saves the raw result as all_medals JSON. Other codes are only
 * logged, and a null result does nothing.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.Utility.JsonUtils;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.GetMedalsModel;
import com.obmedor.benchmark.model.ResponseParser;

class MedalsResponseCallback implements ResultCallback {
	final ShowMedalsActivity activity;
	MedalsResponseCallback(ShowMedalsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(ResponseParser result) {
		if (result != null) {
			GetMedalsModel model = (GetMedalsModel) result;
			if (model.getCode() == 0) {
				Logger.i("ShowMedalsActivity", "dev, get medals success~~");
				// serverMedals is assigned before the message is posted, so the handler reads the
				// new list.
				activity.serverMedals = model.getMedals();
				activity.handler.sendEmptyMessage(0);
				JsonUtils.saveJson("all_medals",
						model.getResult());
			} else {
				Logger.e("ShowMedalsActivity", "dev, getMedals, " + model.getMessage());
			}
		}
	}
}

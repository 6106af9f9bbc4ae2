/*
 * Reports the outcome of a profile change. A null result does nothing. Code 0 shows the success
 * toast. Any other code first caches the profile locally, then shows the server's message. Both
 * toasts pass 1500 to showToast.
 */
package com.obmedor.benchmark.activity;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.model.ResponseParser;

class ModifyProfileCallback implements ResultCallback {
	final UserProfileActivity activity;
	ModifyProfileCallback(UserProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(ResponseParser result) {
		if (result != null) {
			ModifyUserInfoModel model = (ModifyUserInfoModel) result;
			if (model.getCode() == 0) {
				Logger.i("UserProfileActivity", "dev, modify profile success~~");
				CommonUtil.showToast(activity, R.string.infomation_modify_success,
						1500);
			} else {
				activity.cacheProfileLocally();
				CommonUtil.showToast(activity, model.message, 1500);
			}
		}
	}
}

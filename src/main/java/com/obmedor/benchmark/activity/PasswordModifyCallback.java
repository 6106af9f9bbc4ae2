/*
 * Handles the password change response. Code 0 hides the tip, shows a success toast for 1500 ms
 * and closes the page; any other code sends the server message to the activity's handler.
 */
package com.obmedor.benchmark.activity;

import android.os.Message;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.model.ResponseParser;

class PasswordModifyCallback implements ResultCallback {
	final EditProfileActivity activity;

	PasswordModifyCallback(EditProfileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(ResponseParser responseParser) {
		// A null response is ignored and the page is left unchanged.
		if (responseParser == null) {
			return;
		}
		// The cast assumes the request was made with a ModifyUserInfoModel parser.
		ModifyUserInfoModel model = (ModifyUserInfoModel) responseParser;
		// 判断修改密码是否成功
		if (model.getCode() == 0) {
			Message message = new Message();
			message.what = 1;
			// 隐藏不一致的文本框
			activity.handler.sendMessage(message);
			// 提示修改成功
			CommonUtil.showToast(activity, R.string.password_modify_success,
					1500);
			activity.closeActivity(); // 关闭页面
		} else {
			Message message = new Message();
			message.what = 2;
			message.obj = model.message;
			activity.handler.sendMessage(message);
		}
	}
}

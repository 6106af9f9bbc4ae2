/*
 * Shows or hides the profile activity's tip line: what 1 hides it, and what 2 shows the message
 * text.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.antu.ABenchMarl.R;

class EditProfileHandler extends Handler {
	final EditProfileActivity activity;

	EditProfileHandler(EditProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 判断当前的消息类型
		switch (msg.what) {
		case 1:
			activity.tipView.setVisibility(View.GONE); // 隐藏提示信息
			break;

		case 2:
			activity.tipView.setVisibility(View.VISIBLE); // 显示提示信息
			// Null, non-string and empty objects fall back to the default mismatch string.
			if (msg.obj instanceof String && !((String) msg.obj).isEmpty()) {
				activity.tipView.setText((String) msg.obj); // the server's message
			} else {
				activity.tipView.setText(R.string.error_not_match);
			}
			break;
		}
	}
}

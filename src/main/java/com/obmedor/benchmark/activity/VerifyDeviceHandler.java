/*
 * Drives the device-verification screen from numbered messages. 112 starts the spinner, 101 shows
 * the fake result at once, and 100 waits 1.5 seconds and then posts 102. 102 shows either the
 * verdict or the timeout layout, and 104 shows the timeout layout. Messages 101, 100, 102 and 104
 * each remove the pending timeoutTask so that it does not fire after a result.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;

class VerifyDeviceHandler extends Handler {
	final VerifyDeviceActivity activity;
	VerifyDeviceHandler(VerifyDeviceActivity a) {
		this.activity = a;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 112:// RENDER_ICON
			activity.verifyingImage.startAnimation(activity.rotateAnimation);
			break;
		case 101:// verify fake
			// The result is in: the timeout, the flag and the spinner end as for 104.
			activity.verifying = false;
			activity.handler.removeCallbacks(activity.timeoutTask);
			activity.rotateAnimation.cancel();
			activity.fakeIcon.setVisibility(View.VISIBLE);
			activity.verifyingView.setVisibility(View.GONE);
			activity.timeoutLayout.setVisibility(View.GONE);
			CommonUtil.setText(activity.fineMobileNote, activity.getString(R.string.fake_mobile_note));
			Toast.makeText(activity.context, R.string.verify_error, Toast.LENGTH_SHORT).show();
			break;
		case 100:// VERIFY_SUCCESS
            // retryAllowed makes VerifyTimeoutTask post 102 instead of 104 if that task runs
            // later.
            activity.retryAllowed = true;
            activity.handler.removeCallbacks
            (activity.timeoutTask);
			// The verdict screen appears 1500 ms after success through message 102, not
			// immediately.
			activity.handler.sendEmptyMessageDelayed(102,
                    1500L);
			break;
		case 102:// VERIFY_OVER
			activity.verifying = false;
			activity.handler.removeCallbacks
            (activity.timeoutTask);
			Logger.d(activity.simpleName +
                "-verifyMoibleResult", "Get verify Result isTimeOut="
				+ activity.waitingForResult + "   receiveThisMessageTime");
			// waitingForResult is true after a 104, so a late 102 shows the timeout text again and
			// returns without showing any verdict.
			if(activity.waitingForResult){
				activity.contentText.setText(R.string.verifyouttimenote);
				activity.timeoutLayout.setVisibility(View.VISIBLE);
				return;
			}else{
				Analytics.getInstance(activity.context)
                        .logEvent("_mainPage_after_y");
				activity.rotateAnimation.cancel();
				activity.contentText.setText(activity.getString(
                    R.string.verify_over));
				activity.timeoutLayout.setVisibility(View.GONE);
				activity.verifyingView.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				// verifyResult values 1, 0 and -1 each show their own icon and note; any other
				// value changes no icon or note, although resultLayout is still shown.
				if (activity.verifyResult == 1) {
					activity.fineIcon.setVisibility(View.VISIBLE);
					CommonUtil.setText(activity.fineMobileNote,
							activity.getString(R.string.fine_mobile_note));
				} else if (activity.verifyResult == 0) {
					activity.fakeIcon.setVisibility(View.VISIBLE);
					CommonUtil.setText(activity.fineMobileNote,
							activity.getString(R.string.fake_mobile_note));
				} else if (activity.verifyResult == -1) {
					activity.unknownIcon.setVisibility(View.VISIBLE);
					CommonUtil.setText(activity.fineMobileNote,
							activity.getString(R.string.unknow_mobile_note));
				}
			}
			break;
		case 104:
			activity.verifying = false;
			// Marking the wait as timed out sends any later 102 into the timeout branch above.
			activity.waitingForResult = true;
			activity.handler.removeCallbacks
            (activity.timeoutTask);
			activity.rotateAnimation.cancel();
			activity.contentText.setText(R.string.verifyouttimenote);
			activity.timeoutLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}

/*
 * Handles the verification reply. A null reply, or a result that does not parse as an integer,
 * posts 104. Otherwise the verdict is stored on the activity, broadcast to a requesting package if
 * one is set, and 100 is posted. The verdict, the verified flag and verifyCode are then saved to
 * preferences.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;

import com.obmedor.Utility.Logger;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.device.SharedPrefs;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.TranslationModel;
import com.obmedor.benchmark.test3d.GlInfo;

class VerifyResponseCallback implements ResultCallback {
	final VerifyRequestThread parent;
	VerifyResponseCallback(VerifyRequestThread p) {
		this.parent = p;
	}
	@Override
	public void onResult(ResponseParser result) {
		if (result == null) {
			parent.activity.handler.sendEmptyMessage(104);
		} else {
			TranslationModel model = (TranslationModel) result;
			// extraText is set before parsing, so it keeps the reply's text even when parsing then
			// fails.
			parent.activity.extraText = model.getText();
			try {
                // A result that is not an integer posts 104 and returns before anything is
                // broadcast or saved.
                parent.activity.verifyResult = Integer.valueOf(model.getResult());
            } catch (Exception e) {
                parent.activity.handler.sendEmptyMessage(104);
                return;
            }
			Logger.v(parent.activity.simpleName
					+ "verifyMobile-result",
					"mobileState=" + parent.activity.verifyResult + "  sourceState="
							+ parent.activity.extraText);
			// A verdict of 1 is turned into -1 when GlInfo's flag equals "1"; for example, result
			// "1" with flag "1" stores, broadcasts and saves -1.
			if ((parent.activity.verifyResult == 1)
					&& (GlInfo.getFlag().equals("1"))) {
				parent.activity.verifyResult = -1;
			}
            try {
                // The broadcast goes out only when packageReceive is non-empty, is limited to that
                // package, and carries "verify : " plus the number. Any exception while sending is
                // ignored, so the steps below still run.
                if(parent.activity.packageReceive != null && !parent.activity.packageReceive.isEmpty())
                    parent.activity.sendBroadcast(new Intent().setAction("com.obmedor.benchmark.BENCHMARK_RESULT")
                        .setPackage(parent.activity.packageReceive).putExtra("score", "verify : " + parent.activity.verifyResult));
            }catch (Exception e){

            }
			parent.activity.handler.sendEmptyMessage(100);
			// The saved mobile_state is the value after the change above.
			SharedPrefs.saveInt(
					parent.activity.context, "mobile_state",
					parent.activity.verifyResult);
			SharedPrefs.saveBoolean(parent.activity.context,
					"mobile_hasverifyed", true);
			SharedPrefs.saveString(
					parent.activity.context, "nid", parent.activity.verifyCode);
		}
	}
}

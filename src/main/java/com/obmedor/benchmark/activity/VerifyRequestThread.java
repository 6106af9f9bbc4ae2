/*
 * Sends the verification request when run as a thread. It asks the handler to start the spinner,
 * initialises native paths under the app's files directory, and reads device data. It then
 * requests a report URL carrying verifyCode and that data, with the reply going to
 * VerifyResponseCallback.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.device.StatsUrlBuilder;
import com.obmedor.benchmark.model.TranslationModel;

class VerifyRequestThread extends Thread {
	final VerifyDeviceActivity activity;
	VerifyRequestThread(VerifyDeviceActivity a) {
		this.activity = a;
	}
	public void run() {
        /*
		 * Request server for verifying
		 */
        activity.handler.sendEmptyMessage(112);

        JNILIB.InitPaths(activity.getFilesDir().getAbsolutePath());
        String devdata = JNILIB.getDeviceData();

        String url;
        // Any exception while building or sending the request is caught and ignored, so this path
        // posts no result message itself.
        try {
            url = StatsUrlBuilder.buildReportUrl(activity.context) + "&int5="
                    + activity.verifyCode + "&devdata="
                    + devdata;
            Logger.v("verify--requestURL", "verifyURL=" + url);
            HttpRequest request = new HttpRequest(activity, url,
                    new TranslationModel(), null);
            request.setCallback(new VerifyResponseCallback(this));
            request.execute();
        } catch (Exception e) {
        }
		super.run();
	}

}

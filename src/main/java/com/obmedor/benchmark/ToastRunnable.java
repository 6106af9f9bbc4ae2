/*
 * Shows a short toast with the given message, using the runner's service for context;
 * TestRunnerThread posts it to the main looper.
 */
package com.obmedor.benchmark;

import android.widget.Toast;

import com.obmedor.Utility.CommonUtil;

class ToastRunnable implements Runnable{

	final TestRunnerThread runner;
	final String message;

	ToastRunnable(TestRunnerThread runner, String message){
		this.runner = runner;
		this.message = message;
	}


	@Override
	public void run() {
		CommonUtil.showToast(runner.service.getApplicationContext(), message, Toast.LENGTH_SHORT);
	}
	
}

package com.obmedor.benchmark;

import android.widget.Toast;

import com.obmedor.Utility.CommonUtil;

class ToastRunnable implements Runnable{

	final TestRunnerThread outerThis;
	final String message;

	ToastRunnable(TestRunnerThread outerThis, String message){
		this.outerThis = outerThis;
		this.message = message;
	}


	@Override
	public void run() {
		// Runs on the main looper's thread, where it is posted.
		CommonUtil.showToast(outerThis.service.getApplicationContext(), message, Toast.LENGTH_SHORT);
	}
	
}

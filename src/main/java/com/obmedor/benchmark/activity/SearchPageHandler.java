/*
 * Forwards each message's what value to updateResults, holding the activity only weakly. Any
 * exception is caught and the message dropped, including the one raised when the activity has been
 * collected.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SearchPageHandler extends Handler {
	WeakReference<SearchResultActivity> activityRef;
	
	SearchPageHandler(SearchResultActivity activity) {
		activityRef = new WeakReference<SearchResultActivity>(activity);
	}
	@Override
	public void handleMessage(Message msg) {
		try {
			activityRef.get().updateResults(msg.what);
		} catch(Exception e) {}
	}
}

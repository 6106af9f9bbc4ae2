/*
 * Handler that passes each message's what code to the adapter's notifyFirstLoaded; the adapter is
 * held only weakly, and any exception, including one from an already collected adapter, is
 * swallowed.
 */
package com.obmedor.benchmark.ranking;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RankingAdapterHandler extends Handler
{
	WeakReference<RankingAdapter> adapterRef;
	
	RankingAdapterHandler(RankingAdapter adapter)
	{
		adapterRef = new WeakReference<RankingAdapter>(adapter);
	}
	
	public void handleMessage(Message msg) 
	{
		 try
		 {
			 RankingAdapter adapter = adapterRef.get();
			 adapter.notifyFirstLoaded(msg.what);
		 }
		 catch(Exception e){
		 }
	 }
};

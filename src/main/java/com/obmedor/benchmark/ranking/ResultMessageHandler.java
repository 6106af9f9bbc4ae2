package com.obmedor.benchmark.ranking;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResultMessageHandler extends Handler
{
	/**
	 * Held weakly so queued messages do not keep the adapter alive.
	 */
	WeakReference<RankingAdapter> rw;
	
	ResultMessageHandler(RankingAdapter t)
	{
		rw = new WeakReference<RankingAdapter>(t);
	}
	
	public void handleMessage(Message msg) 
	{
		 try
		 {
			 // Once the adapter is collected this yields null, and the resulting exception is
			 // swallowed.
			 RankingAdapter rb = rw.get();
			 rb.notifyFirstLoaded(msg.what);
		 }
		 catch(Exception e){
		 }
	 }
};

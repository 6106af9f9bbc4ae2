/*
 * Receives the session response of the register page's secret request. On a null result it shows a
 * failure toast. Otherwise it stores the session id and string in the fragment's preferences and
 * passes the SessionModel to the fragment's handler as message 1.
 */
package com.obmedor.benchmark.fragment;

import android.os.Message;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.ResponseParser;
import com.obmedor.benchmark.model.SessionModel;

/**
 * Handles the secret request result of the register page. It does nothing once the fragment is
 * detached, because getActivity() is then null.
 */
class RegisterSecretCallback implements ResultCallback{
	final RegisterFragment fragment;
	RegisterSecretCallback(RegisterFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	
	public void onResult(ResponseParser result) {
		
		if(!fragment.isAdded())
			return;
		
		if(result == null)
		{
			Toast.makeText(fragment.getActivity(), 
					fragment.getActivity().getString(R.string.req_failed), 
					Toast.LENGTH_SHORT).show();
		}else
		{
			// The cast assumes any non-null result for this request is a SessionModel.
			SessionModel sessionInfo = (SessionModel)result;
			fragment.prefsEditor.putString("SESSION_ID", sessionInfo.sessionId);
			fragment.prefsEditor.putString("SESSION_STRING", sessionInfo.sessionString);
			// Committed before the message is sent, so the stored session values are written
			// first.
			fragment.prefsEditor.commit();
			
			Message msg = new Message();
			msg.what = 1;
			msg.obj = sessionInfo;
			fragment.handler.sendMessage(msg);
		}		
	}

}

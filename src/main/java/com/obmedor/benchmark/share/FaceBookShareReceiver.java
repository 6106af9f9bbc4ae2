/*
 * Receives the results of Facebook share app calls and only writes a debug log line with the call
 * id under the tag "facebookshare"; the action and extras are not read.
 */
package com.obmedor.benchmark.share;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

public class FaceBookShareReceiver extends FacebookBroadcastReceiver
{
    @Override
    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras)
    {
        String text = String.format("Photo uploaded by call " + appCallId + " succeeded.");
        Log.d("facebookshare", text);
    }

    @Override
    protected void onFailedAppCall(String appCallId, String action, Bundle extras)
    {
        String text = String.format("Photo uploaded by call " + appCallId + " failed.");
        Log.d("facebookshare", text);
    }
    
}

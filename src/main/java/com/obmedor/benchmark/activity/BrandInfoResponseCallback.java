/*
 * Receives the brand-info query result for VerifyFeedbackActivity. A null parser only clears
 * sendable and posts nothing; otherwise the model's hotline, help and showReport go into a Bundle,
 * sent as message 2 to the activity's handler. The three keys match the ones HotlineMessageHandler
 * reads for message 2.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.os.Message;

import com.obmedor.Utility.ResponseListener;
import com.obmedor.benchmark.model.Get315DataModel;
import com.obmedor.benchmark.model.ResponseParser;

class BrandInfoResponseCallback implements ResponseListener
{
    final VerifyFeedbackActivity activity;

    BrandInfoResponseCallback(VerifyFeedbackActivity activity)
    {
        this.activity = activity;
    }

    public void onResponse(ResponseParser responseParser)
    {
        if (responseParser == null)
        {
            this.activity.sendable = false;
        }
        else
        {
            // A non-null parser of any other type throws ClassCastException here.
            Get315DataModel model = (Get315DataModel)responseParser;
            String hotline = model.getHotline();
            String help = model.getHelp();
            boolean showReport = model.isShowReport();
            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            data.putString("hotline", hotline);
            data.putString("help", help);
            data.putBoolean("showReport", showReport);
            msg.setData(data);
            this.activity.handler.sendMessage(msg);
        }
    }
}

package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.os.Message;

import com.obmedor.Utility.ResponseListener;
import com.obmedor.benchmark.model.Get315DataModel;
import com.obmedor.benchmark.model.ResponseParser;

class BrandInfoResponseCallback implements ResponseListener
{
    final VerifyFeedbackActivity activity;

    BrandInfoResponseCallback(VerifyFeedbackActivity arg2)
    {
        this.activity = arg2;
    }

    public void onResponse(ResponseParser responseParser)
    {
        // a null response only clears sendable; no message is sent, so the hotline and help views
        // are left as they are
        if (responseParser == null)
        {
            this.activity.sendable = false;
        }
        else
        {
            Get315DataModel localGet315DataModel = (Get315DataModel)responseParser;
            String hotline = localGet315DataModel.getHotline();
            String help = localGet315DataModel.getHelp();
            boolean showReport = localGet315DataModel.isShowReport();
            // message 2 carries the fields to the activity handler, whose thread updates the
            // views; the bundle keys must match the ones HotlineMessageHandler reads
            Message localMessage = new Message();
            localMessage.what = 2;
            Bundle localBundle = new Bundle();
            localBundle.putString("hotline", hotline);
            localBundle.putString("help", help);
            localBundle.putBoolean("showReport", showReport);
            localMessage.setData(localBundle);
            this.activity.handler.sendMessage(localMessage);
        }
    }
}

/*
 * Click listener set by message 12 that picks between an in-app download and opening downloadUrl,
 * based on the device locale.
 */
package com.obmedor.benchmark.activity;

import android.view.View;

import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CleanMasterHelper;

class ClearGarbageOpenListener implements View.OnClickListener
{
    final ClearGarbageHandler handler;

    ClearGarbageOpenListener(ClearGarbageHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(View v)
    {
        String language = this.handler.activity.getResources().getConfiguration().locale.getLanguage();
        String country = this.handler.activity.getResources().getConfiguration().locale.getCountry();
        // Language containing "zh" and country containing "CN", as in zh_CN, downloads in-app;
        // zh_TW and every other locale open downloadUrl.
        if ((language != null) && (language.contains("zh")) && (country != null) && (country.contains("CN")))
        {
            if (CleanMasterHelper.checkCleanMaster(this.handler.activity))
            {
                Analytics.getInstance(this.handler.activity).onEvent("event_start_download_cm");
                Analytics.getInstance(this.handler.activity).onSingleEvent("event_start_download_cm_single");
                this.handler.activity.startCmDownload();
                // sendEmptyMessage leaves arg1 at 0, so the label reads 0 percent until onProgress
                // posts real values.
                this.handler.activity.uiHandler.sendEmptyMessage(10);
            }
        }
        else
            CleanMasterHelper.openDownloadUrl(this.handler.activity, this.handler.activity.downloadUrl);
    }
}

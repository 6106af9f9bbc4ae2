/*
 * Runs when the avatar image from a profile fetch finishes downloading. It saves the bitmap to a
 * file, records that path in AppConfig.headUrl and in the account store, then posts an update
 * message to MainActivity.
 */
package com.obmedor.benchmark.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.image.ImageCallback;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;

class AvatarDownloadCallback implements ImageCallback {

    final ProfileResponseCallback owner;

    AvatarDownloadCallback(ProfileResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        String headPhoto = BenchmarkSettings.getInstance().saveBitmap(ABenchmarkApplication.getContext(), bitmap);
        Logger.debug("MainActivity", "dev, imageBack, path=" + headPhoto);
        AppConfig.headUrl = headPhoto;
        // Stores both the saved file path and the raw bitmap bytes for the current
        // AppConfig.account, using the context held by the owning profile callback.
        AccountDao.getInstance().updateHeadPhoto(this.owner.context, headPhoto, CommonUtil.bitmapToBytes(bitmap), AppConfig.account);
        Message msg = new Message();
        // Code 2 is the same update code MainActionReceiver posts after a benchmark finishes.
        msg.what = 2;
        MainActivity.postMessage(msg);
    }
}

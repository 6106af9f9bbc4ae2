package com.obmedor.benchmark.fragment;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * Loads a bitmap in a background thread and posts it to the owner's handler
 */
class BitmapLoadThread extends Thread {

    final HomePageFragment owner;

    final String url;

    BitmapLoadThread(HomePageFragment homePageFragment, String url) {
        super();
        owner = homePageFragment;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap b = owner.downloadBitmap(url);
        if (b != null) {
            Message msg = new Message();
            msg.obj = b;
            owner.avatarHandler.sendMessage(msg);
        }
        super.run();
    }
}

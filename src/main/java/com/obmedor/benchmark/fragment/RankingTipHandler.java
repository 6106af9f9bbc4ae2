/*
 * Passes each message's what code to the fragment's showTip. The fragment is held only weakly, so
 * a pending message does not keep it alive; a collected fragment or any exception drops the
 * message.
 */
package com.obmedor.benchmark.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RankingTipHandler extends Handler {
    WeakReference<RankingFragment> fragmentRef;

    RankingTipHandler(RankingFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            RankingFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.showTip(msg.what);
            }
        } catch (Exception e) {
        }
    }
}

package com.obmedor.benchmark.ranking;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdapterHandler extends Handler {
    /**
     * A weak reference keeps queued messages from holding the adapter alive. A collected adapter
     * causes an exception, which is ignored.
     */
    WeakReference<RankingAdapter2> adapterRef;

    AdapterHandler(RankingAdapter2 adapter) {
        this.adapterRef = new WeakReference<RankingAdapter2>(adapter);
    }

    @Override
    public void handleMessage(Message message) {
        try {
            RankingAdapter2 adapter = this.adapterRef.get();
            adapter.notifyRefresh(message.what);
        } catch (Exception e) {
            ;
        }

    }
}

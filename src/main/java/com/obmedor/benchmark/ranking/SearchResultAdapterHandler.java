/*
 * Forwards each message's what code to SearchResultAdapter.notifyRefresh through a weak reference,
 * so the handler does not keep the adapter alive; once the adapter is collected, the lookup yields
 * null and the message is dropped.
 */
package com.obmedor.benchmark.ranking;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SearchResultAdapterHandler extends Handler {
    WeakReference<SearchResultAdapter> adapterRef;

    SearchResultAdapterHandler(SearchResultAdapter adapter) {
        this.adapterRef = new WeakReference<SearchResultAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message message) {
        try {
            SearchResultAdapter adapter = this.adapterRef.get();
            adapter.notifyRefresh(message.what);
        } catch (Exception e) {
            ;
        }

    }
}

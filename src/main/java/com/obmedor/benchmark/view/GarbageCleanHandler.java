/*
 * Handler that switches the garbage-clean layout between states by message code. Code 257 makes
 * the layout visible with the current text from GarbageManager. Code 258 shows the clear_garbage
 * string, swaps the clear button for the done view and stops the layout taking clicks. Any other
 * code is ignored.
 */
package com.obmedor.benchmark.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.GarbageManager;

class GarbageCleanHandler extends Handler {
    final GarbageCleanLayout layout;

    GarbageCleanHandler(GarbageCleanLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 257:
                this.layout.setVisibility(View.VISIBLE);
                this.layout.setGarbageText(GarbageManager.getInstance(this.layout.context).getGarbageText());
                return;
            case 258:
                this.layout.garbageText.setText(R.string.clear_garbage);
                this.layout.clearButton.setVisibility(View.GONE);
                this.layout.doneView.setVisibility(View.VISIBLE);
                this.layout.setClickable(false);
                return;
            default:
                return;
        }
    }
}

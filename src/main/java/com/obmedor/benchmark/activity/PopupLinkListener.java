/*
 * On click, opens the popup's url with an ACTION_VIEW intent in a new task, so the system picks
 * the app that handles the URI.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PopupLinkListener implements View.OnClickListener {

    final PopupActivity activity;

    PopupLinkListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

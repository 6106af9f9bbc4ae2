/*
 * Takes an ads wall response and loads its text as a page in the activity's web view. A null
 * parser is ignored. Any other parser is cast to AdsWallModel, so another ResponseParser type
 * throws ClassCastException.
 */
package com.obmedor.benchmark.activity;

import com.obmedor.Utility.ResultCallback;
import com.obmedor.benchmark.model.AdsWallModel;
import com.obmedor.benchmark.model.ResponseParser;

class MoreToolsDataListener implements ResultCallback {

    final MoreToolsActivity activity;

    MoreToolsDataListener(MoreToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseParser parser) {
        if (parser != null) {
            AdsWallModel wallModel = (AdsWallModel) parser;
            String html = wallModel.getText();
            activity.loadPage(activity.webView, html);
        }
    }
}

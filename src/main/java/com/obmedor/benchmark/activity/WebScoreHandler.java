/*
 * Handles messages from the web test screen. Message 1 builds the result list: one row per entry
 * in tests with its native sub-score, a blank spacer row, then a Total row. It shows the user
 * agent and releases the keep-screen-on flag. Any other code loads activity.url into the WebView.
 */
package com.obmedor.benchmark.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.SimpleAdapter;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;

import java.util.ArrayList;
import java.util.HashMap;

class WebScoreHandler extends Handler
{
    final WebTestActivity activity;

    WebScoreHandler(WebTestActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            this.activity.resultLayout.setVisibility(View.VISIBLE);
            ArrayList rows = new ArrayList();
            int webScore = JNILIB.getWebScore(9);
            int number = 0;
            while (number < this.activity.tests.size())
            {
                int score = JNILIB.getWebScore(this.activity.tests.get(number).scoreId); //子项分数
                String strScore;
                // A score of 1520 prints as "1520"; zero or below prints "Unsupported".
                if (score > 0)
                    strScore = String.format("%d", score);
                else
                    strScore = "Unsupported";
                HashMap row = new HashMap();
                // The keys textName and textValue must match the adapter's from array, which binds
                // them to R.id.textName and R.id.textValue.
                row.put("textName", this.activity.tests.get(number).label + " :");
                row.put("textValue", strScore);
                rows.add(row);
                number++;
            }
            HashMap emptyRow = new HashMap();
            emptyRow.put("textName", "");
            emptyRow.put("textValue", "");
            rows.add(emptyRow);
            HashMap totalRow = new HashMap();
            totalRow.put("textName", "Total :");
            totalRow.put("textValue", String.format("%d", webScore));
            rows.add(totalRow);
            String webUa = JNILIB.getWebUA();
            // A null or empty user agent sets empty text, so an earlier value never stays shown.
            if ((webUa != null) && (!webUa.isEmpty()))
                this.activity.userAgentText.setText(webUa);
            else
                this.activity.userAgentText.setText("");
            SimpleAdapter adapter = new SimpleAdapter(this.activity, rows, R.layout.web_score_item, new String[]{"textName", "textValue"}, new int[]{R.id.textName, R.id.textValue});
            this.activity.listView.setAdapter(adapter);
            // the screen may sleep again once the results are on screen
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else
        {
            this.activity.webView.loadUrl(this.activity.url);
        }
        // Both branches reach the base handler.
        super.handleMessage(msg);
    }
}

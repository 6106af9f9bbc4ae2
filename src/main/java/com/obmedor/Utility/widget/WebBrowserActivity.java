/*
 * openUrl puts the url and title into the "url" and "title" extras that onCreate reads back.
 * onCreate wires the views and the JavaScript-enabled WebView with its two clients, each built
 * with this activity, then starts loading with the progress bar shown. onKeyDown walks back
 * through the WebView history before default back handling, and onDestroy releases the WebView.
 */
package com.obmedor.Utility.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Logger;

/**
 * The in-app browser: a page in a WebView under a title bar (the page's title once it has one) with
 * a load progress bar. Back goes back in the page's history, then closes.
 */
public class WebBrowserActivity extends Activity {
    ProgressBar progressBar;
    TextView titleView;
    private WebView webView;

    /** Opens url in the in-app browser; title shows until the page has its own (may be empty). */
    public static void openUrl(Context context, String url, String title) {
        // A null or empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no calling task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        progressBar = (ProgressBar) findViewById(R.id.browser_progress);
        titleView = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.menu_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // The caller's title shows until the page supplies its own; a null extra gives empty text.
        titleView.setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
        // An intent without a url, for example one not built by openUrl, is logged and closes the
        // activity; the return keeps loadUrl from running.
        if (TextUtils.isEmpty(url)) {
            Logger.error("WebBrowserActivity", "no url");
            finish();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; after that the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources go with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a verification result page in a WebView stretched to the full display height. The code and
 * brand from the starting intent, plus the device model, are URL-encoded into a query string. The
 * address is passed through AppConfig.mapHost and loaded with JavaScript enabled and the cache
 * bypassed.
 */
package com.obmedor.benchmark.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SuccessVerifyFeedbackActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_verify_feedback);
        String code = getIntent().getStringExtra("com.obmedor.benchmark_VERIFY_CODE");
        String brand = getIntent().getStringExtra("com.obmedor.benchmark_VERIFY_BRAND");
        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
        titleView.setMode(new TitleBarParams(R.drawable.main_title_icon_back,
                getString(R.string.obmedor_verify), false, backClickListener, null));
        
        WebView webView = (WebView) findViewById(R.id.webView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        // The cast requires the WebView's parent to be a LinearLayout. The height set here is the
        // display height in pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView
                .getLayoutParams();
        layoutParams.height = height;
        webView.setLayoutParams(layoutParams);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.main_bg));

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        StringBuilder builder = new StringBuilder();
        String host = "https://www.benchsite.example/yanji.shtml?";
        builder.append(host);

        // String.valueOf turns a missing extra into the text "null" instead of throwing. UTF-8 is
        // a charset every Java platform must support, so the catch below is not expected to run.
        try {
            builder.append("v_no=").append(URLEncoder.encode(String.valueOf(code), "UTF-8"))
                    .append("&brand=").append(URLEncoder.encode(String.valueOf(brand), "UTF-8"))
                    .append("&model=");
            builder.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        webView.loadUrl(AppConfig.mapHost(builder.toString()));
    }

}

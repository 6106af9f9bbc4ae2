/*
 * Shows one web page inside the screen under a fixed title, with the back image wired to a close
 * listener. JavaScript and automatic image loading are switched on, and custom chrome and web view
 * clients are attached before the page loads.
 */
package com.obmedor.benchmark.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseActivity;

public class RootIntroActivity
  extends BaseActivity
{
  private WebView webView;
  private View backButton;
  
  private void initWebView()
  {
    this.backButton = findViewById(R.id.menu_back_img);
    this.backButton.setOnClickListener(new RootIntroCloseListener(this));
    ((TextView)findViewById(R.id.title_text)).setText(getString(R.string.root_page_title));
    this.webView = ((WebView)findViewById(R.id.web_view));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setLoadsImagesAutomatically(true);
    this.webView.setWebChromeClient(new RootIntroChromeClient(this));
    this.webView.setWebViewClient(new RootIntroWebViewClient(this));
    // Both clients are set before loadUrl, so they receive events from this first load.
    this.webView.loadUrl("http://ranking.example/chart/setting/getroot.html");
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rootintro);
    initWebView();
  }
}

/*
 * Shows the authorization web page in a dialog, with a title bar stacked above a WebView. onCreate
 * builds the progress dialog and the container, adds the title bar and then the WebView, and sizes
 * the container from the screen orientation and density. AuthWebViewClient drives the shared
 * loading flag and progress dialog as pages start and finish. It passes callback URLs and load
 * errors to callback.
 */
package com.obmedor.benchmark.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;

public class AuthDialog extends Dialog {
    /**
     * MATCH_PARENT by MATCH_PARENT fills the parent in both directions.
     */
    static final FrameLayout.LayoutParams MATCH_PARAMS;
    /**
     * Width and height pairs in density-independent units, chosen by orientation in onCreate.
     */
    static final float[] LANDSCAPE_SIZE;
    static final float[] PORTRAIT_SIZE;

    static {
        LANDSCAPE_SIZE = (new float[]{
                460F, 260F
        });
        PORTRAIT_SIZE = (new float[]{
                380F, 420F
        });
        MATCH_PARAMS = new
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Gets the error text or the callback URL from AuthWebViewClient.
     */
    AuthPageListener callback;
    private LinearLayout container;
    /**
     * Shared with AuthWebViewClient, which shows it on page start and dismisses it on page finish.
     */
    ProgressDialog progressDialog;
    /**
     * True while a page is loading. AuthWebViewClient sets it and clears it, and onStop clears it
     * too.
     */
    boolean loading;
    WebView webView;
    private TextView titleView;
    private String url;

    public AuthDialog(Context context, String url, AuthPageListener callback) {
        super(context);
        loading = false;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Relies on container existing, so it must run after onCreate creates it.
     */
    private void createTitleBar() {
        // FEATURE_NO_TITLE must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable drawable = getContext().getResources().getDrawable(
                R.drawable.twitter_img);
        titleView = new TextView(getContext());
        titleView.setText("Twitter");
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setBackgroundColor(-4466711);
        titleView.setPadding(15, 10, 10, 10);
        titleView.setCompoundDrawablePadding(15);
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        container.addView(titleView);
    }

    private void createWebView() {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The client receives this dialog so it can update loading and progressDialog and reach
        // callback.
        webView.setWebViewClient(new AuthWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setLayoutParams(MATCH_PARAMS);
        container.addView(webView);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a page is loading, so the dialog closes only between loads.
        if (!loading) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        container = new LinearLayout(getContext());
        // VERTICAL stacks the title bar above the web view.
        container.setOrientation(LinearLayout.VERTICAL);
        createTitleBar();
        createWebView();
        // A screen narrower than it is tall uses the portrait size.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        float density = getContext().getResources().getDisplayMetrics().density;
        float size[] = LANDSCAPE_SIZE;
        if (display.getWidth() < display.getHeight()) {
            size = PORTRAIT_SIZE;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, at density 2.0
        // in portrait, 2.0*380+0.5 = 760.5 becomes 760 and 2.0*420+0.5 = 840.5 becomes 840.
        addContentView(container,
                new android.widget.FrameLayout.LayoutParams((int) (density * size[0] + 0.5F),
                        (int) (density * size[1] + 0.5F)));
    }

    @Override
    protected void onStop() {
        // Clears loading so that a later back press is not blocked by a load that never finished.
        loading = false;
        super.onStop();
    }
}

/*
 * Shows the user's medals from AppConfig.medals in a grid, or an empty-state panel with a tappable
 * text when there are none. loadMedals passes a cached value through JNILIB, parses it with
 * GetMedalsModel, and then either posts message 0 to the handler or asks the server with
 * requestMedals. It asks the server when the cache is missing, fails to parse, or lacks medals the
 * user holds. The server reply goes to MedalsResponseCallback. The handler, link span and click
 * listeners are separate classes built with this activity.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.ApiRequest;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.JsonUtils;
import com.obmedor.benchmark.adapter.MedalAdapter;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.GetMedalsModel;
import com.obmedor.benchmark.model.MedalItem;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

import java.net.URLEncoder;
import java.util.List;

public class ShowMedalsActivity extends BaseActivity {
    private GridView medalsGrid;
    private View noMedalsLayout;
    private View medalsLayout;

    /**
     * The same list object as AppConfig.medals, assigned in onCreate.
     */
    List<MedalItem> medals;
    /**
     * Filled by loadMedals from the cached value. needsServerRefresh compares it against
     * AppConfig.medals.
     */
    List<MedalItem> serverMedals;
    Handler handler = new MedalDialogHandler(this);
    /**
     * One MedalLinkSpan covers the whole text. Empty or null input gives an empty builder with no
     * span.
     */
    private SpannableStringBuilder buildLinkText(String str) {
        final SpannableStringBuilder text;
        if (TextUtils.isEmpty(str)) {
            text = new SpannableStringBuilder("");
        } else {
            text = new SpannableStringBuilder(str);
            int len = text.length();
            text.setSpan(new MedalLinkSpan(this), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    final void loadMedals() {
        String ciphertext = JsonUtils.getString("all_medals");
        if (!TextUtils.isEmpty(ciphertext)) {
            try {
                // The cached string goes through JNILIB.getString with an empty second argument
                // before it is parsed as JSON.
                String json = JNILIB.getString(ciphertext, "");
                GetMedalsModel model = new GetMedalsModel();
                model.parseJson(json);
                serverMedals = model.getMedals();
                if (needsServerRefresh()) {
                    requestMedals(ShowMedalsActivity.this);
                } else
                    handler.sendEmptyMessage(0);
            } catch (Exception e) {
                // Any failure while decoding or parsing falls back to a network request, the same
                // as having no cache.
                requestMedals(ShowMedalsActivity.this);
            }
        } else {
            requestMedals(ShowMedalsActivity.this);
        }
    }

    // True when the cached list is empty or lacks some of the user's medals.
    private boolean needsServerRefresh() {
        // Example: a cache holding A and B, with AppConfig.medals holding A and C, needs a refresh
        // because C is missing (matching uses MedalItem equality). An empty or null
        // AppConfig.medals never forces a refresh when the cache has entries.
        if ((serverMedals == null || serverMedals.size() == 0)) {
            return true;
        } else if (AppConfig.medals != null && AppConfig.medals.size() != 0
                && !serverMedals.containsAll(AppConfig.medals)) {
            return true;
        } else
            return false;
    }

    public void requestMedals(final Context context) {
        String imeiMd5 = DeviceInfo.getImeiMd5(context);
        String macMd5 = DeviceInfo.getMacMd5(context);
        String token = AppConfig.token;

        String params = "imei=%s&mac=%s&token=%s";
        // Each value is URL-encoded before it goes into the query. The one-argument
        // URLEncoder.encode uses the platform default charset.
        params = String.format(params, URLEncoder.encode(imeiMd5), URLEncoder.encode(macMd5),
                URLEncoder.encode(token));

        GetMedalsModel model = new GetMedalsModel();
        // The reply is parsed into model and handed to MedalsResponseCallback, which gets this
        // activity. Nothing is sent until start is called.
        ApiRequest request = new ApiRequest(context, "/i/api/member/medal", params, model,
                new MedalsResponseCallback(this));
        request.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.medal_detail_layout);
        Analytics.getInstance(this).trackEvent("_showmedalsPage");
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getResources().getString(R.string.usr_award),
                false, backClickListener, null));

        noMedalsLayout = findViewById(R.id.no_medals_layout);
        medalsLayout = findViewById(R.id.main_medals_layout);
        medalsGrid = (GridView) findViewById(R.id.medals_gridview);

        medals = AppConfig.medals;
        // With no medals the grid gets no adapter, but the item-click listener below is still
        // attached.
        if (medals == null || medals.size() == 0) {
            noMedalsLayout.setVisibility(View.VISIBLE);
            medalsLayout.setVisibility(View.GONE);
            final TextView desp = (TextView) findViewById(R.id.no_medals_desp_btn);
            // Reuses the text already in the layout and turns all of it into the link.
            desp.setText(buildLinkText(desp.getText().toString()));
            // Without a LinkMovementMethod, taps on a clickable span in the text would not reach
            // it.
            desp.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            noMedalsLayout.setVisibility(View.GONE);
            medalsLayout.setVisibility(View.VISIBLE);
            MedalAdapter adapter = new MedalAdapter(ShowMedalsActivity.this, medals);
            medalsGrid.setAdapter(adapter);
        }
        medalsGrid.setOnItemClickListener(new MedalItemClickListener(this));
        findViewById(R.id.medals_desp_btn).setOnClickListener(new MedalClickListener(this));
    }

}

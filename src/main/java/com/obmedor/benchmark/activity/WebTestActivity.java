/*
 * Runs a fixed list of HTML5 benchmark pages from the app's assets in a WebView, one after
 * another. runNextTest stores the score reported for the page just shown, sets the next page's URL
 * and signals the handler with message 0. onTestFinished submits the results when scores were
 * saved and then sends message 1. Pages report back through the WebInterface JavaScript bridge.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;

import java.util.ArrayList;
import java.util.List;

public class WebTestActivity extends Activity {

    WebView webView = null;
    View resultLayout = null;
    ListView listView = null;
    TextView userAgentText = null;

    /**
     * Index in tests of the next page to load, not of the page on screen.
     */
    private int currentIndex = 0; // 当前展示的进行到哪一个
    /**
     * scoreId of the page on screen, used to file the score that page reports.
     */
    private int testId = 0;
    String url = "";
    private boolean finished = false; // 是否全部结束
    private boolean scorePending = false; // 是否提交服务器
    /**
     * Slot read in onStart; the pages use score ids 0 to 8.
     */
    private final int scoreSlot = 9; // 分数保存

    List<WebTestItem> tests = new ArrayList<WebTestItem>(); // 测试列表。


    Handler handler = new WebScoreHandler(this);

    // 开始测试
    final void startTests() {
        currentIndex = 0;
        testId = 0;
        finished = false;
        resultLayout.setVisibility(View.INVISIBLE); // 隐藏结果
        JNILIB.starthWebTest();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An empty score means nothing is saved before the first page.
        runNextTest("");
    }

    // 开始测试下一个
    final void runNextTest(String scoreText) {
        int total = tests.size();
        if (total < 1) {
            return;
        }
        // scoreText must be null, empty or parseable by Double.valueOf, or NumberFormatException
        // is thrown. For example, when octane reports '1234.5', 1234.5 is saved under id 0 and
        // svg_inline loads with testId 2.
        if (scoreText != null) {
            if (scoreText.length() > 0) {
                scorePending = true;
                double score = Double.valueOf(scoreText);
                JNILIB.saveWebScore(testId, score);
            }
        }
        // Once every page has been used, currentIndex equals total and stop.html is queued
        // instead.
        if (currentIndex < total) {
            WebTestItem test = tests.get(currentIndex);
            testId = test.scoreId;
            url = "file:///android_asset/html5/" + test.pageName + ".html";
            currentIndex++;
            handler.sendEmptyMessage(0);
        } else {
            url = "file:///android_asset/html5/stop.html";
            handler.sendEmptyMessage(0);
        }
    }

    // 添加一个项目
    private void addTest(String pageName, String label, int id) {
        WebTestItem item = new WebTestItem(this);
        item.pageName = pageName;
        item.scoreId = id;
        item.label = label;
        tests.add(item);
    }


    private void addAllTests() {
        // Ids are score slots, not positions: layout runs third with id 1, and id 3 is not used.
        addTest("octane", "JavaScript", 0);
        addTest("svg_inline", "SVG", 2);
        addTest("layout", "Layout", 1);
        addTest("periodic", "Periodic", 4);
        addTest("tree", "Tree", 6);
        addTest("birds", "Birds", 5);
        addTest("game", "Invaders", 7);
        addTest("collision", "Collision", 8);
    }

    // 完整测试结束
    final void onTestFinished(String json) {
        finished = true;
        // True only if some page reported a score since the last reset here or in onStop, so a run
        // with no scores submits nothing.
        if (scorePending) {
            // 计算总分数
            JNILIB.finishWebTest(getApplicationContext(), json);
            scorePending = false;
            new WebTestSubmitThread(this).start();
        }
        // Sent whether or not anything was submitted.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        listView = (ListView) findViewById(R.id.listView);
        userAgentText = (TextView) findViewById(R.id.textUA);
        webView = (WebView) findViewById(R.id.webView);
        resultLayout = findViewById(R.id.layoutResult);
        Button startButton = (Button) findViewById(R.id.btnTest);
        webView.setBackgroundColor(Color.rgb(0, 0, 0));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Page scripts reach the bridge as WebInterface; this needs JavaScript enabled above.
        webView.addJavascriptInterface(new WebTestJsBridge(this, this),
                "WebInterface");
        webView.setWebChromeClient(new WebTestChromeClient(this));
        startButton.setOnClickListener(new WebTestClickListener(this));
        addAllTests();
    }

    @Override
    protected void onStart() {
        int last = JNILIB.getWebScore(scoreSlot);
        // A positive value in slot 9 shows the stop page instead of starting a new run.
        if (last > 0) {
            url = "file:///android_asset/html5/stop.html";
            handler.sendEmptyMessage(0);
        } else {
            startTests();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // An interrupted run is never submitted, and an unfinished page is replaced by stop.html.
        scorePending = false;
        if (!finished) {
            webView.loadUrl("file:///android_asset/html5/stop.html");
        }
        super.onStop();
    }
}

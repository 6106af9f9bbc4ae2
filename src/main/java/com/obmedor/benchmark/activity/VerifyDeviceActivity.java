/*
 * Runs the device verification screen. onCreate binds views, generates a verification code and
 * sets state to STATE_INIT, or to STATE_NO_NETWORK when offline. The first onStart opens
 * NativeLoader, and the onStart after it calls startVerification, which arms a 30-second timeout
 * and starts VerifyRequestThread. The handler, the timeout task and the click listeners all work
 * on this instance's fields.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

/**
 * 手机验证页面
 */
public class VerifyDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Screen states held in state; onStart reads it to decide whether to launch NativeLoader,
     * start verifying, or do nothing.
     */
    private final static int STATE_INIT = 0;
    private final static int STATE_RUNNING = 1;
    private final static int STATE_SHOWING = 2;
    private final static int STATE_NO_NETWORK = 3;

    /**
     * Last instance created; closeActive uses it to finish the screen from other classes and
     * ignores any exception.
     */
    private static VerifyDeviceActivity instance = null;
    public static void closeActive() {
        try {
            if (instance != null) {
                instance.finish();
            }
        } catch (Exception e) {

        }

    }

    String simpleName = VerifyDeviceActivity.class.getSimpleName();
    ImageView verifyingImage; //验证中旋转的图标
    Animation rotateAnimation; //旋转的动画

    boolean verifying = false;
    boolean waitingForResult = false;
    boolean retryAllowed = false; //是否可点击重试

    String extraText;

    /**
     * Starts at STATE_INIT; startVerification sets STATE_SHOWING, so later onStart calls do not
     * repeat the run.
     */
    int state = STATE_INIT;

    private TextView deviceText; //显示设备
    private TextView codeText; //显示验证代码
    TextView contentText; //显示当前内容

    ImageView fakeIcon; //假机的图标
    ImageView fineIcon; //真机的图标
    ImageView unknownIcon; //未知的图标

    View verifyingView; //验证中的显示内容
    View resultLayout; //任务做完以后的显示内容面板
    View noNetworkLayout;//无网络的面板
    View timeoutLayout; //超时的面板
    TextView fineMobileNote; //真机提醒

    private View feedbackView; //错误报告链接

    String verifyCode; //验证码
    /**
     * Package name the caller passes under pkgReceive; it becomes null when the extra is absent.
     */
    String packageReceive = "";

    int verifyResult; //验证结果。
    Context context;


    /**
     * scheduleTimeout posts timeoutTask on this handler.
     */
    Handler handler = new VerifyDeviceHandler(this);

    Runnable timeoutTask = new VerifyTimeoutTask(this); //超时任务

    /**
     * Must run after setContentView. setupViews and the feedback listener use the views it finds,
     * and noNetworkLayout is bound separately in onCreate.
     */
    private void bindViews() {
        verifyingView = findViewById(R.id.verifying_view);
        verifyingImage = (ImageView) findViewById(R.id.verifyingIV);
        fakeIcon = (ImageView) findViewById(R.id.fake_iconIV);
        fineIcon = (ImageView) findViewById(R.id.fineiconIV);
        unknownIcon = (ImageView) findViewById(R.id.unknow_iconIV);
        contentText = (TextView) findViewById(R.id.verify_contentTV);
        deviceText = (TextView) findViewById(R.id.verify_device_text);
        codeText = (TextView) findViewById(R.id.verify_code_text);
        timeoutLayout = findViewById(R.id.bottom_timeout_layout);
        resultLayout = findViewById(R.id.bottom_result_layout);
        fineMobileNote = (TextView) findViewById(R.id.finemobilenoteTV);
        feedbackView = findViewById(R.id.feedback_text_view);

    }

    /**
     * 生成自己的验证码，绑定值，初始化动画
     */
    private void setupViews() {
        // The same code is shown here and passed to the feedback page, so the user can quote it
        // there.
        verifyCode = CommonUtil.generateRandomCode(12);
        deviceText.setText(getString(R.string.verify_device) + Build.MODEL);
        codeText.setText(getString(R.string.verify_code) + verifyCode);
        // One full turn around the view's centre every 3000 ms, repeating forever at constant
        // speed.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * 启动验证
     */
    private void startVerification() {
        // When offline, state falls back to STATE_INIT so the next onStart opens NativeLoader
        // again.
        if (NetworkUtils.isNetworkAvailable()) {
            state = STATE_SHOWING;
            Analytics.getInstance(context).onEvent("event_start_verifymobile_y");
            // Armed before the request thread starts, so the timeout covers the whole request.
            scheduleTimeout();
            contentText.setText(R.string.verifying);
            verifying = true;
            startVerifyThread();
        } else {
            state = STATE_INIT;
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 30秒后执行超时任务
     */
    private void scheduleTimeout() {
        // The task runs once on this handler unless it is removed first.
        handler.postDelayed(timeoutTask, 30 * 1000);
    }

    private void startVerifyThread() {
        new VerifyRequestThread(VerifyDeviceActivity.this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the code and verifyResult under the keys VerifyFeedbackActivity reads; that
            // page shows 0 as fake, 1 as real and any other value as unrecognised.
            case R.id.feedback_text_view: //跳转到反馈页面
                Analytics.getInstance(this).onEvent("event_feedback_verify");
                Intent gotoFeedback = new Intent(this, VerifyFeedbackActivity.class);
                gotoFeedback.putExtra("com.obmedor.benchmark_VERIFY_CODE", verifyCode);
                gotoFeedback.putExtra("com.obmedor.benchmark_VERIFY_RESULT", verifyResult);
                launchActivity(gotoFeedback);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahome_new);
        context = this;
        // Recorded so the static closeActive can finish this screen.
        instance = this;
        CommonTitleView t = (CommonTitleView) findViewById(R.id.hometopRL);
        // The back arrow is configured but hidden.
        t.setMode(new TitleBarBuilder().setBackIconRes(R.drawable.main_title_icon_back)
                .setTitle(getResources().getString(R.string.obmedor_verify))
                .setLeftClickListener(backClickListener)
                .setLeftVisible(false)
                .build());
        noNetworkLayout = findViewById(R.id.no_network_layout);
        View homeLabelRL = findViewById(R.id.homeSV);
        TouchDismissListener touchDismissListener = new TouchDismissListener(this);
        touchDismissListener.setActivity(this);
        //设置监听事件
        homeLabelRL.setOnTouchListener(touchDismissListener);
        bindViews();

        feedbackView.setOnClickListener(this);

        // 接收包名参数
        try {
            // getStringExtra returns null for a missing extra, which overwrites the empty default.
            packageReceive = "";
            packageReceive = getIntent().getStringExtra("pkgReceive");
        } catch (Exception e) {

        }

        findViewById(R.id.timeout_reload_btn).setOnClickListener(new VerifyClickListener(this)); //重试按钮的点击事件
        // Needs deviceText and codeText from bindViews above.
        setupViews(); //初始化面板显示内容
        noNetworkLayout.setOnTouchListener(touchDismissListener); //无网络的触摸响应取消的监听

        findViewById(R.id.reload_btn).setOnClickListener(new VerifyPassClickListener(this, homeLabelRL, touchDismissListener)); // 无网络下的重试监听
        state = STATE_INIT; //初始化状态
        // STATE_NO_NETWORK matches no case in onStart, so onStart starts neither NativeLoader nor
        // verification.
        if (!NetworkUtils.isNetworkAvailable()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            state = STATE_NO_NETWORK;
        }
    }

    @Override
    protected void onStart() {
        // STATE_INIT opens NativeLoader and becomes STATE_RUNNING; when this screen starts again
        // after it, STATE_RUNNING begins verification.
        switch (state) {
            case STATE_INIT:
                state = STATE_RUNNING;
                startActivity(new Intent(getApplication(), NativeLoader.class));
                break;
            case STATE_RUNNING: //从NativeLoader返回后开始验证
                // Falls through into default, which only breaks.
                startVerification();
            default:
                break;
        }
        super.onStart();
    }

}

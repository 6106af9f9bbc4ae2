/*
 * Shares either the device's benchmark score or the app itself, chosen once in onCreate into
 * appMode and stabilityMode, which every later text and picture choice reads. A click on the
 * system share opens a chooser and closes the screen at once, while Weibo, Twitter, Facebook and
 * WeChat first need a network, and their results arrive at shareHelper as codes. Twitter and
 * Facebook may need a sign-in first: activity results pass through resultHandler, and Facebook's
 * wanted post waits in pendingAction until the session callback allows it. onDestroy detaches the
 * Facebook callback and dismisses the Twitter progress dialog.
 */
package com.obmedor.benchmark.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.screenshot.ScreenshotUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.weibo.sdk.android.Weibo;

import java.io.File;

import twitter4j.auth.AccessToken;

/**
 * The share screen (a dialog-themed Activity): shares this device's score, or with
 * {@link #EXTRA_SHARE_APP} the app, to Weibo, Twitter, Facebook, WeChat or through the system's
 * share; without a stored result, the app. Each post's result comes to shareHelper as a code
 * (0 posted, 1 repeated content, 2 failed) and is shown by showShareResult.
 */
public class ShareDialog extends Activity implements View.OnClickListener, AuthPageListener,
        TwitterLoginListener {
    /** Boolean extra: share the app instead of the score (MainActivity.shareApp). */
    public static final String EXTRA_SHARE_APP = "com.obmedor.benchmark.share.SHARE_APP";
    /** Boolean extra: share the score without the ranking chart's picture. */
    public static final String EXTRA_STABILITY = "com.obmedor.benchmark.share.STABILITY";
    /** Targets of getShareText. */
    static final int TEXT_WEIBO = 0;
    /**
     * These values only select wording in getShareText: TEXT_TWITTER gives the short texts, and
     * every other target gets the full text.
     */
    static final int TEXT_TWITTER = 1;
    static final int TEXT_FACEBOOK = 2;
    static final int TEXT_WECHAT = 3;
    static final int TEXT_OTHER = 4;
    /**
     * Weibo's app key and redirect URL go to Weibo.getInstance on each Weibo click; the WeChat id
     * both creates and registers the API in onCreate.
     */
    static final String WEIBO_APP_KEY = "2917420452";
    static final String WEIBO_REDIRECT_URL = "http://callback.example/weibo";
    static final String WECHAT_APP_ID = "wx5d3c1b7ae4a8f9c0";
    /**
     * Both Twitter values go to the TwitterClient built on the first Twitter click.
     */
    static final String TWITTER_CONSUMER_KEY = "aBeNcHmArKcOnSuMeRkEy";
    static final String TWITTER_CONSUMER_SECRET = "aBeNcHmArKcOnSuMeRsEcReTfOrThEsHaReDiAlOg";

    /**
     * stabilityMode is true whenever appMode is; either makes loadChart return null, so Facebook
     * posts text only, and WeiboAuthCallback skips the chart too.
     */
    boolean stabilityMode;
    boolean appMode;
    /**
     * The Facebook post waiting for a sign-in or a permission; while it is NONE,
     * onSessionStateChange ignores session changes.
     */
    PostAction pendingAction = PostAction.NONE;
    /** The Facebook app's own photo dialog; not offered, photos go through the Graph API. */
    boolean canPresentPhotoDialog;
    /**
     * shareHelper takes result codes from the post callbacks and threads; resultHandler takes
     * activity results as message 1 and onLogin's signal as message 2.
     */
    Handler shareHelper;
    Handler resultHandler;
    TwitterClient twitterClient;
    IWXAPI weChat;
    Session.StatusCallback facebookCallback;
    TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The score's openers check for a result first; without one (MainActivity.shareApp) the
        // app is shared.
        appMode = intent.getBooleanExtra(EXTRA_SHARE_APP, false)
                || !BenchmarkSettings.getInstance().hasTestResult();
        // Text only: the chart's picture goes with the score alone.
        stabilityMode = intent.getBooleanExtra(EXTRA_STABILITY, false) || appMode;
        // The layout must be set before any view is looked up, and getShareText runs only after
        // appMode is set because its text depends on it.
        setContentView(R.layout.share_dialog);
        ((TextView) findViewById(R.id.share_text)).setText(getShareText(TEXT_OTHER));
        resultView = (TextView) findViewById(R.id.share_result);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);
        // Facebook has its own click listener, so onClick never sees share_facebook.
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookClickListener(this));
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_more).setOnClickListener(this);
        shareHelper = new WeakShareHandler(this, this);
        resultHandler = new ResultHandler(this);
        facebookCallback = new FacebookSessionCallback(this);
        // Registration comes before handleIntent, which receives this screen's starting intent
        // along with a WeChatCallback.
        weChat = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        weChat.registerApp(WECHAT_APP_ID);
        weChat.handleIntent(intent, new WeChatCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent instead of the one from
        // onCreate; WeChat is given it just like the first.
        setIntent(intent);
        weChat.handleIntent(intent, new WeChatCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is not handled here but posted as message 1, with requestCode and resultCode
        // in arg1 and arg2 and the data as obj, so it is handled on the handler's turn.
        resultHandler.sendMessage(resultHandler.obtainMessage(1, requestCode, resultCode, data));
    }

    @Override
    protected void onDestroy() {
        Session session = Session.getActiveSession();
        // The session outlives this screen, so the callback is removed; otherwise later session
        // changes would still reach onSessionStateChange of a destroyed screen.
        if (session != null && facebookCallback != null) {
            session.removeCallback(facebookCallback);
        }
        // twitterClient exists only after a Twitter click; its progress dialog belongs to this
        // Activity's window, so it is dismissed before that window goes away.
        if (twitterClient != null) {
            twitterClient.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The chooser skips the network check: it hands the full text to another app and closes
        // this screen at once.
        if (id == R.id.share_more) {
            Analytics.getInstance(this).onEvent("event_share_more");
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, getShareText(TEXT_OTHER));
            startActivity(Intent.createChooser(send, getString(R.string.share_chooser)));
            finish();
            return;
        }
        // Weibo, Twitter and WeChat all need a network; without one, only a toast is shown and
        // nothing is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            CommonUtil.showToast(this, R.string.prompt_net, Toast.LENGTH_SHORT);
            return;
        }
        if (id == R.id.share_weibo) {
            Analytics.getInstance(this).onEvent("event_weibo");
            // Both Weibo's sign-in result and its post are handled in WeiboAuthCallback once the
            // authorization completes.
            Weibo.getInstance(WEIBO_APP_KEY, WEIBO_REDIRECT_URL).authorize(this, new WeiboAuthCallback(this));
        } else if (id == R.id.share_twitter) {
            Analytics.getInstance(this).onEvent("event_twitter");
            shareToTwitter();
        } else if (id == R.id.share_wechat) {
            Analytics.getInstance(this).onEvent("event_wechat");
            shareToWeChat();
        }
    }

    /**
     * The text to share on a target (TEXT_WEIBO...): the device and its total score (with the
     * parts' scores where there is room, i.e. not on Twitter), or the app; and the app's link.
     */
    public String getShareText(int target) {
        // The link is the same in every text, built from the share_link string and this package's
        // name.
        String link = getString(R.string.share_link, getPackageName());
        boolean brief = target == TEXT_TWITTER;
        // appMode returns before any score is read, so sharing the app works without a stored
        // result.
        if (appMode) {
            return getString(brief ? R.string.share_app_short : R.string.share_app_text, link);
        }
        int total = BenchmarkSettings.getTotalScore();
        if (brief) {
            return getString(R.string.share_score_short, Build.MODEL, total, link);
        }
        // The full text sums the parts into five groups, e.g. multitask 1200 and Dalvik 800 give
        // ux 2000; CPU adds four parts, GPU three, and RAM and I/O two each.
        int ux = BenchmarkSettings.getMultitaskScore() + BenchmarkSettings.getDalvikScore();
        int cpu = BenchmarkSettings.getIntegerScore() + BenchmarkSettings.getFloatScore()
                + BenchmarkSettings.getIntegerSingleScore() + BenchmarkSettings.getFloatSingleScore();
        int ram = BenchmarkSettings.getRamScore() + BenchmarkSettings.getRamSpeedScore();
        int gpu = BenchmarkSettings.getGraphics2dScore() + BenchmarkSettings.getGraphics3dScore()
                + BenchmarkSettings.getRenderscriptScore();
        int io = BenchmarkSettings.getIoDatabaseScore() + BenchmarkSettings.getStorageWriteScore();
        return getString(R.string.share_score_text, Build.MODEL, total, ux, cpu, ram, gpu, io, link);
    }

    /** Shows a post's result code: 0 posted, 1 repeated content, 2 failed, else cancelled. */
    void showShareResult(int code) {
        // Any code outside 0 to 2 means cancelled; for example, onSessionStateChange passes 3 on a
        // session error.
        PostResult result = code == 0 ? PostResult.SUCCESS : code == 1 ? PostResult.DUPLICATE
                : code == 2 ? PostResult.FAILED : PostResult.CANCELLED;
        int text;
        // The case numbers come from ShareSwitchMap.POST_RESULT rather than from the enum's
        // ordinals, so a change to PostResult must keep that table in step.
        switch (ShareSwitchMap.POST_RESULT[result.ordinal()]) {
            case 1:
                text = R.string.share_posted;
                break;
            case 2:
                text = R.string.share_failed;
                break;
            case 3:
                text = R.string.share_repeated;
                break;
            default:
                text = R.string.share_cancelled;
                break;
        }
        // The result stays visible in resultView and is also shown as a toast.
        resultView.setText(text);
        resultView.setVisibility(View.VISIBLE);
        CommonUtil.showToast(this, text, Toast.LENGTH_SHORT);
    }

    // ---------------------------------------------------------------- Twitter

    private void shareToTwitter() {
        // The client is made once and kept, so later clicks reuse its stored token and progress
        // dialog.
        if (twitterClient == null) {
            twitterClient = new TwitterClient(this, TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
            twitterClient.setAuthListener(this);
            twitterClient.setLoginCallback(this);
        }
        // With a stored token the status is posted at once; otherwise authorize runs, and onLogin
        // later posts through resultHandler. Case numbers come from ShareSwitchMap.SHARE_TARGET.
        ShareTarget target = twitterClient.hasAccessToken() ? ShareTarget.TWITTER_POST : ShareTarget.TWITTER_LOGIN;
        switch (ShareSwitchMap.SHARE_TARGET[target.ordinal()]) {
            case 1:
                twitterClient.authorize();
                break;
            case 2:
                publishTwitterStatus();
                break;
        }
    }

    /** Posts the score to the signed-in Twitter account (ResultHandler, after the sign-in). */
    void publishTwitterStatus() {
        // Without a token nothing happens; the post runs on its own thread with the short Twitter
        // text and reports to shareHelper.
        if (twitterClient != null && twitterClient.hasAccessToken()) {
            new TwitterStatusThread(this, twitterClient, getShareText(TEXT_TWITTER)).start();
        }
    }

    /** The sign-in finished (on its thread): post on the UI thread's turn. */
    @Override
    public void onLogin(AccessToken accessToken, String userName) {
        resultHandler.sendEmptyMessage(2);
    }

    /** The sign-in failed, or the user left the authorization page. */
    @Override
    public void onError(String errorMessage) {
        CommonUtil.showToast(this, errorMessage, Toast.LENGTH_SHORT);
        // Besides the message's toast, the failure shows as code 2 in resultView.
        showShareResult(2);
    }

    /** The sign-in's last step: nothing more to do here, onLogin posts. */
    @Override
    public void onUrl(String url) {
    }

    // ---------------------------------------------------------------- Facebook

    boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        // Publishing needs an opened session that holds publish_actions; a session opened with
        // read permissions alone gives false.
        return session != null && session.isOpened() && session.getPermissions().contains("publish_actions");
    }

    /** Runs the pending Facebook post (FacebookClickListener, or once the sign-in allows it). */
    void runPendingAction() {
        // pendingAction is cleared before the post runs, because postPhoto and postStatusUpdate
        // set it again through signInFacebook when the permission is still missing.
        PostAction action = pendingAction;
        pendingAction = PostAction.NONE;
        switch (ShareSwitchMap.POST_ACTION[action.ordinal()]) {
            case 1:
                postPhoto();
                break;
            case 2:
                postStatusUpdate();
                break;
        }
    }

    /** The ranking chart's picture with the share text; the text alone without a chart. */
    private void postPhoto() {
        // loadChart gives null in stabilityMode, when there is no chart file, or when the file
        // cannot be decoded; the post then falls back to text.
        Bitmap chart = loadChart();
        if (chart == null) {
            postStatusUpdate();
        } else if (hasPublishPermission()) {
            Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), chart,
                    new FacebookPostCallback(this));
            // The share text goes with the photo as its message parameter.
            request.getParameters().putString("message", getShareText(TEXT_FACEBOOK));
            request.executeAsync();
        } else {
            signInFacebook(PostAction.POST_PHOTO);
        }
    }

    private void postStatusUpdate() {
        if (hasPublishPermission()) {
            Request.newStatusUpdateRequest(Session.getActiveSession(), getShareText(TEXT_FACEBOOK),
                    new FacebookPostCallback(this)).executeAsync();
        } else {
            signInFacebook(PostAction.POST_STATUS_UPDATE);
        }
    }

    /** Signs in, or asks the signed-in user for publish_actions; then the action runs. */
    private void signInFacebook(PostAction action) {
        // The action is stored first, because onSessionStateChange ignores every change while
        // pendingAction is NONE.
        pendingAction = action;
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            // An opened session only needs the publish permission; otherwise the session is opened
            // with its UI allowed. Both paths report to facebookCallback.
            session.requestNewPublishPermissions(
                    new Session.NewPermissionsRequest(this, "publish_actions").setCallback(facebookCallback));
        } else {
            Session.openActiveSession(this, true, facebookCallback);
        }
    }

    /** The sign-in's answer (ResultHandler): passed to the session, which calls back. */
    void authorizeFacebook(int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        if (session != null) {
            // Without an active session the result is dropped.
            session.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Session changes that no share asked for are ignored.
        if (pendingAction == PostAction.NONE) {
            return;
        }
        // The order matters: an error ends the share as cancelled, granted permission runs the
        // post, a fresh OPENED session without it asks for it, and OPENED_TOKEN_UPDATED without it
        // means the request came back without the permission. Other states leave the action
        // waiting.
        if (exception != null) {
            pendingAction = PostAction.NONE;
            showShareResult(3);
        } else if (hasPublishPermission()) {
            runPendingAction();
        } else if (state == SessionState.OPENED) {
            session.requestNewPublishPermissions(
                    new Session.NewPermissionsRequest(this, "publish_actions").setCallback(facebookCallback));
        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
            // Signed in, but publishing was not allowed.
            pendingAction = PostAction.NONE;
            showShareResult(2);
        }
    }

    private Bitmap loadChart() {
        File chart = ScreenshotUtil.getChartFile();
        // stabilityMode also covers appMode, so no picture goes with the app's text.
        if (chart == null || stabilityMode) {
            return null;
        }
        return BitmapFactory.decodeFile(chart.getAbsolutePath());
    }

    // ---------------------------------------------------------------- WeChat

    private void shareToWeChat() {
        // Without the WeChat app installed, only a toast is shown and no code is sent.
        if (!weChat.isWXAppInstalled()) {
            CommonUtil.showToast(this, R.string.share_wechat_missing, Toast.LENGTH_SHORT);
            return;
        }
        String text = getShareText(TEXT_WECHAT);
        WXMediaMessage message = new WXMediaMessage(new WXTextObject(text));
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time keeps each request's transaction id distinct.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession targets a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq's boolean tells whether the request was handed to WeChat, so code 0 here means
        // it was passed on.
        shareHelper.sendEmptyMessage(weChat.sendReq(req) ? 0 : 2);
    }
}

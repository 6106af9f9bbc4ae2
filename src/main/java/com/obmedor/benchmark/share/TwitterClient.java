package com.obmedor.benchmark.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.obmedor.benchmark.model.AppConfig;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in (OAuth 1.0a) and the signed-in account. authorize(): RequestTokenThread gets a
 * request token, AuthHandler opens its page in AuthDialog, AuthWebViewClient catches the callback
 * URL, handleRedirectUrl takes the verifier and AccessTokenThread gets, stores and checks the
 * access token, then tells loginCallback and authListener. The token is kept for later shares.
 * <p>
 * The Twitter service is twitter.com's API at {@link #DEFAULT_API}; the system property
 * abenchmark.twitter names another one, and with AppConfig.server set (the replacement server)
 * it is that server's /twitter/ stand-in.
 */
public class TwitterClient {
    static final String DEFAULT_API = "https://api.twitter.com/";
    static final String CALLBACK_URL = "twitterapp://callback.example";
    private static final String PREFS = "twitter_account";

    final Context context;
    private final String consumerKey;
    private final String consumerSecret;
    Twitter twitter;
    TwitterOAuthProvider provider;
    TwitterOAuthConsumer consumer;
    AccessToken accessToken;
    TwitterLoginListener loginCallback;
    AuthPageListener authListener;
    final Handler handler;
    final ProgressDialog progressDialog;

    /** context must be an Activity: the authorization page opens as its dialog. */
    public TwitterClient(Context context, String consumerKey, String consumerSecret) {
        this.context = context;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        handler = new AuthHandler(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        reset();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        String secret = prefs.getString("secret", null);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
            accessToken = new AccessToken(token, secret);
            twitter.setOAuthAccessToken(accessToken);
        }
    }

    /** The base URL of the Twitter service, ending with '/'. */
    static String getApiBase() {
        String base = System.getProperty("abenchmark.twitter");
        if (TextUtils.isEmpty(base)) {
            base = TextUtils.isEmpty(AppConfig.server) ? DEFAULT_API : AppConfig.getServerUrl() + "/twitter/";
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** A new twitter4j instance without a token, and OAuth steps for it. */
    private void reset() {
        String base = getApiBase();
        ConfigurationBuilder conf = new ConfigurationBuilder()
                .setOAuthConsumerKey(consumerKey)
                .setOAuthConsumerSecret(consumerSecret)
                .setRestBaseURL(base + "1.1/")
                .setUploadBaseURL(base + "1.1/")
                .setOAuthRequestTokenURL(base + "oauth/request_token")
                .setOAuthAuthorizationURL(base + "oauth/authorize")
                .setOAuthAccessTokenURL(base + "oauth/access_token")
                .setOAuthAuthenticationURL(base + "oauth/authenticate")
                .setOAuth2TokenURL(base + "oauth2/token")
                .setOAuth2InvalidateTokenURL(base + "oauth2/invalidate_token");
        twitter = new TwitterFactory(conf.build()).getInstance();
        provider = new TwitterOAuthProvider(twitter);
        consumer = new TwitterOAuthConsumer();
        accessToken = null;
    }

    public void setAuthListener(AuthPageListener listener) {
        authListener = listener;
    }

    public void setLoginCallback(TwitterLoginListener callback) {
        loginCallback = callback;
    }

    public boolean hasAccessToken() {
        return accessToken != null;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    /** Starts the sign-in; the result goes to loginCallback and authListener. */
    public void authorize() {
        progressDialog.show();
        new RequestTokenThread(this).start();
    }

    /** Opens the authorization page (AuthHandler, on a request token). */
    void startAuthorization(String url) {
        new AuthDialog(context, url, new AuthCallbackAdapter(this)).show();
    }

    /** The page redirected to the callback URL: a verifier when the user allowed the app. */
    void handleRedirectUrl(String url) {
        String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
        if (TextUtils.isEmpty(verifier)) {
            authListener.onError("Authorization denied");
            return;
        }
        progressDialog.show();
        new AccessTokenThread(this, verifier).start();
    }

    void storeAccessToken() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("token", accessToken.getToken())
                .putString("secret", accessToken.getTokenSecret()).commit();
    }

    /** Forgets the account (its token was refused), so that the next share signs in again. */
    public void clearAccessToken() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        reset();
    }
}

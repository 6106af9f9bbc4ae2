/*
 * Robolectric tests that open the share screen (ShareDialog) from the ranking chart, the score
 * detail and the main screen's share button, and check what each channel posts. WeChat is checked
 * through IWXAPI.SENT, Weibo through StatusesAPI.TIMELINE, Twitter through an OAuth exchange with
 * a local ReplacementServer, Facebook through the Session and LoginActivity classes, and the last
 * option through the system chooser. Before each test startServer points AppConfig.server at a new
 * server, and stopServer then undoes that and restores the locale and the stored results. The
 * score paths call finishRun first, so there is a total to share, and then pass the started intent
 * to open. Results come back through posts to the main looper, so the tests pump it with idle
 * loops and await before they assert.
 */
package com.obmedor.benchmark.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.facebook.LoginActivity;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.activity.FromTheMenu;
import com.obmedor.benchmark.activity.MainActivity;
import com.obmedor.benchmark.activity.RankingChartActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.screenshot.ScreenshotUtil;
import com.obmedor.server.ReplacementServer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.weibo.sdk.android.api.StatusesAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * A new server for each test; its URL goes into AppConfig.server, and the Twitter test reaches
     * its pages through getUrl().
     */
    private ReplacementServer server;
    /**
     * Read when JUnit creates the test instance, before any test runs, so stopServer can restore
     * the default that shareFromScoreDetail changes to CHINA.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        // Set before any activity is built, so every screen a test opens sees this server's
        // address.
        AppConfig.server = server.getUrl();
        // bars that earlier tests of this sandbox left animating would hold back the chart's frames
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    @After
    public void stopServer() {
        server.stop();
        // Reset after the stop, so a later test does not keep the address of a server that is no
        // longer running.
        AppConfig.server = null;
        Locale.setDefault(locale);
        BenchmarkSettings.getInstance().clearResults(); // later tests of this sandbox start without a score
    }

    /** A full run ends as the app records it, with a few tests' measurements; its total. */
    private static int finishRun() {
        Context app = RuntimeEnvironment.getApplication();
        BenchmarkSettings settings = BenchmarkSettings.getInstance();
        // Reset clears the earlier measurements, so the total depends only on the values set below
        // and not on earlier tests.
        JNILIB.Reset();
        settings.setPhase(app, 0);
        JNILIB.setDalvik1(40);
        JNILIB.saveDBScore(20000, 50000);
        JNILIB.saveGLScore(30, 1);
        settings.markFinished(app);
        // Fails here, and not later in a share assertion, if markFinished did not leave a stored
        // result.
        assertTrue(settings.hasTestResult());
        return BenchmarkSettings.getTotalScore();
    }

    private static ShareDialog open(Intent share) {
        // Checks the explicit target class, so a chooser or another screen fails at this point.
        // setup() then takes the dialog through create, start and resume.
        assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(ShareDialog.class, share).setup().get();
    }

    /** After a run the main screen opens the ranking chart, which saves its picture; its share. */
    private static ShareDialog shareFromChart() throws Exception {
        finishRun();
        // Removing the old chart file makes the loop below wait for a file that this chart saves,
        // not one left by an earlier test.
        new File(ScreenshotUtil.chartPath).delete();
        MainActivity main = FromTheMenu.openMain(null);
        // Message 3 tells the main screen that the run has finished. The idle() that follows lets
        // its receiver start the chart, which getNextStartedActivity then returns.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.obmedor.benchmark.UPDATE_ON_FINISHED").putExtra("message", 3));
        shadowOf(Looper.getMainLooper()).idle();
        RankingChartActivity chart = Robolectric.buildActivity(RankingChartActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ViewGroup bars = (ViewGroup) chart.findViewById(R.id.char_container);
        // The bars must exist before the loop, because the file is saved only after they have
        // grown.
        await(() -> bars.getChildCount() > 0);
        // Allows up to 100 rounds of 100 ms of looper time, about 10 s of simulated time, and
        // stops as soon as getChartFile() is not null.
        for (int i = 0; i < 100 && ScreenshotUtil.getChartFile() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the bars grow, then the chart is saved
            // Sleeps between rounds, so that work running outside the main looper also gets real
            // time.
            Thread.sleep(20);
        }
        ScreenPng.save(chart, "target/png/share-from-chart.png");
        View share = chart.findViewById(R.id.show_btn);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        return open(shadowOf(chart).getNextStartedActivity());
    }

    /** After a run, score detail from the home card, in Chinese (where it offers sharing): its share. */
    private static ShareDialog shareFromScoreDetail() {
        finishRun();
        MainActivity main = FromTheMenu.openMain(null);
        // Set after the main screen is open and before the detail screen is built, so only the
        // detail screen is created in Chinese.
        Locale.setDefault(Locale.CHINA);
        main.findViewById(R.id.detail_btn).performClick();
        Activity detail = Robolectric.buildActivity(IndependentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenPng.save(detail, "target/png/share-from-score-detail.png");
        View share = detail.findViewById(R.id.action); // the title bar's share
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        return open(shadowOf(detail).getNextStartedActivity());
    }

    private static String result(ShareDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.share_result)).getText().toString();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 400 rounds of idle() and a 10 ms sleep, at least 4 s of real time. The final call
        // asserts the condition once more, so a timeout fails with the condition still false.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static String http(String url, String form) throws Exception {
        // With a form, setDoOutput(true) turns the request into a POST whose body is the raw form
        // string. With null the request is a plain GET. Either way the whole reply is read as
        // UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void scoreDetailSharesThisDevicesScoreToWeChat() {
        ShareDialog dialog = shareFromScoreDetail();
        // The same total that finishRun stored inside shareFromScoreDetail.
        int total = BenchmarkSettings.getTotalScore();
        String shown = ((TextView) dialog.findViewById(R.id.share_text)).getText().toString();
        // The shown text must name the device model, the total and the I/O database score. The
        // message includes the text, so a failure prints it.
        assertTrue(shown, shown.contains(Build.MODEL + " scored " + total + " points")
                && shown.contains("I/O " + BenchmarkSettings.getIoDatabaseScore()));
        dialog.findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.share_posted), result(dialog));
        // The newest WeChat message must carry exactly the text the dialog showed.
        assertEquals(shown, IWXAPI.SENT.get(IWXAPI.SENT.size() - 1).message.mediaObject.text);
        ScreenPng.save(dialog, "target/png/share-wechat.png");
    }

    @Test
    public void mainScreenSharesTheAppAndWithoutNetworkThePromptShows() {
        // With no stored result, the main screen's share offers the app itself rather than a
        // score.
        BenchmarkSettings.getInstance().clearResults();
        MainActivity main = FromTheMenu.openMain(null);
        main.findViewById(R.id.main_share_btn).performClick();
        ShareDialog dialog = open(shadowOf(main).getNextStartedActivity());
        // The expected Weibo text is share_app_text around a link built from this package's name.
        String link = dialog.getString(R.string.share_link, dialog.getPackageName());
        assertEquals(dialog.getString(R.string.share_app_text, link), dialog.getShareText(ShareDialog.TEXT_WEIBO));
        ScreenPng.save(dialog, "target/png/share-app.png");
        ConnectivityManager cm = (ConnectivityManager) dialog.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the Weibo tap must show the
        // prompt_net toast instead of posting.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.share_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.prompt_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartSharesToTwitterThroughAuthorization() throws Exception {
        final ShareDialog dialog = shareFromChart();
        final int total = BenchmarkSettings.getTotalScore();
        dialog.findViewById(R.id.share_twitter).performClick();
        // Twitter has no stored token yet, so the tap must first open the authorization dialog.
        // Its WebView's last loaded URL is the server's authorize page.
        await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
        AuthDialog auth = (AuthDialog) ShadowDialog.getLatestDialog();
        WebView web = auth.webView;
        // The browser's part: the signed-in user's "Authorize app" page, its form, the redirect.
        String page = http(shadowOf(web).getLastLoadedUrl(), null);
        // The test acts as the browser: it takes the oauth_token from the page's form and posts it
        // back the way the form would.
        Matcher token = Pattern.compile("name=\"oauth_token\" value=\"(\\w+)\"").matcher(page);
        assertTrue(page, token.find());
        // the form's page (an absolute URL on the auth host) loads in the dialog
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.getUrl() + "/twitter/oauth/authorize"));
        String back = http(server.getUrl() + "/twitter/oauth/authorize", "oauth_token=" + token.group(1));
        // Takes the url= value from the server's reply, which is the address the browser would be
        // redirected to.
        Matcher redirect = Pattern.compile("url=([^\"]+)\"").matcher(back);
        assertTrue(back, redirect.find());
        // The dialog's client must intercept that redirect itself (true) rather than load it.
        // Intercepting it is what ends the authorization and lets the post go ahead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect.group(1)));
        await(() -> result(dialog).equals(dialog.getString(R.string.share_posted)));
        ScreenPng.save(dialog, "target/png/share-twitter.png");

        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()
                + "/twitter/1.1/statuses/user_timeline.json").openConnection();
        // The token the app stored under twitter_account is then used as an OAuth header to read
        // the user's timeline, to show the post really arrived.
        String stored = dialog.getSharedPreferences("twitter_account", 0).getString("token", "");
        c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + stored + "\"");
        String timeline = new String(c.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(timeline, timeline.contains("scored " + total));

        // Signed in: the same share again goes straight to the post, which Twitter refuses.
        dialog.findViewById(R.id.share_twitter).performClick();
        // The same score text is sent a second time, so the expected result is share_repeated, not
        // share_posted.
        await(() -> result(dialog).equals(dialog.getString(R.string.share_repeated)));
    }

    @Test
    public void chartSharesToWeiboWithTheChartsPicture() throws Exception {
        final ShareDialog dialog = shareFromChart();
        final int total = BenchmarkSettings.getTotalScore();
        dialog.findViewById(R.id.share_weibo).performClick();
        await(() -> result(dialog).equals(dialog.getString(R.string.share_posted)));
        // Each Weibo entry holds the text at [0] and the picture path at [1]. The picture must be
        // the chart's saved file, and that file must not be empty.
        String[] post = StatusesAPI.TIMELINE.get(StatusesAPI.TIMELINE.size() - 1);
        assertTrue(post[0], post[0].contains("scored " + total));
        assertEquals(ScreenshotUtil.chartPath, post[1]);
        assertTrue(new File(post[1]).length() > 0);
        ScreenPng.save(dialog, "target/png/share-weibo.png");
    }

    @Test
    public void scoreDetailSharesToFacebookThenThroughTheSystem() throws Exception {
        final ShareDialog dialog = shareFromScoreDetail();
        dialog.findViewById(R.id.share_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The session opened; publishing needs the user's leave, asked on the SDK's login screen.
        ShadowActivity.IntentForResult asked = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        // Hands the login screen's result code and intent back to the dialog, as the system would
        // when that screen finishes.
        shadowOf(dialog).receiveResult(asked.intent, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        await(() -> result(dialog).equals(dialog.getString(R.string.share_posted)));
        ScreenPng.save(dialog, "target/png/share-facebook.png");

        dialog.findViewById(R.id.share_more).performClick();
        // The chooser wraps the send intent in EXTRA_INTENT. Its text must equal the dialog's
        // TEXT_OTHER text, and the dialog must finish once it has handed over.
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(dialog.getShareText(ShareDialog.TEXT_OTHER), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(dialog.isFinishing());
    }
}

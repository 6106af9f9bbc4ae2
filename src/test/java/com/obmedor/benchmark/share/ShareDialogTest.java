package com.obmedor.benchmark.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.facebook.LoginActivity;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.activity.IndependentActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.fragment.ScoresDetailFragment;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.screenshot.ScreenshotUtil;
import com.obmedor.server.ReplacementServer;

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
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private ReplacementServer server;
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        AppConfig.server = null;
        Locale.setDefault(locale);
    }

    /** A full run ends as the app records it, with a few tests' measurements; its total. */
    private static int finishRun() {
        Context app = RuntimeEnvironment.getApplication();
        BenchmarkSettings settings = BenchmarkSettings.getInstance();
        JNILIB.Reset();
        settings.setPhase(app, 0);
        JNILIB.setDalvik1(40);
        JNILIB.saveDBScore(20000, 50000);
        JNILIB.saveGLScore(30, 1);
        settings.markFinished(app);
        assertTrue(settings.hasTestResult());
        return BenchmarkSettings.getTotalScore();
    }

    private static ShareDialog open() {
        return Robolectric.buildActivity(ShareDialog.class, new Intent()).setup().get();
    }

    private static String result(ShareDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.share_result)).getText().toString();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Score detail, as its button opens it, in Chinese (where it offers sharing): its menu's share. */
    private static Intent shareFromScoreDetail() {
        Locale.setDefault(Locale.CHINA);
        Activity home = Robolectric.buildActivity(Activity.class).get();
        IndependentActivity.startFragmentWithTitle(home, ScoresDetailFragment.class, null, true, false, -1, "detail");
        Intent detail = shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(IndependentActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).clickMenuItem(R.id.menu_share);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void scoreDetailSharesThisDevicesScoreAfterARunElseThePromptShows() {
        BenchmarkSettings.getInstance().clearResults();
        assertEquals(null, shareFromScoreDetail());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prompt_rank), ShadowToast.getTextOfLatestToast());
        int total = finishRun();
        Intent share = shareFromScoreDetail();
        ShareDialog dialog = Robolectric.buildActivity(ShareDialog.class, share).setup().get();
        String shown = ((TextView) dialog.findViewById(R.id.share_text)).getText().toString();
        assertTrue(shown, shown.contains(Build.MODEL + " scored " + total + " points")
                && shown.contains("I/O " + BenchmarkSettings.getIoDatabaseScore()));
        assertTrue(dialog.getShareText(ShareDialog.TEXT_TWITTER).contains(" " + total + " "));
    }

    @Test
    public void withoutScoreTheAppIsSharedAndWithoutNetworkThePromptShows() {
        BenchmarkSettings.getInstance().clearResults();
        ShareDialog dialog = open();
        String link = dialog.getString(R.string.share_link, dialog.getPackageName());
        assertEquals(dialog.getString(R.string.share_app_text, link), dialog.getShareText(ShareDialog.TEXT_WEIBO));
        ConnectivityManager cm = (ConnectivityManager) dialog.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.share_weibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog.getString(R.string.prompt_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterShareAuthorizesThenPosts() throws Exception {
        final int total = finishRun();
        final ShareDialog dialog = open();
        dialog.findViewById(R.id.share_twitter).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
        AuthDialog auth = (AuthDialog) ShadowDialog.getLatestDialog();
        WebView web = auth.webView;
        // The browser's part: the signed-in user's "Authorize app" page, its form, the redirect.
        String page = http(shadowOf(web).getLastLoadedUrl(), null);
        Matcher token = Pattern.compile("name=\"oauth_token\" value=\"(\\w+)\"").matcher(page);
        assertTrue(page, token.find());
        String back = http(server.getUrl() + "/twitter/oauth/authorize", "oauth_token=" + token.group(1));
        Matcher redirect = Pattern.compile("url=([^\"]+)\"").matcher(back);
        assertTrue(back, redirect.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect.group(1)));
        await(() -> result(dialog).equals(dialog.getString(R.string.share_posted)));

        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl()
                + "/twitter/1.1/statuses/user_timeline.json").openConnection();
        String stored = dialog.getSharedPreferences("twitter_account", 0).getString("token", "");
        c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + stored + "\"");
        String timeline = new String(c.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(timeline, timeline.contains("scored " + total));

        // Signed in: the same share again goes straight to the post, which Twitter refuses.
        dialog.findViewById(R.id.share_twitter).performClick();
        await(() -> result(dialog).equals(dialog.getString(R.string.share_repeated)));
    }

    @Test
    public void weiboSharePostsTheChartImage() throws Exception {
        final int total = finishRun();
        File chart = new File(ScreenshotUtil.chartPath);
        chart.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(chart);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final ShareDialog dialog = open();
        dialog.findViewById(R.id.share_weibo).performClick();
        await(() -> result(dialog).equals(dialog.getString(R.string.share_posted)));
        String[] post = com.c.a.a.a.a_2.TIMELINE.get(com.c.a.a.a.a_2.TIMELINE.size() - 1);
        assertTrue(post[0], post[0].contains("scored " + total));
        assertEquals(ScreenshotUtil.chartPath, post[1]);
    }

    @Test
    public void facebookShareAsksToPublishThenPosts() throws Exception {
        finishRun();
        final ShareDialog dialog = open();
        dialog.findViewById(R.id.share_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The session opened; publishing needs the user's leave, asked on the SDK's login screen.
        ShadowActivity.IntentForResult asked = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        shadowOf(dialog).receiveResult(asked.intent, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        await(() -> result(dialog).equals(dialog.getString(R.string.share_posted)));
    }
}

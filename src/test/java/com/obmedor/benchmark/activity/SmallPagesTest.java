/*
 * Drives the app's small screens under Robolectric: the first-start wizard, the home tab's ad
 * slot, and the menu's ads wall with the in-app browser it opens. The ad tests start a
 * ReplacementServer and write its URL into the static AppConfig.server, which the app's requests
 * read, then clear it again. Each screen is reached the way the app reaches it: the intent an
 * activity starts is taken from its shadow and used to build the next activity. started empties an
 * activity's queue of started intents, and servedPage polls the main looper until the served page
 * has arrived.
 */
package com.obmedor.benchmark.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.ScreenPng;
import com.obmedor.Utility.widget.AutoHeightWebView;
import com.obmedor.Utility.widget.WebBrowserActivity;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPagesTest {
    /**
     * Used only to reach the shadow ConnectivityManager when the last test takes the device
     * offline.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent among those the activity started that opens cls, or null. */
    private static Intent started(android.app.Activity activity, Class<?> cls) {
        // Reads the queue to its end, so the match kept is the last one, and every other intent
        // the activity started is dropped with it; intents without a component are passed over.
        Intent found = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void firstStartOpensTheWizardWhichPagesThroughToItsCloseButton() {
        // The launcher screen starts the main screen, and its first started intent is handed on so
        // MainActivity is built as the app would open it.
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        Intent mainIntent = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent wizardIntent = started(main, WizardActivity.class);
        assertNotNull(wizardIntent);

        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, wizardIntent).setup().get();
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.pager);
        LinearLayout dots = (LinearLayout) wizard.findViewById(R.id.l_pager_num);
        // The dot row must hold exactly one dot per page.
        int pages = pager.getAdapter().getCount();
        assertEquals(pages, dots.getChildCount());
        // Starts at page 1, the page after the one the pager opens on; each move must make that
        // page's dot the wizard's current dot, compared by identity.
        for (int i = 1; i < pages; i++) {
            pager.setCurrentItem(i);
            assertTrue(wizard.currentDot == dots.getChildAt(i));
        }
        // Lets main-looper work due within a second run, so the screenshot shows the settled last
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ScreenPng.save(wizard, "target/png/wizard-last.png");
        // The close button sits on the last page and must be shown there.
        View close = wizard.pages.get(pages - 1).findViewById(R.id.btn_try);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(wizard.isFinishing());

        // later starts go straight to the main screen
        start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        // Same application, second start: the first run is now behind it, so the main screen must
        // start no wizard.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertNull(started(main, WizardActivity.class));
    }

    /** The page that the web view was given, once it has one (the ad server answers on another thread). */
    private static String servedPage(WebView web) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s; each round idles the main looper so that a load
        // posted back from the server's thread can run.
        for (int i = 0; i < 200 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The link of a page of the ad server. */
    private static String link(String page) {
        // Dot-all mode and a greedy leading .* make this take the href of the last anchor: for <a
        // href="a">x</a><a href="b">y</a> it gives b, and a page without an anchor comes back
        // whole.
        return page.replaceFirst("(?s).*<a href=\"([^\"]+)\".*", "$1");
    }

    @Test
    public void theHomeTabsAdSlotShowsItsPageFromTheAdServerAndItsLinkOpensTheInAppBrowser() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        // The app's requests go to this server until the finally block clears the field.
        AppConfig.server = server.getUrl();
        try {
            MainActivity main = FromTheMenu.openMain(null);
            // The slot is the first child of the ad layout, and its WebView is the slot's first
            // child.
            AutoHeightWebView slot = (AutoHeightWebView) ((ViewGroup) main.findViewById(R.id.layoutAD1)).getChildAt(0);
            WebView web = (WebView) slot.getChildAt(0);
            String page = servedPage(web);
            assertTrue(page, page.contains("Ad slot 4001"));
            String link = link(page);
            assertTrue(link, link.startsWith(server.getUrl() + "/ads/page/"));
            // True means the client takes the link itself instead of letting the WebView follow
            // it; the browser it starts must carry the link under "url".
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            assertEquals(link, started(main, WebBrowserActivity.class).getStringExtra("url"));
        } finally {
            server.stop();
            AppConfig.server = null;
        }
    }

    @Test
    public void theMenusMoreToolsShowsTheAdsWallWhoseLinkOpensInTheInAppBrowser() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        MainActivity main = FromTheMenu.openMain(null);
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // The menu's last entry is the one that opens the more-tools page.
        shadowOf(menu.getListView()).performItemClick(menu.getListView().getAdapter().getCount() - 1);
        Intent more = started(main, MoreToolsActivity.class);
        MoreToolsActivity page = Robolectric.buildActivity(MoreToolsActivity.class, more).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        String link = link(servedPage(web));
        // The served page has already been read, so the server is stopped and the field cleared
        // here, before the checks.
        server.stop();
        AppConfig.server = null;
        assertTrue(link, link.endsWith("/ads/page/wall"));
        // The loading view stays up until the WebView client hears that the page has finished.
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.GONE, page.loadingView.getVisibility());
        ScreenPng.save(page, "target/png/more-tools.png");
        // the page's link tap, as the WebView hands it to its client
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), open.getComponent().getClassName());

        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, open).setup().get();
        WebView view = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        ProgressBar progress = (ProgressBar) browser.findViewById(R.id.browser_progress);
        // Progress, title and page end arrive through the chrome and view clients as the WebView
        // would send them; the bar must follow the progress and hide at the end, and the title
        // view must show the received title.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "How to root");
        shadowOf(view).getWebViewClient().onPageFinished(view, link);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("How to root", ((TextView) browser.findViewById(R.id.title_text)).getText().toString());
        ScreenPng.save(browser, "target/png/in-app-browser.png");

        // offline, a tap opens nothing
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A null active network is how the shadow reports no connection; the client still takes
        // the tap, but once the looper has idled, no screen may have been started.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

package com.obmedor.benchmark.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchMarkStart;
import com.obmedor.ScreenPng;
import com.obmedor.Utility.widget.WebBrowserActivity;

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
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent among those the activity started that opens cls, or null. */
    private static Intent started(android.app.Activity activity, Class<?> cls) {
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
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        Intent mainIntent = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        Intent wizardIntent = started(main, WizardActivity.class);
        assertNotNull(wizardIntent);

        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, wizardIntent).setup().get();
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.pager);
        LinearLayout dots = (LinearLayout) wizard.findViewById(R.id.l_pager_num);
        int pages = pager.getAdapter().getCount();
        assertEquals(pages, dots.getChildCount());
        for (int i = 1; i < pages; i++) {
            pager.setCurrentItem(i);
            assertTrue(wizard.currentDot == dots.getChildAt(i));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ScreenPng.save(wizard, "target/png/wizard-last.png");
        View close = wizard.pages.get(pages - 1).findViewById(R.id.btn_try);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(wizard.isFinishing());

        // later starts go straight to the main screen
        start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertNull(started(main, WizardActivity.class));
    }

    @Test
    public void aLinkOfTheMenusMoreToolsOpensInTheInAppBrowser() {
        ABenchMarkStart start = Robolectric.buildActivity(ABenchMarkStart.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        shadowOf(menu.getListView()).performItemClick(menu.getListView().getAdapter().getCount() - 1);
        Intent more = started(main, MoreToolsActivity.class);
        MoreToolsActivity page = Robolectric.buildActivity(MoreToolsActivity.class, more).setup().get();
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, null);
        ScreenPng.save(page, "target/png/more-tools.png");
        WebView web = (WebView) page.findViewById(R.id.web_view);
        String link = "http://ranking.example/chart/setting/howto.html";
        // the page's link tap, as the WebView hands it to its client
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), open.getComponent().getClassName());

        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, open).setup().get();
        WebView view = (WebView) browser.findViewById(R.id.web_view);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        ProgressBar progress = (ProgressBar) browser.findViewById(R.id.browser_progress);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "How to root");
        shadowOf(view).getWebViewClient().onPageFinished(view, link);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("How to root", ((TextView) browser.findViewById(R.id.title_text)).getText().toString());
        ScreenPng.save(browser, "target/png/in-app-browser.png");

        // offline, a tap opens nothing
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

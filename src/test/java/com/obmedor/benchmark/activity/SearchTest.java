/*
 * Tests of the search screen, opened through FromTheMenu as a user would reach it, against a
 * ReplacementServer started before each test and stopped after it. The looper is paused, so typing
 * delays, answers posted back from the network and page loads run only when a test idles it;
 * waitForAdapter and search do that pacing. Results are read from the list's adapter, and the last
 * test records a run through JNILIB and BenchmarkSettings before opening CompareActivity.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.ScreenPng;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.adapter.SearchSuggestionAdapter;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.ranking.RankItem;
import com.obmedor.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The search screen and compare, opened from the main menu, against the replacement ranking host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

    private ReplacementServer server;
    /**
     * The screen opened in setUp, which every helper reads.
     */
    private SearchResultActivity screen;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        AppConfig.server = server.getUrl();
        // as the user opens it: the launcher, the main screen, the menu's search entry
        screen = FromTheMenu.open(FromTheMenu.SEARCH, SearchResultActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.server = null;
    }

    private ListView list() {
        return (ListView) screen.findViewById(R.id.ListViewRank);
    }

    /** Runs the main looper until the list's adapter holds a list of the given kind. */
    private ListAdapter waitForAdapter(Class<?> kind, int count) throws InterruptedException {
        // Each round advances the looper 100 ms and sleeps 20 ms for network threads, for at most
        // 200 rounds; both kind and count must match, because the list passes through other
        // adapters and earlier pages before reaching the one expected.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ListAdapter adapter = list().getAdapter();
            // With a footer attached the ListView wraps its adapter in HeaderViewListAdapter, so
            // the inner one is taken out before its type is checked.
            if (adapter instanceof android.widget.HeaderViewListAdapter) {
                adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter != null && kind.isInstance(adapter) && adapter.getCount() == count) {
                return adapter;
            }
            Thread.sleep(20);
        }
        // The message adds the adapter, the fail view's visibility and RankingData's status and
        // compare list, to show where the search stopped.
        throw new AssertionError("no " + kind.getSimpleName() + " of " + count + ": " + list().getAdapter()
                + " fail=" + screen.findViewById(R.id.linear_fail).getVisibility() + " status=" + com.obmedor.benchmark.ranking.RankingData.status + " list=" + com.obmedor.benchmark.ranking.RankingData.getCompareList());
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText(keyword);
        // the search goes ahead of the suggestions that typing asks for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits up to 100 rounds of 50 ms for the suggestions the text asked for, so that they
        // cannot replace the results of the click that follows.
        for (int i = 0; i < 100 && !(list().getAdapter() instanceof SearchSuggestionAdapter); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        screen.findViewById(R.id.start_search_btn).performClick();
    }

    @Test
    public void typedPrefixFetchesSuggestionsAndOneIsChosen() throws Exception {
        // The second prefix comes 300 ms after the first; a null searchTask then shows the screen
        // is still waiting for typing to pause before asking for suggestions.
        EditText field = (EditText) screen.findViewById(R.id.search_edit_text);
        field.setText("ga");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        field.setText("galaxy no");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(screen.searchTask); // still typing: no suggestions asked for yet
        // Three suggestions come back in the server's order, checked by the first and third rows.
        ListAdapter adapter = waitForAdapter(com.obmedor.benchmark.adapter.SearchSuggestionAdapter.class, 3);
        assertEquals("Galaxy Note 4", adapter.getItem(0));
        assertEquals("Galaxy Note 2", adapter.getItem(2));
        ScreenPng.save(screen, "target/png/search-suggestions.png");

        // Choosing a suggestion searches for it, giving a single result row for that device.
        shadowOf(list()).performItemClick(0);
        ListAdapter found = waitForAdapter(com.obmedor.benchmark.ranking.SearchResultAdapter.class, 1);
        assertEquals("Galaxy Note 4", ((RankItem) found.getItem(0)).getDevice());
    }

    @Test
    public void searchPagesOnAtTheEndOfTheList() throws Exception {
        search("samsung");
        // The first page holds 10 rows with one footer for loading more.
        ListAdapter first = waitForAdapter(com.obmedor.benchmark.ranking.SearchResultAdapter.class, 10);
        assertEquals(1, list().getFooterViewsCount());
        assertEquals("Galaxy S6", ((RankItem) first.getItem(0)).getDevice());
        ScreenPng.save(screen, "target/png/search-results.png");
        android.database.Cursor recent = null;
        // The keyword is also saved as a recent search in SearchSuggestionProvider off the main
        // thread, so the query is repeated up to 100 times, 20 ms apart, until the row appears.
        for (int i = 0; i < 100 && (recent == null || recent.getCount() == 0); i++, Thread.sleep(20)) {
            recent = screen.getContentResolver().query(android.net.Uri.parse("content://"
                    + SearchSuggestionProvider.AUTHORITY + "/suggestions"), null, "query = 'samsung'", null, null);
        }
        assertEquals(1, recent.getCount());
        recent.close();

        // scrolled to the bottom, then idle: the list's own scroll listener loads the next page
        AbsListView.OnScrollListener scroll = shadowOf(list()).getOnScrollListener();
        // First visible 5 plus 6 visible rows equals the 11 items, so the list reports being at
        // its bottom; with the idle state that follows it asks for the next page, which brings the
        // rows to 12 and leaves no footer.
        scroll.onScroll(list(), 5, 6, 11);
        scroll.onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForAdapter(com.obmedor.benchmark.ranking.SearchResultAdapter.class, 12);
        assertEquals(0, list().getFooterViewsCount());
    }

    @Test
    public void searchWithoutMatchShowsTheFailViewAndClearEmptiesTheField() throws Exception {
        search("nokia lumia");
        // Visibility 0 is View.VISIBLE; the fail view is polled for up to 200 rounds.
        for (int i = 0; i < 200 && screen.findViewById(R.id.linear_fail).getVisibility() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, screen.findViewById(R.id.linear_fail).getVisibility());
        ScreenPng.save(screen, "target/png/search-no-result.png");

        screen.findViewById(R.id.clear_search_btn).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.search_edit_text)).getText().toString());
        // 8 is View.GONE: the clear button hides once the field is empty.
        assertEquals(8, screen.findViewById(R.id.clear_search_btn).getVisibility());
    }

    @Test
    public void compareNeedsOwnScoreThenShowsBothDevicesScores() throws Exception {
        search("nexus 5");
        waitForAdapter(com.obmedor.benchmark.ranking.SearchResultAdapter.class, 1);
        android.view.View row = list().getChildAt(0);
        row.findViewById(R.id.pk_btn).performClick();
        // Without a finished run of its own the compare button only shows the prompt toast.
        assertEquals(screen.getString(R.string.prompt_rank), ShadowToast.getTextOfLatestToast());

        // a run ends as the app records it
        BenchmarkSettings settings = BenchmarkSettings.getInstance();
        // The run is recorded as the app records one: JNILIB's results are reset, a phase is set,
        // a score and a database score are saved, and markFinished completes it, after which the
        // same button opens CompareActivity.
        JNILIB.Reset();
        settings.setPhase(screen, 0);
        JNILIB.setDalvik1(40);
        JNILIB.saveDBScore(20000, 50000);
        settings.markFinished(screen);
        row.findViewById(R.id.pk_btn).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, opened).setup().visible().get();
        TableLayout table = (TableLayout) compare.findViewById(R.id.compare_table);
        // The table has 14 rows; column 1 holds this device's values and column 2 the found
        // device's, with names in row 0, totals in row 1 and the Dalvik score in row 3.
        assertEquals(14, table.getChildCount());
        assertEquals("Nexus 5", cell(table, 0, 2));
        assertEquals(String.valueOf(BenchmarkSettings.getTotalScore()), cell(table, 1, 1));
        assertEquals("27310", cell(table, 1, 2));
        assertEquals(String.valueOf(BenchmarkSettings.getDalvikScore()), cell(table, 3, 1));
        assertEquals("2184", cell(table, 3, 2));
        ScreenPng.save(compare, "target/png/compare.png");
    }

    private static String cell(TableLayout table, int row, int column) {
        // Reads column column of row row, each row being a TableRow of TextViews.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }
}

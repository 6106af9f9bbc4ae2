/*
 * Runs a keyword search over ranking data, with paged results and server-side suggestions.
 * startSearching shows the searching view and starts a SearchResetThread. searchKeyword and
 * loadMoreResults call RankingData.loadCompare with the encoded keyword, the second adding a page
 * number, and set searchLoaded or hasMore on success. updateResults(256) builds the first page
 * from RankingData.getCompareList and updateResults(257) appends the next. A list footer stays
 * attached while fewer rows are shown than totalCount. loadSuggestions fetches suggestions for the
 * typed text over HTTP. The text watcher, buttons, scroll listener and handlers are all built with
 * this activity.
 */
package com.obmedor.benchmark.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceUtils;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.adapter.SearchSuggestionAdapter;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.model.SearchSuggestionModel;
import com.obmedor.benchmark.ranking.SearchResultAdapter;
import com.obmedor.benchmark.ranking.RankingData;
import com.obmedor.benchmark.ranking.RankingEntry;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchResultActivity
  extends BaseActivity
{
  HttpRequest searchTask;
  private View startSearchLayout;
  private View startSearchButton;
  EditText searchEdit;
  ListView resultList;
  private View clearButton;
  View resultView;
  private View failView;
  View searchingView;
  private CommonTitleView titleView;
  List<String> suggestions;
  private final int searchDoneWhat;
  private final int searchFailWhat;
  boolean searchLoaded;
  boolean hasMore;
  boolean loadingMore;
  boolean atListEnd;
  private String searchParams;
  String keyword;
  int totalCount;
  /**
   * Row count currently in the adapter, compared with totalCount to decide on the footer.
   */
  int shownCount;
  /**
   * Sent as the p parameter by loadMoreResults; it starts at 1.
   */
  int pageNumber;
  /**
   * Row restored after an append, because setAdapter puts the list back at its start.
   */
  int scrollPosition;
  private View footerView;
  SearchSuggestionAdapter adapter = null;
  SearchResultAdapter resultAdapter;
  Handler handler;
  SearchPageHandler pageHandler;
  
  /**
   * Flags start false and pageNumber at 1, so a 256 update before any successful search shows the
   * fail view.
   */
  public SearchResultActivity()
  {
    this.searchDoneWhat = 16;
    this.searchFailWhat = 17;
    this.searchLoaded = false;
    this.hasMore = false;
    this.loadingMore = false;
    this.atListEnd = false;
    this.searchParams = "";
    this.keyword = "";
    this.totalCount = 0;
    this.shownCount = 0;
    this.pageNumber = 1;
    this.scrollPosition = 0;
    this.footerView = null;
    this.resultAdapter = null;
    this.handler = new SearchSuggestionHandler(this);
    this.pageHandler = new SearchPageHandler(this);
  }
  
  // 256 shows the first page of results, 257 appends the next page
  void updateResults(int state)
  {
    try
    {
      // Each update resets the title to search_title, replacing the plain search title set in
      // onCreate.
      this.titleView.setMode(new TitleBarParams(R.drawable.main_title_icon_back, getResources().getString(R.string.search_title), false, this.backClickListener, null));
      if (state == 256)
      {
        this.searchingView.setVisibility(View.GONE);
        // searchLoaded becomes true only after a successful load in searchKeyword. Until then the
        // fail view is shown.
        if (!this.searchLoaded)
        {
          this.failView.setVisibility(View.VISIBLE);
        }
        else
        {
          List<RankingEntry> list = RankingData.getCompareList();
          // A null list leaves every view as it was, so only the searching view is hidden.
          if (list != null)
          {
            Iterator<RankingEntry> iterator = list.iterator();
            while (iterator.hasNext())
            {
              // Entries too sparse to show are removed through the returned list's own iterator.
              if (iterator.next().isSparse()) {
                iterator.remove();
              }
            }
            // the server's count of all matches, so that further pages load at the end of the list
            this.totalCount = RankingData.status;
            this.resultAdapter = new SearchResultAdapter(this, list);
            if (this.resultAdapter != null)
            {
              this.failView.setVisibility(View.GONE);
              this.startSearchLayout.setVisibility(View.VISIBLE);
              this.resultView.setVisibility(View.VISIBLE);
              this.shownCount = this.resultAdapter.getCount();
              // The footer-count checks keep it from being added twice. For example, 20 rows of 53
              // adds the footer once, and an append that reaches 53 removes it.
              if ((this.shownCount < this.totalCount) && (this.resultList.getFooterViewsCount() <= 0)) {
                this.resultList.addFooterView(this.footerView);
              } else if ((this.shownCount >= this.totalCount) && (this.resultList.getFooterViewsCount() > 0)) {
                this.resultList.removeFooterView(this.footerView);
              }
              // The footer is added before setAdapter, so the list includes it from the first
              // layout.
              this.resultList.setAdapter(this.resultAdapter);
            }
            else
            {
              this.failView.setVisibility(View.VISIBLE);
            }
          }
        }
      }
      else if ((state == 257) && (this.hasMore) && (this.resultAdapter != null))
      {
        this.resultAdapter.addEntries(RankingData.getCompareList());
        this.shownCount = this.resultAdapter.getCount();
        if ((this.shownCount >= this.totalCount) && (this.resultList.getFooterViewsCount() > 0)) {
          this.resultList.removeFooterView(this.footerView);
        } else if ((this.shownCount < this.totalCount) && (this.resultList.getFooterViewsCount() <= 0)) {
          this.resultList.addFooterView(this.footerView);
        }
        this.resultList.setAdapter(this.resultAdapter);
        // Restores scrollPosition because the setAdapter call above moved the list back to its
        // start.
        this.resultList.setSelection(this.scrollPosition);
        // loadingMore is cleared only on this successful append path.
        this.loadingMore = false;
      }
    }
    catch (Exception e) {}
  }
  
  private void initViews()
  {
    this.startSearchLayout = findViewById(R.id.start_search_layout);
    this.startSearchButton = findViewById(R.id.start_search_btn);
    this.searchEdit = ((EditText)findViewById(R.id.search_edit_text));
    this.searchEdit.requestFocus();
    this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    this.startSearchButton.setOnClickListener(new SearchButtonListener(this));
    this.clearButton = findViewById(R.id.clear_search_btn);
    this.clearButton.setOnClickListener(new SearchClearListener(this));
    // Inflated without a parent and kept, so updateResults can add and remove the same view.
    this.footerView = getLayoutInflater().inflate(R.layout.listfooter, null);
    this.resultList = ((ListView)findViewById(R.id.ListViewRank));
    this.resultView = findViewById(R.id.linear_result);
    this.failView = findViewById(R.id.linear_fail);
    this.searchingView = findViewById(R.id.linear_searching);
  }
  
  /**
   * Hides the keyboard and the result and fail views and shows the searching view. It then starts
   * a new SearchResetThread, which runs off the UI thread.
   */
  final void startSearching()
  {
    CommonUtil.hideSoftInput(this, this.searchEdit);
    this.resultView.setVisibility(View.GONE);
    this.failView.setVisibility(View.GONE);
    this.searchingView.setVisibility(View.VISIBLE);
    new SearchResetThread(this).start();
  }
  
  /**
   * Clears and reuses the existing suggestions list rather than replacing it. It sends the current
   * edit text as keyword, parses the reply with SearchSuggestionModel and reports it to
   * SearchDataListener.
   */
  final void loadSuggestions()
  {
    if (this.suggestions != null) {
      this.suggestions.clear();
    } else {
      this.suggestions = new ArrayList<String>();
    }
    Logger.print("dev, 1111, getSearchSuggestion...");
    String text = this.searchEdit.getText().toString();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("keyword", text);
    this.searchTask = new HttpRequest(this, "http://ranking.example/proMoudule/index.php?action=seMobileSearch&sv=v5&data=1&act=keyword", new SearchSuggestionModel(), params);
    this.searchTask.setCallback(new SearchDataListener(this));
    this.searchTask.execute(false);
  }
  
  final void showClearButton()
  {
    this.clearButton.setVisibility(View.VISIBLE);
  }
  
  final void hideClearButton()
  {
    this.clearButton.setVisibility(View.GONE);
  }
  
  public void searchKeyword()
  {
    // The raw keyword is saved to recent queries before loading, even if the load then fails.
    new SearchRecentSuggestions(this, "com.obmedor.benchmark.activity.SearchSuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery(this.keyword, null);
    // The one-argument URLEncoder.encode uses the platform default charset; "galaxy s5" becomes
    // "keyword=galaxy+s5".
    this.searchParams = "keyword=" + URLEncoder.encode(this.keyword);
    try
    {
      // searchLoaded is only set to true here. A failed load leaves the previous value.
      if (RankingData.loadCompare(this.searchParams)) {
        this.searchLoaded = true;
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * Same request with the page added, for example keyword=galaxy+s5&p=2. Success sets hasMore; a
   * failure, thrown or returned, leaves it unchanged.
   */
  public void loadMoreResults()
  {
    try
    {
      if (RankingData.loadCompare(this.searchParams + "&p=" + this.pageNumber)) {
        this.hasMore = true;
      }
    }
    catch (Exception e) {}
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.searchresult);
    Analytics.getInstance(this).logPage("_searchresultPage");
    this.titleView = ((CommonTitleView)findViewById(R.id.title_layout));
    this.titleView.setMode(new TitleBarParams(R.drawable.main_title_icon_back, getResources().getString(R.string.search), false, this.backClickListener, null));
    initViews();
    // The scroll listener is attached after initViews, because resultList is only assigned there.
    this.resultList.setOnScrollListener(new SearchScrollListener(this));
    try
    {
      if (Build.VERSION.SDK_INT > 10) {
        DeviceUtils.setActionBarIcon(this, R.drawable.main_title_icon_back);
      }
    }
    catch (Exception e) {}
  }
  
  protected void onPause()
  {
    // Focus is cleared and the keyboard hidden before the superclass pause runs.
    this.searchEdit.clearFocus();
    CommonUtil.hideSoftInput(this, this.searchEdit);
    super.onPause();
  }
}

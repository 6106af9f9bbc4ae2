/*
 * Ranking screen built from three sliding drawers: cross-range, world ranking and hot models. They
 * are kept in a list whose indexes 0, 1 and 2 are used by trackTab, onDrawerStateChanged and
 * onResult. Charts and rank lists load in ChartLoadTask and RankLoadTask, with at most one running
 * task of each. Loads start from onCreateView for index 0, from pull-to-refresh and from onResult.
 * This fragment receives each drawer's handle, scroll and state events: a handle click selects
 * through DrawerSelector, an open logs its tab, and state changes decide which drawer shows its
 * zoom control.
 */
package com.obmedor.benchmark.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DrawerSelector;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.widget.AutoHeightWebView;
import com.obmedor.benchmark.adapter.SectionedAdapter;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.ranking.RankItem;
import com.obmedor.benchmark.ranking.ScoreItem;
import com.obmedor.benchmark.ranking.ChartInfo;
import com.obmedor.benchmark.view.DragListView;
import com.obmedor.benchmark.view.DrawerHandleListener;
import com.obmedor.benchmark.view.DrawerScrollListener;
import com.obmedor.benchmark.view.DrawerStateListener;
import com.obmedor.benchmark.view.FullScreenChartDialog;
import com.obmedor.benchmark.view.MultiDirectionSlidingDrawer;
import com.obmedor.benchmark.view.SectionListDialog;
import com.obmedor.benchmark.view.WorldRankingDialog;
import com.obmedor.benchmark.view.WorldRankingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankingFragment extends BaseFragment implements DrawerScrollListener, DrawerHandleListener, DrawerStateListener {

    MultiDirectionSlidingDrawer crossDrawer;// 跨档次
    MultiDirectionSlidingDrawer worldDrawer;
    MultiDirectionSlidingDrawer hotDrawer;
    
    LinearLayout detailContent;
    LinearLayout chartContainer;
    ViewGroup crossRange;
    ListView chartList;
    WorldRankingLayout worldRankingLayout;
    DragListView worldRankingList;
    View headerView;
    View footerView;
    View emptyView;
    View beginTestView;

    /**
     * Filled in initViews in the order cross 0, world 1, hot 2; trackTab's event mapping and the
     * zoom logic rely on that order.
     */
    private ArrayList<MultiDirectionSlidingDrawer> drawers;
    private DrawerSelector drawerManager;

    /**
     * Kept so a running load can be cancelled when a new one starts or the fragment detaches.
     */
    private ChartLoadTask chartTask;
    private RankLoadTask rankTask;

    List<RankItem> groupList;
    List<ScoreItem> itemList;
    Map<String, ArrayList<ScoreItem>> rankMap;
    ChartInfo chartInfo;
    List<ScoreItem> rankList = null;
    RankItem currentItem;
    /**
     * Static and set in onCreate; shown as the nickname when AppConfig has none.
     */
    public static String myDeviceName;

    double barScale = 0.0;
    String language = null;
    String country = null;
    /**
     * When false, showTip shows nothing.
     */
    boolean showTips = true;

    RankingTipHandler tipHandler = new RankingTipHandler(this);

    /**
     * Passed to the world ranking dialog and refreshed in onResult after the user's row changes.
     */
    SectionedAdapter rankAdapter = new HeaderTextAdapter(this);

    SectionedAdapter chartAdapter = new HeaderTextAdapter(this);

    private void loadChart(int position) {
        // Only a RUNNING task is cancelled; a pending or finished one is simply replaced. A new
        // task is built each time because an AsyncTask instance can execute only once.
        if (chartTask != null) {
            if (AsyncTask.Status.RUNNING == chartTask.getStatus()) {
                chartTask.cancel(true);
                chartTask = null;
            }
        }

        chartTask = new ChartLoadTask(this);
        chartTask.execute(position);
    }

    /**
     * Loads the chart for the given drawer index, then the rank data; preferCache reaches only the
     * rank task.
     */
    private void loadChartAndRanks(int position, boolean preferCache) {
        loadChart(position);
        loadRankData(preferCache);
    }

    private void initViews(View view, LayoutInflater inflater) {

        // Registers this fragment for handle, scroll and zoom events on each drawer, then opens
        // the cross drawer with its zoom shown, matching index 0, which onCreateView loads.
        hotDrawer = (MultiDirectionSlidingDrawer) view.findViewById(R.id.hot_compare_view);
        detailContent = (LinearLayout) view.findViewById(R.id.detail_content);
        chartContainer = (LinearLayout) view.findViewById(R.id.char_view);

        crossDrawer = (MultiDirectionSlidingDrawer) view.findViewById(R.id.cross_cmp_view);
        crossRange = (ViewGroup) view.findViewById(R.id.crossrange);
        chartList = (ListView) view.findViewById(R.id.chartList);
        chartList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        worldDrawer = (MultiDirectionSlidingDrawer) view.findViewById(R.id.world_rank);
        worldRankingLayout = (WorldRankingLayout) view.findViewById(R.id.world_list);
        worldRankingList = (DragListView) view.findViewById(R.id.world_ranking_list);
        beginTestView = worldRankingLayout.findViewById(R.id.begin_test_view);

        drawers = new ArrayList<MultiDirectionSlidingDrawer>();

        hotDrawer.setOnHandlerControllListener(this);
        crossDrawer.setOnHandlerControllListener(this);
        worldDrawer.setOnHandlerControllListener(this);
        drawers.add(crossDrawer);
        drawers.add(worldDrawer);
        drawers.add(hotDrawer);
        crossDrawer.setOnDrawerScrollListener(this);
        worldDrawer.setOnDrawerScrollListener(this);
        hotDrawer.setOnDrawerScrollListener(this);
        crossDrawer.setOnZoomControllerListener(this);
        worldDrawer.setOnZoomControllerListener(this);
        hotDrawer.setOnZoomControllerListener(this);

        drawerManager = new DrawerSelector(drawers);
        crossDrawer.open();
        crossDrawer.showZoom();

        // Each list gets an ad header in a web view; an exception while building it leaves that
        // list without the header.
        try {
            View adView = inflater.inflate(R.layout.ad_layout, null);
            ViewGroup adContainer = (ViewGroup) adView.findViewById(R.id.layoutAD);

            AutoHeightWebView webView = new AutoHeightWebView(getActivity(), "4101", R.xml.default_settings);
            adContainer.addView(webView);

            chartList.addHeaderView(adView);
        } catch (Exception e) {
        }
        try {
            View adView = inflater.inflate(R.layout.ad_layout, null);
            ViewGroup adContainer = (ViewGroup) adView.findViewById(R.id.layoutAD);

            AutoHeightWebView webView = new AutoHeightWebView(getActivity(), "4102", R.xml.default_settings);
            adContainer.addView(webView);

            worldRankingList.addHeaderView(adView);
        } catch (Exception e) {
        }

        // Pull-to-refresh reloads the ranks, and a double tap on the world layout passes an index
        // to showRankDialog.
        worldRankingList.setonRefreshListener(new RankingRefreshListener(this));
        worldRankingLayout.setOnDoubleTapListener(this::showRankDialog);
    }

    void loadRankData(boolean preferCache) {
        // Same cancel-then-replace rule as loadChart; preferCache is the task's execute parameter.
        if (rankTask != null) {
            if (AsyncTask.Status.RUNNING == rankTask.getStatus()) {
                rankTask.cancel(true);
                rankTask = null;
            }
        }

        rankTask = new RankLoadTask(this);
        rankTask.execute(preferCache);
    }

    final void updateTestView() {
        // Fills the begin-test card: the avatar from the file path in AppConfig.headUrl, the
        // nickname or myDeviceName, and a button whose role depends on the stored total score.
        if (beginTestView != null) {
            beginTestView.setVisibility(View.VISIBLE);
            ImageView photoView = (ImageView) beginTestView.findViewById(R.id.usr_photo_view);
            try {
                String avatarUrl = AppConfig.headUrl;
                if (!TextUtils.isEmpty(avatarUrl)) {
                    File avatarFile = new File(avatarUrl);
                    photoView.setImageURI(Uri.fromFile(avatarFile));
                }
            } catch (Exception e) {
            }
            ((TextView) beginTestView.findViewById(R.id.nickname)).setText(TextUtils.isEmpty(AppConfig.nickname) ? myDeviceName
                    : AppConfig.nickname);

            Button button = (Button) beginTestView.findViewById(R.id.test_or_submit_btn);
            TextView score = (TextView) beginTestView.findViewById(R.id.score_text);
            TextView hint = (TextView) beginTestView.findViewById(R.id.hint_test_or_submit);

            // A positive score, e.g. 1200, is shown with a rank button handled by
            // RefreshClickListener; zero hides the score and offers a start button handled by
            // CustomTestClickListener.
            int totalScore = BenchmarkSettings.getTotalScore();
            if (totalScore > 0) {
                button.setText(R.string.btn_rank);
                score.setText(getResources().getString(R.string.ranking_info_scores, totalScore));
                hint.setText(R.string.info_complete_submit);
                score.setVisibility(View.VISIBLE);
                button.setOnClickListener(new RefreshClickListener(this));
            } else {
                button.setText(R.string.start_str);
                hint.setText(R.string.info_complete_test);
                score.setVisibility(View.GONE);
                button.setOnClickListener(new CustomTestClickListener(this));
            }
        }
    }

    final void showTip(final int which) {
        // Maps 1 to prompt_rank and 2 to old_version and shows the text through CommonUtil with a
        // duration argument of 2000; errors from showing are caught.
        int tip = 0;
        switch (which) {
            case 1:
                tip = R.string.prompt_rank;
                break;
            case 2:
                tip = R.string.old_version;
                break;

            default:
                break;
        }

        try {
            if (showTips) {
                CommonUtil.showToast(activity, tip, 2000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs one analytics event per drawer index: 0 for the cross page, 1 for the top 20 page, 2
     * for hot models.
     */
    private void trackTab(int which) {
        if (which == 0) {
            Analytics.getInstance(ABenchmarkApplication.getContext())
                    .onEvent("_crossPage");
        } else if (which == 2) {
            Analytics.getInstance(ABenchmarkApplication.getContext())
                    .onEvent("_hotModel");
        } else if (which == 1) {
            Analytics.getInstance(ABenchmarkApplication.getContext())
                    .onEvent("_top20Page");
        }

    }

    final void showRankDialog(int which) {
        // Locks the activity to sensor portrait before the switch, even for an unmatched index;
        // the orientation is not restored here.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        switch (which) {
            // Index 0 shows rankList in a section dialog, 1 shows the rank adapter in a world
            // ranking dialog, and 2 shows itemList as a full-screen chart.
            case 0:
                Analytics.getInstance(ABenchmarkApplication.getContext())
                        .onEvent("event_ranklistcmp");
                SectionListDialog sectionDlg = new SectionListDialog(getActivity(), R.style.DialogTheme, rankList);
                sectionDlg.setCancelable(true);
                sectionDlg.show();
                break;

            case 1:
                Analytics.getInstance(ABenchmarkApplication.getContext())
                        .onEvent("event_personalrank");
                WorldRankingDialog rankDlg = new WorldRankingDialog(activity, R.style.DialogTheme,
                        rankAdapter);
                rankDlg.setCancelable(true);
                rankDlg.show();
                break;

            case 2:
                Analytics.getInstance(ABenchmarkApplication.getContext())
                        .onEvent("event_bargraph");
                FullScreenChartDialog chartDlg = new FullScreenChartDialog(activity, R.style.DialogTheme, itemList);
                chartDlg.setCancelable(true);
                chartDlg.show();
                break;

            default:
                break;
        }
    }

    // interface DrawerScrollListener
    @Override
    public void onScrollStarted() {

    }

    // interface DrawerHandleListener
    @Override
    public void onHandleClick(View view) {
        // The clicked handle's view is the drawer itself; DrawerSelector holds every drawer from
        // initViews.
        drawerManager.select((MultiDirectionSlidingDrawer) view);
    }

    // interface DrawerScrollListener
    @Override
    public void onDrawerOpened(MultiDirectionSlidingDrawer drawer) {
        // Logs every drawer that is open now, not only the one passed in.
        int count = drawers.size();
        for (int i = 0; i < count; i++) {
            if (drawers.get(i).isOpened())
                trackTab(i);
        }
    }

    // interface DrawerStateListener
    @Override
    public void onDrawerStateChanged(MultiDirectionSlidingDrawer drawer, boolean isOpened) {
        // Keeps zoom controls in step with drawer state. Drawers are matched by view id, so each
        // must have a distinct id.
        View zoomV;
        int zoomState, lastDrawerOpendStat;
        int id, count, selectIndex;
        MultiDirectionSlidingDrawer temp;
        count = drawers.size();
        id = drawer.getId();
        // On close, the drawer's index is found and its zoom hidden, and the previous index then
        // chooses which zoom to show. For example, closing hot (2) shows world's zoom (1), while
        // closing world (1) or cross (0) gives 0 or -1 and shows cross's zoom.
        if (!isOpened) {
            selectIndex = -1;
            for (int i = count - 1; i >= 0; i--) {
                temp = drawers.get(i);
                if (id == temp.getId()) {
                    selectIndex = i;
                    zoomV = temp.getZoom();
                    zoomV.setVisibility(View.GONE);
                    break;
                }
            }
            selectIndex = selectIndex - 1;// Next One
            lastDrawerOpendStat = View.VISIBLE;

            temp = drawers.get(0);

            if (selectIndex > 0) {
                zoomV = drawers.get(selectIndex).getZoom();
                zoomV.setVisibility(lastDrawerOpendStat);
            } else {
                zoomV = temp.getZoom();
                zoomV.setVisibility(lastDrawerOpendStat);
            }
            // the first drawer's zoom decides whether the others are hidden
            zoomV = temp.getZoom();
            zoomState = zoomV.getVisibility();

            // While the cross zoom is visible, this loop hides every zoom after index 0.
            if (zoomState == View.VISIBLE) {
                for (int i = count - 1; i > 0; i--) {
                    temp = drawers.get(i);
                    zoomV = temp.getZoom();
                    zoomV.setVisibility(View.GONE);

                }

            }
        } else {
            // On open, every other drawer's zoom is hidden first.
            for (int i = 0; i < count; i++) {
                temp = drawers.get(i);
                if (id != temp.getId()) {
                    zoomV = temp.getZoom();
                    zoomV.setVisibility(View.GONE);
                }
            }

            // When the last drawer, hot, is open, only its zoom is shown; otherwise the opened
            // drawer's zoom is shown.
            temp = drawers.get(count - 1);
            if (temp.isOpened()) {
                for (int i = 0; i < count - 1; i++) {
                    temp = drawers.get(i);
                    zoomV = temp.getZoom();
                    zoomV.setVisibility(View.GONE);

                }
                zoomV = drawers.get(count - 1).getZoom();
                zoomV.setVisibility(View.VISIBLE);
            } else {
                zoomV = drawer.getZoom();
                zoomV.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onResult(Object result) {
        Logger.log("RankingFragment", "jdoe, @updateViews...");
        // With no group data the begin-test card is shown; otherwise the current user's row is
        // updated from AppConfig.
        if (groupList == null || groupList.size() == 0) {
            updateTestView();
        } else {
            if (currentItem != null) {
                // Level 0 becomes an empty string, so no level shows; level 5 becomes "5".
                currentItem.setUserLevel(AppConfig.level == 0 ? "" : "" + AppConfig.level);
                currentItem.setNickname(AppConfig.nickname);

                try {
                    // If createFromPath throws, the icon is left as it was.
                    Drawable d = Drawable.createFromPath(AppConfig.headUrl);
                    currentItem.setIcon(d);
                } catch (Exception e) {
                }
                rankAdapter.notifyDataSetChanged();
            }
        }

        if (result instanceof Integer) { // a drawer to show (other values only refresh)
            int position = (Integer) result;
            // For example, result 1 selects the world drawer and reloads chart 1 and the ranks
            // with preferCache false.
            drawerManager.select(drawers.get(position));
            loadChartAndRanks(position, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so every instance shares the value from the latest onCreate.
        myDeviceName = ABenchmarkApplication.getContext().getResources().getString(R.string.my_device);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the locale's language and country, builds the views, then loads drawer 0 with
        // preferCache true.
        View view = inflater.inflate(R.layout.rank_layout, container, false);
        Configuration config = getResources().getConfiguration();
        language = config.locale.getLanguage();
        country = config.locale.getCountry();

        initViews(view, inflater);
        loadChartAndRanks(0, true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both tasks are cancelled whatever their status; a cancelled AsyncTask does not deliver
        // onPostExecute.
        if (chartTask != null) {
            chartTask.cancel(true);
        }
        if (rankTask != null) {
            rankTask.cancel(true);
        }
        chartTask = null;
        rankTask = null;
    }
}

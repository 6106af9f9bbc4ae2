package com.obmedor.benchmark.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseFragment;

/**
 * The main screen's content: a tab bar over the pages, home (0), ranking (1) and the device's
 * status (2). The pages are fragments of the activity, placed in this fragment's page area; the
 * unselected ones are hidden.
 * MainActivity's messages reach the pages through BenchmarkCallback.
 */
public class MainContentFragment extends BaseFragment implements BenchmarkCallback,
		View.OnClickListener {

	static final int PAGE_HOME = 0;
	static final int PAGE_RANKING = 1;
	private static final int[] TAB_IDS = { R.id.main_tab_home, R.id.main_tab_ranking, R.id.main_tab_status };
	private static final String PAGE_TAG = "main_page_";

	private final BaseFragment[] pages = new BaseFragment[TAB_IDS.length];
	private View rootView;
	private int current = PAGE_HOME;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_tabs, container, false);
		for (int id : TAB_IDS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		if (savedInstanceState != null) {
			current = savedInstanceState.getInt("main_page", PAGE_HOME);
		}
		return rootView;
	}

	/** The page area is in the window now, so the pages can be placed in it. */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction t = fm.beginTransaction();
		for (int i = 0; i < pages.length; i++) {
			pages[i] = (BaseFragment) fm.findFragmentByTag(PAGE_TAG + i);
			if (pages[i] == null) {
				pages[i] = i == PAGE_HOME ? new HomePageFragment()
						: i == PAGE_RANKING ? new RankingFragment() : new BatteryStatus();
				t.add(R.id.main_tab_content, pages[i], PAGE_TAG + i);
			}
		}
		showPage(t, current);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("main_page", current);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				selectPage(i);
			}
		}
	}

	public void selectPage(int index) {
		if (pages[index] != null && isAdded()) {
			showPage(getFragmentManager().beginTransaction(), index);
		}
	}

	private void showPage(FragmentTransaction t, int index) {
		current = index;
		for (int i = 0; i < pages.length; i++) {
			if (i == index) {
				t.show(pages[i]);
			} else {
				t.hide(pages[i]);
			}
			rootView.findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		t.commit();
	}

	/** Page numbers past the ranking show the ranking; the status page opens from its tab only. */
	@Override
	public void onShowPage(int page, Object value) {
		int index = Math.max(0, Math.min(PAGE_RANKING, page));
		selectPage(index);
		deliver(pages[index], value);
	}

	@Override
	public void onUpdate(Object value) {
		for (BaseFragment page : pages) {
			deliver(page, value);
		}
	}

	/** The account or the stored result changed (a broadcast): every page shows them again. */
	public void refresh(Object value) {
		onUpdate(value);
	}

	private static void deliver(BaseFragment page, Object value) {
		// a page whose views do not exist yet reads the data when they are made
		if (page != null && page.getView() != null) {
			page.onResult(value);
		}
	}
}

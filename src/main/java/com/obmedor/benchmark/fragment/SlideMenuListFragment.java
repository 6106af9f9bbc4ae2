/*
 * Shows the slide menu: a list of entries built in onCreate, plus a login/logout button. Each
 * entry opens an activity with a slide-in animation and then closes the menu after a short delay.
 * The button label follows AppConfig.isDefault when the view is created. A LOGIN receiver
 * registered in onCreate and unregistered in onDestroy switches the label to logout later. The
 * button and dialog listeners call back into showLogoutDialog and closeSlideMenuDelayed.
 */
package com.obmedor.benchmark.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.activity.AboutActivity;
import com.obmedor.benchmark.activity.Bench64bitActivity;
import com.obmedor.benchmark.activity.FeedbackActivity;
import com.obmedor.benchmark.activity.HistoryActivity;
import com.obmedor.benchmark.activity.MoreToolsActivity;
import com.obmedor.benchmark.activity.MultiTouchActivity;
import com.obmedor.benchmark.activity.ScreenActivity;
import com.obmedor.benchmark.activity.SearchResultActivity;
import com.obmedor.benchmark.activity.SettingsActivity;
import com.obmedor.benchmark.activity.StabilityActivity;
import com.obmedor.benchmark.activity.UserProfileActivity;
import com.obmedor.benchmark.activity.WebTestActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuListFragment extends ListFragment {

	/**
	 * Filled by buildMenuItems; onListItemClick reads it by list position, so its order must match
	 * the adapter's items.
	 */
	private List<SlideMenuItem> menuItems;
	/**
	 * Package-visible so the login receiver and logout listeners can change its label.
	 */
	Button loginButton;
	private BroadcastReceiver loginReceiver;

	/**
	 * Registers through the activity, which needs getActivity() to be non-null; onDestroy must
	 * unregister the same receiver.
	 */
	private void registerLoginReceiver() {
		loginReceiver = new LoginBroadcastReceiver(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obmedor.benchmark.LOGIN");
		getActivity().registerReceiver(loginReceiver, intentFilter);
	}
	
	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		// The position indexes menuItems directly, but the switch goes by title resource, so each
		// action follows its entry wherever it sits in the list.
		SlideMenuItem item = menuItems.get(position);
		
		// Each case except the HTML5 and 64-bit tests logs an analytics event. Every case then
		// starts its activity and closes the menu. A title with no case does nothing.
		switch (item.titleRes) {
		
		case R.string.screen_broken:
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_screent_monitor");
			startActivityWithAnimation(new Intent(getActivity(), ScreenActivity.class));
			closeSlideMenuDelayed();
			break;
		
		case R.string.multi_touch_page:
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_multitouch");
			startActivityWithAnimation(new Intent(getActivity(), MultiTouchActivity.class));
			closeSlideMenuDelayed();
			break;
		
		case R.string.setting:
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_slide_menu_setting");
			startActivityWithAnimation(new Intent(getActivity(), SettingsActivity.class));
			closeSlideMenuDelayed();
			break;
			
		case R.string.menu_profile:
			Analytics.getInstance(getActivity()).onEvent("event_user_center");
			startActivityWithAnimation(new Intent(getActivity(), UserProfileActivity.class));
			closeSlideMenuDelayed();
			break;
			
		case R.string.about:
			Analytics.getInstance(getActivity()).onEvent("event_about");
			startActivityWithAnimation(new Intent(getActivity(), AboutActivity.class));
			closeSlideMenuDelayed();
			break;
			
		case R.string.feedback:
			Analytics.getInstance(getActivity()).onEvent("event_feedback");
			startActivityWithAnimation(new Intent(getActivity(), FeedbackActivity.class));
			closeSlideMenuDelayed();
			break;
			
		case R.string.history:
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_history");
			startActivityWithAnimation(new Intent(getActivity(), HistoryActivity.class));
			closeSlideMenuDelayed();
			break;
		case R.string.stability:
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_stability");
			
			Intent stabilityIntent = new Intent(getActivity(), StabilityActivity.class);
			// The stability activity is the only entry started with FLAG_ACTIVITY_NEW_TASK.
			stabilityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivityWithAnimation(stabilityIntent);
			closeSlideMenuDelayed();
			break;
		case R.string.search:
			Analytics.getInstance(ABenchmarkApplication.getContext()).onEvent("event_search");
			startActivityWithAnimation(
				new Intent(getActivity(), SearchResultActivity.class)
			);
			
			closeSlideMenuDelayed();
			break;
		case R.string.slidemenu_more_tools:
			Analytics.getInstance(getActivity()).onEvent("event_more_tools");
			startActivityWithAnimation(new Intent(getActivity(), MoreToolsActivity.class));
			closeSlideMenuDelayed();
			break;
		case R.string.html5_test:
			startActivityWithAnimation(new Intent(getActivity(), WebTestActivity.class));
			closeSlideMenuDelayed();
			break;
		case R.string.bench64_title:
			startActivityWithAnimation(new Intent(getActivity(), Bench64bitActivity.class));
			closeSlideMenuDelayed();
			break;
		}
	}

	/**
	 * Posts CloseSlideMenuTask to a handler on the calling thread's looper 200 ms later, so the
	 * menu closes after the new screen or dialog has begun.
	 */
	final void closeSlideMenuDelayed() {
		new Handler().postDelayed(new CloseSlideMenuTask(this), 200);
	}
	
	/**
	 * overridePendingTransition is called right after startActivity so the slide animation applies
	 * to that transition.
	 */
	private void startActivityWithAnimation(Intent intent) {
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	/**
	 * Replaces menuItems and returns the same list, so the adapter and onListItemClick share one
	 * list. The order is screen, multi-touch, settings, profile, history, search, stability,
	 * about, feedback, optional more tools, HTML5 test and 64-bit test. That gives 12 items, or 11
	 * on the excluded channels.
	 */
	private List<SlideMenuItem> buildMenuItems() {
		menuItems = new ArrayList<SlideMenuItem>();

		SlideMenuItem menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.screen_broken;
		menuItem.iconRes = R.drawable.icon_lcd_test;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.multi_touch_page;
		menuItem.iconRes = R.drawable.icon_multi_touch;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.setting;
		menuItem.iconRes = R.drawable.menu_icon_settings;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.menu_profile;
		menuItem.iconRes = R.drawable.menu_icon_userprofile;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.history;
		menuItem.iconRes = R.drawable.menu_icon_history;
		menuItems.add(menuItem);
		
		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.search;
		menuItem.iconRes = R.drawable.menu_icon_search;
		menuItems.add(menuItem);
		
		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.stability;
		menuItem.iconRes = R.drawable.menu_icon_stability;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.about;
		menuItem.iconRes = R.drawable.menu_icon_about;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.feedback;
		menuItem.iconRes = R.drawable.menu_icon_feedback;
		menuItems.add(menuItem);

		// these channels do not get the "more tools" entry
		int channelId = BenchmarkSettings.getInstance().getChannelId();
		// Channels 1304, 1306, 1313 and 1348 get no more-tools entry; every other channel gets it
		// after feedback.
		boolean hasMoreTools = (channelId != 1304 &&
				channelId != 1306 &&
				channelId != 1313 &&
				channelId != 1348);
				
		if (hasMoreTools) {
			menuItem = new SlideMenuItem(this);
			menuItem.titleRes = R.string.slidemenu_more_tools;
			menuItem.iconRes = R.drawable.menu_icon_more_tools;
			menuItems.add(menuItem);
		}

		// The HTML5 entry reuses the more-tools icon, and the 64-bit entry below reuses the
		// stability icon.
		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.html5_test;
		menuItem.iconRes = R.drawable.menu_icon_more_tools;
		menuItems.add(menuItem);

		menuItem = new SlideMenuItem(this);
		menuItem.titleRes = R.string.bench64_title;
		menuItem.iconRes = R.drawable.menu_icon_stability;
		menuItems.add(menuItem);
		return menuItems;
	}

	/**
	 * Registers the receiver first, then builds the items and installs the adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// register login status broadcast
		registerLoginReceiver();
		SlideMenuAdapter adapter = new SlideMenuAdapter(this, getActivity());
		// setItems receives the same list object that menuItems now holds.
		adapter.setItems(buildMenuItems());
		adapter.notifyDataSetChanged();
		setListAdapter(adapter);
	}
	
	/**
	 * The positive button carries the no label and LogoutCancelListener. The negative button
	 * carries the yes label and LogoutConfirmListener, so confirming logout is the negative
	 * button.
	 */
	final void showLogoutDialog() {
		String title = getResources().getString(R.string.logout);
		String message = getResources().getString(
				R.string.logout_dialog_message);
		String ok = getResources().getString(R.string.yes);
		String cancel = getResources().getString(R.string.no);
		new AlertDialog.Builder(getActivity())
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(cancel, new LogoutCancelListener(this))
			.setNegativeButton(ok, new LogoutConfirmListener(this))
			.create()
			.show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.slidemenu_menu_list, null);
		
		// The label reflects login state only at creation; later changes arrive through the LOGIN
		// receiver or the logout listener.
		boolean isLogin = AppConfig.isDefault;
		loginButton = (Button)v.findViewById(R.id.login_out_btn);
		
		if (isLogin) {
			loginButton.setText(R.string.logout);
		} else {
			loginButton.setText(R.string.login);
		}
		
		loginButton.setOnClickListener(new LoginButtonListener(this));
		
		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister login status broadcast
		try {
			if (loginReceiver != null) {
				getActivity().unregisterReceiver(loginReceiver);
			}
		} catch (Exception e) {
				
		}
	}
}

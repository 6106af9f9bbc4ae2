/*
 * Shows the device name and total benchmark score above a flipper that alternates between a local
 * text summary of the sub-scores and a server-supplied info panel with an icon and links.
 * onCreateView sets up the share action, then initViews binds the views, fills the flipper through
 * refreshInfoViews and adds a web view when the network is up. refreshScores then writes the score
 * text. Icons come from a file cache keyed by the URL hash, or load asynchronously through
 * ImageLoadCallback. The flipper runs only with two pages; it is restarted on resume and stopped
 * on stop.
 */
package com.obmedor.benchmark.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.DeviceUtils;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.Utility.image.AccountManager;
import com.obmedor.Utility.image.ImageInfo;
import com.obmedor.Utility.image.ImageLoader;
import com.obmedor.Utility.widget.AutoHeightWebView;
import com.obmedor.benchmark.base.BaseFragment;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.share.ShareDialog;
import com.obmedor.benchmark.test2d.ScoreVerifyManager;
import com.obmedor.benchmark.view.CustomViewFlipper;
import com.obmedor.benchmark.view.DetailScoresView;

import java.io.File;
import java.util.Locale;

public class ScoresDetailFragment extends BaseFragment {

	private DetailScoresView scoresView;
	private TextView deviceNameView;
	private TextView totalScoresView;
	private TextView scoreDescriptionView;
	private String deviceName;
    private View rootView = null;
    private boolean menuEnabled = false;
	
	/**
	 * Writes the device name and the BenchmarkSettings total score; the detail scores view is
	 * refreshed only if the layout contained it.
	 */
	private void refreshScores() {
		deviceNameView.setText(deviceName);
		int score = BenchmarkSettings.getTotalScore();
		// Concatenation with an empty string turns the int into text, e.g. 4321 becomes "4321".
		totalScoresView.setText("" + score);
		
		if (scoresView != null) {
			scoresView.refreshScores(false);
		}
	}

	/*-- html view related --*/
	private ViewGroup htmlLayout;
	
	/*-- Animation related --*/
	CustomViewFlipper infoFlipper;
	private ViewGroup serverInfoLayout;
	private ViewGroup localInfoLayout;
	private TextView serverPrimeView;
	private TextView serverSubView;
	public static boolean localInfoVisible = false;

	// nothing to update after a flip
	final void onFlip() {
	}
	
	/**
	 * Created with the field initializers, before initViews hands it to the flipper through
	 * setHanlder.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler flipHandler = new FlipHandler(this);
	/**
	 * Builds the text summary of four sub-scores. Each score picks a band string by range, and any
	 * positive score also gets its prefix string; zero or negative scores add nothing. Example:
	 * cpuFloat 1200 falls in 801..1500, giving score_cpu_prefix followed by score_cpu_float_1500.
	 * The result is also written to scoreDescriptionView, so initViews must have bound it.
	 */
	private String buildScoreDescription() {		
		int cpuFloat = BenchmarkSettings.getFloatScore();
		// Two settings feed one RAM band, e.g. 1500 plus 700 gives 2200, which lands in
		// 2001..3000.
		int ram = BenchmarkSettings.getRamScore() + BenchmarkSettings.getRamSpeedScore();
		int gpu2d = BenchmarkSettings.getGraphics2dScore();
		int gpu3d = BenchmarkSettings.getGraphics3dScore();	

		String cpuFloatStr = "";
		String ramStr = "";
		String gpu2dStr = "";
		String gpu3dStr = "";

		if (cpuFloat <= 800 && cpuFloat > 0) {
			cpuFloatStr = getString(R.string.score_cpu_float_800);
		} else if (cpuFloat <= 1500 && cpuFloat >= 801) {
			cpuFloatStr = getString(R.string.score_cpu_float_1500);
		} else if (cpuFloat <= 3000 && cpuFloat >= 1501) {
			cpuFloatStr = getString(R.string.score_cpu_float_3000);
		}else if (cpuFloat > 3000) {
			cpuFloatStr = getString(R.string.score_cpu_float_3000);
		}
		
		// The prefix is applied after the band is chosen, so it comes before the band text.
		if (cpuFloat > 0) {
			cpuFloatStr = getString(R.string.score_cpu_prefix) + cpuFloatStr;
		}

		if (ram <= 800 && ram > 0) {
			ramStr = getString(R.string.score_ram_800);
		} else if (ram <= 2000 && ram >= 801) {
			ramStr = getString(R.string.score_ram_2000);
		} else if (ram <= 3000 && ram >= 2001) {
			ramStr = getString(R.string.score_ram_3000);
		} else if (ram > 3000) {
			ramStr = getString(R.string.score_ram_5000);
		}
		
		if (ram > 0) {
			ramStr = getString(R.string.score_ram_preflix) + ramStr;
		}

		if (gpu2d <= 500 && gpu2d > 0) {
			gpu2dStr = getString(R.string.score_gpu_2d_500);
		} else if (gpu2d <= 1000 && gpu2d >= 501) {
			gpu2dStr = getString(R.string.score_gpu_2d_1000);
		} else if (gpu2d <= 1500 && gpu2d >= 1001) {
			gpu2dStr = getString(R.string.score_gpu_2d_1500);
		} else if (gpu2d <= 3000 && gpu2d >= 1501) {
			gpu2dStr = getString(R.string.score_gpu_2d_3000);
		}

		if (gpu2d > 0) {
			gpu2dStr = getString(R.string.score_gpu_2d_preflix) + gpu2dStr;
		}
		
		if (gpu3d <= 1200 && gpu3d > 0) {
			gpu3dStr = getString(R.string.score_gpu_3d_1200);
		} else if (gpu3d <= 3000 && gpu3d >= 1201) {
			gpu3dStr = getString(R.string.score_gpu_3d_3000);
		} else if (gpu3d <= 5000 && gpu3d >= 3001) {
			gpu3dStr = getString(R.string.score_gpu_3d_5000);
		} else if (gpu3d <= 10000 && gpu3d >= 5001) {
			gpu3dStr = getString(R.string.score_gpu_3d_10000);
		}
		if (gpu3d > 0) {
			gpu3dStr = getString(R.string.score_gpu_3d_preflix) + gpu3dStr;
		}
		String scoreDescription = "";
		
		// The result is empty when every score is zero or below; refreshInfoViews uses that to
		// hide the flipper.
		scoreDescription = cpuFloatStr + ramStr + gpu2dStr + gpu3dStr;
		
		scoreDescriptionView.setText(scoreDescription);
		
        return scoreDescription;
	}
	
	/**
	 * Used by the cache-hit path in loadIcon and by DrawableUpdater after an async load: an
	 * ImageView gets the drawable as its image, and any other view gets it as its background.
	 */
	final void applyDrawable(final View view, final Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * Does nothing for a null view or an empty URL. The cache file name is the URL's hash code as
	 * decimal text, the same key ImageLoadCallback saves under, so an icon downloaded once is read
	 * from disk on later calls.
	 */
	private void loadIcon(View parent, final String url) {
		if (parent == null || TextUtils.isEmpty(url)) return;
		AccountManager imageCache = AccountManager.getInstance();
		File cacheFile = imageCache.getFile(String.valueOf(url.hashCode()));
		
		// Only an existing regular file counts as a cache hit; otherwise the image is fetched and
		// applied later on the UI thread.
		if (cacheFile != null && cacheFile.isFile()) {
			// icon cache hit !
			Drawable icon = Drawable.createFromPath(cacheFile.getAbsolutePath());
			applyDrawable(parent, icon);
		} else {
			// icon not cached, need async load
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.loadImage(url, new ImageLoadCallback(this, imageCache, url, parent));
		}
	}
	
	private ImageView iconImage;
	
	/**
	 * Returns true if there is server info to show.
	 */
	private boolean bindServerInfo() {
		// All fields come from the image info held by AccountManager; an empty prime text means
		// there is no server panel, and nothing is bound.
		ImageInfo info = AccountManager.getInstance().getImageInfo();
		final String primeText = info.getPrimeText();
		final String subText = info.getSubText();
		final String iconUrl = info.getIconUrl();
		final String link = info.getLink();
		final String iconLinkUrl = info.getIconLinkUrl();
		final String detail = info.getDetail();
		
		if (TextUtils.isEmpty(primeText)) {
			return false;
		}
			
		CommonUtil.setText(serverPrimeView, primeText);
		CommonUtil.setText(serverSubView, subText);
		
		// An exception here ends only this block: the texts are already set, and true is still
		// returned.
		try {
			// The server layout receives its icon as a background and the icon view receives its
			// icon as an image, both through applyDrawable.
			loadIcon(serverInfoLayout, iconUrl);
			loadIcon(iconImage, iconLinkUrl);
			
			// A click on the panel opens link; a click on the icon opens detail.
			serverInfoLayout.setOnClickListener(new ServerInfoClickListener(this, link));
	        IconClickListener clickListener = new IconClickListener(this, detail);
	        iconImage.setOnClickListener(clickListener);
		} catch (final Exception ex) {
			
		}
		
		return true;
	}

	/**
	 * Binds every view from the inflated layout and connects the flipper to flipHandler with fade
	 * animations. It then fills the flipper, adds the web view when online and installs the touch
	 * listener on the root view.
	 */
	private void initViews(View v) {
		deviceNameView = (TextView) v.findViewById(R.id.device_name_text);
		totalScoresView = (TextView) v.findViewById(R.id.total_scores_text);
		scoresView = (DetailScoresView) v.findViewById(R.id.scores_layout);
		htmlLayout = (ViewGroup)v.findViewById(R.id.htm_layout);
		/*-- Animation related --*/
		infoFlipper = (CustomViewFlipper)v.findViewById(R.id.info_view_flipper);
		serverInfoLayout = (ViewGroup) v.findViewById(R.id.server_info_layout);
		localInfoLayout = (ViewGroup) v.findViewById(R.id.local_info_layout);
		serverPrimeView = (TextView) v.findViewById(R.id.server_prime_text);
		serverSubView = (TextView) v.findViewById(R.id.server_sub_text);
		iconImage = (ImageView) v.findViewById(R.id.imgIcon);
		scoreDescriptionView = (TextView) v.findViewById(R.id.score_description_text);
		// The flipper gets the handler before refreshInfoViews fills and starts it.
		infoFlipper.setHanlder(flipHandler);
		
		infoFlipper.setInAnimation(activity, R.anim.fade_in);
		infoFlipper.setOutAnimation(activity, R.anim.fade_out);
		
        // The verify button is looked up inside try, so a layout without it lets the rest of the
        // setup continue.
        try {
	        View button = v.findViewById(R.id.total_score_verify);
	        button.setOnClickListener(new VerifyClickListener(this));
        } catch (final Exception ex) {
        	// button not found!
        }
        
        // Runs only after all views above are bound, because it uses the flipper, both info
        // layouts and the description view.
        refreshInfoViews();
        
		/*-- Html viewer related --*/
		try {
			// The web view is added only when the network is available; otherwise the html area is
			// removed from the layout.
			if(NetworkUtils.isNetworkAvailable())
			{
				AutoHeightWebView htmlView = new AutoHeightWebView(getActivity(),"5001",R.xml.default_settings);
				htmlLayout.addView(htmlView);
				htmlLayout.setVisibility(View.VISIBLE);
			}else {
				htmlLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			 
		}
     	
		// Touches on the root view go to TouchDismissListener, which is given this fragment.
		TouchDismissListener listener = new TouchDismissListener(activity);
		listener.setFragment(this);
		v.setOnTouchListener(listener);
	}
	
	/**
	 * Rebuilds the flipper from scratch. The local page is always first; the server page is added
	 * second only when bindServerInfo succeeds. Flipping starts only with both pages. With only
	 * the local page and a blank description, the flipper is hidden; otherwise the local page
	 * stays shown.
	 */
	private void refreshInfoViews() {
		// Stopped before its children are removed, so it is not flipping while empty.
		stopFlipper();
		infoFlipper.removeAllViews();
		// Both the description and the server binding must be computed before the page and
		// visibility choices below.
		final String description = buildScoreDescription();
		final boolean hasServerInfo = bindServerInfo();

		infoFlipper.addView(localInfoLayout);
		if (hasServerInfo) {
			infoFlipper.addView(serverInfoLayout);
		}
		
		if (hasServerInfo) {
			startFlipper();
		} else if (description == null || "".equals(description.trim())) {
			// hide when there is neither server info nor a description
			infoFlipper.setVisibility(View.GONE);
		}
	}
	
	private void startFlipper() {
		if (infoFlipper != null) {
			infoFlipper.startFlipping();
		}
	}
	
	/**
	 * The null check covers onStop running when the flipper was never bound.
	 */
	private void stopFlipper() {
		if (infoFlipper != null) {
			infoFlipper.stopFlipping();
		}
	}
	
	/**
	 * The device name comes from the device_name argument and falls back to Build.MODEL when there
	 * are no arguments or the key has no value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		
		if (args != null) {
			deviceName = args.getString("device_name", Build.MODEL);
		} else {
			deviceName = Build.MODEL;
		}
	}
	
	/**
	 * The share menu is inflated only when onCreateView enabled it for an action bar.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(menuEnabled){
	        inflater.inflate(R.menu.actiom_bar_share, menu);
			super.onCreateOptionsMenu(menu, inflater);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds it to the container.
		View v = inflater.inflate(R.layout.scores_detail_layout, container,
				false);	
		
        // Share is offered only for Chinese locales. With an action bar it moves into the options
        // menu and the title-bar button is hidden; otherwise that button is shown and wired to
        // share. Other locales hide the button.
        String language = Locale.getDefault().getLanguage();
        // The share button lives in the host activity's layout, not in this fragment's view.
        View action = getActivity().findViewById(R.id.action);
        
        if (language.contains("zh")) {
	        //判断是否支持action bar。
	        if (Build.VERSION.SDK_INT > 10 && DeviceUtils.supportsActionBar()) {
	        	//支持actionbar就设置menu，并隐藏标题栏上的按钮
	        	menuEnabled = true;
	        	setHasOptionsMenu(true);
	        	action.setVisibility(View.GONE);
	        } else {
	        	//不支持actionbar的情况下显示标题栏上的分享按钮
		        action.setVisibility(View.VISIBLE);
		        action.setOnClickListener(new ShareActionListener(this));
	        }
        } else {
        	action.setVisibility(View.GONE);
        }
        
        // initViews must run before refreshScores, which writes into the views it binds.
        initViews(v);
        
        refreshScores();
        
        // Kept for the verify manager calls in onPause and onResume.
        rootView = v;
        return v;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Menu clicks are handled only when the menu was enabled in onCreateView.
        if(menuEnabled){
	        switch (item.getItemId()){
	        case R.id.menu_share:
        		share();
	        	break;
	        }
        }
        return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Used by both the options menu and the title-bar button. Without a test result it shows the
	 * ranking prompt, without network a toast, and otherwise it opens ShareDialog as an activity.
	 */
	final void share() {
		if (BenchmarkSettings.getInstance().hasTestResult()) {
			if (!NetworkUtils.isNetworkAvailable()) {
				CommonUtil.showToast(activity, R.string.prompt_net, Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, ShareDialog.class);
				startActivity(intent);
			}
		} else {
			DeviceInfo.showPrompt(activity, getString(R.string.prompt_rank));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();	
		// Detaches the verify manager from the score views; onResume attaches it again with the
		// same ids.
		ScoreVerifyManager.getInstance().detach(rootView, R.id.total_score_layout, R.id.total_score_verify);
	}   

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("", "qtp, ScoresDetailFragment, onResume()...");
		
		// More than one child means the server page was added, so flipping resumes; with only the
		// local page it stays still.
		if (infoFlipper.getChildCount() > 1) {
			startFlipper();
		}		
		
		ScoreVerifyManager.getInstance().attach(rootView, R.id.total_score_layout, R.id.total_score_verify);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.debug("", "qtp, ScoresDetailFragment, onStop()...");
		// Pairs with the restart in onResume, so the flipper does not run while the fragment is
		// stopped.
		stopFlipper();
	}
}

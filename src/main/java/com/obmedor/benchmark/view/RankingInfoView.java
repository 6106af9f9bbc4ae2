/*
 * Shows the device's benchmark score and cycles a flipper through pages for the local result, cm,
 * the user and server-supplied content. onFinishInflate must run first, since it finds the child
 * views the other methods use unchecked. setScore and setScoreAndLevel fill texts and click
 * targets by score band, and resetInfoViews rebuilds the page list. As pages change,
 * FlipperHandler sets smallType and calls showFace, hideFace and updateBackground. Server images
 * come from ImageFileCache or a download, and setViewDrawable applies them only while type 2 is
 * current.
 */
package com.obmedor.benchmark.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.CmDownloadChecker;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.Logger;
import com.obmedor.Utility.image.ImageFileCache;
import com.obmedor.Utility.image.ImageLoader;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.config.BenchmarkSettings;

import java.io.File;
import java.lang.ref.WeakReference;

public class RankingInfoView extends LinearLayout {

	static final int MESSAGE_FLIPPER_SWITCH = 1;
	/**
	 * 6 * 1000 = 6000 milliseconds between page switches.
	 */
	static final int FLIPPER_SWITCH_INTERVAL = 6 * 1000;

	/**
	 * Given to the flipper in onFinishInflate. It holds this view, so pending switch messages keep
	 * the view reachable until they are handled or removed.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler flipHandler = new FlipperHandler(this);

	CustomViewFlipper infoViewFlipper;
	/**
	 * Tagged with its own hashCode in onFinishInflate so that FlipperHandler can recognise it as
	 * the user page.
	 */
	ViewGroup userInfoLayout;
	private LinearLayout medalLayout;
	/**
	 * Tagged the same way as userInfoLayout. FlipperHandler treats it as page type 3 and hides the
	 * face.
	 */
	ViewGroup localInfoLayout;
	private ImageView faceImage;
	private TextView serverPrimeText;
	private TextView serverSubText;
	private TextView userNameText;
	private TextView levelText;
	private TextView scoreText;
	private TextView rankingLevelText;
	private TextView pointsText;
	private TextView verifyCountText;

	TextView localText;
	private TextView localDescriptionText;
	private ViewGroup cmInfoLayout;
	private Button testButton;
	private Button detailButton;
	private View commonRankingLayout;

	private ViewGroup serverInfoLayout;

	/**
	 * Set through setOnImgFaceClickListener and attached to the face only when the user page (type
	 * 1) is refreshed.
	 */
	private View.OnClickListener faceClickListener;
	/**
	 * Created by updateServerInfo and attached to the face on the server page. It stays unset
	 * until server info arrives.
	 */
	private View.OnClickListener serverFaceClickListener;

	/**
	 * Whether resetInfoViews adds the cm page after the local one. Only setCmInfoShown changes it.
	 */
	private boolean cmInfoShown = false;

	private TextView cmText;
	
	// 1: user info, 2: server info, 3: local info is the current flipper page
	int smallType;

	/**
	 * The last URLs given to updateServerInfo. updateFaceView and updateBackground use them to
	 * reload from the file cache after the weak references are cleared.
	 */
	private String backgroundUrl, faceUrl;
	private OnClickListener detailClickListener = new DetailClickListener(this);

	private OnClickListener startTestClickListener = new CustomTestClickListener(this);

	private OnClickListener localClickListener = new BenchmarkStartClickListener(this);

	private OnClickListener scoreClickListener = new ShareClickListener(this);

	private int fallbackLevel;
	private boolean serverInfoVisible = false;

	public RankingInfoView(Context context) {
		this(context, null);
	}

	public RankingInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The face image takes the ImageView branch and the flipper background the other. The drawable
	 * is shown at once only while the server page (type 2) is current. It is always kept weakly,
	 * so updateFaceView or updateBackground can apply it on the next switch to that page.
	 */
	@SuppressWarnings("deprecation")
	void setViewDrawable(View v, Drawable d) {
		if (v instanceof ImageView) {
			if (smallType == 2) {
				((ImageView) v).setImageDrawable(d);
			}
			faceDrawableRef = new WeakReference<Drawable>(d);
		} else {
			if (smallType == 2) {
				v.setBackgroundDrawable(d);
			}
			backgroundDrawableRef = new WeakReference<Drawable>(d);
		}
	}

	/**
	 * An empty key or a null target does nothing. The cache file is named by the key's hashCode as
	 * a decimal string. When the file exists it is decoded on the calling thread. Otherwise
	 * ImageLoader fetches the image, and FaceImageLoadCallback saves it under that same name and
	 * applies it.
	 */
	private void loadViewImage(View target, String key) {
		if (target == null || TextUtils.isEmpty(key)) {
			return;
		}

		ImageFileCache imageCache = ImageFileCache.getInstance();
		File faceFile = imageCache.getFile(String.valueOf(key.hashCode()));
		if (faceFile == null || !faceFile.isFile()) {
			ImageLoader.getInstance().loadImage(key, new FaceImageLoadCallback(this, imageCache, key, target));
		} else {
			Drawable d = Drawable.createFromPath(faceFile.getAbsolutePath());
			setViewDrawable(target, d);
		}
	}

	public RankingInfoView setFaceUri(Uri uri) {
		faceImage.setImageURI(uri);
		return this;
	}

	/**
	 * With one page or none there is nothing to cycle, so flipping is not started. A null flipper
	 * means inflation has not finished.
	 */
	public void startFlipping() {
		if (infoViewFlipper != null && infoViewFlipper.getChildCount() > 1) {
			infoViewFlipper.startFlipping();
		}
	}

	/**
	 * A positive score switches to the retest label, shows the details, score and grade, and
	 * passes the score on with level 0. Zero or less restores the start label and hides the
	 * ranking parts. Both paths then refresh the user row, rewire both buttons and rebuild the
	 * pages, which resets smallType to 1.
	 */
	public void setScore(int scoreAll) {
		Logger.i("RankingInfoView", "jdo, scoreAll= " + scoreAll);
		if (scoreAll > 0) {
			testButton.setText(R.string.test_again);
			detailButton.setVisibility(VISIBLE);
			commonRankingLayout.setVisibility(VISIBLE);

			scoreText.setText(scoreAll + "");

			String level = getScoreGrade(scoreAll);
			rankingLevelText.setText(level);

			setScoreAndLevel(scoreAll, 0);
		} else {
			testButton.setText(R.string.start_str);
			detailButton.setVisibility(GONE);
			commonRankingLayout.setVisibility(GONE);
		}

		updateUserInfo();

		testButton.setOnClickListener(startTestClickListener);
		detailButton.setOnClickListener(detailClickListener);

		resetInfoViews();
	}

	/**
	 * Only scores above 35000 earn a grade: 35001 gives "A+", while 35000 and below give an empty
	 * string.
	 */
	private String getScoreGrade(final int score) {
		if (score > 35000) {
			return "A+";
		}
		return "";
	}

	/**
	 * The head image is read from the file at AppConfig.headUrl. An empty path keeps the current
	 * face, and any exception while loading is swallowed.
	 */
	private void updateUserInfo() {
		try {
			String path = AppConfig.headUrl;
			if (!TextUtils.isEmpty(path)) {
				Drawable faceDrawable = Drawable.createFromPath(path);
				faceImage.setImageDrawable(faceDrawable);
			}
		} catch (Exception e) {
		}

		// An empty nickname, or the literal text "null" in any case, falls back to the account.
		String userName = !TextUtils.isEmpty(AppConfig.nickname)
				&& !"null".equalsIgnoreCase(AppConfig.nickname) ? AppConfig.nickname
				: AppConfig.account;

		userNameText.setText(userName);
		// A level of 3 shows "LV3". Zero or a negative level hides the label.
		if (AppConfig.level > 0) {
			levelText.setVisibility(View.VISIBLE);
			levelText.setText("LV" + AppConfig.level);
		} else {
			levelText.setVisibility(View.GONE);
		}
	}

	/**
	 * Animations and drawables are held weakly so the garbage collector may drop them. Every
	 * reader calls get() and reloads when it returns null.
	 */
	private WeakReference<Animation> fadeInAnimationRef = new WeakReference<Animation>(null);
	private WeakReference<Animation> fadeOutAnimationRef = new WeakReference<Animation>(null);
	private WeakReference<Drawable> faceDrawableRef = new WeakReference<Drawable>(null);
	private WeakReference<Drawable> backgroundDrawableRef = new WeakReference<Drawable>(null);

	/**
	 * Type 1 shows the user's head image, or the default face for an empty path, and attaches
	 * faceClickListener. Type 2 reuses the weak server face, else decodes the cached file for
	 * faceUrl. With no faceUrl the face is hidden and no listener is set, and with no cached file
	 * it keeps its previous image. Type 3 changes nothing.
	 */
	private void updateFaceView() {
		Logger.d("", "jdo, smallType=" + smallType);
		switch (smallType) {
		case 1:
			try {
				String path = AppConfig.headUrl;
				Drawable faceDrawable = null;
				if (!TextUtils.isEmpty(path)) {
					faceDrawable = Drawable.createFromPath(path);
					faceImage.setImageDrawable(faceDrawable);
				} else {
					faceImage.setImageResource(R.drawable.user_face);
				}
			} catch (Exception e) {
			}

			faceImage.setOnClickListener(faceClickListener);

			break;
		case 2:
			Drawable d = faceDrawableRef.get();
			if (d != null) {
				faceImage.setImageDrawable(d);
			} else {
				if (TextUtils.isEmpty(faceUrl)) {
					faceImage.setVisibility(GONE);
					break;
				}

				ImageFileCache imageCache = ImageFileCache.getInstance();
				File faceFile = imageCache.getFile(String.valueOf(faceUrl.hashCode()));
				if (faceFile != null && faceFile.isFile()) {
					Drawable faceDrawable = Drawable.createFromPath(faceFile.getAbsolutePath());
					faceImage.setImageDrawable(faceDrawable);
					faceDrawableRef = new WeakReference<Drawable>(faceDrawable);
				}
			}

			if (serverFaceClickListener != null) {
				faceImage.setOnClickListener(serverFaceClickListener);
			}

			break;
		}
	}

	/**
	 * Acts only on the server page. It uses the weak background first, else the cached file for
	 * backgroundUrl if one exists. On other page types the current background is left in place.
	 */
	@SuppressWarnings("deprecation")
	final void updateBackground() {
		if (smallType == 2) {
			Drawable d = backgroundDrawableRef.get();
			if (d != null) {
				infoViewFlipper.setBackgroundDrawable(d);
			} else if (!TextUtils.isEmpty(backgroundUrl)){
				ImageFileCache imageCache = ImageFileCache.getInstance();
				File backgroundFile = imageCache.getFile(String.valueOf(backgroundUrl.hashCode()));
				if (backgroundFile != null && backgroundFile.isFile()) {
					Drawable bgDrawable = Drawable.createFromPath(backgroundFile.getAbsolutePath());
					infoViewFlipper.setBackgroundDrawable(bgDrawable);
					backgroundDrawableRef = new WeakReference<Drawable>(bgDrawable);
				}
			}
		}
	}

	/**
	 * The face content is refreshed before the fade-in starts, so the new page's image fades in
	 * with it. A view that has not been inflated is skipped.
	 */
	final void showFace() {
		if (faceImage == null) {
			return;
		}

		updateFaceView();

		Animation faceAnimation = fadeInAnimationRef.get();
		if (faceAnimation == null) {
			faceAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
			fadeInAnimationRef = new WeakReference<Animation>(faceAnimation);
		}
		faceImage.setAnimation(faceAnimation);
		faceImage.setVisibility(VISIBLE);
	}

	/**
	 * Mirrors showFace with the fade-out animation but leaves the image alone, so the next
	 * showFace decides what appears.
	 */
	final void hideFace() {
		if (faceImage == null) {
			return;
		}

		Animation faceAnimation = fadeOutAnimationRef.get();
		if (faceAnimation == null) {
			faceAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
			fadeOutAnimationRef = new WeakReference<Animation>(faceAnimation);
		}
		faceImage.setAnimation(faceAnimation);
		faceImage.setVisibility(GONE);
	}

	/**
	 * The layout is set first for the chosen case. With no score, a level from 1 to 6 shows its
	 * device-level text, and any other positive level shows an empty text. With neither, the
	 * start-test prompt is shown. Both non-score cases make the text start a benchmark through
	 * BenchmarkStartClickListener.
	 */
	public void setScoreAndLevel(int scoreAll, int level) {
		fallbackLevel = level;

		setTextLayoutParams(scoreAll);
		if (scoreAll > 0) {
			setScoreTitle(scoreAll);
			setScoreDescription(scoreAll);
		} else if (level > 0) {
			String levelDescription = getLevelDescription(level);
			localText.setOnClickListener(localClickListener);
			CommonUtil.setText(localText, levelDescription);
		} else {
			String text = getResources().getString(R.string.start_test);
			localText.setOnClickListener(localClickListener);
			CommonUtil.setText(localText, text);
		}
	}

	/**
	 * Does nothing when the description is hidden, which happens unless the zh/CN locale check in
	 * onFinishInflate passed. It also does nothing when no test result is saved.
	 */
	private void setScoreDescription(int scoreAll) {
		if (localDescriptionText == null || localDescriptionText.getVisibility() == View.GONE
				|| !BenchmarkSettings.getInstance().hasTestResult()) {
			return;
		}

		localDescriptionText.setVisibility(VISIBLE);

		String desc = "";
		Resources resources = getResources();
		// Bands use the same limits as setScoreTitle, each upper bound inclusive: 48000 falls in
		// the amazing band and 48001 in the god band. Above 60000 the description stays empty but
		// still opens sharing. At 32000 and below it is localText that gets a listener, not the
		// description.
		if (scoreAll > 60000) {
			localDescriptionText.setOnClickListener(scoreClickListener);
		} else if (scoreAll > 48000 && scoreAll <= 60000) {
			desc = resources.getString(R.string.score_god_desp);
			localDescriptionText.setOnClickListener(scoreClickListener);
		} else if (scoreAll > 40000 && scoreAll <= 48000) {
			desc = resources.getString(R.string.score_amazing_desp);
			localDescriptionText.setOnClickListener(scoreClickListener);
		} else if (scoreAll > 32000 && scoreAll <= 40000) {
			desc = resources.getString(R.string.score_great_desp);
			localDescriptionText.setOnClickListener(scoreClickListener);
		} else if (scoreAll > 24000 && scoreAll <= 32000) {
			desc = resources.getString(R.string.score_good_job_desp);
			localText.setOnClickListener(startTestClickListener);
		} else if (scoreAll > 17000 && scoreAll <= 24000) {
			desc = resources.getString(R.string.score_good_desp);
			localText.setOnClickListener(startTestClickListener);
		} else if (scoreAll > 10000 && scoreAll <= 17000) {
			desc = resources.getString(R.string.score_haha_desp);
			localText.setOnClickListener(startTestClickListener);
		} else {
			// Scores of 10000 or less, zero included, get the tried text and the listener that
			// posts a message to MainActivity.
			desc = resources.getString(R.string.score_tried_desp);
			localText.setOnClickListener(tryClickListener);
		}

		localDescriptionText.setText(desc);
	}

	private OnClickListener tryClickListener = new RankingStartClickListener(this);

	/**
	 * Without a saved test result, every score gets the full-test request and starts a custom
	 * test. Otherwise the score picks a title band. Above 32000 the text opens sharing, from 10001
	 * to 32000 it starts a custom test, and at 10000 or less it posts to MainActivity. For
	 * example, 33000 gives score_great with the share listener.
	 */
	private void setScoreTitle(int scoreAll) {
		Resources resources = getResources();
		localText.setVisibility(View.VISIBLE);

		if (!BenchmarkSettings.getInstance().hasTestResult()) {
			String str = resources.getString(R.string.request_full_test);
			localText.setOnClickListener(startTestClickListener);
			CommonUtil.setText(localText, str);
		} else {
			String str = "";
			if (scoreAll > 60000) {
				str = resources.getString(R.string.score_god);
				localText.setOnClickListener(scoreClickListener);
			} else if (scoreAll > 48000 && scoreAll <= 60000) {
				str = resources.getString(R.string.score_monster);
				localText.setOnClickListener(scoreClickListener);
			} else if (scoreAll > 40000 && scoreAll <= 48000) {
				str = resources.getString(R.string.score_amazing);
				localText.setOnClickListener(scoreClickListener);
			} else if (scoreAll > 32000 && scoreAll <= 40000) {
				str = resources.getString(R.string.score_great);
				localText.setOnClickListener(scoreClickListener);
			} else if (scoreAll > 24000 && scoreAll <= 32000) {
				str = resources.getString(R.string.score_good_job);
				localText.setOnClickListener(startTestClickListener);
			} else if (scoreAll > 17000 && scoreAll <= 24000) {
				str = resources.getString(R.string.score_good);
				localText.setOnClickListener(startTestClickListener);
			} else if (scoreAll > 10000 && scoreAll <= 17000) {
				str = resources.getString(R.string.score_haha);
				localText.setOnClickListener(startTestClickListener);
			} else {
				str = resources.getString(R.string.score_tried);
				localText.setOnClickListener(tryClickListener);
			}

			CommonUtil.setText(localText, str);
		}
	}

	/**
	 * Levels 1 to 6 map to their device-level strings. Any other value, such as 0 or 7, yields an
	 * empty string.
	 */
	private String getLevelDescription(int level) {
		String levelDescription;
		Resources resources = getResources();
		switch (level) {
		case 1:
			levelDescription = resources.getString(R.string.device_level_1);
			break;
		case 2:
			levelDescription = resources.getString(R.string.device_level_2);
			break;
		case 3:
			levelDescription = resources.getString(R.string.device_level_3);
			break;
		case 4:
			levelDescription = resources.getString(R.string.device_level_4);
			break;
		case 5:
			levelDescription = resources.getString(R.string.device_level_5);
			break;
		case 6:
			levelDescription = resources.getString(R.string.device_level_6);
			break;
		default:
			levelDescription = "";

		}
		return levelDescription;
	}

	/**
	 * Each call replaces the text's parameters with fresh ones. With a score the text is centred
	 * horizontally below a top margin; otherwise it is centred both ways.
	 */
	private void setTextLayoutParams(int scoreAll) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (scoreAll > 0) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.local_info_text_margin_top);
		} else {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}

		localText.setLayoutParams(layoutParams);
	}

	public void setCmInfoShown(boolean shown) {
		// The XOR means only a real change acts: calling with the current value returns without
		// rebuilding the pages.
		if (cmInfoShown ^ shown) {
			cmInfoShown = shown;
			if (shown) {
				cmInfoLayout.setVisibility(View.VISIBLE);
				// A clear percentage of zero or less is shown as 1, so 0 gives the home-page text
				// followed by "1%".
				int percent = CommonUtil.getClearPercent(getContext());
				if (percent <= 0)
					percent = 1;
				cmText.setText(getResources().getString(R.string.clear_home_page) + percent + "%");
			}

			resetInfoViews();
		}
	}

	public boolean updateServerInfo(final String primeText, final String subText, String backgroundUrl, String buttonUrl,
			String faceUrl, String toastText) {
		// Returns true only when primeText is non-empty. An empty primeText drops the server page
		// straight from the flipper without a full rebuild.
		boolean result = false;

		boolean isInFlipper = infoViewFlipper.indexOfChild(serverInfoLayout) >= 0;

		if (TextUtils.isEmpty(primeText)) {
			if (isInFlipper) {
				infoViewFlipper.removeView(serverInfoLayout);
			}
			serverInfoVisible = false;
		} else {
			// The flag is set before resetInfoViews so the rebuild adds the server page. When the
			// page is already present, no rebuild happens.
			serverInfoVisible = true;
			if (!isInFlipper) {
				resetInfoViews();
			}
			CommonUtil.setText(serverPrimeText, primeText);
			CommonUtil.setText(serverSubText, subText);

			// The URLs are stored before loading so later page switches can reload them from the
			// cache. Any exception while loading or wiring listeners is swallowed, and the method
			// still returns true.
			try {
				this.backgroundUrl = backgroundUrl;
				this.faceUrl = faceUrl;
				loadViewImage(infoViewFlipper, backgroundUrl);
				loadViewImage(faceImage, faceUrl);
				serverInfoLayout.setOnClickListener(new ServerInfoClickListener(this, buttonUrl));
				serverFaceClickListener = new ServerFaceClickListener(this, toastText);

			} catch (Exception e) {
			}

			serverInfoVisible = true;
			result = true;
		}

		return result;
	}

	public void stopFlipping() {
		if (infoViewFlipper != null) {
			infoViewFlipper.stopFlipping();
		}
	}

	/**
	 * The page type resets to 1 and the face is hidden. Only the local page is added unless cm is
	 * enabled and the switch is 1. In that case a saved score gives the local page plus, if shown,
	 * the cm page; with no score only the cm page is added. The user page follows for a logged-in
	 * user, and the server page once updateServerInfo has text for it.
	 */
	public void resetInfoViews() {
		smallType = 1;
		
		stopFlipping();
		// All pages are removed before re-adding because adding a view that already has a parent
		// throws.
		infoViewFlipper.removeAllViews();

		hideFace();

		if (!CmDownloadChecker.isEnabled(getContext())) {
			infoViewFlipper.addView(localInfoLayout);
		} else if (BenchmarkSettings.getInstance().getCmSwitch() != 1) {
			infoViewFlipper.addView(localInfoLayout);
		} else {
			if (BenchmarkSettings.getTotalScore() > 0) {
				infoViewFlipper.addView(localInfoLayout);
				if (cmInfoShown) {
					infoViewFlipper.addView(cmInfoLayout);
				}
			} else {
				infoViewFlipper.addView(cmInfoLayout);
			}
		}
		if (AppConfig.isDefault) {
			infoViewFlipper.addView(userInfoLayout);
		}
		if (serverInfoVisible) {
			infoViewFlipper.addView(serverInfoLayout);
		}

		startFlipping();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		infoViewFlipper = (CustomViewFlipper) findViewById(R.id.info_view_flipper);
		userNameText = (TextView) findViewById(R.id.userName_text);
		levelText = (TextView) findViewById(R.id.level_text);
		scoreText = (TextView) findViewById(R.id.score_text);
		rankingLevelText = (TextView) findViewById(R.id.ranking_level_text);
		commonRankingLayout = findViewById(R.id.common_ranking_layout);
		medalLayout = (LinearLayout) findViewById(R.id.medal_layout);
		testButton = (Button) findViewById(R.id.test_btn);
		detailButton = (Button) findViewById(R.id.detail_btn);
		faceImage = (ImageView) findViewById(R.id.face_img);
		// the pages' views are kept here: a page out of the flipper is out of this view's tree
		pointsText = (TextView) findViewById(R.id.points_text);
		verifyCountText = (TextView) findViewById(R.id.verify_count_text);

		userInfoLayout = (ViewGroup) findViewById(R.id.user_info_layout);
		// FlipperHandler matches this exact tag object by reference to recognise the user page.
		userInfoLayout.setTag(userInfoLayout.hashCode());

		serverInfoLayout = (ViewGroup) findViewById(R.id.server_info_layout);

		localInfoLayout = (ViewGroup) findViewById(R.id.local_info_layout);
		localInfoLayout.setTag(localInfoLayout.hashCode());

		cmInfoLayout = (ViewGroup) findViewById(R.id.cm_info_layout);

		View cmLayout = findViewById(R.id.cm_layout);
		// The cm layout is forced visible whatever the layout file says. Whether its page appears
		// is decided by resetInfoViews.
		cmLayout.setVisibility(View.VISIBLE);
		cmLayout.setOnClickListener(cmClickListener);
		cmText = (TextView) cmLayout.findViewById(R.id.cm_text);

		serverPrimeText = (TextView) findViewById(R.id.server_prime_text);
		serverSubText = (TextView) findViewById(R.id.server_sub_text);

		localText = (TextView) findViewById(R.id.local_text);
		localDescriptionText = (TextView) findViewById(R.id.local_description_text);
		// The description is shown only for a language containing "zh" with a country that is
		// unset or contains "CN". So "zh" with "CN" or with no country shows it, while "zh" with
		// "TW", or "en" with "CN", hides it.
		boolean isTrueCn = false;
		if (AppConfig.language != null && AppConfig.language.contains("zh")) {
			if (AppConfig.country == null || AppConfig.country.contains("CN"))
				isTrueCn = true;
		}
		localDescriptionText.setVisibility(isTrueCn ? View.VISIBLE : View.GONE);

		infoViewFlipper.setHanlder(flipHandler);
		infoViewFlipper.setInAnimation(getContext(), R.anim.fade_in);
		infoViewFlipper.setOutAnimation(getContext(), R.anim.fade_out);
	}

	/**
	 * This initializer runs during construction, before onFinishInflate attaches the listener to
	 * the cm layout.
	 */
	private OnClickListener cmClickListener = new CmDownloadClickListener(this);

	/** The server's nickname on the user page; an empty one keeps the name shown. */
	public void setNickname(String nickname) {
		if (!TextUtils.isEmpty(nickname) && !"null".equalsIgnoreCase(nickname)) {
			userNameText.setText(nickname);
		}
	}

	/** The account's points on the user page, after the score when there is one; none hides it. */
	public void setPoints(int score, int points) {
		if (points <= 0) {
			pointsText.setVisibility(GONE);
			return;
		}
		// A positive score formats main_score_points with both numbers; otherwise main_points is
		// formatted with the points alone. For example, score 0 with 50 points uses main_points
		// with 50.
		pointsText.setText(score > 0 ? getResources().getString(R.string.main_score_points, score, points)
				: getResources().getString(R.string.main_points, points));
		pointsText.setVisibility(VISIBLE);
	}

	/** How many of the account's six checks (email, phone, device, name, score, photo) passed. */
	public void setVerifications(boolean email, boolean phone, boolean device, boolean name,
			boolean score, boolean photo) {
		int count = 0;
		// Each true flag adds one: email and photo passed gives 2, shown against a total of 6.
		// With none passed the text is hidden.
		for (boolean passed : new boolean[] { email, phone, device, name, score, photo }) {
			count += passed ? 1 : 0;
		}
		verifyCountText.setText(getResources().getString(R.string.main_verified_count, count, 6));
		verifyCountText.setVisibility(count > 0 ? VISIBLE : GONE);
	}

	/**
	 * A null listener is ignored and the earlier one is kept. The new listener reaches the face
	 * the next time the user page is refreshed.
	 */
	public void setOnImgFaceClickListener(View.OnClickListener clickListener) {
		if (clickListener != null) {
			faceClickListener = clickListener;
		}
	}

	/**
	 * The null check covers calls made before inflation has found the medal layout.
	 */
	public void setOnMedalClickListener(View.OnClickListener clickListener) {
		if (medalLayout != null) {
			medalLayout.setOnClickListener(clickListener);
		}
	}

	public void setOnUserNameClickListener(View.OnClickListener clickListener) {
		if (userNameText != null) {
			userNameText.setOnClickListener(clickListener);
		}
	}

}

/*
 * Shows and edits the user's profile held in AppConfig: avatar, nickname, region and level, plus a
 * link to the medals page. Edits happen in EditProfileActivity and come back through
 * onActivityResult by request code. A static map records nickname edits made during the visit. On
 * back, syncProfile checks that map to decide whether to save. With AppConfig.isDefault set, it
 * writes nickname and gender through AccountDao and, when online, also posts them to the revise
 * endpoint. Otherwise it stores the profile in AccountCache.
 */
package com.obmedor.benchmark.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.ApiRequest;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.database.AccountCache;
import com.obmedor.benchmark.database.AccountDao;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;
import com.obmedor.Utility.widget.AvatarPhotoDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row views made clickable in onCreate. onClick routes their taps by view id.
     */
    private View thumbLayout;
    private View nameLayout;
    private View awardLayout;
    private View pwdLayout;

    private TextView usernameText;
    private TextView userLevelText;
    private TextView regionText;
    private ImageView photoView;
    private LinearLayout awardView;

    /**
     * Static, so it is shared across instances. loadProfile makes it when there is none, and
     * onDestroy clears it unless the page is being recreated.
     */
    private static Map<String, Object> userInfoMap;

    /**
     * Path of the cropped avatar returned for request 666, shown in photoView.
     */
    private String photoCutPath;

    /**
     * Created once in onCreate and shown when the avatar row is tapped.
     */
    private AvatarPhotoDialog imagePicker;
    /**
     * Used for the title bar's back button instead of the base class's backClickListener.
     */
    private View.OnClickListener titleClickListener = new ProfileClickListener(this);

    private void loadProfile() {
        // Starts empty at each opening, and keeps its entries when the page is recreated (e.g. on
        // rotation). In this class an entry is added only when a nickname edit succeeds, which is
        // what hasProfileLoaded checks.
        if (userInfoMap == null)
            userInfoMap = new HashMap<String, Object>();
        // headUrl is read as a local file path, not a web address.
        String head = AppConfig.headUrl;
        if (!TextUtils.isEmpty(head)) {
            Uri uri = Uri.fromFile(new File(head));
            photoView.setImageURI(uri);
        }
        String name = AppConfig.nickname;
        // The literal text "null" is shown as unset, the same as an empty nickname.
        if (TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name)) {
            usernameText.setText(R.string.info_notset);
        } else {
            usernameText.setText(AppConfig.nickname);
        }

        if (!TextUtils.isEmpty(AppConfig.region)) {
            regionText.setText(AppConfig.region);
        }
        int level = AppConfig.level;

        // A level of 0 or below leaves the layout's default text in place.
        if (level > 0) {
            userLevelText.setText("" + level);
        }

    }

    /**
     * type picks the editor mode, as used in onClick: 1 is nickname, 2 is region and 3 is
     * password. requestCode routes the result back to onActivityResult.
     */
    private void openEditor(int type, String title, String oldValue, int requestCode) {
        Intent i = new Intent();
        i.putExtra("type", type);
        i.putExtra("title", title);
        i.putExtra("old_value", oldValue);
        i.setClass(this, EditProfileActivity.class);
        startActivityForResult(i, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void submitRevision(String action) {
        // An empty parameter string sends no request.
        if (!TextUtils.isEmpty(action)) {

            Context context = getApplicationContext();
            String uri = "/i/api/member/revise";
            ModifyUserInfoModel model = new ModifyUserInfoModel();

            ApiRequest request = new ApiRequest(context, uri, action, model,
                    new ModifyProfileCallback(this));
            request.start();
        }
    }

    final void syncProfile() {
        // With no recorded edits, nothing is broadcast or saved and the page just closes.
        if (!hasProfileLoaded()) {
            closeActivity();
        } else {
            sendBroadcast(new Intent("com.obmedor.benchmark.USER_INFO"));
            boolean hasConnected = NetworkUtils.isNetworkAvailable();
            if (AppConfig.isDefault) {
                // The local AccountDao update runs whether or not there is a network connection.
                uploadNickAndGender();
            }
            if (AppConfig.isDefault && hasConnected) {
                String imeiMd5 = DeviceInfo.getImeiMd5(this);
                String macMd5 = DeviceInfo.getMacMd5(this);
                String token = AppConfig.token;
                // A null nickname here means it was not edited, and buildModifyParams receives
                // null in that case.
                Object name = userInfoMap.get("nickname");
                String nickname = name == null ? null : (String) name;
                Object sex = userInfoMap.get("gender");
                // Without an edit the stored gender is sent back (0 only when none is known).
                int gender = sex != null ? ((Integer) sex).intValue()
                        : AppConfig.gender != null ? AppConfig.gender.intValue() : 0;

                submitRevision(DeviceInfo.buildModifyParams("", "", nickname, gender,
                        imeiMd5, macMd5, token));
            } else if (!AppConfig.isDefault) {
                // In this method, accounts without isDefault are only cached locally and are not
                // sent to the server.
                cacheProfileLocally();
            }

            closeActivity();
        }

    }

    private boolean hasProfileLoaded() {
        return userInfoMap != null && userInfoMap.size() > 0;
    }

    /**
     * Stores a snapshot of AppConfig stamped with the current time. A JSON error skips the save
     * without notice.
     */
    final void cacheProfileLocally() {
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("account", AppConfig.account);
            userInfo.put("isdefault", AppConfig.isDefault ? 1 : 0);
            userInfo.put("nickname", AppConfig.nickname);
            // JSONObject.put with a null value removes the name, so a null gender, nickname or
            // head_url is left out of the saved object.
            userInfo.put("gender", AppConfig.gender);
            userInfo.put("head_url", AppConfig.headUrl);
            userInfo.put("info_time", System.currentTimeMillis());

            AccountCache.getInstance(this).saveAccount(userInfo);
        } catch (JSONException e) {

        }
    }

    private void uploadNickAndGender() {
        String nickname = AppConfig.nickname;
        Integer gender = AppConfig.gender;
        JSONObject info = new JSONObject();
        try {
            // Only non-null fields are put, so an unset value is absent from the update object.
            if (nickname != null)
                info.put("nick_name", nickname);
            if (gender != null)
                info.put("gender", gender);
            final AccountDao dao = AccountDao.getInstance();
            dao.updateProfile(getApplicationContext(), info);
        } catch (JSONException e) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri photoUri = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The label always shows the returned value, but AppConfig and the map change
                    // only when the value is non-empty and differs. Returning the current nickname
                    // therefore leaves the map empty, and syncProfile just closes.
                    String value = intent.getStringExtra("new_value");
                    usernameText.setText(value);
                    if (!TextUtils.isEmpty(value) && !value.equals(AppConfig.nickname)) {
                        AppConfig.nickname = value;
                        if (userInfoMap != null)
                            userInfoMap.put("nickname", value);
                    }
                    break;
                case 666:
                    if (intent != null) {
                        // This is the only case that checks the intent for null before reading it.
                        photoCutPath = intent.getStringExtra("photo_cut_path");
                        photoUri = Uri.fromFile(new File(photoCutPath));
                        photoView.setImageURI(photoUri);
                    }
                    break;
                // Case 101 is the region list; the name is kept in AppConfig.region.
                case 101:
                    // The region is not recorded in userInfoMap, so a region change alone does not
                    // make syncProfile save anything.
                    AppConfig.region = intent.getStringExtra("new_value");
                    regionText.setText(AppConfig.region);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then syncProfile saves as needed and calls
        // closeActivity.
        super.onBackPressed();
        syncProfile();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_thumb_layout:
                Analytics.getInstance(ABenchmarkApplication.getContext()).trackEvent(
                        "event_headicon");
                imagePicker.show(this, null);
                break;
            case R.id.user_name_layout:
                Analytics.getInstance(ABenchmarkApplication.getContext()).trackEvent(
                        "event_nickname");
                openEditor(1, getString(R.string.usr_change_name_title),
                        AppConfig.nickname == null ? "" : AppConfig.nickname,
                        100);
                break;
            case R.id.user_region_layout:
                openEditor(2, getString(R.string.usr_region), AppConfig.region, 101);
                break;
            case R.id.user_award_layout:
                Intent award = new Intent(this, ShowMedalsActivity.class);
                startActivity(award);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.user_pwd_layout:
                Analytics.getInstance(ABenchmarkApplication.getContext()).trackEvent(
                        "event_modify_pwd");
                // Changing the password needs both a network connection and isDefault. Each failed
                // check shows a toast and opens no editor.
                boolean conn = NetworkUtils.isNetworkAvailable();
                if (!conn) {
                    CommonUtil.showToast(this, R.string.prompt_net, 1000);
                    return;
                }
                boolean isLogined = AppConfig.isDefault;
                if (isLogined) {
                    openEditor(3,
                            getString(R.string.usr_modify_pwd), "",
                            102);
                } else {
                    CommonUtil.showToast(this, R.string.error_need_login, 1000);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_layout);
        Analytics.getInstance(this).trackEvent("_usercenterPage");
        TouchDismissListener touchDismissListener = new TouchDismissListener(this);
        touchDismissListener.setActivity(this);
        this.findViewById(R.id.user_profile_layout).setOnTouchListener(touchDismissListener);

        imagePicker = AvatarPhotoDialog.create();

        thumbLayout = findViewById(R.id.user_thumb_layout);
        nameLayout = findViewById(R.id.user_name_layout);
        awardLayout = findViewById(R.id.user_award_layout);
        pwdLayout = findViewById(R.id.user_pwd_layout);

        thumbLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        awardLayout.setOnClickListener(this);
        findViewById(R.id.user_region_layout).setOnClickListener(this);
        pwdLayout.setOnClickListener(this);

        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarParams(
                R.drawable.main_title_icon_back, getResources().getString(R.string.menu_profile),
                false, titleClickListener, null));

        usernameText = (TextView) findViewById(R.id.username_text);
        userLevelText = (TextView) findViewById(R.id.userlevel_text);
        regionText = (TextView) findViewById(R.id.region_text);
        photoView = (ImageView) findViewById(R.id.usr_photo_view);
        awardView = (LinearLayout) findViewById(R.id.usr_award_view);
        // Needs the text and image views found just above, since it writes into them.
        loadProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the static map makes hasProfileLoaded false until loadProfile runs
        // again; a page recreated for a configuration change keeps it.
        if (userInfoMap != null && !isChangingConfigurations()) {
            userInfoMap.clear();
            userInfoMap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

/*
 * Edits one profile value chosen by the integer "type" extra: 1 edits a nickname in a text field,
 * 2 picks a region from a list, 3 changes the password. onCreate stores the type in mode and calls
 * setupView, which shows only the widgets that mode needs. For modes 1 and 2 the chosen value goes
 * back to the caller as the "new_value" extra with RESULT_OK, and the screen closes. For mode 3,
 * submit checks the network and the three password fields, then starts an ApiRequest whose reply
 * goes to a PasswordModifyCallback. The click listener and the handler are built at field
 * initialization and each holds this activity.
 */
package com.obmedor.benchmark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.ApiRequest;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.NetworkUtils;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.base.TouchDismissListener;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.ModifyUserInfoModel;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarParams;

import java.io.UnsupportedEncodingException;

public class EditProfileActivity extends BaseActivity {
	
	/**
	 * Both bounds are inclusive. A length of 6 to 14 passes, while 5 or 15 shows
	 * error_pwd_max_len. The live watcher and validatePasswords use the same bounds.
	 */
	private static int minPasswordLength = 6;// 密码最小长度
	private static int maxPasswordLength = 14;// 密码最大长度
	/**
	 * This limit is compared with the nickname's GBK byte length, not its character count. A CJK
	 * character takes two bytes in GBK, so 10 such characters (20 bytes) pass and 11 fail, while
	 * 20 ASCII letters pass.
	 */
	private static int maxNicknameLength = 20;// 用户昵称最大长度
	
	/**
	 * Holds the "type" extra, which is 0 when the extra is absent. submit acts only for 1 and 3,
	 * so in any other mode it does nothing.
	 */
	private int mode;
	private EditText editText;
	private ListView regionList;
	private View saveButton;
	private View hintMaxText;
	
	private View modifyPwdLayout;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText repeatPasswordEdit;
	/**
	 * This one tip line is shared by the text watchers and validatePasswords, so whichever writes
	 * last decides what is shown.
	 */
	TextView tipView;// 提示信息
	
	private View.OnClickListener clickListener = new EditProfileClickListener(this);

	// 保存后，返回上一个Activity
	final void submit() {
		if (this.mode == 1) {// 用户昵称
			String newNickname = this.editText.getText().toString().trim();
			// A nickname that is empty or only whitespace is ignored without a toast, and the
			// screen stays open.
			if (!TextUtils.isEmpty(newNickname)) {// 不为空时才允许提交
				// 过长提醒
				int length = 0;
				try {
					// If GBK is unsupported, length stays 0 and the limit check passes for any
					// nickname.
					length = newNickname.getBytes("gbk").length;
				} catch (UnsupportedEncodingException e) {
				}
				if (length > EditProfileActivity.maxNicknameLength) {
					CommonUtil.showToast(this, R.string.nickname_invalid, 1000);
				} else {
					Intent intent = new Intent();
					intent.putExtra("new_value", newNickname);
					setResult(RESULT_OK, intent);
					closeActivity();
				}
			}
		} else if (this.mode == 3) {// 修改密码提交
			// The network is checked before the fields are read, so when offline only the
			// prompt_net toast appears and no field is validated.
			if (!NetworkUtils.isNetworkAvailable()) {
				CommonUtil.showToast(this, R.string.prompt_net, 1000);
				return;
			}
			String oldPassword = this.oldPasswordEdit.getText().toString().trim();
			String newPassword = this.newPasswordEdit.getText().toString().trim();
			String repeatPassword = this.repeatPasswordEdit.getText().toString().trim();
			// validatePasswords writes its own tip and focus on failure, so nothing more is needed
			// here when it returns false.
			if (validatePasswords(oldPassword, newPassword, repeatPassword)) {
				submitPasswordChange();
			}
		}
		
	}
	
	// 用于修改区域的listener
	private final class ValueSelectListener implements AdapterView.OnItemClickListener {
		
		/**
		 * This is the same array the adapter displays, so a list position indexes the name that
		 * was tapped.
		 */
		private String[] values;
		ValueSelectListener(String[] values) {
			this.values = values;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String newValue = this.values[position];
			Intent intent = new Intent();
			intent.putExtra("new_value", newValue);
			setResult(RESULT_OK, intent);
			closeActivity();
		}
		
	}

	/** PasswordModifyCallback's replies: 1 hides the tip, 2 shows the server's message and the screen stays. */
	Handler handler = new EditProfileHandler(this);
	
	/**
	 * The length comes from the raw field text, but validatePasswords trims before checking. For
	 * example, "  abcd  " has length 8 and hides the tip here, yet its trimmed length of 4 fails
	 * on submit.
	 */
	private void showPasswordLengthTip(int length) {
		if (length > maxPasswordLength || length < minPasswordLength) {
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(R.string.error_pwd_max_len);
		} else {
			tipView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 输入合法性监听
	 */
	class PasswordTextWatcher implements TextWatcher {
		
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int beforeLength, int afterLength) {
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int beforeLength, int afterLength) {
			// Both watchers report into one tip, so typing in the repeat field replaces a tip
			// raised for the new-password field.
			int length = text.length();
			showPasswordLengthTip(length);
		}
		
	}

	/**
	 * Views shared by all modes are bound first and the switch then shows only the current mode's
	 * views. For a type outside 1 to 3 no case runs, the layout defaults stay, and the save button
	 * stays visible.
	 */
	private void setupView(int type, String oldValue) {
		TouchDismissListener touchDismissListener = new TouchDismissListener(this); 
		touchDismissListener.setActivity(this); 
		this.findViewById(R.id.edit_profile_layout).setOnTouchListener(touchDismissListener);
		this.saveButton = findViewById(R.id.save);
		this.saveButton.setVisibility(View.VISIBLE);
		this.saveButton.setOnClickListener(this.clickListener);
		this.editText = (EditText) findViewById(R.id.edit_text);
		this.hintMaxText = findViewById(R.id.hint_max_text);
		this.regionList = (ListView) findViewById(R.id.region_listview);
		
		// 修改密码
		this.modifyPwdLayout = findViewById(R.id.modify_pwd_layout);
		this.oldPasswordEdit = (EditText) findViewById(R.id.edit_old_text);
		this.newPasswordEdit = (EditText) findViewById(R.id.edit_new_text);
		this.repeatPasswordEdit = (EditText)findViewById(R.id.edit_new_text_again);
		
		this.tipView = (TextView) findViewById(R.id.tip);
		
		switch(type) {
		case 3:// 修改密码
			this.editText.setVisibility(View.GONE);
			this.hintMaxText.setVisibility(View.GONE);
			this.regionList.setVisibility(View.GONE);
			this.saveButton.setVisibility(View.VISIBLE);
			this.modifyPwdLayout.setVisibility(View.VISIBLE);
			// 加输入合法性监听
			this.newPasswordEdit.addTextChangedListener(new PasswordTextWatcher());
			this.repeatPasswordEdit.addTextChangedListener(new PasswordTextWatcher());
			break;
		case 1:
			this.editText.setVisibility(View.VISIBLE);
			this.regionList.setVisibility(View.GONE);
			this.editText.requestFocus();
			this.editText.setText(oldValue);
			break;
		case 2:
			this.editText.setVisibility(View.GONE);
			this.hintMaxText.setVisibility(View.GONE);
			this.regionList.setVisibility(View.VISIBLE);
			// Region mode has no save step, because tapping an item returns the value and closes
			// the screen at once.
			this.saveButton.setVisibility(View.GONE);
			String[] names = getResources().getStringArray(R.array.location_names);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.region_item, R.id.region_textview, names);
			this.regionList.setAdapter(adapter);
			// The listener receives the same names array as the adapter, which keeps positions
			// aligned.
			this.regionList.setOnItemClickListener(new ValueSelectListener(names));
			break;
		}
	}
	
	/**
	 * 校验密码修改 合法性
	 */
	private boolean validatePasswords(String oldPassword, String newPassword, String repeatPassword) {
		// Checks run in order: old password non-empty, then new password non-empty and 6 to 14
		// long, then repeat the same, then new equal to repeat. The first failure sets the tip
		// (and focus, except for a mismatch) and returns false. For example, new "abc123" with
		// repeat "abc124" passes the length checks and stops at error_pwd_not_consistent. The old
		// password's length is never checked.
		boolean isValid = false;
		// 检验旧密码
		if (TextUtils.isEmpty(oldPassword)) {
			this.oldPasswordEdit.requestFocus();
			this.tipView.setVisibility(View.VISIBLE);
			this.tipView.setText(R.string.error_old_pwd_empty);
		} else {
			// 检验新密码
			if (TextUtils.isEmpty(newPassword)) {
				this.newPasswordEdit.requestFocus();
				this.tipView.setVisibility(View.VISIBLE);
				this.tipView.setText(R.string.error_new_pwd_empty);
			} else if (newPassword.length() > maxPasswordLength || newPassword.length() < minPasswordLength) {
				this.newPasswordEdit.requestFocus();
				this.tipView.setVisibility(View.VISIBLE);
				this.tipView.setText(R.string.error_pwd_max_len);
			} else {
				// 检验重复密码
				if (TextUtils.isEmpty(repeatPassword)) {
					this.repeatPasswordEdit.requestFocus();
					this.tipView.setVisibility(View.VISIBLE);
					this.tipView.setText(R.string.error_repeat_pwd_empty);
				} else if (repeatPassword.length() > maxPasswordLength || repeatPassword.length() < minPasswordLength) {
					this.repeatPasswordEdit.requestFocus();
					this.tipView.setVisibility(View.VISIBLE);
					this.tipView.setText(R.string.error_pwd_max_len);
				} else {
					// 检验新密码跟重复密码是否一致
					if (!newPassword.equals(repeatPassword)) {
						this.tipView.setVisibility(View.VISIBLE);
						this.tipView.setText(R.string.error_pwd_not_consistent);
					} else {
						// 所有信息都准确
						this.tipView.setVisibility(View.GONE);
						isValid = true;
					}
				}
			}
		}
		return isValid;
	}
	
	/**
	 * 提交密码修改
	 */
	private void submitPasswordChange() {
		// 获取oldpwd
		String oldPassword = this.oldPasswordEdit.getText().toString().trim();
		// The fields are read and trimmed again the same way as in submit, so these match the
		// values just validated.
		String newPassword = this.newPasswordEdit.getText().toString().trim();
		String mac = DeviceInfo.getMac(EditProfileActivity.this);
		String imei = DeviceInfo.getImei(EditProfileActivity.this);
		String method = AppConfig.method;
		String params = DeviceInfo.buildReviseParams(oldPassword, newPassword, "", AppConfig.platform, mac, imei, method);
		// When buildReviseParams yields an empty string, no request is sent and no message is
		// shown.
		if (!TextUtils.isEmpty(params)) {
			ModifyUserInfoModel modifyUserInfoModel = new ModifyUserInfoModel();
			new ApiRequest(this, "/i/api/member/revise", params, modifyUserInfoModel, new PasswordModifyCallback(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile_layout);
		Analytics.getInstance(this).logEvent("_editprofilePage");
		
		Intent intent = getIntent();
		// The type defaults to 0 when the extra is missing, and that value is stored in mode as
		// well.
		int type = intent.getIntExtra("type", 0);
		String title = intent.getStringExtra("title");
		String oldValue = intent.getStringExtra("old_value");
		this.mode = type;
		//set common title view parameter 
		CommonTitleView titleBar = (CommonTitleView) findViewById(R.id.title_layout);
		TitleBarParams titleParams = new TitleBarParams(R.drawable.main_title_icon_back, title, false, backClickListener, null);
		titleBar.setMode(titleParams);
		
		// setupView has to run after setContentView, because it looks up views in that layout.
		this.setupView(type, oldValue);
	}

}

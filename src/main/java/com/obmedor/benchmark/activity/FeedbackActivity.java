package com.obmedor.benchmark.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.FeedbackModel;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

/**
 * Feedback from the side menu: a message and a contact (e-mail, or a QQ number in zh-CN), sent to
 * the vote server like the verify feedback form (VerifyFeedbackActivity), without the verify
 * fields. The submit button is FeedbackSubmitListener; the reply goes to FeedbackResultCallback,
 * which closes the screen through FeedbackFinishHandler.
 */
public class FeedbackActivity extends BaseActivity {

    static final String FEEDBACK_URL =
            "http://vote.service.example/proMoudule/index.php?action=feedback&data=1&act=feedback&st=123&do=1";

    EditText messageEdit;
    EditText contactEdit;
    TextView countText;
    ProgressDialog progressDialog;
    Handler finishHandler = new FeedbackFinishHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        Analytics.getInstance(this).onEvent("_feedbackPage");
        ((CommonTitleView) findViewById(R.id.title_layout)).setMode(new TitleBarBuilder()
                .setTitle(getString(R.string.feedback)).setLeftClickListener(backClickListener).build());
        messageEdit = (EditText) findViewById(R.id.feedback_content_edit);
        contactEdit = (EditText) findViewById(R.id.contact_edit);
        countText = (TextView) findViewById(R.id.edit_counter);
        countText.setText("0/200");
        messageEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        String contact = CommonUtil.getPreference("last_feedback_contact", "");
        if (TextUtils.isEmpty(contact)) {
            contact = AppConfig.contact;
        }
        if (!TextUtils.isEmpty(contact)) {
            contactEdit.setText(contact);
            contactEdit.setSelection(contact.length());
        }
        findViewById(R.id.submit_btn).setOnClickListener(new FeedbackSubmitListener(this));
    }

    /**
     * The message must not be empty; the contact must be a valid e-mail address, or in zh-CN a QQ
     * number of 5 to 11 digits. A refusal says why and puts the focus on the field.
     */
    boolean checkInput(String contact, String message) {
        EditText wrong = null;
        int reason = 0;
        if (TextUtils.isEmpty(message)) {
            wrong = messageEdit;
            reason = R.string.feedback_content_empty;
        } else if (TextUtils.isEmpty(contact)) {
            wrong = contactEdit;
            reason = R.string.email_null;
        } else if (isChinaLocale() && TextUtils.isDigitsOnly(contact)) {
            if (contact.length() < 5 || contact.length() > 11) {
                wrong = contactEdit;
                reason = R.string.qq_number_wrong;
            }
        } else if (!DeviceInfo.isValidEmail(contact)) {
            wrong = contactEdit;
            reason = R.string.email_format_wrong;
        }
        if (wrong == null) {
            return true;
        }
        wrong.requestFocus();
        CommonUtil.showToast(this, reason, 1000);
        return false;
    }

    private boolean isChinaLocale() {
        Locale locale = getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    /** Sends the checked fields with the device facts, sealed as the vote server expects ("gpv"). */
    void submitFeedback(String contact, String message) {
        String query;
        try {
            query = "fbemail=" + URLEncoder.encode(contact, "UTF-8")
                    + "&feedback=" + URLEncoder.encode(message, "UTF-8") + "&source=menu&"
                    + BenchmarkSettings.getInstance().getQueryString(this);
        } catch (Exception e) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gpv", JNILIB.getData(query, ""));
        HttpRequest request = new HttpRequest(this, FEEDBACK_URL, new FeedbackModel(), params, false, 1);
        request.setCallback(new FeedbackResultCallback(this));
        request.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtil.hideSoftInput(this, getCurrentFocus());
    }
}

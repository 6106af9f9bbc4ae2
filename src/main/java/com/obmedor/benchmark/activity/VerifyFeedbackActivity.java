/*
 * Feedback form opened from the verification screen. onCreate shows the passed verification code
 * and result, requests brand data for the hotline area, prefills the contact field and wires the
 * submit button. validateInputs checks the contact and content, and submitFeedback posts them.
 * Both requests wrap their query through JNILIB.getData and send the result as the single
 * parameter gpv.
 */
package com.obmedor.benchmark.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.CommonUtil;
import com.obmedor.Utility.DeviceInfo;
import com.obmedor.Utility.HttpRequest;
import com.obmedor.Utility.Logger;
import com.obmedor.benchmark.base.BaseActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.model.AppConfig;
import com.obmedor.benchmark.model.FeedbackModel;
import com.obmedor.benchmark.model.Get315DataModel;
import com.obmedor.benchmark.view.CommonTitleView;
import com.obmedor.benchmark.view.TitleBarBuilder;

import java.net.URLEncoder;
import java.util.HashMap;

public class VerifyFeedbackActivity extends BaseActivity  {

    /**
     * Matches the 0/200 counter text set in onCreate.
     */
    private final int maxLength = 200; //内容的文字长度
    Context context = this;
    EditText feedbackContent; //输入框：反馈内容
    EditText contactEdit; //输入框号码或者邮箱
    boolean sendable = true;
    boolean submitting = false; //是否正在提交
    String verifyCodeValue; //传递过来的验证码结果
    TextView counterText; //字数计数
    ProgressDialog progressDialog;

    /**
     * Attached to feedbackContent in onCreate.
     */
    private TextWatcher counterWatcher = new CommentTextWatcher(this);

    TextView hotlinePrefix; //前缀315
    TextView hotlineText; //值315
    TextView helpText; //帮助说明

    private EditText channelEdit; //提供购买的渠道
    private EditText priceEdit; //商品的价格
    //请求品牌名称315的测试结果
    private void requestBrandInfo() {
        // Any failure, including in encoding or in building the request, is ignored, and no error
        // is shown.
        try {
            // Build.BRAND is URL-encoded before wrapping; for example, a space becomes +.
            String brand_name = "brand=" + URLEncoder.encode(Build.BRAND, "UTF-8");
            String str = JNILIB.getData(brand_name, "");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("gpv", str);
            HttpRequest brandRequest = new HttpRequest(this,
                    "http://vote.service.example/proMoudule/index.php?action=feedback&data=1&act=send&st=123&do=1",
                    new Get315DataModel(), params);
            brandRequest.setCallback(new BrandInfoResponseCallback(this));
            brandRequest.execute();
        } catch (Exception e) {
        }
    }

    /**
     * A field initialiser, so the handler exists before onCreate runs.
     */
    Handler handler = new HotlineMessageHandler(this);

    /**
     * Builds the form as a query string, logs it, wraps it through JNILIB.getData and posts it as
     * gpv; VerifyFeedbackResultCallback handles the response. It reads channel and price from
     * their fields, so onCreate must have run.
     */
    final void submitFeedback(String email, String fbContent) {
        String gatewayAction = "http://vote.service.example/proMoudule/index.php?action=feedback&data=1&act=feedback&st=123&do=1";
        StringBuilder queryString = new StringBuilder();
        // The typed values are URL-encoded, so an '&' or '=' in them cannot split the query.
        queryString.append("fbemail=").append(encode(email)).append("&")
                .append("feedback=").append(encode(fbContent)).append("&")
                .append(BenchmarkSettings.getInstance().getQueryString(this)).append("&")
                .append("channel=").append(encode(channelEdit.getText().toString())).append("&")
                .append("price=").append(encode(priceEdit.getText().toString())).append("&")
                .append("int5=").append(encode(verifyCodeValue));
        // The log holds the user's contact and text before wrapping.
        Logger.debug("FeedBackActivity-requestURL", "feedbackrequestURL=" + queryString);
        String str = JNILIB.getData(queryString.toString(), "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gpv", str);
        HttpRequest httpRequest = new HttpRequest(this, gatewayAction, new FeedbackModel(), params, false, 1);
        httpRequest.setCallback(new VerifyFeedbackResultCallback(this));
        httpRequest.execute();
  
    }

    /**
     * Null becomes an empty string before encoding, so 'a&b=c d' yields 'a%26b%3Dc+d'. Every Java
     * platform supports UTF-8, so the empty fallback is not expected to run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats the hotline prefix around 3.15 and colours that substring. The resource must place
     * the value in its text, because an indexOf of -1 makes setSpan throw. For a formatted 'Call
     * 3.15 now', start is 5 and end is 9. EXCLUSIVE_INCLUSIVE also colours text inserted right
     * after the number.
     */
    final SpannableString buildHotlineText() {
        String hotLine = "3.15";
        String hotLineContent = getString(R.string.verify_hotline_prefix, hotLine);
        SpannableString result = new SpannableString(hotLineContent);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.verify_feedback_315));
        int start = hotLineContent.indexOf(hotLine);
        int end = start + hotLine.length();
        result.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return result;
    }

    /**
     * Checks empty content, then empty contact, then the contact's format. It stops at the first
     * failure, shows one toast for 1000 ms and focuses that field.
     */
    final boolean validateInputs(String email, String fbContent) {
        boolean valid = true;
        if (TextUtils.isEmpty(fbContent)) {
            // Scrolls the form back so the empty content box is visible.
            ScrollView scrollView = (ScrollView)findViewById(R.id.feedback_scroll_view);
            scrollView.smoothScrollTo(feedbackContent.getLeft(), feedbackContent.getTop());
            feedbackContent.requestFocus();
            CommonUtil.showToast(VerifyFeedbackActivity.this, R.string.feedback_content_empty, 1000);
            valid = false;
        } else if (TextUtils.isEmpty(email)) {
            CommonUtil.showToast(VerifyFeedbackActivity.this, R.string.email_null, 1000);
            contactEdit.requestFocus();
            valid = false;
        } else {
            String lang = getResources().getConfiguration().locale.getLanguage();
            String country = getResources().getConfiguration().locale.getCountry();
            // Only in a Chinese-language locale with country CN is a digits-only contact taken as
            // a number of 5 to 11 digits: '12345' passes, while '1234' and a 12-digit value fail.
            // Everywhere else, DeviceInfo.isValidEmail decides.
            if (lang != null && lang.contains("zh") && country != null && country.contains("CN")
                    && TextUtils.isDigitsOnly(email)) {
                int len = email.length();
                if (len < 5 || len > 11) {
                    CommonUtil.showToast(VerifyFeedbackActivity.this, R.string.qq_number_wrong,
                            1000);
                    contactEdit.requestFocus();
                    valid = false;
                }
            } else if (!DeviceInfo.isValidEmail(email)) {
                contactEdit.requestFocus();
                CommonUtil.showToast(VerifyFeedbackActivity.this, R.string.email_format_wrong, 1000);
                valid = false;
            }
        }
        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_verify);
        Analytics.getInstance(context).onEvent("_feedbackPage");

        CommonTitleView titleView = (CommonTitleView) findViewById(R.id.title_layout);
        titleView.setMode(new TitleBarBuilder().setTitle(getResources().getString(R.string.feedback)).setLeftClickListener(backClickListener).build());

        // Null when the extra is missing, and string concatenation then shows it as the text null.
        verifyCodeValue = getIntent().getStringExtra("com.obmedor.benchmark_VERIFY_CODE");
        TextView verifyCodeText = ((TextView) findViewById(R.id.verify_code_text));
        verifyCodeText.setText(getString(R.string.verify_code) + verifyCodeValue);
        String verifyResultText;
        // -1 is the default for a missing extra.
        switch (getIntent().getIntExtra("com.obmedor.benchmark_VERIFY_RESULT",-1)) {
            case 0 :
                verifyResultText = "假机";
                break;
            case 1 :
                verifyResultText = "真机";
                break;
            case -1 : default:
                verifyResultText = "未识别";
                break;
        }
        ((TextView) findViewById(R.id.verify_result_text)).setText(getString(R.string.verify_result) + verifyResultText);
        hotlinePrefix = (TextView) findViewById(R.id.verify_315_hotline_prefix);

        hotlineText = (TextView) findViewById(R.id.verify_315_hotline_text);
        helpText = (TextView) findViewById(R.id.verify_315_help_text);
        // Called before the edit fields are found below; it uses none of them.
        requestBrandInfo();
        feedbackContent = (EditText) findViewById(R.id.feedback_content_edit);
        contactEdit = (EditText) findViewById(R.id.contact_edit);
        counterText = (TextView)findViewById(R.id.edit_counter);
        counterText.setText("0/200");
        feedbackContent.addTextChangedListener(counterWatcher);


        // The last saved contact takes priority over AppConfig.contact, and the cursor goes to the
        // end of whichever one is used.
        String lastContact = CommonUtil.getPreference("last_feedback_contact", "");
        if (!TextUtils.isEmpty(lastContact)) {
            contactEdit.setText(lastContact);
            contactEdit.setSelection(lastContact.length());
        } else if (!TextUtils.isEmpty(AppConfig.contact)) {
            contactEdit.setText(AppConfig.contact);
            contactEdit.setSelection(AppConfig.contact.length());
        }

        // Bound before submit is wired, because submitFeedback reads both fields.
        channelEdit = (EditText) findViewById(R.id.purchase_channel_edit);
        priceEdit = (EditText) findViewById(R.id.purchase_price_edit);
        findViewById(R.id.submit_btn).setOnClickListener(new SubmitFeedbackListener(this));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the in-progress flag once the page is destroyed.
        submitting = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for the focused field when the page leaves the foreground.
        CommonUtil.hideSoftInput(this, getCurrentFocus());

    }

}

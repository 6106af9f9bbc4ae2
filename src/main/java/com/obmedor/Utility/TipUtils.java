package com.obmedor.Utility;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.antu.ABenchMarl.R;

/**
 * Shows the text of a member-API error code (the codes and texts of the replacement server's
 * MemberApi) in a tip view, or as a toast when there is no view.
 */
public final class TipUtils {

    /** The type argument: the login screen or the registration screen (for unknown codes). */
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;

    private static final SparseIntArray TEXTS = new SparseIntArray();

    static {
        TEXTS.put(-1, R.string.tip_bad_request);
        TEXTS.put(-2, R.string.tip_no_session);
        TEXTS.put(-3, R.string.email_format_wrong);
        TEXTS.put(-4, R.string.pwd_length_error);
        TEXTS.put(-5, R.string.tip_email_taken);
        TEXTS.put(-6, R.string.tip_no_account);
        TEXTS.put(-7, R.string.tip_wrong_password);
        TEXTS.put(-8, R.string.error_need_login);
        TEXTS.put(-9, R.string.nickname_nomore);
        TEXTS.put(-10, R.string.error_not_match);
    }

    private TipUtils() {
    }

    /** The text for a code. */
    public static String getText(Activity activity, int code, int type) {
        int res = TEXTS.get(code, 0);
        if (res != 0) {
            return activity.getString(res);
        }
        return activity.getString(type == REGISTER ? R.string.tip_register_failed : R.string.tip_login_failed, code);
    }

    public static void showTip(Activity activity, int code, TextView tip, int type) {
        if (activity == null) {
            return;
        }
        String text = getText(activity, code, type);
        if (tip == null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        } else {
            tip.setText(text);
            tip.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Keeps the feedback length counter in step with the text, so 57 characters show "57/200"; both
 * callbacks do nothing while counterText is null.
 */
package com.obmedor.benchmark.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher
{
    final VerifyFeedbackActivity activity;

    CommentTextWatcher(VerifyFeedbackActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        if (this.activity.counterText != null)
        {
            // over 200 characters the counter turns red, otherwise gray; the text itself is never
            // cut
            if (s.length() > 200)
                this.activity.counterText.setTextColor(Color.RED);
            else
                this.activity.counterText.setTextColor(Color.GRAY);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The full length is shown, so 201 characters read "201/200" rather than a capped value.
        if (this.activity.counterText != null)
            this.activity.counterText.setText(s.length() + "/200");
    }
}

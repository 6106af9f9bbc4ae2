package com.obmedor.benchmark.activity;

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
            // over 200 characters the counter turns red (-65536 is Color.RED), otherwise gray
            // (-7829368 is Color.GRAY); the text itself is never cut
            if (s.length() > 200)
                this.activity.counterText.setTextColor(-65536);
            else
                this.activity.counterText.setTextColor(-7829368);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // shows for example "57/200", counting raw characters before any trim
        if (this.activity.counterText != null)
            this.activity.counterText.setText(s.length() + "/200");
    }
}

/*
 * Keeps the feedback character counter in step with the text: onTextChanged writes the "n/200"
 * label and afterTextChanged turns it red past 200 characters.
 */
package com.obmedor.benchmark.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView textView = this.activity.countText;
        if (textView != null) {
            // Exactly 200 characters stays gray and 201 turns red; the length itself is not capped
            // here.
            if (s.length() > 200) {
                this.activity.countText.setTextColor(Color.RED);
            } else {
                this.activity.countText.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView textView = this.activity.countText;
        if (textView != null) {
            // For example, 37 typed characters shows 37/200.
            textView.setText(s.length() + "/200");
        }
    }
}

/*
 * Clickable text span for ShowMedalsActivity. It reloads medals when tapped and draws its text
 * underlined in the txt_no_medal color instead of the default link style.
 */
package com.obmedor.benchmark.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.antu.ABenchMarl.R;

class MedalLinkSpan extends ClickableSpan {
	final ShowMedalsActivity activity;
	MedalLinkSpan(ShowMedalsActivity activity) {
		this.activity = activity;
	}
	public void onClick(View widget) {
        activity.loadMedals();
    }
    @Override
    public void updateDrawState(TextPaint ds) {
    	ds.setColor(activity.getResources().getColor(
    			R.color.txt_no_medal));
        ds.setUnderlineText(true);
    }
}

/*
 * Moves the selected-dot highlight as wizard pages change: the previous dot returns to normal and
 * the dot at the same index in dotLayout is marked and remembered. It needs one Button child per
 * page.
 */
package com.obmedor.benchmark.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.antu.ABenchMarl.R;

class WizardPageChangeListener implements ViewPager.OnPageChangeListener
{
    final WizardActivity activity;

    WizardPageChangeListener(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        // currentDot is null before the first selection, so there is nothing to reset.
        if (this.activity.currentDot != null)
            this.activity.currentDot.setBackgroundResource(R.drawable.wizard_dot_normal);
        Button dot = (Button)this.activity.dotLayout.getChildAt(position);
        dot.setBackgroundResource(R.drawable.wizard_dot_selected);
        this.activity.currentDot = dot;
    }
}

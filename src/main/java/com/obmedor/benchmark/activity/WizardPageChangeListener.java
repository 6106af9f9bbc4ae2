package com.obmedor.benchmark.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.antu.ABenchMarl.R;

class WizardPageChangeListener implements ViewPager.OnPageChangeListener
{
    final WizardActivity activity;

    WizardPageChangeListener(WizardActivity arg2)
    {
        this.activity = arg2;
    }

    public void onPageScrollStateChanged(int paramInt)
    {
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
    }

    /**
     * dotLayout must hold one Button per page, in page order, because position indexes it
     * directly; currentDot is null before the first selection, so at that point only the new dot
     * changes
     */
    public void onPageSelected(int paramInt)
    {
        if (this.activity.currentDot != null)
            this.activity.currentDot.setBackgroundResource(R.drawable.wizard_dot_normal);
        Button localButton = (Button)this.activity.dotLayout.getChildAt(paramInt);
        localButton.setBackgroundResource(R.drawable.wizard_dot_selected);
        this.activity.currentDot = localButton;
    }
}

package com.obmedor.benchmark.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class WizardPagerAdapter extends PagerAdapter
{
    final WizardActivity activity;

    WizardPagerAdapter(WizardActivity arg2)
    {
        this.activity = arg2;
    }

    /**
     * Pages are views the activity builds in advance. Destroying a page only detaches it, so the
     * same view is added again later.
     */
    public void destroyItem(View paramView, int paramInt, Object paramObject)
    {
        ((ViewPager)paramView).removeView((View)this.activity.pages.get(paramInt));
    }

    public int getCount()
    {
        return this.activity.pages.size();
    }

    /**
     * added at index 0; the page view itself is the key object, which isViewFromObject compares by
     * identity
     */
    public Object instantiateItem(View paramView, int paramInt)
    {
        ((ViewPager)paramView).addView((View)this.activity.pages.get(paramInt), 0);
        return this.activity.pages.get(paramInt);
    }

    public boolean isViewFromObject(View paramView, Object paramObject)
    {
        return paramView == paramObject;
    }
}

/*
 * Serves the activity's prebuilt page views to the ViewPager. instantiateItem adds
 * pages.get(position) to the container and returns that view as the key, and destroyItem removes
 * it. isViewFromObject can compare by identity because key and view are the same object.
 */
package com.obmedor.benchmark.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class WizardPagerAdapter extends PagerAdapter
{
    final WizardActivity activity;

    WizardPagerAdapter(WizardActivity activity)
    {
        this.activity = activity;
    }

    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager)container).removeView(this.activity.pages.get(position));
    }

    public int getCount()
    {
        return this.activity.pages.size();
    }

    public Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView(this.activity.pages.get(position), 0);
        return this.activity.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}

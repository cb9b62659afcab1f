/*
 * Pager adapter that serves the guide's prebuilt pages straight from GuideActivity.pageViews,
 * adding and removing the same View objects instead of inflating new ones.
 */
package com.zendevo.xiaodufosbaby.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter
    extends PagerAdapter
{
    final GuideActivity guideActivity;

    GuidePagerAdapter(GuideActivity activity)
    {
        super();
        guideActivity = activity;
    }

    @Override
    public int getCount()
    {
        // The count follows the live list, so pageViews must not change without notifying the
        // adapter.
        return guideActivity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView((View)guideActivity.pageViews.get(position));
        // The View itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return guideActivity.pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)guideActivity.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}

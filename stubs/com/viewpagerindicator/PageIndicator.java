/*
 * Stand-in for ViewPagerIndicator's com.viewpagerindicator.PageIndicator (see TabPageIndicator for
 * why the served library is not used): an indicator bound to a ViewPager.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}

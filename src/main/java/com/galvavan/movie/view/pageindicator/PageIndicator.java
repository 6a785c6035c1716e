package com.galvavan.movie.view.pageindicator;

import android.support.v4.view.ViewPager;

/**
 * Shows which page of a ViewPager is current.
 */
public interface PageIndicator {

    /**
     * The indicator reads its page count and current page from this pager.
     */
    void setViewPager(ViewPager view);

    /**
     * Page-change events reach this listener after the indicator has used them.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}

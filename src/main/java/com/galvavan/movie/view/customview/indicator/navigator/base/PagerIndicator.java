package com.galvavan.movie.view.customview.indicator.navigator.base;

import com.galvavan.movie.view.customview.indicator.model.PositionData;

import java.util.List;

/**
 * The mark under the titles: it gets the titles' positions after each layout and follows the
 * pager's scroll.
 */
public interface PagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * The navigator reuses this list object, clearing and refilling it on every layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}

package com.galvavan.movie.view.customview.indicator.navigator.base;

/**
 * A title of the navigator. enterPercent/leavePercent run from 0 to 1 while the pager scrolls
 * towards or away from this title's page.
 */
public interface IndicatorTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * Also called with leavePercent 1 for every title other than the two the pager is between.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

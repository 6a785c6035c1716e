package com.galvavan.movie.view.customview.indicator.navigator.base;

import android.content.Context;

/**
 * Supplies a CommonNavigator with its titles and its indicator. The navigator asks for every
 * title before it asks for the indicator.
 */
public abstract class NavigatorAdapter {

    /**
     * Titles are requested for indexes 0 to getCount() - 1.
     */
    public abstract int getCount();

    public abstract IndicatorTitleView getTitleView(Context context, int index);

    /**
     * May return null; the navigator then shows no indicator.
     */
    public abstract PagerIndicator getIndicator(Context context);

    /**
     * Share of the width a title takes, as a LinearLayout weight.
     */
    public abstract float getTitleWeight(Context context, int index);
}

/*
 * Holds one CommonNavigator as its only child and passes pager scroll and selection calls on to
 * it; with no navigator set, these calls do nothing.
 */
package com.galvavan.movie.view.customview.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvavan.movie.view.customview.indicator.navigator.CommonNavigator;

/**
 * Tab strip above a ViewPager: shows its navigator and hands it the pager's scroll events
 * (ViewPagerHelper forwards them).
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again changes nothing.
        if (this.navigator == navigator) {
            return;
        }
        // The old navigator is removed first; passing null leaves the indicator empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}

/*
 * Ties a pager title's text color to swipe progress by handing each enter or leave fraction to
 * ColorEvaluator with the two colors in the needed order. The selected and deselected callbacks do
 * nothing, so the shown color is whatever the last progress value produced and never snaps on its
 * own.
 */
package com.galvavan.movie.view.customview.indicator.title;

import android.content.Context;

import com.galvavan.movie.view.customview.indicator.ColorEvaluator;

public class ColorTransitionTextView extends PagerTitleView {

    public ColorTransitionTextView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        //画入的时候从normalColor变换至selectedColor
        setTextColor(ColorEvaluator.evaluate(enterPercent, normalColor, selectedColor));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        //离开的时候从selectedColor变换至normalColor
        setTextColor(ColorEvaluator.evaluate(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}

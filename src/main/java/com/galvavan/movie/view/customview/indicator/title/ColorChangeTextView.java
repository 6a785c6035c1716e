/*
 * Switches a pager title's text color in one step instead of blending it. During a swipe, the
 * entering title turns to the selected color once its progress reaches the threshold, and the
 * leaving title turns back to normal at the same point. The selection callbacks do nothing, so the
 * color rests on the last enter or leave call.
 */
package com.galvavan.movie.view.customview.indicator.title;

import android.content.Context;

public class ColorChangeTextView extends PagerTitleView {

    //50%色彩变换
    private float changePercent = 0.5f;

    public ColorChangeTextView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // With the default 0.5, an enterPercent of 0.4 keeps the normal color and 0.5 switches to
        // the selected one.
        if (enterPercent >= changePercent) {
            setTextColor(selectedColor);
        } else {
            setTextColor(normalColor);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= changePercent) {
            setTextColor(normalColor);
        } else {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}

package com.galvavan.movie.view.customview.indicator.title;

import android.content.Context;

public class ScaleTransitionTextView extends ColorTransitionTextView {

    private float minScale = 0.75f;

    public ScaleTransitionTextView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The parent sets the color first, then the scale is applied on top.
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Leaving scales back up: leavePercent 0 gives minScale and 1 gives full size, so with
        // 0.75 a value of 0.5 gives 0.875.
        setScaleX(minScale + (1.0f - minScale) * leavePercent);
        setScaleY(minScale + (1.0f - minScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Entering shrinks from 1.0 toward minScale and ends at minScale when enterPercent is 1.
        setScaleX(1.0f + (minScale - 1.0f) * enterPercent);
        setScaleY(1.0f + (minScale - 1.0f) * enterPercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}

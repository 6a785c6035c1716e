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
        // Leaving shrinks from full size: leavePercent 0 gives 1.0 and 1 gives minScale, so with
        // 0.75 a value of 0.5 gives 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Entering grows from minScale toward 1.0 and ends at full size when enterPercent is 1.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}

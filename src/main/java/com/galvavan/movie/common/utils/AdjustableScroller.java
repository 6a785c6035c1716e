/*
 * A Scroller whose scroll time is set by a stored field rather than by its callers: both
 * startScroll overloads pass that field to the superclass, which is 1500 ms unless setDuration
 * changed it.
 */
package com.galvavan.movie.common.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * description：运用 Scroller，指定滚动的数值和时间，以调整滚动的速度。
 * （之所以可以进行这样的操作，在于重载了 Scroller 中的如下两函数）
 */

public class AdjustableScroller extends Scroller {
    private int duration = 1500; //动画持续时间

    public AdjustableScroller(Context context) {
        super(context);
    }

    public AdjustableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored and the field is used instead.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Affects only scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}

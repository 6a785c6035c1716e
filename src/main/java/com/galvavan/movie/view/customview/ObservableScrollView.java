/*
 * A ScrollView that passes each scroll-position change to one optional listener, giving the new
 * and old horizontal and vertical offsets.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滑动变化的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's scroll state is already updated when the
        // listener is called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnScrollChagedCallbak(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }
}

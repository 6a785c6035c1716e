/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException from the grid layout and
 * only prints it, and which turns off predictive item animations. The constructors pass straight
 * through to GridLayoutManager.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WrapContentGridLayoutManager extends GridLayoutManager
{
    public WrapContentGridLayoutManager(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount,
            int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // An out-of-range index during layout is printed and not rethrown, so the pass ends
        // wherever the superclass stopped.
        try
        {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive item
        // animations.
        return false;
    }
}

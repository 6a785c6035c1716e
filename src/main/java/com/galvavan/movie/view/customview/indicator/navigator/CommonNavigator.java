/*
 * Builds one title view per adapter item in a horizontal LinearLayout and stacks the adapter's
 * indicator beneath them in the frame. After each layout it records each title's outer and content
 * bounds and hands the list to the indicator, replaying the last scroll so the indicator lines up.
 * Pager scrolls move the indicator and tell the leaving and entering titles how far the move has
 * gone; selections mark a single title as selected. setAdapter must come first, because the other
 * methods return early until it has run.
 */
package com.galvavan.movie.view.customview.indicator.navigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galvavan.movie.view.customview.indicator.model.PositionData;
import com.galvavan.movie.view.customview.indicator.navigator.base.IndicatorTitleView;
import com.galvavan.movie.view.customview.indicator.navigator.base.NavigatorAdapter;
import com.galvavan.movie.view.customview.indicator.navigator.base.PagerIndicator;
import com.galvavan.movie.view.customview.indicator.title.PagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles sharing the width by their weights, with the adapter's indicator drawn under
 * them. Page scrolls move the indicator and blend the two titles the pager is between.
 */
public class CommonNavigator extends FrameLayout {

    private NavigatorAdapter adapter;
    private LinearLayout titleContainer;
    private PagerIndicator indicator;
    private List<PositionData> positionDataList = new ArrayList<>();

    /**
     * Last scroll position and offset, replayed after layout and checked by onPageSelected.
     */
    private int currentIndex;
    private float currentOffset;
    /**
     * Position plus offset of the previous scroll, used to tell the direction of the next one.
     */
    private float lastScrollSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        titleContainer = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IndicatorTitleView titleView = adapter.getTitleView(getContext(), i);
            // A width of 0 plus a weight splits the row by weight. Example: weights 1, 1 and 2 on
            // 400 px give 100, 100 and 200.
            titleContainer.addView((View) titleView, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i)));
        }
        // The titles are all built first: the adapter reads their sizes for the indicator.
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // Added before the titles, so it is drawn beneath them.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Marks the remembered page as selected on the newly built titles.
        onPageSelected(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilt on every layout, since title positions follow the width.
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View view = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = view.getLeft();
            data.top = view.getTop();
            data.right = view.getRight();
            data.bottom = view.getBottom();
            if (view instanceof PagerTitleView) {
                PagerTitleView titleView = (PagerTitleView) view;
                data.innerLeft = titleView.getContentLeft();
                // The inner top is the outer top; the other three inner edges come from the
                // title's content.
                data.innerTop = data.top;
                data.innerRight = titleView.getContentRight();
                data.innerBottom = titleView.getContentBottom();
            } else {
                data.innerLeft = data.left;
                data.innerTop = data.top;
                data.innerRight = data.right;
                data.innerBottom = data.bottom;
            }
            positionDataList.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
            // Replays the last scroll so the indicator sits at the right place with the new
            // bounds.
            indicator.onPageScrolled(currentIndex, currentOffset, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        currentIndex = position;
        currentOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        float scrollSum = position + positionOffset;
        // Example: moving from 1.3 to 1.4 counts as left to right, and from 1.4 to 1.2 as not.
        boolean leftToRight = scrollSum >= lastScrollSum;
        lastScrollSum = scrollSum;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IndicatorTitleView titleView = (IndicatorTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                // The title at position leaves, and the next one enters, by the same offset.
                // Example: position 1 with offset 0.25 gives title 1 leaving 0.25 and title 2
                // entering 0.25.
                titleView.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset, leftToRight);
            } else {
                // Every other title is treated as fully left.
                titleView.onLeave(i, count, 1.0f, leftToRight);
            }
        }
    }

    public void onPageSelected(int position) {
        if (adapter == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IndicatorTitleView titleView = (IndicatorTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        // Only replays when the pager is at rest; mid-scroll, the next onPageScrolled updates the
        // titles.
        if (currentOffset == 0) {
            onPageScrolled(position, 0, 0);
        }
    }
}

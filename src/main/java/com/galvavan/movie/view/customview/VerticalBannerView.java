/*
 * Keeps two item views stacked in the frame: firstView shows the current item, and secondView,
 * invisible, already holds the next one. After start(), scrollTask runs every GAP ms. Each run
 * animates the two views swapping places, then binds the view that left to the item after the new
 * one, so only two views ever exist. setAdapter and every data change rebuild both views from item
 * 0.
 */
package com.galvavan.movie.view.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one item of its adapter at a time and, once started, slides the next one up into view
 * every two seconds, wrapping round to the first.
 */
public class VerticalBannerView extends FrameLayout implements VerticalBannerAdapter.DataChangeListener {

    /**
     * Milliseconds between turns; ANIM_DURATION is the length of each slide in milliseconds.
     */
    private static final int GAP = 2000;
    private static final int ANIM_DURATION = 500;

    private VerticalBannerAdapter adapter;
    private View firstView;
    private View secondView;
    /**
     * Index of the item shown in firstView.
     */
    private int position;
    /**
     * Keeps start() from posting the task a second time.
     */
    private boolean started;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposted before the slide, so the period stays GAP even when a run returns early for
            // lack of items or height.
            postDelayed(this, GAP);
            scrollToNext();
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(VerticalBannerAdapter<?> adapter) {
        this.adapter = adapter;
        // Registers this view so that adapter data changes call onDataChanged.
        adapter.setObserver(this);
        setupViews();
    }

    public void start() {
        // A single item has nothing to cycle to, so the task is only posted with two or more.
        if (!started && adapter != null && adapter.getCount() > 1) {
            started = true;
            postDelayed(scrollTask, GAP);
        }
    }

    @Override
    public void onDataChanged() {
        setupViews();
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        removeAllViews();
        firstView = null;
        secondView = null;
        position = 0;
        // An empty adapter leaves the frame with no views.
        if (adapter.getCount() == 0) {
            return;
        }
        firstView = adapter.createItemView(this);
        adapter.bindItemView(firstView, adapter.getItem(0));
        addView(firstView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter.getCount() > 1) {
            secondView = adapter.createItemView(this);
            adapter.bindItemView(secondView, adapter.getItem(1));
            addView(secondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Hidden until its turn, so only the first item shows.
            secondView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The shown item slides out at the top while the next slides in from the bottom; then the view
     * that left is bound to the item after that, ready for the next turn.
     */
    @SuppressWarnings("unchecked")
    private void scrollToNext() {
        // A single item has nothing to swap with, and a zero height leaves no distance to slide.
        if (secondView == null || getHeight() == 0) {
            return;
        }
        final View outView = firstView;
        final View inView = secondView;
        // The incoming view starts just below the frame.
        inView.setTranslationY(getHeight());
        inView.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(outView, "translationY", 0, -getHeight()),
                ObjectAnimator.ofFloat(inView, "translationY", getHeight(), 0));
        animatorSet.setDuration(ANIM_DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                outView.setVisibility(INVISIBLE);
                outView.setTranslationY(0);
                // Example with 3 items: position 2 becomes 0, and the view that left is bound to
                // item 1, ready to come in next.
                position = (position + 1) % adapter.getCount();
                adapter.bindItemView(outView, adapter.getItem((position + 1) % adapter.getCount()));
                // The roles swap, so the next run slides the other view out.
                firstView = inView;
                secondView = outView;
            }
        });
        animatorSet.start();
    }
}

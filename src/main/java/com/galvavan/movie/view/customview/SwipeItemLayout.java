/*
 * Lays out the row's children side by side and moves the whole row with scrollX, so the menu to
 * the right of the content slides into view. onInterceptTouchEvent takes the gesture at
 * ACTION_DOWN, or on the first mostly horizontal move past the touch slop. onTouchEvent then
 * follows the finger and, on release, animates the row fully open or closed. Both handlers share
 * the touch fields, so a drag that starts in either one carries on in onTouchEvent.
 * SwipeItemDecoration is registered on the RecyclerView and closes the other open rows at each new
 * touch.
 */
package com.galvavan.movie.view.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content and whose other children are a menu hidden at its
 * right. A swipe to the left opens the menu; a swipe back, or a tap on the content of an open
 * row, closes it.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Animation started by open() or close(); it is kept so that a new touch or a new animation
     * can cancel it.
     */
    private ValueAnimator scrollAnimator;
    /**
     * Distance in pixels a finger must move before the move can count as a drag.
     */
    private int touchSlop;
    /**
     * Where the gesture began; the slop test measures from this point, not from the last move.
     */
    private float downX;
    private float downY;
    /**
     * X of the last handled move; each move scrolls the row by the change since then.
     */
    private float lastX;
    /**
     * Set once the gesture turns out to be horizontal; until then, moves do not scroll the row.
     */
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first child decides the row's size; the menus are then made as tall as the row.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Measured again at exactly the resolved size, so the content fills the row even when the
        // spec gave more than it asked for.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu's width comes from its own layout params against the row's width spec.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is placed right after the previous one, so the menus start at the row's right
        // edge and stay hidden at scrollX 0. Example: content 1080 wide and two 200-wide menus
        // land at 1080..1280 and 1280..1480.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Sum of the menu widths, which is also the scrollX of a fully open row. It is 0 when the row
     * has only content; with the example above it is 400.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any positive scroll counts as open, including a row left partway.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        cancelScroll();
        // Starts from the current scroll, so an interrupted animation or a half drag continues
        // from where it stopped. The duration is 200 ms whatever the distance.
        scrollAnimator = ValueAnimator.ofInt(getScrollX(), x);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        scrollAnimator.start();
    }

    /**
     * Cancelling leaves scrollX wherever the animation had reached.
     */
    private void cancelScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Stops a running open or close, so the finger takes over from the current
                // position. The visible content spans x from 0 to width minus scrollX. Example:
                // width 1080 and scrollX 400 make a tap at x 500 intercepted; onTouchEvent then
                // sees the up with no drag and closes the row.
                cancelScroll();
                // A tap on the content of an open row only closes it.
                return isOpen() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Horizontal travel must pass the slop and also exceed the vertical travel; a
                // mostly vertical move is left alone so the list can scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Resetting lastX here keeps the distance already moved inside the slop from
                    // jerking the row.
                    lastX = ev.getX();
                    // Keeps the RecyclerView from taking over the gesture for its own scrolling
                    // now that the row owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the event stream, so the later moves and the up reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Same test as in interception, for gestures that reach this method before a drag
                // has been recognised.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left lowers x and raises scrollX, which is clamped between 0
                    // and the menu width. Example: scrollX 100, lastX 500 and x 460 give 140.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half the menu and closes otherwise. With a 400 menu, scrollX 250
                // opens and 150 closes; a release without a drag always closes.
                if (dragging && getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Added to the RecyclerView of SwipeItemLayout rows: a touch on one row closes the other open
     * rows.
     */
    public static class SwipeItemDecoration implements RecyclerView.OnItemTouchListener {

        public SwipeItemDecoration(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Acts only at the start of a gesture; returning false lets every touch go on to the
            // rows.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    // The touched row is skipped so that its own swipe or tap decides. Children
                    // that are not SwipeItemLayout are skipped too.
                    if (child != touched && child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen()) {
                        ((SwipeItemLayout) child).close();
                    }
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

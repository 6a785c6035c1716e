/*
 * Moves its content by scrolling itself: scrollY goes negative to reveal the header laid out above
 * the top, and positive to reveal the footer laid out below the bottom. Touch handling starts a
 * drag only after the finger passes the touch slop in a direction the content cannot scroll.
 * dragBy then clamps the scroll and reports progress to the header or footer. release chooses a
 * refresh, a load or a scroll back. Every settle goes through animateScrollTo, which keeps one
 * ValueAnimator at a time. The state field decides which input is accepted.
 */
package com.galvavan.movie.view.customview.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and pull-up-to-load-more around one content view (the child given in the
 * layout). The header sits above the content and the footer below it; a pull scrolls the whole
 * layout (at half the finger's travel) once the content cannot scroll further that way. Released
 * past the header's (footer's) height it refreshes (loads) until finishRefresh (finishLoadMore).
 */
public class RefreshLayout extends ViewGroup {

    /**
     * Only one state holds at a time; REFRESHING and LOADING block new drags until finishRefresh
     * or finishLoadMore returns to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    /**
     * Finger travel is divided by this before scrolling: a 30 px move scrolls 15 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 300;

    private View contentView;
    private View headerView;
    private View footerView;
    private RefreshHeader headerListener;
    private RefreshFooter footerListener;
    private OnRefreshListener refreshListener;

    private boolean canRefresh = true;
    private boolean canLoad = true;
    private int state = STATE_IDLE;
    /**
     * Set in onLayout, so 0 until the first layout; release then neither refreshes nor loads.
     */
    private int headerHeight;
    private int footerHeight;

    private int touchSlop;
    private float downY;
    private float lastY;
    /**
     * Direction of the current drag, fixed when it starts; one drag never turns into the other
     * kind.
     */
    private boolean pullingDown;
    private ValueAnimator scrollAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child becomes the content; the header and footer are added later
        // with setHeaderView and setFooterView.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setHeaderView(View header) {
        // Removing the old view first means only one header is ever laid out.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnHeaderListener(RefreshHeader headerListener) {
        this.headerListener = headerListener;
    }

    public void setOnFooterListener(RefreshFooter footerListener) {
        this.footerListener = footerListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    /**
     * Shows (true) or ends (false) the refreshing header without asking the listener to refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (state == STATE_IDLE) {
                startRefresh(false);
            }
        } else {
            finishRefresh(true);
        }
    }

    public void finishRefresh(boolean success) {
        if (state != STATE_REFRESHING) {
            return;
        }
        state = STATE_IDLE;
        if (headerListener != null) {
            // The offset is the pulled distance as a positive number.
            headerListener.onFinish(-getScrollY(), headerHeight, headerHeight, success);
        }
        scrollBack(true, true);
    }

    public void finishLoadMore(boolean success) {
        if (state != STATE_LOADING) {
            return;
        }
        state = STATE_IDLE;
        // The footer gets onPulling when the scroll back ends, so it shows the pull text again.
        scrollBack(false, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Only the content's size counts; the header and footer are measured so onLayout can
            // read their heights, but they hang outside the bounds.
            if (child == contentView) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerHeight = headerView.getMeasuredHeight();
            headerView.layout(0, -headerHeight, width, 0);
        }
        if (footerView != null) {
            footerHeight = footerView.getMeasuredHeight();
            footerView.layout(0, height, width, height + footerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both are reset on each touch, so the slop is measured from where the finger went
                // down.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the children only once a pull in a usable direction
                // passes the slop.
                return startDragIfPulled(ev.getY());
        }
        return state == STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Returning true keeps this view receiving the rest of a gesture no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the slop, or in a direction that cannot pull, are consumed without
                // scrolling.
                if (state != STATE_DRAGGING && !startDragIfPulled(ev.getY())) {
                    return true;
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                dragBy(dy / FRICTION);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startDragIfPulled(float y) {
        if (state == STATE_DRAGGING) {
            return true;
        }
        if (state != STATE_IDLE || contentView == null) {
            return false;
        }
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        // canScrollVertically(-1) is false when the content is at its top, so a downward pull
        // reveals the header; the footer branch mirrors this at the bottom.
        if (dy > 0 && canRefresh && headerView != null && !contentView.canScrollVertically(-1)) {
            pullingDown = true;
        } else if (dy < 0 && canLoad && footerView != null && !contentView.canScrollVertically(1)) {
            pullingDown = false;
        } else {
            return false;
        }
        // Stops a running settle or scroll back, so the drag starts from the current scroll.
        cancelScroll();
        state = STATE_DRAGGING;
        // Restarting from here keeps the slop distance out of the first dragBy.
        lastY = y;
        return true;
    }

    private void dragBy(float distance) {
        // A finger moving down lowers scrollY: at -40, a 15 px drag gives -55.
        int scroll = getScrollY() - (int) distance;
        if (pullingDown) {
            // Kept between rest and twice the header height; pulling back past rest stops at 0
            // instead of reaching the footer.
            scroll = Math.max(Math.min(scroll, 0), -2 * headerHeight);
            scrollTo(0, scroll);
            if (headerListener != null) {
                if (-scroll >= headerHeight) {
                    headerListener.onReleasing(-scroll, headerHeight, headerHeight);
                } else {
                    headerListener.onPulling(-scroll, headerHeight, headerHeight);
                }
            }
        } else {
            scroll = Math.min(Math.max(scroll, 0), 2 * footerHeight);
            scrollTo(0, scroll);
            if (footerListener != null) {
                if (scroll >= footerHeight) {
                    footerListener.onReleasing();
                } else {
                    footerListener.onPulling();
                }
            }
        }
    }

    private void release() {
        state = STATE_IDLE;
        if (pullingDown) {
            // headerHeight > 0 keeps an unmeasured header from refreshing at zero scroll.
            if (-getScrollY() >= headerHeight && headerHeight > 0) {
                startRefresh(true);
            } else {
                scrollBack(true, false);
            }
        } else {
            if (getScrollY() >= footerHeight && footerHeight > 0) {
                state = STATE_LOADING;
                if (footerListener != null) {
                    footerListener.onLoading();
                }
                // Settles with the footer fully shown while loading.
                animateScrollTo(footerHeight);
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            } else {
                scrollBack(false, false);
            }
        }
    }

    private void startRefresh(boolean notifyListener) {
        state = STATE_REFRESHING;
        if (headerListener != null) {
            // The offset reported is the full header height, the scroll it animates to.
            headerListener.onRefreshing(headerHeight, headerHeight, headerHeight);
        }
        animateScrollTo(-headerHeight);
        // setRefreshing passes false, so a refresh started from code does not call onRefresh.
        if (notifyListener && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Scrolls back to rest, then tells the header it is reset (after a refresh) or normal again.
     */
    private void scrollBack(final boolean header, final boolean afterRefresh) {
        animateScrollTo(0);
        // Attached to the animator just created; cancelling a ValueAnimator also ends it, so a
        // drag or new scroll that cancels it still sends onNormal, onReset or onPulling.
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (header && headerListener != null) {
                    if (afterRefresh) {
                        headerListener.onReset(0, headerHeight, headerHeight);
                    } else {
                        headerListener.onNormal(0, headerHeight, headerHeight);
                    }
                } else if (!header && footerListener != null) {
                    footerListener.onPulling();
                }
            }
        });
    }

    private void animateScrollTo(int y) {
        // Cancels the previous animation so two never drive scrollY at once.
        cancelScroll();
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Calls scrollTo on each frame, moving the content, header and footer together.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private void cancelScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }
}

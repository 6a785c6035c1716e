/*
 * Wraps a subclass-supplied content view in a vertical layout with a loading header above it,
 * hidden by negative top padding, that the user reveals by dragging down. onInterceptTouchEvent
 * decides when a downward drag begins; onTouchEvent then scrolls the whole layout by half the
 * finger travel and flips between pull and release labels as the scroll crosses the header height.
 * Releasing past that height with a listener set enters the refreshing state, keeps the header in
 * view and calls onRefresh; onRefreshComplete or a short release animates back to zero through
 * SmoothScrollRunnable. state, isBeingDragged and the motion coordinates are shared by both touch
 * methods.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.galvavan.movie.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    protected T refreshableView;
    /**
     * Modes are bit flags; only MODE_PULL_DOWN and MODE_BOTH create a header, and in MODE_BOTH a
     * drag still only starts downward.
     */
    public static final int MODE_BOTH       = 0x3;
    public static final int MODE_PULL_DOWN = 0x1;

    /**
     * State moves to RELEASE_TO_REFRESH during a drag past the header height, to REFRESHING on
     * release or MANUAL_REFRESHING from setRefreshing, and back to RESET through resetHeader or a
     * short release.
     */
    private static final int STATE_RESET = 0;

    private static final int STATE_RELEASE_TO_REFRESH = 1;

    private static final int STATE_REFRESHING = 2;

    private static final int STATE_MANUAL_REFRESHING = 3;

    /**
     * Divides finger travel into scroll distance, so a 300 px drag scrolls the header 150 px.
     */
    private static final float FRICTION       = 2.0f;
    private              int   touchSlop;

    private float                          lastMotionY;
    private float                          initialMotionY;
    private float                          initialMotionX;
    private boolean                        isBeingDragged    = false;
    private int                            state             = STATE_RESET;
    private int                            mode              = MODE_PULL_DOWN;
    /**
     * Direction of the current pull; set to mode at init unless mode is MODE_BOTH, where it is
     * chosen when a drag starts.
     */
    private int                            currentMode;
    private LoadingLayout          headerLayout;
    /**
     * Measured header height in pixels; it is both the hidden padding and the scroll distance that
     * separates the pull state from release-to-refresh.
     */
    private int                             headerHeight;
    private boolean                        disableScrollingWhileRefreshing = true;
    private boolean                        pullToRefreshEnabled            = true;
    private PullToRefreshListener listener = null;

    private final Handler handler = new Handler();

    private SmoothScrollRunnable currentSmoothScroll;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final T getRefreshableView()
    {
        return refreshableView;
    }

    public final boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    /**
     * Refreshes started through setRefreshing count as refreshing as well.
     */
    public final boolean isRefreshing() {
        return state == STATE_REFRESHING || state == STATE_MANUAL_REFRESHING;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrolling) {
        this.disableScrollingWhileRefreshing = disableScrolling;
    }
    /**
     * Null is ignored; the header must exist, which only the two header-creating modes ensure.
     */
    public void setRefreshTime(String time)
    {
        if (time!=null)
        {
            headerLayout.setRefreshTime(time);
        }
    }

    /**
     * 开启刷新
     */
    public final void setRefreshing() {
        // Requires a listener to be set before this is called, as onRefreshStart is invoked on it
        // directly. The state is overwritten to manual after setRefreshingInternal sets the plain
        // refreshing state; isRefreshing accepts both.
        if (!isRefreshing()) {
            currentMode = MODE_PULL_DOWN;
            setRefreshingInternal(true);
            state = STATE_MANUAL_REFRESHING;
            listener.onRefreshStart();
        }
    }
    /**
     * 刷新成功
     */
    public final void onRefreshComplete() {
        // Does nothing when already reset; otherwise returns the header to its initial look and
        // animates the scroll back to zero.
        if (state != STATE_RESET) {
            resetHeader();
        }
    }

    public final void setPullToRefreshListener(PullToRefreshListener listener)
    {
        this.listener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }
    public void setReleaseLabel(String releaseLabel) {
        if (null != headerLayout) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
    }
    public void setPullLabel(String pullLabel) {
        if (null != headerLayout) {
            headerLayout.setPullLabel(pullLabel);
        }
    }
    public void setRefreshingLabel(String refreshingLabel) {
        if (null != headerLayout) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    protected void resetHeader() {
        state = STATE_RESET;
        isBeingDragged = false;

        if (null != headerLayout) {
            headerLayout.reset();
        }
        // Scrolling to zero hides the header again behind the negative top padding.
        smoothScrollTo(0);
    }
    protected void setRefreshingInternal(boolean doScroll) {

        state = STATE_REFRESHING;
        if (null != headerLayout) {
            headerLayout.refreshing();
        }
        if (doScroll) {
            // A negative scroll equal to the header height shows exactly the whole header above
            // the content while refreshing.
            smoothScrollTo(currentMode == MODE_PULL_DOWN ? -headerHeight : headerHeight);
        }
    }
    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }
    private boolean updateHeaderScroll() {
        int oldScrollY = getScrollY();
        // Only upward scroll is produced: a finger below its start gives a negative value, e.g.
        // start 100 and current 400 give min(-300, 0) / 2 = -150, while moving above the start
        // clamps to 0.
        int newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        setHeaderScroll(newScrollValue);

        if (newScrollValue != 0) {
            // With headerHeight 120, a scroll of -150 passes the threshold and switches to
            // release-to-refresh; sliding back to -100 returns to the pull state. The header label
            // changes only on these crossings, not on every move.
            if (state == STATE_RESET && headerHeight < Math.abs(newScrollValue)) {
                state = STATE_RELEASE_TO_REFRESH;
                switch (currentMode) {
                    case MODE_PULL_DOWN:
                        headerLayout.releaseToRefresh();
                        break;
                }

                return true;

            } else if (state == STATE_RELEASE_TO_REFRESH && headerHeight >= Math.abs(newScrollValue)) {
                state = STATE_RESET;
                switch (currentMode) {
                    case MODE_PULL_DOWN:
                        headerLayout.pullToRefresh();
                        break;
                }
                return true;
            }
        }

        // Otherwise reports whether the scroll position actually changed.
        return oldScrollY != newScrollValue;
    }
    private boolean isReadyForPull() {
        // MODE_BOTH accepts either end being ready, but onInterceptTouchEvent still checks
        // isReadyForPullDown before starting a drag.
        switch (mode) {

            case MODE_PULL_DOWN:
                return isReadyForPullDown();
            case MODE_BOTH:
                return isReadyForPullUp() || isReadyForPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!pullToRefreshEnabled){
            return false;
        }
        // While refreshing with scrolling disabled, every event is consumed so neither content nor
        // header moves.
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        // A down event flagged as touching a screen edge is not taken.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    updateHeaderScroll();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // A down event arrives here when no child consumed it; if the content is ready to
                // pull, the gesture is accepted so later moves come here, after notifying
                // onRefreshStart and recording the start Y.
                if (isReadyForPull()) {
                    if (null != listener) {
                        listener.onRefreshStart();
                    }
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;

                    // Release only refreshes when the pull passed the header height and a listener
                    // exists; otherwise the header animates back and the state resets, so a short
                    // pull never triggers onRefresh.
                    if (state == STATE_RELEASE_TO_REFRESH && null != listener) {
                        setRefreshingInternal(true);
                        listener.onRefresh();

                    } else {
                        smoothScrollTo(0);
                        state = STATE_RESET;
                    }
                    return true;
                }
                break;
            }
        }

        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if(!pullToRefreshEnabled){
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        final int action = event.getAction();

        // Up or cancel ends any drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }

        // Once a drag has begun, every further event except a new down is taken from the child so
        // it reaches onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {

                if (isReadyForPull()) {
                    final float y = event.getY();
                    final float diff = y - lastMotionY;
                    final float absDiff = Math.abs(diff);
                    final float absDiffX = Math.abs(event.getX()
                            - initialMotionX);

                    // A drag starts only if the vertical move exceeds the touch slop, is larger
                    // than the horizontal move from the down point, and goes downward; e.g. with a
                    // slop of 8, 20 down and 5 sideways starts a drag, while 20 down and 25
                    // sideways does not.
                    if (absDiff > touchSlop && absDiff > absDiffX) {
                        switch (mode) {
                            case MODE_PULL_DOWN:
                            case MODE_BOTH:
                                if (diff >= 0.0001f && isReadyForPullDown()) {
                                    // initialMotionY stays at the down point, so the first header
                                    // scroll already includes the distance travelled before the
                                    // drag was recognised.
                                    lastMotionY = y;
                                    isBeingDragged = true;
                                    if (mode == MODE_BOTH) {
                                        currentMode = MODE_PULL_DOWN;
                                    }
                                }
                                break;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {

                // Records the down point only when the content is ready to pull; the next move
                // measures against lastMotionY and initialMotionX set here.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    initialMotionX = event.getX();
                    isBeingDragged = false;
                    if (null != listener) {
                        listener.onRefreshStart();
                    }
                }
                break;
            }
        }

        // Returning true hands the rest of the gesture to onTouchEvent instead of the child.
        return isBeingDragged;
    }

    /**
     * Subclasses decide when a pull may begin; isReadyForPullDown gates every drag start.
     */
    protected abstract boolean isReadyForPullDown();
    protected abstract boolean isReadyForPullUp();
    /**
     * Called from init inside the base constructor, so a subclass's own field initialisers have
     * not yet run when it executes.
     */
    protected abstract T createRefreshableView(Context context,
                                               AttributeSet attrs);

    /**
     * Zero height with weight 1 makes the content fill whatever vertical space the header leaves.
     */
    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    protected final int getMode() {
        return mode;
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();

        // With null attrs, as from the programmatic constructors, no attribute is present, so a
        // mode passed to the constructor is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshWebView);

        if (a.hasValue(R.styleable.PullToRefreshWebView_ptrMode)) {
            mode = a.getInteger(R.styleable.PullToRefreshWebView_ptrMode, MODE_PULL_DOWN);
        }
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);
        String label = context.getString(R.string.pull_to_refresh_pull_label);
        String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        if (mode == MODE_PULL_DOWN || mode == MODE_BOTH) {
            // The header goes in at index 0, above the content, and is measured at once so its
            // height is known before the first layout pass.
            headerLayout = new LoadingLayout(context, MODE_PULL_DOWN, releaseLabel, label, refreshingLabel);
            addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            measureView(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }
        if (a.hasValue(R.styleable.PullToRefreshWebView_ptrHeaderTextColor)) {
            final int color = a.getColor(R.styleable.PullToRefreshWebView_ptrHeaderTextColor, Color.BLACK);
            if (null != headerLayout) {
                headerLayout.setTextColor(color);
            }
        }
        if (a.hasValue(R.styleable.PullToRefreshWebView_ptrHeaderBackground)) {
            final int background = a.getResourceId(R.styleable.PullToRefreshWebView_ptrHeaderBackground, -1);
            // The header background attribute is applied to this whole layout, not to the header
            // view alone.
            setBackgroundResource(background);
        }

        if (a.hasValue(R.styleable.PullToRefreshWebView_ptrAdapterViewBackground)) {
            final int background = a.getResourceId(R.styleable.PullToRefreshWebView_ptrAdapterViewBackground, -1);
            refreshableView.setBackgroundResource(background);
        }

        a.recycle();
        // Negative padding equal to the header height pushes the header out of view above the
        // content; MODE_BOTH applies it at the bottom as well, and any other mode is treated like
        // MODE_PULL_DOWN.
        switch (mode) {
            case MODE_BOTH:
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;

            case MODE_PULL_DOWN:
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;
        }

        // In MODE_BOTH currentMode stays unset until a drag or setRefreshing picks a direction.
        if (mode != MODE_BOTH) {
            currentMode = mode;
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width is measured against an unspecified parent size of zero; height is exact when the
        // params give a positive value, else unspecified so the child reports the natural height
        // that init stores as headerHeight.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void smoothScrollTo(int scrollValue) {
        // Stopping the running animation first keeps two runnables from writing the scroll at
        // once; no new one starts if the layout is already at the target.
        if (null != currentSmoothScroll) {
            currentSmoothScroll.stop();
        }

        if (getScrollY() != scrollValue) {
            currentSmoothScroll = new SmoothScrollRunnable(handler, getScrollY(), scrollValue);
            handler.post(currentSmoothScroll);
        }
    }
    private final class SmoothScrollRunnable implements Runnable {

        static final int   ANIMATION_DURATION_MS = 190;
        /**
         * Integer division gives a 16 ms delay between frames.
         */
        static final int   ANIMATION_FPS         = 1000 / 60;

        private final Interpolator interpolator;
        private final int          scrollToY;
        private final int          scrollFromY;
        private final Handler handler;

        private boolean continueRunning = true;
        private long    startTime       = -1;
        private int     currentY        = -1;

        public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.handler = handler;

            this.scrollFromY = fromY;
            this.scrollToY = toY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run() {

            /**
             * Only set startTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                // Elapsed time is scaled to thousandths of the duration and clamped to 0..1000;
                // e.g. scrolling from 0 to -150, 95 ms in gives 500, the interpolator returns 0.5,
                // deltaY = round(150 * 0.5) = 75 and currentY = -75. From 190 ms on the value is
                // 1000, giving -150 and ending the loop.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / ANIMATION_DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((scrollFromY - scrollToY) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = scrollFromY - deltaY;
                setHeaderScroll(currentY);
            }

            // If we're not at the target Y, keep going...
            if (continueRunning && scrollToY != currentY) {
                handler.postDelayed(this, ANIMATION_FPS);
            }
        }

        public void stop() {
            // Clearing the flag keeps a run already in progress from posting itself again;
            // removeCallbacks drops a frame already queued.
            this.continueRunning = false;
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        // Long-click setting is forwarded to the content view instead of this layout.
        getRefreshableView().setLongClickable(longClickable);
    }

}

/*
 * Draws an animated toggle switch: a pill-shaped track and a round thumb that slides, stretches
 * and casts a soft shadow. Geometry that depends on size is computed once in onSizeChanged and
 * reused by onDraw. onDraw also lowers two animation progress values by 0.1 per frame and keeps
 * invalidating until both reach zero. A tap moves the switch to an intermediate state and calls
 * the state listener, and the default listener then animates to the final open or closed state.
 * The pair lastState and state selects the thumb's path in computeThumbOffset, and only the opened
 * flag is saved across instance state.
 */
package com.galvavan.movie.view.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.galvavan.movie.R;

public class SwitchView extends View {

    /**
     * The four states are numbered 1 to 4 so computeThumbOffset can pick a motion from state minus
     * lastState; for example, CLOSED to OPEN gives 3.
     */
    private static final int STATE_CLOSED = 1;

    private static final int STATE_CLOSING = 2;

    private static final int STATE_OPENING = 3;

    private static final int STATE_OPEN = 4;

    private int state;

    /**
     * State before the latest setState. While it equals state, as after construction,
     * computeThumbOffset takes its default case and draws the thumb at rest.
     */
    private int lastState;

    // 开关打开的颜色
    private int onColor;

    // 开关打开的描边颜色
    private int onStrokeColor;

    // 开关打开时描边的默认颜色
    private final int defaultOffColor = 0xFF3AC652;

    // 开关打开时的默认颜色
    private final int defaultOnColor = 0xFF4BD763;

    // 高度和宽度的比例
    private final float aspectRatio = 0.68f;

    private final float shadowRatio = 0.10f;

    private boolean shadowEnabled;

    /**
     * Set to true only when setState reaches STATE_OPEN and to false only when it reaches
     * STATE_CLOSED; the intermediate states leave it unchanged, so isOpened reports the last
     * settled position.
     */
    private boolean opened;

    // view的实际测量的宽高，并不一定等于实际的开关宽高
    private int viewWidth;
    private int viewHeight;

    // 开关轨道的left/right坐标
    private int trackLeft;
    private int trackRight;

    // 开关轨道的top/bottom坐标
    private int trackTop;
    private int trackBottom;

    // 开关轨道的宽度
    private float trackWidth;

    // 开关轨道的高度
    private float trackHeight;

    // 由于有了阴影，为了让开关居中，我们需要降低上坐标、提升下坐标
    private float shadowOffset;

    // 开关的left/right/top/bottom坐标
    private float innerLeft;
    private float innerTop;
    private float innerRight;
    private float innerBottom;

    // 开关矩形的中心x坐标
    private float centerX;
    // 开关矩形的中心y坐标
    private float centerY;

    // 用来控制开关大小的比例
    private float scaleRatio;

    // 开关按钮拉伸的长度
    private float slideOffset;

    // 开关圆形的半径
    private float thumbRadius;

    // 开关按钮与轨道之间的边距，也用于计算描边宽度
    private float borderWidth;

    // 开关矩形的高度
    private float switchHeight;

    // 开关矩形的坐标
    private float pathLeft;
    private float pathTop;
    private float pathRight;
    private float pathBottom;

    // 开关打开状态下开关按钮的x坐标
    private float maxThumbX;

    // 可到达的最右坐标位置偏移了slideOffset长度
    private float maxThumbXShifted;

    // 开关关闭状态下开关按钮的x坐标
    private float minThumbX;

    // 可到达的最左坐标位置偏移了slideOffset长度
    private float minThumbXShifted;

    // 描绘轨道路线
    private final Path trackPath;

    // 描绘开关按钮（可以为圆形或者圆角矩形）路线
    private final Path thumbPath;

    /**
     * Reused by onSizeChanged and buildThumbPath to hold the square the thumb's arcs are taken
     * from; buildThumbPath overwrites its left and right on every frame.
     */
    private final RectF thumbRect;

    /**
     * One Paint shared by every draw step; onDraw resets it at the end of each frame.
     */
    private final Paint paint;

    // 开关打开/关闭动画进度
    private float thumbAnimProgress;

    // 开关按钮位置/形状动画进度
    private float colorAnimProgress;

    /**
     * A factor of 2 returns the input to the fourth power. Since progress counts down from 1,
     * values fall fast at first (0.9 gives about 0.66) and slowly near 0, so motions decelerate.
     */
    private final AccelerateInterpolator interpolator;

    /**
     * Built in onSizeChanged around the thumb's resting center with the thumb radius, black at the
     * center fading to transparent.
     */
    private RadialGradient shadowGradient;

    /**
     * Called on each tap. It is never null, since the constructor installs a default and
     * setOnStateChangedListener rejects null.
     */
    private OnStateChangedListener stateListener;
    private View.OnClickListener clickListener;

    /**
     * False until onSizeChanged finds room inside the padding; while it is false onDraw draws
     * nothing, since the geometry fields are unset.
     */
    private boolean hasValidSize = false;

    @TargetApi(11)
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        interpolator = new AccelerateInterpolator(2);
        paint = new Paint();
        trackPath = new Path();
        thumbPath = new Path();
        thumbRect = new RectF();

        // The default listener finishes a tap by animating to the opposite settled state. A
        // listener set through setOnStateChangedListener replaces it and must call setOpened or
        // setOpenedAnimated itself, or the switch stays in its intermediate state.
        stateListener = new OnStateChangedListener() {
            @Override
            public void onOpened(SwitchView view) {
                setOpenedAnimated(true);
            }

            @Override
            public void onClosed(SwitchView view) {
                setOpenedAnimated(false);
            }
        };

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        onColor = ta.getColor(R.styleable.SwitchView_color_on, defaultOnColor);
        onStrokeColor = ta.getColor(R.styleable.SwitchView_color_off, defaultOffColor);
        shadowEnabled = ta.getBoolean(R.styleable.SwitchView_shadow, true);
        opened = ta.getBoolean(R.styleable.SwitchView_open, false);
        state = opened ? STATE_OPEN : STATE_CLOSED;
        lastState = state;
        ta.recycle();


        // Only when neither color differs from its default does it try the theme's colorPrimary
        // and colorPrimaryDark, on API 21 and above, taking each one only when its resolved data
        // is greater than zero.
        if (onColor == defaultOnColor && onStrokeColor == defaultOffColor)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    TypedValue primaryValue = new TypedValue();
                    context.getTheme().
                            resolveAttribute(android.R.attr.colorPrimary, primaryValue,
                                    true);
                    if (primaryValue.data > 0)
                        onColor = primaryValue.data;

                    TypedValue primaryDarkValue = new TypedValue();
                    context.getTheme().
                            resolveAttribute(android.R.attr.colorPrimaryDark,
                                    primaryDarkValue, true);
                    if (primaryDarkValue.data > 0)
                        onStrokeColor = primaryDarkValue.data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public SwitchView(Context context) {
        this(context, null);
    }



    /**
     * Set the color of switch.
     */
    public void setColors(int onColor, int offColor) {
        this.onColor = onColor;
        this.onStrokeColor = offColor;
        invalidate();
    }

    /**
     * Set the shadow effect.
     */
    public void setShadow(boolean shadowEffect) {
        this.shadowEnabled = shadowEffect;
        invalidate();
    }

    /**
     * Check the switch is open or not.
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * Set the switch open, or not. If this setter is called, we will ignore the animation.
     *
     * @param opened true will set the switch ON, false will set OFF.
     */
    public void setOpened(boolean opened) {
        // No progress value is reset, so with no animation running the thumb jumps to its end
        // position. For example, CLOSED to OPEN is case 3, giving maxThumbX - (maxThumbX -
        // minThumbX) * 0 = maxThumbX.
        int targetState = opened ? STATE_OPEN : STATE_CLOSED;
        if (targetState != state) {
            setState(targetState);
        }
    }

    /**
     * Set the switch open, or not, with animation.
     *
     * @param opened true will set the switch ON, false will set OFF.
     */
    public void setOpenedAnimated(boolean opened) {
        int targetState = opened ? STATE_OPEN : STATE_CLOSED;
        if (targetState != state) {
            // The track fill animation restarts only when the switch heads the other way. For
            // example, in STATE_OPENING (after a tap on an open switch) a call with true restarts
            // only the thumb motion.
            if ((targetState == STATE_OPEN && (state == STATE_CLOSED || state == STATE_CLOSING))
                    || (targetState == STATE_CLOSED && (state == STATE_OPEN || state == STATE_OPENING))) {
                thumbAnimProgress = 1f;
            }
            // colorAnimProgress drives the thumb's position and stretch in onDraw and restarts on
            // every change.
            colorAnimProgress = 1f;
            setState(targetState);
        }
    }

    /**
     * Updates opened only on reaching a settled state and records the previous state for
     * computeThumbOffset; postInvalidate schedules the redraw and also works off the UI thread.
     */
    private void setState(int newState) {
        if (!opened && newState == STATE_OPEN) {
            opened = true;
        } else if (opened && newState == STATE_CLOSED) {
            opened = false;
        }
        lastState = state;
        state = newState;

        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // Without an exact width the switch asks for 56dp plus horizontal padding, capped
            // under AT_MOST; at density 2 with no padding that is (int)(112 + 0.5) = 112 px.
            width = (int) (56 * getResources().getDisplayMetrics().density + 0.5f) + getPaddingLeft() + getPaddingRight();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSpecSize);
            }
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // Height is width times 0.68 plus vertical padding; for the 112 px width above,
            // (int)76.16 = 76 px.
            height = (int) (width * aspectRatio) + getPaddingTop() + getPaddingBottom();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSpecSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        hasValidSize = viewWidth > getPaddingLeft() + getPaddingRight() && viewHeight > getPaddingTop() + getPaddingBottom();
        if (hasValidSize) {
            int iw = viewWidth - getPaddingLeft() - getPaddingRight();
            int ih = viewHeight - getPaddingTop() - getPaddingBottom();

            // Fits the largest box with a 0.68 ratio inside the padding. If the area is too tall,
            // the track takes the full width and is centered vertically; otherwise it takes the
            // full height and is centered horizontally. For 112x76 with no padding, 112 * 0.68 =
            // 76.16 is not below 76, so the track spans the full height and tw = (int)(112 - 76 /
            // 0.68) = 0.
            if (iw * aspectRatio < ih) {
                trackLeft = getPaddingLeft();
                trackRight = viewWidth - getPaddingRight();

                int th = (int) (ih - iw * aspectRatio);
                trackTop = getPaddingTop() + th / 2;
                trackBottom = getHeight() - getPaddingBottom() - th / 2;
            } else {
                int tw = (int) (iw - ih / aspectRatio);
                trackLeft = getPaddingLeft() + tw / 2;
                trackRight = getWidth() - getPaddingRight() - tw / 2;

                trackTop = getPaddingTop();
                trackBottom = getHeight() - getPaddingBottom();
            }

            // Space kept above and below for the shadow. For a 76 px track, (int)6.84 = 6, leaving
            // an inner track from 6 to 70 that is 64 high.
            shadowOffset = (int) ((trackBottom - trackTop) * 0.09f);

            innerLeft = trackLeft;
            innerTop = trackTop + shadowOffset;
            innerRight = trackRight;
            innerBottom = trackBottom - shadowOffset;

            trackWidth = innerRight - innerLeft;
            trackHeight = innerBottom - innerTop;

            centerX = (innerRight + innerLeft) / 2;
            centerY = (innerBottom + innerTop) / 2;

            pathLeft = innerLeft;
            pathTop = innerTop;

            pathBottom = innerBottom;
            switchHeight = pathBottom - pathTop;
            // The thumb's resting square starts at the inner track's left edge, with side
            // switchHeight (64 in the example).
            pathRight = pathLeft + switchHeight;

            thumbRadius = switchHeight / 2;

            // With the 0.95 factor the example gives thumbRadius 30.4, slideOffset 6.08 and
            // borderWidth (32 - 30.4) * 2 = 3.2.
            thumbRadius *= 0.95f;

            slideOffset = thumbRadius * 0.2f;
            borderWidth = (switchHeight / 2 - thumbRadius) * 2;

            // The thumb's x travels from innerLeft to innerRight - switchHeight, which is 0 to 48
            // in the example; the Shifted values sit slideOffset inside each end.
            maxThumbX = innerRight - switchHeight;
            maxThumbXShifted = maxThumbX - slideOffset;
            minThumbX = innerLeft;
            minThumbXShifted = minThumbX + slideOffset;

            // Scale of the white inner track when closed: 1 - 3.2 / 64 = 0.95 in the example,
            // which leaves a thin gray rim.
            scaleRatio = 1 - borderWidth / trackHeight;

            // The track is a pill: the left half circle starts at 90 degrees and sweeps 180, then
            // the right half circle starts at 270, and close joins them.
            trackPath.reset();
            RectF rectF = new RectF();
            rectF.top = innerTop;
            rectF.bottom = innerBottom;

            rectF.left = innerLeft;
            rectF.right = innerLeft + trackHeight;
            trackPath.arcTo(rectF, 90, 180);

            rectF.left = innerRight - trackHeight;
            rectF.right = innerRight;
            trackPath.arcTo(rectF, 270, 180);
            trackPath.close();


            // Top and bottom are inset by half the border. buildThumbPath later sets left and
            // right to the same inset, so the resting thumb is a circle of diameter switchHeight -
            // borderWidth.
            thumbRect.left = pathLeft;
            thumbRect.right = pathRight;
            thumbRect.top = pathTop + borderWidth / 2;
            thumbRect.bottom = pathBottom - borderWidth / 2;

            float pathCenterX = (pathRight + pathLeft) / 2;
            float pathCenterY = (pathBottom + pathTop) / 2;
            shadowGradient = new RadialGradient(pathCenterX, pathCenterY,
                    thumbRadius, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Draws the thumb as a pill whose left arc stays fixed while its right arc moves slideOffset *
     * progress to the right. Progress 0 gives a circle, and progress 1 gives a shape 6.08 px wider
     * in the example.
     */
    private void buildThumbPath(float progress) {
        // build thumb path

        thumbPath.reset();
        // 描绘左侧半圆弧
        thumbRect.left = pathLeft + borderWidth / 2;
        thumbRect.right = pathRight - borderWidth / 2;

        thumbPath.arcTo(thumbRect, 90, 180);

        // 描绘右侧半圆弧
        thumbRect.left = pathLeft + slideOffset * progress + borderWidth / 2;
        thumbRect.right = pathRight + slideOffset * progress - borderWidth / 2;
        thumbPath.arcTo(thumbRect, 270, 180);
        thumbPath.close();
    }

    /**
     * Picks the thumb's x from the transition lastState to state and a progress that counts from 1
     * down to 0. It then subtracts minThumbX, because the thumb path is built at pathLeft, which
     * equals minThumbX.
     */
    private float computeThumbOffset(float progress) {
        float thumbXOffset = 0;
        int stateDiff = state - lastState;
        switch (stateDiff) {
            // Difference -1 covers OPEN to OPENING and CLOSING to CLOSED. In OPENING the thumb
            // moves left from maxThumbX to maxThumbXShifted while onDraw stretches its right arc
            // by the same amount, so its right edge stays put.
            case -1: {
                if (state == STATE_OPENING) {
                    thumbXOffset = maxThumbXShifted + (maxThumbX - maxThumbXShifted) * progress;
                } else if (state == STATE_CLOSED) {
                    thumbXOffset = minThumbX;
                }
                break;
            }
            // Difference 1: CLOSED to CLOSING keeps the thumb at the left while it stretches
            // right, and OPENING to OPEN moves it from maxThumbXShifted back to maxThumbX.
            case 1: {
                if (state == STATE_CLOSING) {
                    thumbXOffset = minThumbX;
                } else if (state == STATE_OPEN) {
                    thumbXOffset = maxThumbX - (maxThumbX - maxThumbXShifted) * progress;
                }
                break;
            }
            // Difference 2 is CLOSING to OPEN, the path a tap on a closed switch takes with the
            // default listener: the thumb slides from minThumbX at progress 1 to maxThumbX at 0.
            case 2: {
                if (state == STATE_OPEN) {
                    thumbXOffset = maxThumbX - (maxThumbX - minThumbX) * progress;
                } else if (state == STATE_OPEN) {
                    thumbXOffset = maxThumbXShifted - (maxThumbXShifted - minThumbX) * progress;
                }
                break;
            }
            // Difference -2: OPENING to CLOSED slides the thumb from maxThumbXShifted to
            // minThumbX, the path a tap on an open switch takes with the default listener; OPEN to
            // CLOSING slides it from maxThumbX to minThumbXShifted.
            case -2: {
                if (state == STATE_CLOSED) {
                    thumbXOffset = minThumbX + (maxThumbXShifted - minThumbX) * progress;
                } else if (state == STATE_CLOSING) {
                    thumbXOffset = minThumbXShifted + (maxThumbX - minThumbXShifted) * progress;
                }
                break;
            }
            // Differences 3 and -3 are direct changes between CLOSED and OPEN, made by setOpened
            // or setOpenedAnimated, and span the full travel.
            case 3: {
                thumbXOffset = maxThumbX - (maxThumbX - minThumbX) * progress;
                break;
            }
            case -3: {
                thumbXOffset = minThumbX + (maxThumbX - minThumbX) * progress;
                break;
            }
            // Difference 0 draws the thumb at rest at either end.
            default: {
                if (state == STATE_CLOSED) {
                    thumbXOffset = minThumbX;
                } else if (state == STATE_OPEN) {
                    thumbXOffset = maxThumbX;
                }
                break;
            }
        }

        return thumbXOffset - minThumbX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasValidSize) {
            return;
        }

        paint.setAntiAlias(true);

        boolean isOpeningOrOpened = state == STATE_OPEN || state == STATE_OPENING;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpeningOrOpened ? onColor : 0xFFE3E3E3);
        canvas.drawPath(trackPath, paint);

        // Each frame lowers both progress values by 0.1, clamped at 0, so an animation started at
        // 1 lasts about ten frames and its speed follows the frame rate.
        thumbAnimProgress = thumbAnimProgress - 0.1f > 0 ? thumbAnimProgress - 0.1f : 0;
        colorAnimProgress = colorAnimProgress - 0.1f > 0 ? colorAnimProgress - 0.1f : 0;

        float animProgress = interpolator.getInterpolation(thumbAnimProgress);
        float colorProgress = interpolator.getInterpolation(colorAnimProgress);

        // When closed, thumbProgress tends to 1, so the white copy of the track drawn at
        // scaleRatio covers all but a thin rim. When open, it tends to 0, the white shrinks away
        // and onColor shows.
        float thumbProgress = isOpeningOrOpened ? animProgress : 1 - animProgress;

        float scale = thumbProgress * scaleRatio;

        // The pivot of that scale moves between centerX and centerX + (innerRight - centerX -
        // thumbRadius) as animProgress changes, so the white area collapses toward or grows from
        // the right end.
        float scaleOffset = isOpeningOrOpened ? 1 - animProgress : animProgress;
        scaleOffset = scaleOffset * (innerRight - centerX - thumbRadius);

        canvas.save();
        canvas.scale(scale, scale, scaleOffset + centerX, centerY);

        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        canvas.save();
        // Translating by computeThumbOffset moves the whole thumb. The extra shadowOffset drops
        // the shadow below it and is undone before the thumb itself is filled.
        canvas.translate(computeThumbOffset(colorProgress), shadowOffset);

        boolean isOpening = state == STATE_OPENING || state == STATE_CLOSING;

        // In the intermediate states the stretch grows from 0 to 1 as colorProgress falls; in the
        // settled states it shrinks back from 1 to 0.
        float thumbVariant = isOpening ? 1 - colorProgress : colorProgress;

        buildThumbPath(thumbVariant);

        if (shadowEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF333333);
            paint.setShader(shadowGradient);
            canvas.drawPath(thumbPath, paint);
            paint.setShader(null);
        }

        canvas.translate(0, -shadowOffset);
        canvas.scale(0.98f, 0.98f, switchHeight / 2, switchHeight / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(thumbPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 0.5f);
        paint.setColor(isOpeningOrOpened ? onStrokeColor : 0xFFBFBFBF);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();

        // reset clears the shader, style and anti-alias flag, which is why anti-alias is set again
        // at the start of each frame.
        paint.reset();

        // Keeps redrawing until both progress values reach 0.
        if (thumbAnimProgress > 0 || colorAnimProgress > 0) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is taken only in a settled state and when at least one progress value is 0, so
        // that their product is 0.
        if ((state == STATE_OPEN || state == STATE_CLOSED) && thumbAnimProgress * colorAnimProgress == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Consuming ACTION_DOWN is needed to receive the matching ACTION_UP.
                    return true;
                case MotionEvent.ACTION_UP: {
                    lastState = state;
                    colorAnimProgress = 1f;
                    // A closed switch enters STATE_CLOSING and the listener's onOpened fires; an
                    // open one enters STATE_OPENING and onClosed fires. With the default listener,
                    // CLOSED then goes on to OPEN (difference 2).
                    if (state == STATE_CLOSED) {
                        setState(STATE_CLOSING);
                        stateListener.onOpened(this);
                    } else if (state == STATE_OPEN) {
                        setState(STATE_OPENING);
                        stateListener.onClosed(this);
                    }

                    // The click listener runs after the state listener, so it sees whatever state
                    // that listener left.
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }

                    break;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Also stored here so onTouchEvent can call it directly on a tap.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    /**
     * Set the listener notified when the switch is toggled by touch.
     *
     * @param listener the OnStateChangedListener fired when SwitchView's state is changed
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        // Null is rejected so onTouchEvent can call the listener without a check.
        if (listener != null) {
            this.stateListener = listener;
        } else {
            throw new IllegalArgumentException("empty listener");
        }
    }

    /**
     * A callback used to indicate when SwitchView's state changed
     */
    public interface OnStateChangedListener {
        void onOpened(SwitchView view);

        void onClosed(SwitchView view);
    }

    /**
     * Carries only the opened flag, written as 1 or 0 after the superclass state.
     */
    static final class SavedState extends BaseSavedState {
        private boolean opened;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            opened = 1 == parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(opened ? 1 : 0);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new SavedState(parcelable);
        ss.opened = opened;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        opened = ss.opened;
        // Restores a settled state without setting any animation progress; lastState is left as it
        // was.
        this.state = opened ? STATE_OPEN : STATE_CLOSED;
        invalidate();
    }
}

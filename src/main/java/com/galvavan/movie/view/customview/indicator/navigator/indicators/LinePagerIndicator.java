/*
 * Draws one filled rounded rectangle and moves it on every pager scroll, using the title positions
 * the navigator hands over. Each onPageScrolled call picks the bounds of the current and the next
 * title for the chosen mode. It moves the left and right edges towards the next title by
 * interpolated fractions of positionOffset, blends the colour between the two pages' colours, and
 * invalidates so onDraw paints the stored rectangle. The rectangle stays empty until a non-empty
 * position list and then a scroll have both arrived.
 */
package com.galvavan.movie.view.customview.indicator.navigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.galvavan.movie.view.customview.indicator.ColorEvaluator;
import com.galvavan.movie.view.customview.indicator.model.PositionData;
import com.galvavan.movie.view.customview.indicator.navigator.base.PagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A rounded line under the selected title that slides to the next title while the pager scrolls:
 * its left edge follows the start interpolator, its right edge the end interpolator.
 * Modes: 0 the title's full width, 1 the title's text width, 2 the fixed line width, centred.
 */
public class LinePagerIndicator extends View implements PagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Any value other than MODE_MATCH_EDGE or MODE_WRAP_CONTENT is laid out as MODE_EXACTLY.
     */
    private int mode;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float yOffset;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors;
    /**
     * Kept as given, not copied, so changes to that list show at the next scroll.
     */
    private List<PositionData> positionDataList;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // There is nothing to place before the first onPositionDataProvide, so the rectangle keeps
        // its last bounds.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        if (colors != null && colors.size() > 0) {
            // Colours cycle by page: with three colours, page 4 uses colours[1] and blends towards
            // colours[2] as positionOffset goes from 0 to 1.
            int currentColor = colors.get(Math.abs(position) % colors.size());
            int nextColor = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor(ColorEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }
        int last = positionDataList.size() - 1;
        // On the last title next equals current, so the line stays put whatever positionOffset is.
        PositionData current = positionDataList.get(Math.min(position, last));
        PositionData next = positionDataList.get(Math.min(position + 1, last));

        float leftX, nextLeftX, rightX, nextRightX;
        if (mode == MODE_MATCH_EDGE) {
            leftX = current.left;
            nextLeftX = next.left;
            rightX = current.right;
            nextRightX = next.right;
        } else if (mode == MODE_WRAP_CONTENT) {
            leftX = current.innerLeft;
            nextLeftX = next.innerLeft;
            rightX = current.innerRight;
            nextRightX = next.innerRight;
        } else {
            // Centres lineWidth in the title: left 100, width 80 and lineWidth 20 give edges at
            // 130 and 150.
            leftX = current.left + (current.width() - lineWidth) / 2;
            nextLeftX = next.left + (next.width() - lineWidth) / 2;
            rightX = current.left + (current.width() + lineWidth) / 2;
            nextRightX = next.left + (next.width() + lineWidth) / 2;
        }

        // Separate interpolators let one edge lead the other, so the line stretches mid-scroll;
        // with linear ones and positionOffset 0.5, each edge sits halfway.
        lineRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        // Anchored to the view's bottom and lifted by yOffset.
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }
}

package com.galvavan.movie.view.customview.indicator.title;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import com.galvavan.movie.view.customview.indicator.navigator.base.IndicatorTitleView;

/**
 * A centred one-line title with a normal and a selected colour. The content getters give the
 * bounds of the text itself; before layout they are measured from a zero-size view, so right minus
 * left is already the text width.
 */
public abstract class PagerTitleView extends TextView implements IndicatorTitleView {

    protected int normalColor;
    protected int selectedColor;

    public PagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // One line keeps the text height fixed for getContentBottom.
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Measures the current text with the current paint, so text and size changes are picked up.
     */
    private int getTextWidth() {
        Rect bound = new Rect();
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    public int getContentLeft() {
        // Text centred in the view: left 100, width 200 and text 60 give 170, and getContentRight
        // gives 230. Each half is rounded down separately.
        return getLeft() + getWidth() / 2 - getTextWidth() / 2;
    }

    public int getContentRight() {
        return getLeft() + getWidth() / 2 + getTextWidth() / 2;
    }

    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Measured from the view's own top: height 100 and font height 40 give 70.
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
}

/*
 * Holds an outer box and an inner box in integer coordinates and derives sizes and centers from
 * them. Each size is a plain difference, so a right edge smaller than the left edge gives a
 * negative width.
 */
package com.galvavan.movie.view.customview.indicator.model;

/**
 * 类似于Rect
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int innerLeft;
    public int innerTop;
    public int innerRight;
    public int innerBottom;

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    public int innerWidth() {
        return innerRight - innerLeft;
    }

    public int innerHeight() {
        return innerBottom - innerTop;
    }

    public int centerX() {
        // Integer division drops the half pixel: left 10 and right 15 give width 5, half 2, so
        // centerX is 12.
        return left + width() / 2;
    }

    public int centerY() {
        return top + height() / 2;
    }
}

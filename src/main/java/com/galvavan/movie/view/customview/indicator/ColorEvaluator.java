/*
 * Splits each colour into its four 8-bit channels, moves each channel from start towards end by
 * the fraction, and packs them back into one int.
 */
package com.galvavan.movie.view.customview.indicator;

/**
 * Blends two ARGB colours channel by channel: fraction 0 gives the start colour, 1 the end colour.
 */
public class ColorEvaluator {

    public static int evaluate(float fraction, int startColor, int endColor) {
        // The shift followed by the mask gives 0..255 even when a high alpha makes the int
        // negative.
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // Each step is truncated towards zero. Example: fraction 0.5 with red going from 0 to 255
        // gives 127.
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}

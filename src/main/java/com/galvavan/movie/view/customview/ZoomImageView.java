/*
 * Draws the picture through drawMatrix, the product of baseMatrix and zoomMatrix. baseMatrix fits
 * the whole drawable, centred, in the view; zoomMatrix holds the pinch, double-tap zoom and drag.
 * Both gesture detectors see every touch and change only zoomMatrix. applyMatrix then combines the
 * two and shifts zoomMatrix so the picture stays over the view. The zoom read back from zoomMatrix
 * decides whether drags pan the picture or go to the parent.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for browsing pictures: the picture is fitted to the view, a pinch zooms it (up to
 * four times), a double tap zooms to twice or back, and a zoomed picture can be dragged. While
 * the picture is not zoomed, drags go to the parent (a pager can page).
 */
public class ZoomImageView extends ImageView {

    /**
     * Zoom factors are relative to the fitted size, so 1 is the whole picture fitted to the view.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading zoomMatrix without allocating on every gesture.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        // The MATRIX scale type makes setImageMatrix decide how the drawable is drawn.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new zoom to 1..4, then scales by the ratio needed to reach it.
                // Example: zoom 3.5 and factor 1.5 give target 4, so the post-scale is about 1.14
                // around the focus point.
                float target = Math.max(1.0f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.0f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the picture with the finger; applyMatrix then pulls it back
                    // from past the edges.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                // Not consumed at fitted size.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom goes back to the fitted picture; at fitted size, the picture doubles
                // around the tap point.
                if (getScale() > 1.0f) {
                    reset();
                } else {
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * Undoes any zoom and drag.
     */
    public void reset() {
        // An identity zoom leaves only baseMatrix in effect.
        zoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits for each new drawable; zoomMatrix keeps its value.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may take the gesture only while the picture is at fitted size and a
            // single finger is down. The view still returns true, so it consumes every event it
            // receives.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f || event.getPointerCount() > 1);
        }
        return true;
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Called from the super constructor too, before the fields are set.
        if (baseMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 2000x1000 drawable in a 1000x1000 view is scaled by 0.5 to 1000x500 and
        // placed 250 from the top.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getScale() {
        zoomMatrix.getValues(matrixValues);
        // zoomMatrix only ever gets uniform scales and translations, so MSCALE_X is the zoom
        // factor.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed picture over the view: centred where it is smaller, edge to edge where it
     * is larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            // The drawable's bounds mapped into view coordinates.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // A picture narrower than the view is centred. Example: width 1000 and a picture
                // 800 wide at left 50 give dx 50, which places it at 100..900.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // A wider picture that leaves a gap at the left or the right is pushed back to
                // that edge.
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected spot.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}

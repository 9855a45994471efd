/*
 * One Matrix holds the whole image transform. Each layout pass resets it to fit the drawable
 * inside the view, and each pinch step multiplies onto it around the focus point. scale tracks the
 * total zoom since that reset, so each step can be clamped against it. Every touch goes to the
 * gesture detector and is reported as handled.
 */
package com.drarafen.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its whole picture, centred, and zooms it with a two-finger pinch around
 * the point between the fingers, up to five times that size.
 */
public class TouchImageViewZoom extends ImageView {

    private static final float MAX_SCALE = 5f;

    private Matrix matrix = new Matrix();

    private float scale = 1f;

    private ScaleGestureDetector scaleDetector;

    public TouchImageViewZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays between 1 and 5. At scale 4, a factor of 1.5 is
                // cut to 5/4 = 1.25; at scale 1, a factor of 0.8 becomes 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        // Skips the fit while there is no picture or the view has no width yet.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            // The fitted matrix becomes the new baseline, so any zoom is dropped on every layout
            // pass.
            scale = 1f;
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}

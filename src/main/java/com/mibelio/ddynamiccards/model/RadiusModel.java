package com.mibelio.ddynamiccards.model;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Rounded corners for a view or drawable: drawRadius clips the canvas to a rounded rectangle of the
 * given size, so what is drawn after it (a view's children, a drawable's image and gradient) keeps
 * the corners. radii are the eight values of setCornerRadii: x and y for top-left, top-right,
 * bottom-right, then bottom-left. A null array clips nothing.
 */
public class RadiusModel {
    private final float[] mRadii;
    private final Path mPath = new Path();
    private final RectF mRectF = new RectF();
    private int mWidth = -1;
    private int mHeight = -1;

    public RadiusModel(float[] radii) {
        this.mRadii = radii;
    }

    public void drawRadius(Canvas canvas, int width, int height) {
        if (mRadii == null || width <= 0 || height <= 0) {
            return;
        }
        // The path is rebuilt only when the size differs from the last one.
        if (width != mWidth || height != mHeight) {
            onSizeChanged(width, height, mWidth, mHeight);
        }
        canvas.clipPath(mPath);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        mPath.reset();
        if (mRadii != null) {
            mRectF.set(0, 0, w, h);
            mPath.addRoundRect(mRectF, mRadii, Path.Direction.CW);
        }
    }
}

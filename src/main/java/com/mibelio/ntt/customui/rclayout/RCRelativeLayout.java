/*
 * The clip path is rebuilt in dispatchDraw from the view's current size and mRadii, and each
 * setter only updates mRadii and asks for a redraw. Only the children are clipped: the layout's
 * background is drawn before dispatchDraw and keeps square corners.
 */
package com.mibelio.ntt.customui.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners, each corner with its own radius
 * in pixels.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * X and y radius pairs in Path order: top-left, top-right, bottom-right, bottom-left. Each
     * corner setter fills both values of its pair.
     */
    private final float[] mRadii = new float[8];

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same radius on all four corners.
     */
    public void setRadius(int radius) {
        java.util.Arrays.fill(mRadii, radius);
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        setCorner(0, radius);
    }

    public void setTopRightRadius(int radius) {
        setCorner(2, radius);
    }

    public void setBottomRightRadius(int radius) {
        setCorner(4, radius);
    }

    public void setBottomLeftRadius(int radius) {
        setCorner(6, radius);
    }

    private void setCorner(int index, int radius) {
        mRadii[index] = radius;
        mRadii[index + 1] = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // Restoring to the saved count limits the clip to the children's drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}

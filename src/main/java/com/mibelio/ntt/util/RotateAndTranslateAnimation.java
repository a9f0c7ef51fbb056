/*
 * An Animation that spins and moves a view in one matrix per frame. initialize records the view's
 * centre as the pivot, and applyTransformation interpolates the angle and both offsets linearly
 * between their from and to values.
 */
package com.mibelio.ntt.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view by the given deltas while spinning it about its own centre, both over the same
 * interpolated time.
 */
public class RotateAndTranslateAnimation extends Animation {

    private final float mFromXDelta;
    private final float mToXDelta;
    private final float mFromYDelta;
    private final float mToYDelta;
    private final float mFromDegrees;
    private final float mToDegrees;

    private float mPivotX;
    private float mPivotY;

    public RotateAndTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
                                       float fromDegrees, float toDegrees) {
        mFromXDelta = fromXDelta;
        mToXDelta = toXDelta;
        mFromYDelta = fromYDelta;
        mToYDelta = toYDelta;
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The size is known only here, and this runs before any frame. For a 100x40 view, the
        // pivot is (50, 20).
        mPivotX = width * 0.5f;
        mPivotY = height * 0.5f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        float dx = mFromXDelta + (mToXDelta - mFromXDelta) * interpolatedTime;
        float dy = mFromYDelta + (mToYDelta - mFromYDelta) * interpolatedTime;
        // Rotating first and then post-translating turns the view in place and then shifts it. For
        // example, at interpolatedTime 0.5, 0 to 360 degrees and x 0 to 200 give 180 degrees and
        // dx 100.
        t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
        t.getMatrix().postTranslate(dx, dy);
    }
}

/*
 * A highlight whose area is fixed when it is built; the parent view passed to getRectF is ignored,
 * so the area does not follow scrolling or layout changes.
 */
package com.ntt.benew.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A highlight at fixed coordinates of the guide's parent view.
 */
class HighlightRectF implements HighLight {

    private final RectF mRectF;
    private final Shape mShape;
    private final int mRound;
    private final HighlightOptions mOptions;

    HighlightRectF(RectF rectF, Shape shape, int round, HighlightOptions options) {
        mRectF = rectF;
        mShape = shape;
        mRound = round;
        mOptions = options;
    }

    @Override
    public RectF getRectF(View parent) {
        // Returns the stored RectF itself, not a copy, so a caller that changes it changes the
        // highlight for every later call.
        return mRectF;
    }

    @Override
    public Shape getShape() {
        return mShape;
    }

    @Override
    public int getRound() {
        return mRound;
    }

    @Override
    public HighlightOptions getOptions() {
        return mOptions;
    }
}

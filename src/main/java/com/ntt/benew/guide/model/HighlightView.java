/*
 * Works out, each time the guide asks, where a view sits relative to the guide's parent. It takes
 * both views' window positions, keeps the view's width, caps its height at the options' maxHeight
 * when that is positive, then pads all four sides.
 */
package com.ntt.benew.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A highlight around a view, grown by padding on every side and cut to the options' maximum
 * height when one is set; measured when the guide lays out.
 */
class HighlightView implements HighLight {

    private final View mView;
    private final Shape mShape;
    private final int mRound;
    private final int mPadding;
    private final HighlightOptions mOptions;

    HighlightView(View view, Shape shape, int round, int padding, HighlightOptions options) {
        mView = view;
        mShape = shape;
        mRound = round;
        mPadding = padding;
        mOptions = options;
    }

    @Override
    public RectF getRectF(View parent) {
        // Window coordinates are used for both views so that their difference is the view's offset
        // inside the parent, whatever lies between them.
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        mView.getLocationInWindow(viewLocation);
        parent.getLocationInWindow(parentLocation);
        float left = viewLocation[0] - parentLocation[0];
        float top = viewLocation[1] - parentLocation[1];
        float height = mView.getHeight();
        // A null options object or a maxHeight of 0 leaves the view's own height.
        if (mOptions != null && mOptions.maxHeight > 0 && height > mOptions.maxHeight) {
            height = mOptions.maxHeight;
        }
        // Example: view at window (100, 300), parent at (0, 50), width 200, height 80, maxHeight
        // 60, padding 10 gives left 100, top 250, height 60, so RectF(90, 240, 310, 320).
        return new RectF(left - mPadding, top - mPadding, left + mView.getWidth() + mPadding, top + height + mPadding);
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

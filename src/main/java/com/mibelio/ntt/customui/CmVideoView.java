package com.mibelio.ntt.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that takes the size given with setMeasure, e.g. to fill the screen while keeping
 * the video's aspect; until then it measures as a VideoView.
 */
public class CmVideoView extends VideoView {

    private int mMeasureWidth;
    private int mMeasureHeight;

    public CmVideoView(Context context) {
        super(context);
    }

    public CmVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMeasure(int width, int height) {
        mMeasureWidth = width;
        mMeasureHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureWidth > 0 && mMeasureHeight > 0) {
            setMeasuredDimension(mMeasureWidth, mMeasureHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * The card code sets up this ImageView through the BaseWidget setters: drawRadius installs a
 * corner model, and the maximum sizes and the aspect ratio are kept for measuring. onMeasure caps
 * the specs, lets ImageView measure, then sets the height from the measured width. onDraw clips
 * the canvas before the image is drawn, and onSizeChanged rebuilds the corner path for the new
 * size.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibelio.ddynamiccards.model.RadiusModel;

/**
 * Card image. The image is clipped to the corner model; an aspect ratio (width / height) sets the
 * height from the measured width, so 2 on a 300 px wide image gives 150 px.
 */
public class ImageViewWidget extends android.widget.ImageView implements BaseWidget {
    /**
     * Null until drawRadius is called; while null, drawing is not clipped.
     */
    private RadiusModel mRadiusModel;
    private Float mAspectRatio;
    private Integer mMaxWidth;
    private Integer mMaxHeight;

    public ImageViewWidget(@NonNull Context context) {
        this(context, null);
    }

    public ImageViewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadiusModel != null) {
            // The clip is set before super.onDraw so the image is drawn inside the rounded shape;
            // the path is rebuilt only if the measured size differs from the last one.
            mRadiusModel.drawRadius(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusModel != null) {
            // Rebuilds the path as soon as the size changes, so the next draw uses it as it is.
            mRadiusModel.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void drawRadius(float[] radiusArr) {
        // Each call replaces the model; a new model starts with size -1, so its path is built on
        // the first draw or size change.
        mRadiusModel = new RadiusModel(radiusArr);
    }

    @Override
    public void setAspectRatio(Float mAspectRatio) {
        this.mAspectRatio = mAspectRatio;
    }

    @Override
    public void setMaxWidth(Integer mMaxWidth) {
        this.mMaxWidth = mMaxWidth;
    }

    @Override
    public void setMaxHeight(Integer mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A maximum replaces the parent's spec with AT_MOST of that size, as in the other widgets.
        if (mMaxWidth != null) {
            // The cap replaces the parent's spec even when the parent allows less: a parent
            // AT_MOST 100 with a maximum of 200 becomes AT_MOST 200.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
        }
        if (mMaxHeight != null) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A null or non-positive ratio keeps ImageView's height. The new height ignores mMaxHeight
        // and is truncated: width 300 with ratio 0.7 gives 428.
        if (mAspectRatio != null && mAspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / mAspectRatio));
        }
    }
}

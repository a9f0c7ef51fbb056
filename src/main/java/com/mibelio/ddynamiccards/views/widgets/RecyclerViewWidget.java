/*
 * This RecyclerView is set up through the BaseWidget setters. Rounded corners are applied around
 * the drawing of the items, and a maximum width and maximum height or auto height reshape the
 * specs before RecyclerView measures. onSizeChanged keeps the corner path in step with the view's
 * size.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ddynamiccards.model.RadiusModel;

/**
 * Scrolling list of card elements. With auto height the list is measured without a height limit,
 * so it is as tall as its items whatever height the style gives.
 */
public class RecyclerViewWidget extends RecyclerView implements BaseWidget {
    /**
     * Null until drawRadius is called; while null, dispatchDraw draws the items without a clip.
     */
    private RadiusModel mRadiusModel;
    private Float mAspectRatio;
    private Integer mMaxWidth;
    private Integer mMaxHeight;
    private boolean mAutoHeight;

    public RecyclerViewWidget(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * requestLayout makes the new height mode take effect on the next measure pass.
     */
    public void setAutoHeight(boolean autoHeight) {
        mAutoHeight = autoHeight;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // RecyclerView skips onDraw when over-scroll is off, so the items are clipped here.
        if (mRadiusModel == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The canvas is saved so the clip ends after the items. What View.draw paints after
        // dispatchDraw, such as the foreground and scroll bars, is not clipped.
        int save = canvas.save();
        // Uses the laid-out width and height; the model rebuilds its path only when these change.
        mRadiusModel.drawRadius(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusModel != null) {
            // Rebuilds the path right away so the next dispatchDraw clips to the new size.
            mRadiusModel.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void drawRadius(float[] radiusArr) {
        // Replaces any earlier model; the new path is built on the next draw or size change.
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
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxWidth != null) {
            // The maximum width replaces the parent's spec as AT_MOST, even when the parent allows
            // less.
            widthSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
        }
        if (mAutoHeight) {
            // UNSPECIFIED lets the layout manager measure every item with no height limit; auto
            // height wins over mMaxHeight, which is then ignored.
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (mMaxHeight != null) {
            // For example, a maximum of 400 lets the list be up to 400 px tall, or shorter if its
            // items need less.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

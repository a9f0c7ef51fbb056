/*
 * The card code uses this RelativeLayout as a container and sets it up through the BaseWidget
 * setters. onDraw clips the canvas to the corner model before the children are drawn, so they keep
 * the rounded corners. onMeasure caps the specs with the maximum sizes before RelativeLayout
 * measures its children.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibelio.ddynamiccards.model.RadiusModel;

public class RelativeLayoutWidget extends RelativeLayout implements BaseWidget {
    /**
     * Null until drawRadius is called; while null, nothing is clipped.
     */
    private RadiusModel mRadiusModel;
    private Float mAspectRatio;
    private Integer mMaxWidth;
    private Integer mMaxHeight;

    /**
     * As in the other layout widgets, only this constructor turns drawing on, so the corner model
     * is applied in onDraw.
     */
    public RelativeLayoutWidget(@NonNull Context context) {
        this(context, null);
        // A ViewGroup skips onDraw by default; without this line, onDraw and its clip would never
        // run.
        setWillNotDraw(false);
    }

    public RelativeLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip set here stays for the children, which are drawn after onDraw.
        if (mRadiusModel != null) {
            // Uses the measured size; the model rebuilds its path only when that size changes.
            mRadiusModel.drawRadius(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusModel != null) {
            // Rebuilds the path at once so the next draw clips to the new size.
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxWidth != null) {
            // AT_MOST of the maximum is passed on, so the children are measured within it; it
            // replaces the parent's spec even when the parent allows less.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
        }
        if (mMaxHeight != null) {
            // The maximum height becomes AT_MOST in the same way.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

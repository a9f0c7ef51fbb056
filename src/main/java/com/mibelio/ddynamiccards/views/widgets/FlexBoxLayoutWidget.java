/*
 * A FlexboxLayout with the same rounded-corner drawing and maximum size caps as the constraint
 * layout widget, plus its own minimum size rule. Minimums set through setMinimumWidth and
 * setMinimumHeight go to the base view and are also kept here, with -1 meaning unset. onMeasure
 * applies them after the base measurement, so a minimum can raise the size past a maximum.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ddynamiccards.model.RadiusModel;

public class FlexBoxLayoutWidget extends FlexboxLayout implements BaseWidget {
    private RadiusModel mRadiusModel;
    private Float mAspectRatio;
    private Integer mMaxWidth;
    private Integer mMaxHeight;
    /**
     * -1 marks that no minimum was set through the overrides below.
     */
    private int minWidth = -1;
    private int minHeight = -1;

    public FlexBoxLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlexBoxLayoutWidget(@NonNull Context context) {
        this(context, null);
        // Clearing this flag lets onDraw, and with it the corner drawing, run for instances
        // created in code.
        setWillNotDraw(false);
    }

    public FlexBoxLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the corners before the layout's own content and before its children.
        if(mRadiusModel != null){
            mRadiusModel.drawRadius(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mRadiusModel != null){
            mRadiusModel.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void drawRadius(float[] radiusArr) {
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
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        this.minWidth = minWidth;
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        this.minHeight = minHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A cap replaces the parent's spec with AT_MOST the cap before the flexbox measures.
        if(mMaxWidth != null){
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
        }

        if(mMaxHeight != null){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Minimums are applied after measuring and can exceed a maximum: with a 300 px maximum
        // width and a 400 px minimum, the base measures at most 300 and the width is then raised
        // to 400. A dimension without a minimum keeps its measured value.
        if (minWidth != -1 || minHeight != -1) {
            int newWidth = minWidth != -1 && minWidth > getMeasuredWidth() ? minWidth : getMeasuredWidth();
            int newHeight = minHeight != -1 && minHeight > getMeasuredHeight() ? minHeight : getMeasuredHeight();
            setMeasuredDimension(newWidth, newHeight);
        }
    }
}

/*
 * A ConstraintLayout that can draw rounded corners through a RadiusModel and cap its measured size
 * at an optional maximum width and height. drawRadius, setMaxWidth and setMaxHeight only store
 * values; onDraw, onSizeChanged and onMeasure read them later.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mibelio.ddynamiccards.model.RadiusModel;

public class ConstraintLayoutWidget extends ConstraintLayout implements BaseWidget{
    private RadiusModel mRadiusModel;
    private Float mAspectRatio;
    private Integer mMaxWidth;
    private Integer mMaxHeight;

    public ConstraintLayoutWidget(@NonNull Context context) {
        this(context, null);
        // A ViewGroup skips onDraw by default; clearing this flag lets the corner drawing in
        // onDraw run for instances created in code.
        setWillNotDraw(false);
    }

    public ConstraintLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayoutWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner model draws before the layout's own content and before the children, which
        // View.draw paints after onDraw returns.
        if(mRadiusModel != null){
            mRadiusModel.drawRadius(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the model's size in step with the view. A model set after the last size change is
        // not told the current size until the next change.
        if(mRadiusModel != null){
            mRadiusModel.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void drawRadius(float[] radiusArr) {
        // Replaces any earlier model. The change shows only at the next draw, because nothing is
        // invalidated here.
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

        // A set maximum replaces the parent's spec entirely with AT_MOST that value, so an EXACTLY
        // or larger parent spec is ignored: a 500 px maximum under an exact 800 px spec measures
        // at most 500 px.
        if(mMaxWidth != null){
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
        }

        if(mMaxHeight != null){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

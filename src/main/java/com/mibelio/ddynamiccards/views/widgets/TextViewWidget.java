/*
 * The card code sets up this TextView through the BaseWidget setters. onDraw clips the canvas to
 * the corner model before the text is drawn. onSizeChanged keeps the corner path matched to the
 * size, and onMeasure turns the maximum sizes into AT_MOST specs before TextView measures.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibelio.ddynamiccards.model.RadiusModel;

/**
 * Card text. The text is clipped to the corner model, and a maximum size limits the measure spec
 * as in the other widgets.
 */
public class TextViewWidget extends android.widget.TextView implements BaseWidget {
    /**
     * Null until drawRadius is called; while null, the text is drawn without a clip.
     */
    private RadiusModel mRadiusModel;
    private Float mAspectRatio;
    private Integer mMaxWidth;
    private Integer mMaxHeight;

    public TextViewWidget(@NonNull Context context) {
        this(context, null);
    }

    public TextViewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadiusModel != null) {
            // View.draw paints the background before onDraw, so this clip covers the text but not
            // the background.
            mRadiusModel.drawRadius(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRadiusModel != null) {
            // Rebuilds the path at once so the next draw uses the new size.
            mRadiusModel.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void drawRadius(float[] radiusArr) {
        // Replaces any earlier model; its path is built on the next draw or size change.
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
            // With a maximum of 120 px, text that would need 200 px wraps onto lines no wider than
            // 120.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST);
        }
        if (mMaxHeight != null) {
            // An AT_MOST height can leave the text shorter than its lines need, so lines past the
            // cap are not shown.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

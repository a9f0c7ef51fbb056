/*
 * Draws one dashed line through the middle of the view, either horizontally or vertically. The
 * constructor builds a stroke paint with a dash pattern from the DividerView attributes, and
 * onDraw picks the direction from mOrientation.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mibelio.ntt.R;

public class DashDividerView extends View {

    private Paint mPaint;
    private int mOrientation;

    public DashDividerView(Context context) {
        this(context, null);
    }

    public DashDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);

        // Defaults when unset: 5 px dashes, 5 px gaps, a 3 px stroke, black.
        int length = a.getDimensionPixelSize(0, 5);
        int gap = a.getDimensionPixelSize(1, 5);
        int lineWidth = a.getDimensionPixelSize(2, 3);
        int lineColor = a.getColor(3, Color.BLACK);
        mOrientation = a.getInt(4, 0);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // Intervals alternate on and off, so the defaults give 5 px of line, then 5 px of space,
        // starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[] { length, gap }, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 0 draws across the vertical centre; any other value draws down the horizontal centre.
        if (mOrientation == 0) {
            float y=getHeight() * 0.5f;
            canvas.drawLine(0, y , getWidth(), y, mPaint);
        }else{
            float x = getWidth()* 0.5f;
            canvas.drawLine(x, 0 , x, getHeight(), mPaint);
        }
    }
}

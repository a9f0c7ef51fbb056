/*
 * A plain View that strokes one dashed line through its center, horizontal or vertical. The gap,
 * dash length, thickness, color and orientation are read once from the DividerView styleable
 * attributes at construction.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibelio.ddynamiccards.R;

public class DashDividerWidget extends View {
    private Paint mPaint;
    private int mOrientation;

    public DashDividerWidget(@NonNull Context context) {
        this(context, null);
    }

    public DashDividerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashDividerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults when an attribute is absent are a 5 px gap, a 5 px dash, 3 px thickness, black
        // and orientation 0. recycle releases the TypedArray, so every value must be read before
        // it.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        int dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
        int dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
        int dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
        int dividerColor = a.getColor(R.styleable.DividerView_divider_line_color, Color.BLACK);
        mOrientation = a.getInt(R.styleable.DividerView_divider_orientation, 0);
        a.recycle();

        mPaint = new Paint();
        // 抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // 设置为虚线，gap 和 length为间隔长度，phase为偏离距离
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Orientation 0 draws a horizontal line at half the height, for example y = 6 in a 12 px
        // tall view; any other value draws a vertical line at half the width. The stroke is
        // centered on that line, so a view thinner than the thickness clips part of it.
        if (mOrientation == 0) {
            float height = getHeight();
            canvas.drawLine(0, height * 0.5f, getWidth(), height * 0.5f, mPaint);
        } else {
            float width = getWidth();
            canvas.drawLine(width * 0.5f, 0, width * 0.5f, getHeight(), mPaint);
        }
    }
}

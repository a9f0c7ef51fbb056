/*
 * Recomputes the centred square from the current view size on every draw, so the box follows size
 * changes. While the square has a size, each draw schedules the next about 16 ms later, which
 * keeps the line moving; the setters only change paints or the sweep time.
 */
package cn.bertsir.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan box over the camera picture: the area outside the centred square is dimmed, the square's
 * corners are drawn in the corner colour, and a line in the line colour sweeps down the square once
 * every lineSpeed milliseconds.
 */
public class ScanView extends View {

    /** The square's side as a part of the view's shorter side; QRActivity decodes the same part. */
    public static final float FRAME_RATIO = 0.7f;

    private final Paint mMaskPaint = new Paint();
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private int mLineSpeed = 3000;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mCornerPaint.setColor(Color.WHITE);
        mLinePaint.setColor(Color.WHITE);
    }

    public void setCornerColor(int color) {
        mCornerPaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void setLineSpeed(int lineSpeed) {
        // Values below 1 become 1, so the modulo and division in onDraw never divide by zero.
        mLineSpeed = Math.max(lineSpeed, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // E.g. a 1080×1920 view gives side 756 and a square from x 162 to 918 and y 582 to 1338.
        int side = (int) (Math.min(width, height) * FRAME_RATIO);
        mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        // Four strips, above, below, left and right of the square, dim everything outside it
        // without overlapping.
        canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);

        // Each corner is two bars side/8 long and side/80 thick, at least 3 px; a side of 756
        // gives 94 and 9.
        int length = side / 8;
        int thick = Math.max(side / 80, 3);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + length, mFrame.top + thick, mCornerPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + thick, mFrame.top + length, mCornerPaint);
        canvas.drawRect(mFrame.right - length, mFrame.top, mFrame.right, mFrame.top + thick, mCornerPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.top, mFrame.right, mFrame.top + length, mCornerPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - thick, mFrame.left + length, mFrame.bottom, mCornerPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - length, mFrame.left + thick, mFrame.bottom, mCornerPaint);
        canvas.drawRect(mFrame.right - length, mFrame.bottom - thick, mFrame.right, mFrame.bottom, mCornerPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.bottom - length, mFrame.right, mFrame.bottom, mCornerPaint);

        if (side > 0) {
            // The line's height follows the clock: with lineSpeed 3000, an uptime of 1500 mod 3000
            // puts it 1500 × 756 / 3000 = 378 px below the top.
            int lineY = mFrame.top + (int) (SystemClock.uptimeMillis() % mLineSpeed * side / mLineSpeed);
            canvas.drawRect(mFrame.left + thick, lineY, mFrame.right - thick, lineY + thick, mLinePaint);
            // Redraws are scheduled only while side is positive; a zero-size view stops scheduling
            // until something else invalidates it.
            postInvalidateDelayed(16);
        }
    }
}

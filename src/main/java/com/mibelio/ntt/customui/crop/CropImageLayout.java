/*
 * An ImageView in matrix mode shows the photo, and a FrameView drawn over it shades everything but
 * mFrame. mMatrix maps bitmap pixels to view coordinates and is the state shared by all paths.
 * onLayout sizes the frame and resetMatrix fits the photo to it, while drags in onTouchEvent and
 * pinches in the ScaleGestureDetector change the matrix. Each such change is followed by
 * keepFrameCovered. clip runs the matrix backwards to turn the frame into a square of bitmap
 * pixels.
 */
package com.mibelio.ntt.customui.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crops a photo to a square: the photo can be moved and pinched under a square frame centred in
 * the view (HORIZONTAL_PADDING from its sides), always covering the frame; clip returns what the
 * frame shows.
 */
public class CropImageLayout extends FrameLayout {

    /**
     * Multiplied by display density in onLayout. At density 3 in a 1080x1920 view the padding is
     * 60 px, the frame side is min(960, 1800) = 960, and the frame is (60, 480, 1020, 1440).
     */
    private static final float HORIZONTAL_PADDING_DP = 20;
    /**
     * A cap relative to minScale, not to the bitmap: the photo can grow to four times the size
     * that just covers the frame.
     */
    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final FrameView mFrameView;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;
    /**
     * False until resetMatrix has fitted a bitmap to a laid-out frame; while false, the next
     * layout fits it again.
     */
    private boolean mMatrixReady;

    public CropImageLayout(Context context) {
        this(context, null);
    }

    public CropImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the image view so the shade and outline draw over the photo.
        mFrameView = new FrameView(context);
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                float current = currentScale();
                float min = minScale();
                // With a minimum of 0.5 the cap is 2.0. At current 1.8 with a factor of 1.2, 2.16
                // would pass the cap, so the factor becomes 2.0 / 1.8 ≈ 1.11 and lands on it.
                // There is no lower bound here because keepFrameCovered scales back up.
                if (current * scale > MAX_SCALE * min) {
                    scale = MAX_SCALE * min / current;
                }
                // Scaling about the fingers' focus keeps the point between them still.
                mMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * Shows the photo fitted to cover the frame; null clears it.
     */
    public void setCropBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        mMatrixReady = false;
        requestLayout();
        // Before the first layout mFrame is empty, so onLayout does the fitting instead, since
        // mMatrixReady is now false.
        if (getWidth() > 0) {
            resetMatrix();
        }
    }

    /**
     * The part of the photo inside the frame, at the photo's own resolution; null without a photo.
     */
    public Bitmap clip() {
        if (mBitmap == null) {
            return null;
        }
        // The inverse maps view coordinates back to bitmap pixels. With scale 0.5 and translation
        // (-40, 100), the frame (60, 480, 1020, 1440) becomes (200, 760, 2120, 2680).
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF source = new RectF(mFrame);
        inverse.mapRect(source);
        // Rounding can put the mapped square a pixel past the bitmap. The start is therefore kept
        // at 0 or more, and the size is cut to what fits right of left and below top.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int size = Math.round(Math.min(source.width(), source.height()));
        size = Math.min(size, Math.min(mBitmap.getWidth() - left, mBitmap.getHeight() - top));
        // Zero or less when the frame maps outside the bitmap, for instance while mFrame is still
        // empty.
        if (size <= 0) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, size, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float padding = HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density;
        // The smaller padded side, so the square fits both ways.
        float size = Math.min(getWidth() - 2 * padding, getHeight() - 2 * padding);
        mFrame.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // When layout bounds change, the photo is fitted afresh and earlier moves and zoom are
        // dropped.
        if (!mMatrixReady || changed) {
            resetMatrix();
        }
    }

    private void resetMatrix() {
        mMatrix.reset();
        // Without a bitmap or before layout the matrix stays identity and mMatrixReady stays
        // false. This also keeps minScale from dividing by a missing bitmap.
        if (mBitmap != null && mFrame.width() > 0) {
            float scale = minScale();
            mMatrix.postScale(scale, scale);
            // The photo is scaled to cover and then centred on the frame. A 2000x1000 photo under
            // a 960 px frame becomes 1920x960, overhanging 480 px on each side.
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2, mFrame.centerY() - mBitmap.getHeight() * scale / 2);
            mMatrixReady = true;
        }
        mImageView.setImageMatrix(mMatrix);
    }

    private float minScale() {
        // The larger ratio makes both sides cover. For 2000x1000 under 960 px, max(0.48, 0.96) =
        // 0.96. Callers must have a bitmap.
        return Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The matrix here only scales uniformly and translates, so MSCALE_X is the zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Scales up to the smallest size that covers the frame, then moves the photo back over it.
     */
    private void keepFrameCovered() {
        if (mBitmap == null) {
            return;
        }
        float min = minScale();
        if (currentScale() < min) {
            float scale = min / currentScale();
            mMatrix.postScale(scale, scale, mFrame.centerX(), mFrame.centerY());
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        // After the scale step the image is at least frame-sized, so at most one edge per axis can
        // be inside. An image left at 80 with the frame left at 60 gives dx = -20.
        if (image.left > mFrame.left) {
            dx = mFrame.left - image.left;
        } else if (image.right < mFrame.right) {
            dx = mFrame.right - image.right;
        }
        if (image.top > mFrame.top) {
            dy = mFrame.top - image.top;
        } else if (image.bottom < mFrame.bottom) {
            dy = mFrame.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a photo the touch is left to the parent.
        if (mBitmap == null) {
            return false;
        }
        // Fed every event first so isInProgress below reflects this one.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan. The last point is updated even during a pinch so that
                // the next pan doesn't jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepFrameCovered();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The last point moves to a finger that stays down. If index 0 lifts, the finger
                // at index 1 takes over, so panning continues without a jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            }
            default:
                break;
        }
        // Consuming ACTION_DOWN keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * Dims everything outside the frame and outlines it.
     */
    private class FrameView extends View {

        private final Paint mShadePaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mShade = new Path();

        FrameView(Context context) {
            super(context);
            mShadePaint.setColor(0x99000000);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            // An outline one dp wide.
            mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mShade.reset();
            // Even-odd fill with the frame inside the full rectangle leaves the frame as a hole,
            // so only the outside is shaded.
            mShade.setFillType(Path.FillType.EVEN_ODD);
            mShade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mShade.addRect(mFrame, Path.Direction.CW);
            canvas.drawPath(mShade, mShadePaint);
            canvas.drawRect(mFrame, mBorderPaint);
        }
    }
}

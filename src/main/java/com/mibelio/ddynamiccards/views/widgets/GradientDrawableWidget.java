/*
 * A GradientDrawable that layers extra drawing over its normal fill and stroke: a RadiusModel for
 * corners, an optional canvas-wide bitmap of a background drawable, and an optional linear
 * gradient filled into the rounded bounds. Setup methods apply two preset gradient button looks
 * and a stroke-only look. An optional outline replacement gives a 14 dp rounded shadow. The
 * background bitmap is built lazily at draw time and dropped on every bounds change, so it is
 * rebuilt at the next draw.
 */
package com.mibelio.ddynamiccards.views.widgets;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.TextView;

import com.mibelio.ddynamiccards.model.LinearGradientModel;
import com.mibelio.ddynamiccards.model.RadiusModel;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.utils.CardUIUtils;

public class GradientDrawableWidget extends GradientDrawable {
    private Paint mPaint;
    private Path mRadiusPath;
    private RectF mRadiusRectF;
    private float[] mRadii = null;
    private float mRadius = 0;
    private LinearGradientModel mLinearGradient;
    private boolean mIsShowShadow;

    private RadiusModel mRadiusModel;
    private Drawable mDrawable;
    private ColorStateList mColorList;
    private ColorStateList mTextColorList;
    private String[] activeColors;
    private String[] commonColors;

    public GradientDrawableWidget() {
    }

    @Override
    public void setCornerRadii(float[] radii) {
        // The raw array is kept for the gradient path in draw. A null array clears mRadii but
        // leaves any earlier RadiusModel in place.
        this.mRadii = radii;
        if (radii != null) {
            this.mRadiusModel = new RadiusModel(radii);
        }
        super.setCornerRadii(radii);
    }

    @Override
    public void setCornerRadius(float radius) {
        // Only a positive radius builds a RadiusModel, with all eight values equal (x and y radii
        // for each of four corners); zero or less keeps the previous model.
        this.mRadius = radius;
        if (radius > 0) {
            mRadiusModel = new RadiusModel(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        }
        super.setCornerRadius(radius);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws in layers: the base fill and stroke first, then the corner model, then the cached
        // bitmap at the top-left, then the gradient path. Where the gradient is opaque, it covers
        // everything beneath it.
        super.draw(canvas);

        if (mRadiusModel != null) {
            mRadiusModel.drawRadius(canvas, getBounds().width(), getBounds().height());
        }
        if (mDrawable != null) {
            // Built once and reused across draws; onBoundsChange clears it so that the next draw
            // rebuilds it.
            if (mBitmap == null) {
                mBitmap = drawableToBitmap(mDrawable, canvas);
            }
            initPaints();
            canvas.drawBitmap(mBitmap, 0, 0, mPaints);
        }

        if (this.mLinearGradient != null) {
            initPaint();
            initPath();
            initRadiusRectF();
            mPaint.setShader(createLinearGradient());
            mRadiusRectF.set(getBounds());
            // The array is filled from the single radius only while it is null; after that it is
            // reused as it stands.
            if (mRadii == null) {
                mRadii = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
            }
            mRadiusPath.reset();
            mRadiusPath.addRoundRect(mRadiusRectF, mRadii, Path.Direction.CW);
            canvas.drawPath(mRadiusPath, mPaint);
        }

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mBitmap != null) {
            mBitmap = null;
        }
    }

    private void initPaint() {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void initPaints() {
        if (mPaints == null) {
            mPaints = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaints.setStyle(Paint.Style.FILL);
        }
    }

    private void initPath() {
        if (mRadiusPath == null) {
            mRadiusPath = new Path();
        }
    }

    private void initRadiusRectF() {
        if (mRadiusRectF == null) {
            mRadiusRectF = new RectF();
        }
    }

    /**
     * Maps the angle to start and end points on the bounds in 45-degree steps, using integer
     * division. For example, 180 gives step 4, a line from (0,0) to (0,height), top to bottom; 90
     * and 100 both give step 2, left to right. Steps outside 1 to 7, such as angles 0, 30 or 360,
     * run from (0,height) to (0,0), bottom to top.
     */
    private LinearGradient createLinearGradient() {
        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // each 45° step picks the start and end corners or edges of the gradient
        switch (mLinearGradient.getAngle() / 45) {
            case 1:
                y0 = height;
                x1 = width;
                break;
            case 2:
                x1 = width;
                break;
            case 3:
                x1 = width;
                y1 = height;
                break;
            case 4:
                y1 = height;
                break;
            case 5:
                x0 = width;
                y1 = height;
                break;
            case 6:
                x0 = width;
                break;
            case 7:
                x0 = width;
                y0 = height;
                break;
            default:
                y0 = height;
                break;
        }
        // CLAMP extends the end colors beyond the start and end points; the colors and locations
        // come straight from the model.
        return new LinearGradient(x0, y0, x1, y1, mLinearGradient.getColors(), mLinearGradient.getLocations(),Shader.TileMode.CLAMP);
    }

    public void setLinearGradient(LinearGradientModel linearGradient) {
        this.mLinearGradient = linearGradient;
    }

    public LinearGradientModel getLinearGradient() {
        return mLinearGradient;
    }

    public void setIsShowShadow(boolean showShadow) {
        mIsShowShadow = showShadow;
    }

    /**
     * The text color list is built once and reused: pressed text gets the first color and every
     * other state gets the second.
     */
    public void setupActiveStatus(TextView textView) {
        if (textView != null) {
            if (mTextColorList == null) {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},  // pressed
                        new int[]{}   // default
                };
                int[] colors = new int[]{
                        Color.parseColor("#D4D6D9"),
                        Color.WHITE
                };

                mTextColorList = new ColorStateList(states, colors);
            }
            textView.setTextColor(mTextColorList);
            textView.setBackground(setupActiveStatus());
        }
    }

    /**
     * Reuses the existing gradient model when there is one and changes its angle and colors in
     * place, so anything holding that model through getLinearGradient sees the change.
     */
    public GradientDrawableWidget setupActiveStatus() {
        if (mLinearGradient == null) {
            mLinearGradient = new LinearGradientModel();
        }
        mLinearGradient.setAngle(180);

        if (activeColors == null) {
            activeColors = new String[]{"#FFD321", "#FFCC1A", "#FFC614", "#FFBF0D", "#FFB806", "#FFA200"};
        }
        mLinearGradient.setColors(activeColors);
        setLinearGradient(mLinearGradient);
        // Also installs a RadiusModel with all radii set to 360, through the override above.
        setCornerRadius(360);
        // setColor with a ColorStateList needs API 21; below that level the fill is left as it
        // was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mColorList == null) {
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed},  // pressed
                        new int[]{}   // default
                };
                int[] colors = new int[]{
                        Color.parseColor("#33000000"),
                        Color.TRANSPARENT
                };

                mColorList = new ColorStateList(states, colors);
            }
            setColor(mColorList);
        }
        return this;
    }

    public void setupCommonStatus(TextView textView) {
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
            textView.setBackground(setupCommonStatus());
        }
    }

    /**
     * Works like the active preset but uses its own colors and a transparent fill instead of a
     * pressed-state list; the TextView overload sets plain white text.
     */
    public GradientDrawableWidget setupCommonStatus() {
        if (mLinearGradient == null) {
            mLinearGradient = new LinearGradientModel();
        }
        mLinearGradient.setAngle(180);
        if (commonColors == null) {
            commonColors = new String[]{"#DAE0E6", "#D3DAE1", "#CCD4DB", "#C5CED6", "#BFC8D1", "#ACB5BF"};
        }
        mLinearGradient.setColors(commonColors);
        setLinearGradient(mLinearGradient);
        setCornerRadius(360);
        setColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * The width is given in dp and converted to pixels; CardUIUtils parses the color string.
     */
    public GradientDrawableWidget set360OnlyStroke(String stringColor, int width) {
        setCornerRadius(360);
        setStroke(CardSizeUtils.dp2px(width), CardUIUtils.parseColor(stringColor));
        return this;
    }

    @Override
    public void getOutline(Outline outline) {
        super.getOutline(outline);
        // Only with the shadow flag on and API 21 or later is the outline replaced by a rounded
        // rectangle over the bounds, with a 14 dp radius and 0.2 alpha; otherwise the base outline
        // stands.
        if (mIsShowShadow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outline.setRoundRect(getBounds(), CardSizeUtils.dp2px(14.0f));
            outline.setAlpha(0.2f);
        }
    }

    /**
     * Paint and cached bitmap for the background drawable, both created lazily in draw.
     */
    private Paint mPaints;
    private Bitmap mBitmap;

    public void setBackgroundImmerse(Drawable drawable) {
        this.mDrawable = drawable;
        // mBitmap is not reset here; only a bounds change clears it.
        invalidateSelf();
    }

    /**
     * The bitmap is always as wide as the canvas, and its height keeps the drawable's aspect ratio
     * only when the intrinsic height is below the canvas height. A 200x100 drawable on a 1080x600
     * canvas gives scale 0.5 and a 1080x540 bitmap, while a 100x800 drawable keeps height 800 and
     * gives 1080x800. Non-opaque drawables get ARGB_8888 and opaque ones RGB_565.
     */
    public Bitmap drawableToBitmap(Drawable drawable, Canvas canvas) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Without an intrinsic size the image fills the canvas.
        if (width <= 0 || height <= 0) {
            width = canvas.getWidth();
            height = canvas.getHeight();
        }
        float scale = (float) height / width;
        width = canvas.getWidth();

        if (height < canvas.getHeight()) {
            int newHeight = 0;
            // A scaled height that truncates to 0 keeps the earlier height instead, so this step
            // never sets the height to zero.
            if ((int) (canvas.getWidth() * scale) != 0) {
                newHeight = (int) (scale * canvas.getWidth());
            }
            if (newHeight != 0)
                height = newHeight;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas1 = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas1);

        return bitmap;
    }

}

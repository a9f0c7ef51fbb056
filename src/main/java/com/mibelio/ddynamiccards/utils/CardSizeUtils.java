/*
 * Converts the card style units into pixels and measures screen and text sizes. The conversions
 * share static state: the density is read once from system resources when the class loads. The
 * screen width used for rpx must first be stored by initScreenSize; until then rpx values give
 * zero. getFloat is the core parser, and getInt floors its result for integer layout fields.
 */
package com.mibelio.ddynamiccards.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

public class CardSizeUtils {

    /**
     * Set only by initScreenSize and 0 until it runs.
     */
    private static float mScreenWidth;
    private static float mScreenHeight;
    private static final float mScale = Resources.getSystem().getDisplayMetrics().density;

    public static void initScreenSize(Context context) {
        int[] screenWH = getScreenWH(context);
        mScreenWidth = screenWH[0];
        mScreenHeight = screenWH[1];
    }

    /**
     * Returns {0, 0} for a null context and {-1, -1} when no window manager is available.
     * Otherwise it returns the real display size from API 17 on and the getSize result below that.
     */
    public static int[] getScreenWH(Context context) {
        if (context == null){
            return new int[]{0, 0};
        }
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return new int[]{-1, -1};
        }
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            manager.getDefaultDisplay().getRealSize(screenSize);
        } else {
            manager.getDefaultDisplay().getSize(screenSize);
        }
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Rounds by adding 0.5 before the cast: 10dp at density 2.625 gives 26.75, which is truncated
     * to 26.
     */
    public static int dp2px(final float dpValue) {
        return (int) (dpValue * mScale + 0.5f);
    }

    /**
     * Keeps the same +0.5 offset without truncating, so 10dp at density 2 returns 20.5.
     */
    public static float dp2pxFloat(final float dpValue) {
        return dpValue * mScale + 0.5f;
    }

    /**
     * "rpx" is checked before "px" because "rpx" also contains "px". "750rpx" on a 1080-wide
     * screen gives 1080 × 750 / 375 = 2160. "10px" and a bare "10" are both treated as dp, giving
     * 20.5 at density 2. A non-numeric value such as "50%" logs the exception and returns null, as
     * does null input.
     */
    public static Float getFloat(String value) {
        if (value != null) {
            try {
                if (value.contains("rpx")){
                    // rpx is relative to a 375-wide design screen
                    String rpxValue = value.replace("rpx", "");
                    return mScreenWidth * Float.parseFloat(rpxValue) / 375f;
                } else if (value.contains("px")) {
                    return dp2pxFloat(Float.parseFloat(value.replace("px", "")));
                }
                return dp2pxFloat(Float.parseFloat(value));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Floors rather than rounds, so 20.5 becomes 20; null passes through.
     */
    public static Integer getInt(String value) {
        Float result = getFloat(value);
        if (result != null) {
            return (int) Math.floor(result);
        }
        return null;
    }

    /**
     * Measures the tight bounding box of the text, which can be shorter than the line height from
     * the font metrics; a null view gives 0.
     */
    public static float getFontHeight(TextView textView) {
        if (textView == null) {
            return 0f;
        }
        Paint paint = textView.getPaint();
        Rect rect = new Rect();
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            // Empty text would measure nothing, so a single sample character is measured instead.
            text = "\u9ad8";
        }
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

}

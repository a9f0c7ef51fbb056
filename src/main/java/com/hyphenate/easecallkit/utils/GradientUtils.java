/*
 * Builds filled or outlined rounded-rectangle drawables and measures views against the screen
 * size. The Dp and OnlyStroke variants convert their dp inputs through dp2px using the density
 * from Resources.getSystem(). getGradientDrawable takes its radius already in pixels.
 */
package com.hyphenate.easecallkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class GradientUtils {
    public static GradientDrawable getGradientDrawable(int radius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * 圆角矩形
     */
    public static GradientDrawable getGradientDrawableDp(int radius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is in dp. For example, radius 8 at density 2.0 becomes 8 * 2.0 + 0.5 = 16.5
        // px.
        gradientDrawable.setCornerRadius(dp2px(Resources.getSystem(), radius));
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Only a stroke is set, with no fill color. strokeWidth is in dp and is truncated to whole
     * pixels after conversion.
     */
    public static GradientDrawable getGradientDrawableOnlyStroke(int radius, int color, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp2px(Resources.getSystem(), radius));
        gradientDrawable.setStroke((int) dp2px(Resources.getSystem(), strokeWidth), color);
        return gradientDrawable;
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel when the caller casts to int. For example, 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5. Callers that use the float
        // directly get the extra half pixel.
        return  dp * scale + 0.5f;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static View measureView(View v, Activity context) {
        WindowManager wm = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // AT_MOST lets the view choose any size up to the screen dimensions, so wrap_content views
        // report their natural size.
        int width = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
        v.measure(width, height);
        // Laying out at the origin sets the view's bounds to its measured size, so its width and
        // height are known even if it was never attached.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }
}

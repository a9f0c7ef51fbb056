package com.mibelio.ntt.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.palette.graphics.Palette;

import com.mibelio.ntt.util.imageLoad.UtImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * UI helper: sizes, screen metrics, rounded backgrounds and the labels laid over covers.
 * Corner radii are in pixels and stroke widths in dp, except where a method says otherwise.
 */
public class UtUIHelper {

    public static int dipToPx(Context context, int dip) {
        return dipToPx(context, (float) dip);
    }

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static float px2dp(Resources resources, float px) {
        return (int) (px / resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * px2dp without rounding.
     */
    public static float px2dpPure(Resources resources, float px) {
        return px / resources.getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Whether the current screen shows a navigation bar: the window's decor is taller than its
     * visible content plus the status bar.
     */
    public static boolean isNavigationBarExist() {
        android.app.Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) {
            return false;
        }
        View content = activity.findViewById(android.R.id.navigationBarBackground);
        return content != null && content.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the view's height to the status bar height.
     */
    public static void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = getStatusBarHeight(view.getContext());
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setTextBold(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * "#RGB", "#RRGGBB" or "#AARRGGBB"; black when blank or unparsable.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            if (color.length() == 4 && color.startsWith("#")) {
                char r = color.charAt(1), g = color.charAt(2), b = color.charAt(3);
                color = "#" + r + r + g + g + b + b;
            }
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    // ---------------------------------------------------------------- drawables

    public static GradientDrawable getGradientDrawable(int radius, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * Filled, with an outline strokeWidth dp wide.
     */
    public static GradientDrawable getGradientDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable gradientDrawable = getGradientDrawable(radius, color);
        gradientDrawable.setStroke(dpToPx(strokeWidth), strokeColor);
        return gradientDrawable;
    }

    public static GradientDrawable getGradientDrawable(int radius, String color) {
        return getGradientDrawable(radius, parseColor(color));
    }

    /**
     * radii: eight values, two per corner, clockwise from the top left.
     */
    public static GradientDrawable getGradientDrawable(int color, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    public static GradientDrawable getGradientDrawable(String color, float[] radii) {
        return getGradientDrawable(parseColor(color), radii);
    }

    public static GradientDrawable getGradientDrawable(int color, float r1, float r2, float r3, float r4,
                                                       float r5, float r6, float r7, float r8) {
        return getGradientDrawable(color, new float[]{r1, r2, r3, r4, r5, r6, r7, r8});
    }

    public static GradientDrawable getGradientDrawable(String color, float r1, float r2, float r3, float r4,
                                                       float r5, float r6, float r7, float r8) {
        return getGradientDrawable(parseColor(color), new float[]{r1, r2, r3, r4, r5, r6, r7, r8});
    }

    /**
     * Fully rounded ends.
     */
    public static GradientDrawable get360GradientDrawable(int color) {
        return getGradientDrawable(360, color);
    }

    /**
     * Outline only, fully rounded ends; strokeWidth in dp.
     */
    public static GradientDrawable get360GradientDrawableOnlyStroke(int color, int strokeWidth) {
        return getGradientDrawableOnlyStroke(360, color, strokeWidth);
    }

    /**
     * Outline only; radius in pixels, strokeWidth in dp.
     */
    public static GradientDrawable getGradientDrawableOnlyStroke(int radius, int color, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(dpToPx(strokeWidth), color);
        return gradientDrawable;
    }

    /**
     * Outline only; radius and strokeWidth both in dp.
     */
    public static GradientDrawable getGradientDrawableOnlyStrokes(int radius, int color, int strokeWidth) {
        return getGradientDrawableOnlyStroke(dpToPx(radius), color, strokeWidth);
    }

    /**
     * A linear gradient of the colours in the given direction, radius in pixels.
     */
    public static GradientDrawable getDrawableBackground(int[] colors, float radius, GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static GradientDrawable getDrawableBackground(int[] colors, float[] radii, GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    /**
     * White, with the top corners rounded by 12 dp: the background of bottom sheets.
     */
    public static GradientDrawable getBottomDialogBg() {
        float radius = dpToPx(12);
        return getGradientDrawable(Color.WHITE, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
    }

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Tints the view's background with the cover's muted colour (its dominant colour when it has
     * none). A null bitmap leaves the background unchanged.
     */
    public static void setPaletteView(View view, Bitmap bitmap) {
        if (view == null || bitmap == null) {
            return;
        }
        Palette palette = Palette.from(bitmap).generate();
        int defaultColor = palette.getDominantColor(Color.GRAY);
        view.setBackgroundColor(palette.getMutedColor(defaultColor));
    }

    // ---------------------------------------------------------------- bitmaps

    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return output.toByteArray();
    }

    /**
     * Scaled to width x height, then JPEG with the quality lowered until it fits maxKb.
     */
    public static byte[] bitmapToByte(Bitmap bitmap, int width, int height, int maxKb) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int quality = 100;
        byte[] bytes;
        do {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, output);
            bytes = output.toByteArray();
            quality -= 10;
        } while (bytes.length > maxKb * 1024 && quality > 0);
        return bytes;
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---------------------------------------------------------------- cover labels

    /**
     * Layout params for a label in a RelativeLayout cover: "left-top", "right-top",
     * "left-bottom", "right-bottom", "center", "top" and "bottom"; others stay top-start.
     */
    private static RelativeLayout.LayoutParams getLabelLayoutParams(String position, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        if ("right-top".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if ("left-top".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else if ("left-bottom".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ("right-bottom".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ("center".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if ("top".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ("bottom".equalsIgnoreCase(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return layoutParams;
    }

    /**
     * An image label of width x height dp at the position, loading the image url.
     */
    public static AppCompatImageView addLabelImageView(Context context, String position, int width, int height, String url) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(getLabelLayoutParams(position, dipToPx(context, width), dipToPx(context, height)));
        UtImageLoader.displayImage(context, url, imageView);
        return imageView;
    }

    /**
     * A text label of at least width x height dp at the position, text size in sp, colours as
     * "#RRGGBB", the corner on the label's inner side rounded by height / 2 dp.
     */
    public static AppCompatTextView addLabelTextView(Context context, String position, String content, int width, int height,
                                                     String textColor, String bgColor, int textSize) {
        return addLabelTextView(context, position, content, width, height, textColor, bgColor, textSize, height / 2);
    }

    /**
     * As above, with the rounded corner's radius in dp.
     */
    public static AppCompatTextView addLabelTextView(Context context, String position, String content, int width, int height,
                                                     String textColor, String bgColor, int textSize, int radius) {
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(parseColor(textColor));
        textView.setMinWidth(dipToPx(context, width));
        textView.setPadding(dipToPx(context, 4), 0, dipToPx(context, 4), 0);
        RelativeLayout.LayoutParams layoutParams = getLabelLayoutParams(position, ViewGroup.LayoutParams.WRAP_CONTENT, dipToPx(context, height));
        textView.setLayoutParams(layoutParams);
        float r = dipToPx(context, radius);
        float[] radii;
        if ("right-top".equalsIgnoreCase(position)) {
            radii = new float[]{0, 0, 0, 0, 0, 0, r, r};
        } else if ("left-bottom".equalsIgnoreCase(position)) {
            radii = new float[]{0, 0, r, r, 0, 0, 0, 0};
        } else if ("right-bottom".equalsIgnoreCase(position)) {
            radii = new float[]{r, r, 0, 0, 0, 0, 0, 0};
        } else if ("left-top".equalsIgnoreCase(position)) {
            radii = new float[]{0, 0, 0, 0, r, r, 0, 0};
        } else {
            radii = new float[]{r, r, r, r, r, r, r, r};
        }
        textView.setBackground(getGradientDrawable(parseColor(bgColor), radii));
        return textView;
    }

    /**
     * Replaces the labels in the cover layout with the mask entries (keys position, type,
     * content, textColor, bgColor): "image" entries as 40 x 20 dp images, others as text
     * labels of the given size. A null list only clears the layout.
     */
    public static void setCoverLabelView(RelativeLayout layout, List<Map<String, Object>> mask, int width, int height, int textSize) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (mask == null) {
            return;
        }
        Context context = layout.getContext();
        for (Map<String, Object> map : mask) {
            if (map == null) {
                continue;
            }
            String position = UtMapGetter.getMapObject2String(map, "position");
            String type = UtMapGetter.getMapObject2String(map, "type");
            String content = UtMapGetter.getMapObject2String(map, "content");
            String textColor = UtMapGetter.getMapObject2String(map, "textColor");
            String bgColor = UtMapGetter.getMapObject2String(map, "bgColor");
            if ("image".equals(type)) {
                layout.addView(addLabelImageView(context, position, 40, 20, content));
            } else {
                layout.addView(addLabelTextView(context, position, content, width, height, textColor, bgColor, textSize));
            }
        }
    }
}

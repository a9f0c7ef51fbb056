/*
 * Builds colours and background drawables from parsed card styles and applies line-height spacing
 * to TextViews, with a few density and screen helpers. getGradientDrawableByStyle reads a
 * BaseStyle, whose getters have already converted sizes to pixels. It resolves colours through
 * parseColor and corner radii through getRadius, then fills a GradientDrawableWidget.
 * setupLineHeight reads the paint's font metrics, so the view's text size should be set first, and
 * it adds to whatever padding the view already has.
 */
package com.mibelio.ddynamiccards.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.model.style.TextViewStyle;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CardUIUtils {

    /**
     * Missing or unparseable colours come out transparent.
     */
    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    /**
     * Expands three-digit shorthand by doubling each digit, so "#1a3" becomes "#11aa33"; other
     * strings go straight to Color.parseColor. Null or unparseable input returns defaultColor
     * instead of throwing.
     */
    public static int parseColor(String color, int defaultColor) {
        if (color != null) {
            try {
                if (color.startsWith("#") && color.length() == 4) {
                    //#fff -> #ffffff
                    String r = color.substring(1, 2);
                    String g = color.substring(2, 3);
                    String b = color.substring(3, 4);
                    color = "#" + r + r + g + g + b + b;
                }
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /**
     * Uses a large fixed corner radius so short views draw with fully rounded ends.
     */
    public static GradientDrawable get360GradientDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(360);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static GradientDrawable getGradientDrawable(int color, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    /**
     * Draws an outline only, with no fill; strokeWidth is in dp and is converted with
     * CardSizeUtils.dp2px.
     */
    public static GradientDrawable get360GradientDrawableOnlyStroke(int color, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(360);
        gradientDrawable.setStroke(CardSizeUtils.dp2px(strokeWidth), color);
        return gradientDrawable;
    }

    /**
     * Returns 0 for a null context or when no drawable resource has that name.
     */
    public static int getDrawableId(Context context, String drawableName) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Later steps override earlier ones: background is applied after backgroundColor, so "#000" in
     * background beats "#fff" in backgroundColor. The border width is already in pixels from
     * getBorderWidth and is truncated to int for setStroke. A null style yields a plain drawable
     * with no colour set.
     */
    public static GradientDrawableWidget getGradientDrawableByStyle(BaseStyle style) {
        GradientDrawableWidget gradientDrawable = new GradientDrawableWidget();
        if (style != null) {
            if (style.getBackgroundColor() != null) {
                gradientDrawable.setColor(CardUIUtils.parseColor(style.getBackgroundColor()));
            }
            if (style.getBackground() != null) {
                gradientDrawable.setColor(CardUIUtils.parseColor(style.getBackground()));
            }
            if (style.hasRadius()) {
                gradientDrawable.setCornerRadii(getRadius(style));
            }
            if (style.hasBorder()) {
                gradientDrawable.setStroke(style.getBorderWidth().intValue(),
                CardUIUtils.parseColor(style.getBorderColor()));
            }
        }
        return gradientDrawable;
    }

    /**
     * Produces the eight-value array that GradientDrawable.setCornerRadii expects: an x and y
     * radius for each corner, in the order top-left, top-right, bottom-right, bottom-left. A
     * uniform borderRadius takes precedence, and the per-corner values are then ignored. Missing
     * corners become 0, so a lone borderTopLeftRadius of "4px" at density 2 gives {8.5, 8.5, 0, 0,
     * 0, 0, 0, 0}. Returns null when nothing parses.
     */
    public static float[] getRadius(BaseStyle baseStyle) {
        if (baseStyle == null) {
            return null;
        }
        Float radius = baseStyle.getBorderRadius();
        if (radius != null) {
            return new float[]{
            radius, radius, radius,
            radius, radius, radius,
            radius, radius,
            };
        }
        Float topLeft = baseStyle.getBorderTopLeftRadius();
        Float topRight = baseStyle.getBorderTopRightRadius();
        Float bottomLeft = baseStyle.getBorderBottomLeftRadius();
        Float bottomRight = baseStyle.getBorderBottomRightRadius();
        if (topLeft != null || topRight != null || bottomLeft != null || bottomRight != null) {
            return new float[]{
                topLeft != null ? topLeft : 0, topLeft != null ? topLeft : 0,
                topRight != null ? topRight : 0, topRight != null ? topRight : 0,
                bottomRight != null ? bottomRight : 0, bottomRight != null ? bottomRight : 0,
                bottomLeft != null ? bottomLeft : 0, bottomLeft != null ? bottomLeft : 0,
            };
        }
        return null;
    }

    /**
     * Padding is added to the existing values, so calling this twice on the same view stacks the
     * extra space.
     */
    public static void setupLineHeight(TextView view, BaseStyle viewStyle) {
        if (view == null) {
            return;
        }
        // Small pixel adjustment of 0.7dp plus the 0.5 rounding offset (1.9 at density 2),
        // subtracted from the spacing in both branches.
        Float value = CardSizeUtils.getFloat("0.7px");
        Float lineHeight = null;
        Float fontSize = null;
        if (viewStyle instanceof TextViewStyle) {
            TextViewStyle textViewStyle = (TextViewStyle) viewStyle;
            lineHeight = textViewStyle.getLineHeight();
            if (lineHeight != null) {
                // This is the font's own line height in pixels; only the surplus of the requested
                // line height over it becomes extra spacing, clamped at 0.
                int fontHeight = view.getPaint().getFontMetricsInt(null);
                float lineSpace = Math.max(lineHeight - fontHeight, 0);
                view.setLineSpacing(lineSpace, 1);
                // At density 2, a lineHeight of "20px" is 40.5. With font metrics of 32, the extra
                // spacing is 8.5 and topSpace is 8.5 − 1.9 = 6.6, so 3.3 is added to the top and
                // bottom padding before flooring.
                float topSpace = Math.max(lineSpace - value, 0);
                view.setPadding(view.getPaddingLeft(), (int) Math.floor(view.getPaddingTop() + topSpace / 2),
                view.getPaddingRight(), (int) Math.floor(view.getPaddingBottom() + topSpace / 2));
                // Returns early so the font-size fallback below does not add spacing a second
                // time.
                return;
            } else {
                fontSize = textViewStyle.getFontSize();
            }
        }
        // Reached for a non-text style, a null style, or a font size that fails to parse; the 14px
        // default is used.
        if (fontSize == null) {
            fontSize = CardSizeUtils.getFloat("14px");
        }
        // The spacing is a quarter of the font size minus the adjustment. At density 2, 14px is
        // 28.5, giving 7.125 − 1.9 = 5.225, which is applied as 10.45 of extra line spacing and
        // 5.225 more padding on each side. For tiny fonts lineSpacing goes negative and tightens
        // the lines, while the padding step clamps at 0.
        float lineSpacing = fontSize / 4 - value;
        view.setLineSpacing(lineSpacing * 2, 1);
        float topSpace = Math.max(lineSpacing, 0);
        view.setPadding(view.getPaddingLeft(), (int) Math.floor(view.getPaddingTop() + topSpace),
        view.getPaddingRight(), (int) Math.floor(view.getPaddingBottom() + topSpace));
    }

    /**
     * Same formula as CardSizeUtils.dp2pxFloat, but the density is read on every call; the +0.5
     * stays in the float result.
     */
    public static float dp2px(final float dpValue) {
        return dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Truncates instead of rounding: 10dp at density 2.625 is 26.25 and becomes 26. Needs a
     * non-null context.
     */
    public static int dipToPx(Context context, int dip) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dip,
        context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Starts from the display metrics and, when reflection succeeds, replaces them with the raw
     * panel size: the getRawWidth and getRawHeight lookups below API 17, and getRealSize from 17
     * on. Any reflection failure is logged and the metrics values are kept. Returns {0, 0} when
     * there is no window manager.
     */
    private static int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return screenSize;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (Build.VERSION.SDK_INT < 17) {
            try {
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                width = (Integer) getRawWidth.invoke(display);
                // If getRawWidth succeeded but this lookup fails, the width has already been
                // replaced while the height stays at the metrics value.
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                height = (Integer) getRawHeight.invoke(display);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            Point realSize = new Point();
            try {
                // 17及以上，可以通过反射获取
                Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
                getRealSize.invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        screenSize[0] = width;
        screenSize[1] = height;
        return screenSize;
    }

    /**
     * Returns only the width half of getScreenSize; the context must be non-null.
     */
    public static int getScreenWidth(Context context) {
        int[] screenSize = getScreenSize(context);
        return screenSize[0];
    }
}

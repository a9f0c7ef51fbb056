/*
 * Holds the raw CSS-like style strings of a card element and turns them into Android layout values
 * on demand. Every size getter re-parses its string through CardSizeUtils on each call, so results
 * follow the screen width and density in effect at that moment, and rpx values read as zero until
 * CardSizeUtils.initScreenSize has run. Numeric getters return null when a value is absent or does
 * not parse, which leaves the default to the caller; width and height instead resolve to
 * LayoutParams constants. Subclasses add text, button and flex-container properties on top of
 * these shared ones.
 */
package com.mibelio.ddynamiccards.model.style;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.flexbox.FlexItem;

public class BaseStyle {

    /**
     * Read by getBackground; CardUIUtils applies it after backgroundColor, so it wins when both
     * are set.
     */
    private String background;
    private String backgroundColor;
    private String backgroundImage;

    private String borderRadius;
    private String borderTopLeftRadius;
    private String borderTopRightRadius;
    private String borderBottomLeftRadius;
    private String borderBottomRightRadius;

    private String padding;
    private String paddingLeft;
    private String paddingTop;
    private String paddingRight;
    private String paddingBottom;

    private String margin;
    private String marginLeft;
    private String marginTop;
    private String marginRight;
    private String marginBottom;

    private String left;
    private String top;
    private String right;
    private String bottom;

    private String width;
    private String height;

    /**
     * Flex grow and shrink are stored as numbers and returned as they are, with no unit
     * conversion.
     */
    private Float flex;
    private String flexBasis;
    private Float flexShrink;

    private String borderWidth;
    private String borderColor;

    private String maxWidth;
    private String maxHeight;
    private String minWidth;
    private String minHeight;
    private String alignSelf;

    private Float opacity;

    public Float getFlex() {
        return flex;
    }

    public Float getFlexShrink() {
        return flexShrink;
    }

    /**
     * Reads the basis as a percentage and returns a fraction: "50%" gives 0.5, and a bare "50"
     * also gives 0.5 because only the percent sign is stripped. Null or empty yields null; a
     * non-numeric value throws NumberFormatException, which is not caught here.
     */
    public Float getFlexBasis() {
        if (!TextUtils.isEmpty(flexBasis)) {
            return Float.parseFloat(flexBasis.replace("%", "")) / 100;
        }
        return null;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackground() {
        return background;
    }

    public String getOriginalBorderRadius() {
        return borderRadius;
    }

    /**
     * Converted through CardSizeUtils.getFloat, so "8px" at density 2 becomes 16.5;
     * getOriginalBorderRadius keeps the unparsed string.
     */
    public Float getBorderRadius() {
        return CardSizeUtils.getFloat(borderRadius);
    }

    public Float getBorderTopLeftRadius() {
        return CardSizeUtils.getFloat(borderTopLeftRadius);
    }

    public Float getBorderTopRightRadius() {
        return CardSizeUtils.getFloat(borderTopRightRadius);
    }

    public Float getBorderBottomLeftRadius() {
        return CardSizeUtils.getFloat(borderBottomLeftRadius);
    }

    public Float getBorderBottomRightRadius() {
        return CardSizeUtils.getFloat(borderBottomRightRadius);
    }

    /**
     * Case-insensitive, so "AUTO" also counts.
     */
    public boolean widthIsAuto() {
        return "auto".equalsIgnoreCase(width);
    }

    public boolean heightIsAuto() {
        return "auto".equalsIgnoreCase(height);
    }

    public int getWidth() {
        return dealWidthOrHeight(width);
    }

    public String getRealWidth() {
        return width;
    }

    public int getHeight() {
        return dealWidthOrHeight(height);
    }

    public String getRealHeight() {
        return height;
    }

    /**
     * "100%" maps to MATCH_PARENT and "auto" to WRAP_CONTENT, and anything else is parsed as a
     * pixel size. Any other percentage, such as "50%", fails to parse and falls through to
     * WRAP_CONTENT, as does null.
     */
    public int dealWidthOrHeight(String widthOrHeight) {
        if (widthOrHeight != null) {
            if ("100%".equalsIgnoreCase(widthOrHeight)) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if ("auto".equalsIgnoreCase(widthOrHeight)) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            Integer widthOrHeightInt = CardSizeUtils.getInt(widthOrHeight);
            if (widthOrHeightInt != null) {
                return widthOrHeightInt;
            }
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The shorthand and each side are parsed independently, and nothing here merges them. The
     * result is floored: "10px" at density 3 gives 30.5, which becomes 30.
     */
    public Integer getMargin() {
        return CardSizeUtils.getInt(margin);
    }

    public Integer getMarginLeft() {
        return CardSizeUtils.getInt(marginLeft);
    }

    public Integer getMarginTop() {
        return CardSizeUtils.getInt(marginTop);
    }

    public Integer getMarginRight() {
        return CardSizeUtils.getInt(marginRight);
    }

    public Integer getMarginBottom() {
        return CardSizeUtils.getInt(marginBottom);
    }

    public Integer getPadding() {
        return CardSizeUtils.getInt(padding);
    }

    public Integer getPaddingLeft() {
        return CardSizeUtils.getInt(paddingLeft);
    }

    public Integer getPaddingTop() {
        return CardSizeUtils.getInt(paddingTop);
    }

    public Integer getPaddingRight() {
        return CardSizeUtils.getInt(paddingRight);
    }

    public Integer getPaddingBottom() {
        return CardSizeUtils.getInt(paddingBottom);
    }

    public Float getBorderWidth() {
        return CardSizeUtils.getFloat(borderWidth);
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * True when a background drawable is worth building: a colour or image, any corner radius, or
     * a complete border.
     */
    public boolean hasBackground() {
        return backgroundColor != null
        || backgroundImage != null
        || hasRadius() || hasBorder();
    }

    public boolean hasRadius() {
        return borderRadius != null || borderTopLeftRadius != null
        || borderTopRightRadius != null || borderBottomLeftRadius != null
        || borderBottomRightRadius != null;
    }

    /**
     * Needs both a width and a colour; a width alone does not count as a border.
     */
    public boolean hasBorder() {
        return borderWidth != null && borderColor != null;
    }

    /**
     * Position offsets are parsed with the same unit rules as margins and return null when absent.
     */
    public Integer getTop() {
        return CardSizeUtils.getInt(top);
    }

    public Integer getLeft() {
        return CardSizeUtils.getInt(left);
    }

    public Integer getRight() {
        return CardSizeUtils.getInt(right);
    }

    public Integer getBottom() {
        return CardSizeUtils.getInt(bottom);
    }

    public Float getOpacity() {
        return opacity;
    }

    public Integer getMaxWidth() {
        return CardSizeUtils.getInt(maxWidth);
    }

    public Integer getMaxHeight() {
        return CardSizeUtils.getInt(maxHeight);
    }

    public Integer getMinWidth() {
        return CardSizeUtils.getInt(minWidth);
    }

    public String getRealMinWidth() {
        return minWidth;
    }

    public void setMinWidth(String minWidth) {
        this.minWidth = minWidth;
    }

    public Integer getMinHeight() {
        return CardSizeUtils.getInt(minHeight);
    }

    /**
     * Matching is exact and case-sensitive, so null, "Center" or any unknown keyword falls back to
     * ALIGN_SELF_AUTO.
     */
    public int getAlignSelf() {
        if (alignSelf == null) {
            return FlexItem.ALIGN_SELF_AUTO;
        }
        switch (alignSelf) {
            case "flex-start":
                return FlexItem.ALIGN_SELF_FLEX_START;
            case "flex-end":
                return FlexItem.ALIGN_SELF_FLEX_END;
            case "center":
                return FlexItem.ALIGN_SELF_CENTER;
            case "baseline":
                return FlexItem.ALIGN_SELF_BASELINE;
            case "stretch":
                return FlexItem.ALIGN_SELF_STRETCH;
        }
        return FlexItem.ALIGN_SELF_AUTO;
    }

    public void setBorderRadius(String borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderTopLeftRadius(String borderTopLeftRadius) {
        this.borderTopLeftRadius = borderTopLeftRadius;
    }

    public void setBorderTopRightRadius(String borderTopRightRadius) {
        this.borderTopRightRadius = borderTopRightRadius;
    }

    public void setBorderBottomLeftRadius(String borderBottomLeftRadius) {
        this.borderBottomLeftRadius = borderBottomLeftRadius;
    }

    public void setBorderBottomRightRadius(String borderBottomRightRadius) {
        this.borderBottomRightRadius = borderBottomRightRadius;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setPaddingLeft(String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(String paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(String paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingBottom(String paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}

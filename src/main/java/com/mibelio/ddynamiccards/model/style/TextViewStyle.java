/*
 * Extends the base style with text properties. Font size and line height are converted to pixels
 * through CardSizeUtils, while weight, alignment and colour stay raw strings.
 */
package com.mibelio.ddynamiccards.model.style;

import com.mibelio.ddynamiccards.utils.CardSizeUtils;

public class TextViewStyle extends BaseStyle {

    private String fontSize;
    private String fontWeight;
    private String lineHeight;
    private String textAlign;
    private String color;

    /**
     * A missing size defaults to "14px", so the result is null only when a given value fails to
     * parse.
     */
    public Float getFontSize() {
        return CardSizeUtils.getFloat(fontSize == null ? "14px" : fontSize);
    }

    public Float getLineHeight() {
        return CardSizeUtils.getFloat(lineHeight);
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getColor() {
        return color;
    }

    public String getTextAlign() {
        return textAlign;
    }
}

/*
 * Text element model; getStyle narrows to TextViewStyle, and lines is boxed so null can mean no
 * limit.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.TextViewStyle;

public class TextViewModel extends BaseViewModel {
    private TextViewStyle style;
    private Integer lines;
    private String text;

    @Override
    public TextViewStyle getStyle() {
        return style;
    }

    public Integer getLines() {
        return lines;
    }

    public String getText() {
        return text;
    }
}

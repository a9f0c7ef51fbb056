package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.TextViewStyle;

/**
 * type is "primary" (any value but the two below), "secondary" or "text"; size is "large",
 * "medium", "mini" or anything else for the default. round defaults to true, so a button keeps its
 * rounded ends unless the data says "round": false. lines is null when absent.
 */
public class ButtonViewModel extends BaseViewModel {
    private TextViewStyle style;
    private String text;
    private Integer lines;
    private String type;
    private String size;
    private boolean disabled;
    private boolean round = true;
    private String leftIcon;
    private String rightIcon;

    @Override
    public TextViewStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public Integer getLines() {
        return lines;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isRound() {
        return round;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public String getRightIcon() {
        return rightIcon;
    }
}

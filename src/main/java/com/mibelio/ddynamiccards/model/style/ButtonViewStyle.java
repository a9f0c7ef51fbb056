/*
 * Adds a raw text colour string to the shared base style.
 */
package com.mibelio.ddynamiccards.model.style;

public class ButtonViewStyle extends BaseStyle {

    private String color;

    public String getColor() {
        return color;
    }
}

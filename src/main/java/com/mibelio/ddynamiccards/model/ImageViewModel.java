/*
 * Image element model with a URL and a mode string, both returned exactly as stored, without
 * parsing.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

public class ImageViewModel extends BaseViewModel {
    private String mode;
    private String url;
    private BaseStyle style;

    @Override
    public BaseStyle getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public String getMode() {
        return mode;
    }
}

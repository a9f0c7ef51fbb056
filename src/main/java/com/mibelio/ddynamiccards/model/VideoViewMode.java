package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

/**
 * url and cover are raw strings and may be null. autoplay defaults to false, so a video starts only
 * when the data asks for it.
 */
public class VideoViewMode extends BaseViewModel {
    private BaseStyle style;
    private String url;
    private String cover;
    private boolean autoplay;

    @Override
    public BaseStyle getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public boolean isAutoplay() {
        return autoplay;
    }
}

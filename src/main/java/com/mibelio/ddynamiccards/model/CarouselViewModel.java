/*
 * Carousel container model with looping, autoplay, indicator, interval and orientation settings.
 * The getters return fields as stored, with colours left as unparsed strings.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

public class CarouselViewModel extends BaseGroupViewModel {
    /**
     * Initialised to true, so looping and autoplay stay on unless overwritten, while the other
     * flags default to false and interval to 0.
     */
    private boolean infinite = true;
    private boolean autoplay = true;
    private boolean indicatorDots;
    private String indicatorColor;
    private String indicatorActiveColor;
    private int interval;
    private boolean vertical;
    private BaseStyle style;

    public boolean isInfinite() {
        return infinite;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    @Override
    public BaseStyle getStyle() {
        return style;
    }

    public boolean isIndicatorDots() {
        return indicatorDots;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public String getIndicatorActiveColor() {
        return indicatorActiveColor;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isVertical() {
        return vertical;
    }
}

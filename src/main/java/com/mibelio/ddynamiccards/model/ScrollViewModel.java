/*
 * Scroll container model with orientation, scrollbar, paging and auto-height flags. Unlike most
 * models, style and autoHeight also have setters, so they can be changed after the data is loaded.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;

public class ScrollViewModel extends BaseGroupViewModel {
    private boolean showScrollbar;
    private boolean vertical;
    private String previousMargin;
    private String nextMargin;
    private boolean isPagingEnabled;
    private boolean autoHeight;
    private BaseStyle style;

    public boolean isShowScrollbar() {
        return showScrollbar;
    }

    public boolean isVertical() {
        return vertical;
    }

    @Override
    public BaseStyle getStyle() {
        return style;
    }

    public void setStyle(BaseStyle style) {
        this.style = style;
    }

    /**
     * Edge margins are stored as strings and converted through CardSizeUtils.getInt on every call,
     * not cached.
     */
    public Integer getPreviousMargin() {
        return CardSizeUtils.getInt(previousMargin);
    }

    public Integer getNextMargin() {
        return CardSizeUtils.getInt(nextMargin);
    }

    public boolean isPagingEnabled() {
        return isPagingEnabled;
    }

    public boolean isAutoHeight() {
        return autoHeight;
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }
}

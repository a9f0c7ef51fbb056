/*
 * Track list element model with a style, a primary colour kept as an unparsed string, and a list
 * of cells.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

import java.util.List;

public class TrackListViewModel extends BaseViewModel {
    private BaseStyle style;
    private String primaryColor;
    private List<TrackListCell> cells;

    @Override
    public BaseStyle getStyle() {
        return style;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public List<TrackListCell> getCells() {
        return cells;
    }
}

/*
 * Schedule element model: a style plus an ordered list of typed cells, unlike container models,
 * whose children are raw maps.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

import java.util.List;

//课代表类型
public class EdifyScheduleModel extends BaseViewModel {
    private BaseStyle style;
    private List<EdifyScheduleCell> cells;

    @Override
    public BaseStyle getStyle() {
        return style;
    }

    public List<EdifyScheduleCell> getCells() {
        return cells;
    }
}

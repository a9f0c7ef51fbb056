/*
 * Container model that adds only a plain BaseStyle to the inherited child lists.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

public class RelativeViewModel extends BaseGroupViewModel {
    private BaseStyle style;

    @Override
    public BaseStyle getStyle() {
        return style;
    }
}

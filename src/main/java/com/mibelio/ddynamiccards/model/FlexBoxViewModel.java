/*
 * Flex container model; getStyle narrows the return type to FlexBoxViewStyle, so callers need no
 * cast.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.FlexBoxViewStyle;

public class FlexBoxViewModel extends BaseGroupViewModel {
    private FlexBoxViewStyle style;

    @Override
    public FlexBoxViewStyle getStyle() {
        return style;
    }
}

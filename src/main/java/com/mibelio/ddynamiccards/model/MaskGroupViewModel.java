/*
 * Container with child and mask-child lists inherited from its base and a plain BaseStyle.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

/**
 * 遮罩层容器
 */
public class MaskGroupViewModel extends BaseGroupViewModel{
    private BaseStyle style;

    @Override
    public BaseStyle getStyle() {
        return style;
    }
}

/*
 * Mask element model combining its own style with text content, an optional line limit, a text
 * style and an image style; type stays an unparsed string.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.model.style.TextViewStyle;

//遮挡层类型
public class MaskViewModel extends BaseViewModel {
    private BaseStyle style;
    private String content;
    /**
     * Boxed, so null can mean no line limit was given.
     */
    private Integer lines;
    private String type;
    private TextViewStyle textStyle;
    private BaseStyle imageStyle;

    public TextViewStyle getTextStyle() {
        return textStyle;
    }

    public BaseStyle getImageStyle() {
        return imageStyle;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Integer getLines() {
        return lines;
    }

    @Override
    public BaseStyle getStyle() {
        return style;
    }
}

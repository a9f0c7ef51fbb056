/*
 * Common base for element models: read-only shared fields plus an abstract getStyle. Subclasses
 * override getStyle with their own style field and may narrow it to a more specific style type.
 */
package com.mibelio.ddynamiccards.model;

import com.mibelio.ddynamiccards.model.style.BaseStyle;

public abstract class BaseViewModel {
    private String tag;
    private String position;
    private String desc;
    /**
     * Boxed Float, so null can mark a missing ratio apart from zero.
     */
    private Float aspectRatio;
    private ActionModel action;
    private LinearGradientModel linearGradient;
    private boolean showShadow;

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public LinearGradientModel getLinearGradient() {
        return linearGradient;
    }

    public void setLinearGradient(LinearGradientModel linearGradient) {
        this.linearGradient = linearGradient;
    }

    public String getPosition() {
        return position;
    }

    public ActionModel getAction() {
        return action;
    }

    public abstract BaseStyle getStyle();

    public Float getAspectRatio() {
        return aspectRatio;
    }
}

/*
 * Lays out child configurations in a flexbox container. The container takes direction,
 * justification, wrap and alignment from its own style, and each child's params take grow, shrink,
 * basis and self-alignment from that child's style.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.FlexBoxViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.model.style.FlexBoxViewStyle;
import com.mibelio.ddynamiccards.views.widgets.FlexBoxLayoutWidget;

import java.util.Map;

/**
 * Description: FlexBox视图
 *
 */
public class FlexBoxView extends BaseGroupView<FlexBoxLayoutWidget, FlexBoxViewModel> {
    public FlexBoxView(Context context, Map<String, Object> srcData, CardOptions cardOptions) {
        super(context, srcData, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return FlexBoxViewModel.class;
    }

    @Override
    FlexBoxLayoutWidget createView() {
        return new FlexBoxLayoutWidget(mContext);
    }

    @Override
    void bindData() {
        // Only container properties are bound here; children receive theirs through
        // getChildLayoutParams.
        FlexBoxViewStyle style = mModel.getStyle();
        setupStyle(style);
    }

    @Override
    ViewGroup.MarginLayoutParams getChildLayoutParams(View itemView, BaseViewModel itemModel) {
        // Wrap-content params are the result when the child model or its style is missing.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (null == itemModel) {
            return layoutParams;
        }
        BaseStyle style = itemModel.getStyle();
        if (null == style) {
            return layoutParams;
        }
        // Grow, shrink and basis are applied only when present, so absent ones keep the params'
        // defaults; flexBasis is passed as a percent.
        if (null != style.getFlex()) {
            layoutParams.setFlexGrow(style.getFlex());
        }
        if (null != style.getFlexShrink()) {
            layoutParams.setFlexShrink(style.getFlexShrink());
        }
        if (null != style.getFlexBasis()) {
            layoutParams.setFlexBasisPercent(style.getFlexBasis());
        }
        // Self-alignment is copied from the style in every case once a style exists.
        layoutParams.setAlignSelf(style.getAlignSelf());
        return layoutParams;
    }

    private void setupStyle(FlexBoxViewStyle style) {
        // A missing container style leaves every widget layout property unchanged.
        if (null == style) {
            return;
        }
        mView.setFlexDirection(style.getFlexDirection());
        mView.setJustifyContent(style.getJustifyContent());
        mView.setFlexWrap(style.getFlexWrap());
        mView.setAlignItems(style.getAlignItems());
        mView.setAlignContent(style.getAlignContent());
    }
}

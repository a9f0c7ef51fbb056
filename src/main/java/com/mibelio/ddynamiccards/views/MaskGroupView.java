/*
 * Overlays child views in a RelativeLayout, placing each one by its model position string.
 * bindData sets nothing, so layout comes from the params built for each child.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.MaskGroupViewModel;
import com.mibelio.ddynamiccards.views.widgets.RelativeLayoutWidget;

import java.util.Map;

/**
 * Description: 遮罩视图
 *
 */
public class MaskGroupView extends BaseGroupView<RelativeLayoutWidget, MaskGroupViewModel> {
    public MaskGroupView(Context context, Map<String, Object> srcData, CardOptions cardOptions) {
        super(context, srcData, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return MaskGroupViewModel.class;
    }

    @Override
    RelativeLayoutWidget createView() {
        return new RelativeLayoutWidget(mContext);
    }

    @Override
    ViewGroup.MarginLayoutParams getChildLayoutParams(View itemView, BaseViewModel itemModel) {
        // Each child gets fresh wrap-content params, and then at most one position branch adds its
        // rules.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a model, the child stays at the RelativeLayout default, the top start corner.
        if (null == itemModel) {
            return layoutParams;
        }
        final String position = itemModel.getPosition();
        // Positions match case-insensitively. The top corners rely on the default top alignment,
        // and an unknown or null position also falls to the top start.
        if ("right-top".equalsIgnoreCase(position)) {
            //右上角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else if ("left-top".equalsIgnoreCase(position)) {
            //左上角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else if ("left-bottom".equalsIgnoreCase(position)) {
            //左下角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ("right-bottom".equalsIgnoreCase(position)) {
            //右下角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if ("center".equalsIgnoreCase(position)) {
            //居中
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if ("top".equalsIgnoreCase(position)) {
            //顶部
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Top and bottom bands stretch across the full parent width instead of wrapping their
            // content.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ("bottom".equalsIgnoreCase(position)) {
            //底部
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return layoutParams;
    }

    /**
     * Nothing is bound here; child placement comes entirely from getChildLayoutParams.
     */
    @Override
    void bindData() {
    }
}

/*
 * Renders a decorative card container: the view itself comes from generateView on the same source
 * data, and bindData then only sizes it from the model style, using full parent width, the style
 * height and the style margins.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.CardViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;

import java.util.Map;

/**
 * Description: 装饰视图
 *
 */
public class CardView extends BaseView<View, CardViewModel> {
    public CardView(Context context, Map<String, Object> srcData, CardOptions cardOptions) {
        super(context, srcData, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return CardViewModel.class;
    }

    @Override
    View createView() {
        return generateView(mContext, mData).getView();
    }

    @Override
    void bindData() {
        // Without a style, the generated view keeps whatever layout params it already had.
        BaseStyle style = mModel.getStyle();
        if (null != style) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    style.getHeight());
            setupMargin(params, style);
            mView.setLayoutParams(params);
        }
    }
}

/*
 * Builds a container view from the model's children list and then its mask children list. Each
 * child map is turned into a view by generateView, optionally wrapped by getMaskView and then
 * getStackEffect. The child then gets layout params from the subclass's getChildLayoutParams, plus
 * size and margins taken from its style. Children are added in list order after the base
 * constructor has created mView, so mask children come after regular children in the container.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.BaseGroupViewModel;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;

import java.util.List;
import java.util.Map;

public abstract class BaseGroupView<T extends ViewGroup, K extends BaseGroupViewModel> extends BaseView<T, K> {

    public BaseGroupView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);
        // mView already exists at this point, because the base constructor calls createView before
        // it returns.
        addChildrenViews(mModel.getChildren());
        addChildrenViews(mModel.getMaskChildren());

    }

    void addChildrenViews(List<Map<String, Object>> children) {
        // A null list adds nothing, and a child whose view can't be built is skipped instead of
        // failing the whole group.
        if (children == null) {
            return;
        }
        for (Map<String, Object> child : children) {
            View childView = getChildrenView(child);
            if (childView != null) {
                mView.addView(childView);
            }
        }
    }

    /**
     * 返回 child 的布局
     *
     * @param child
     * @return
     */
    View getChildrenView(Map<String, Object> child) {
        if (child == null) {
            return null;
        }
        BaseView baseView = generateView(mContext, child);
        if (baseView == null) {
            return null;
        }
        View view = baseView.getView();
        if (view == null) {
            return null;
        }
        BaseViewModel baseViewModel = baseView.getModel();
        // Mask wrapping runs first, so when both apply the stack-effect container wraps the mask
        // group, not the bare view.
        view = getMaskView(view, child);
        view = getStackEffect(view, child, baseViewModel);
        // If the built view already sits in a hierarchy, its topmost ancestor is returned as is,
        // and this group applies no layout params to it.
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            return (View) getViewParent(viewParent);
        }
        BaseStyle style = null;
        if (baseViewModel != null) {
            style = baseViewModel.getStyle();
        }
        ViewGroup.MarginLayoutParams layoutParams = getChildLayoutParams(view, baseViewModel);
        setupChildLayoutParams(view, layoutParams, style);
        return view;
    }

    /**
     * Recurses upward until it reaches a parent that has no parent of its own.
     */
    private ViewParent getViewParent(ViewParent viewParent) {
        if (viewParent.getParent() == null) {
            return viewParent;
        } else {
            return getViewParent(viewParent.getParent());
        }
    }

    /**
     * 设置给子 view 的布局属性
     *
     * @param view
     * @param style
     */
    void setupChildLayoutParams(View view, ViewGroup.MarginLayoutParams layoutParams, BaseStyle style) {
        // Width and height already on the view win over the style; for example, a style width of
        // 100 is ignored if the view already has MATCH_PARENT params. With no params and no style,
        // the sizes from getChildLayoutParams stay as they are.
        if (view.getLayoutParams() != null) {
            ViewGroup.LayoutParams sourceLayoutParams = view.getLayoutParams();
            layoutParams.width = sourceLayoutParams.width;
            layoutParams.height = sourceLayoutParams.height;
        } else {
            if (style != null) {
                layoutParams.width = style.getWidth();
                layoutParams.height = style.getHeight();
            }
        }
        setupMargin(layoutParams, style);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Subclasses return params of the type their own container expects; width, height and margins
     * are then overwritten on that object.
     */
    abstract ViewGroup.MarginLayoutParams getChildLayoutParams(View view, BaseViewModel baseViewModel);
}

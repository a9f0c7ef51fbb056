/*
 * Places child views inside a ConstraintLayout, pinning each child to parent edges according to
 * its style's left, top, right and bottom offsets. The group base class creates the children and
 * calls getChildLayoutParams and then setupChildLayoutParams for each one; bindData has nothing of
 * its own to do.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.model.BaseViewModel;
import com.mibelio.ddynamiccards.model.RelativeViewModel;
import com.mibelio.ddynamiccards.model.style.BaseStyle;
import com.mibelio.ddynamiccards.views.widgets.ConstraintLayoutWidget;

import java.util.Map;

public class RelativeView extends BaseGroupView<ConstraintLayoutWidget, RelativeViewModel> {
    public RelativeView(Context context, Map<String, Object> data, CardOptions cardOptions) {
        super(context, data, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return RelativeViewModel.class;
    }

    @Override
    ConstraintLayoutWidget createView() {
        return new ConstraintLayoutWidget(mContext);
    }

    @Override
    ViewGroup.MarginLayoutParams getChildLayoutParams(View child, BaseViewModel model) {
        // Each child starts as wrap-content; setupChildLayoutParams then replaces the size from
        // its style.
        return new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    void setupChildLayoutParams(View childView, ViewGroup.MarginLayoutParams params, BaseStyle childStyle) {
        // With no style, the child keeps only the size from any params it already had and gets no
        // parent constraints.
        if (null == childStyle) {
            if (null != childView.getLayoutParams()) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                params.width = layoutParams.width;
                params.height = layoutParams.height;
            }
        }
        else {
            // The cast relies on params coming from getChildLayoutParams, which always builds
            // ConstraintLayout params.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) params;

            // Margins are set first, then offsets are added on top; for example, a left margin of
            // 8 and left 16 give leftMargin 24.
            setupMargin(lp, childStyle);

            Integer left = childStyle.getLeft();
            Integer top = childStyle.getTop();
            Integer right = childStyle.getRight();
            Integer bottom = childStyle.getBottom();
            if (null != left) {
                lp.leftMargin += left;
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                // Left and right together set width 0, which ConstraintLayout treats as stretching
                // between both parent edges; the same holds for height at 286.
                if (null != right) {
                    lp.width = 0;
                }
            }

            if (null != right) {
                lp.rightMargin += right;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }

            if (null != top) {
                lp.topMargin += top;
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                if (null != bottom) {
                    lp.height = 0;
                }
            }

            if (null != bottom) {
                lp.bottomMargin += bottom;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }

            // If either horizontal side is missing, the style width is used instead of stretching;
            // the check at 300 does the same for height.
            if (null == left || null == right) {
                lp.width = childStyle.getWidth();
            }

            if (null == top || null == bottom) {
                lp.height = childStyle.getHeight();
            }
        }

        // Params are applied in both branches, so a child without a style still gets the new
        // params object.
        childView.setLayoutParams(params);
    }

    @Override
    void bindData() {

    }
}

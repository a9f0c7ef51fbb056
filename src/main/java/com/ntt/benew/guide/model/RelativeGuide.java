package com.ntt.benew.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide layout placed beside its highlight: Gravity.LEFT, TOP, RIGHT or BOTTOM of it (BOTTOM
 * for anything else), padding pixels away, and aligned with the highlight's near edge.
 * Subclasses may adjust the margins in offsetMargin.
 */
public class RelativeGuide {

    /**
     * Margins of the guide view in its full-screen parent.
     */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public int layout;
    public int gravity;
    public int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /**
     * Inflates the layout into the parent and places it beside the highlight area.
     */
    public final View getGuideLayout(ViewGroup parent, RectF highlight) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST));
        MarginInfo marginInfo = getMarginInfo(parent, highlight, view);
        offsetMargin(marginInfo, parent, view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = marginInfo.gravity;
        layoutParams.leftMargin = marginInfo.leftMargin;
        layoutParams.topMargin = marginInfo.topMargin;
        layoutParams.rightMargin = marginInfo.rightMargin;
        layoutParams.bottomMargin = marginInfo.bottomMargin;
        view.setLayoutParams(layoutParams);
        return view;
    }

    private MarginInfo getMarginInfo(ViewGroup parent, RectF highlight, View view) {
        MarginInfo info = new MarginInfo();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.END | Gravity.TOP;
                info.rightMargin = (int) (parentWidth - highlight.left + padding);
                info.topMargin = (int) highlight.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM | Gravity.START;
                info.bottomMargin = (int) (parentHeight - highlight.top + padding);
                info.leftMargin = (int) highlight.left;
                break;
            case Gravity.RIGHT:
                info.gravity = Gravity.START | Gravity.TOP;
                info.leftMargin = (int) (highlight.right + padding);
                info.topMargin = (int) highlight.top;
                break;
            default:
                info.gravity = Gravity.START | Gravity.TOP;
                info.topMargin = (int) (highlight.bottom + padding);
                info.leftMargin = (int) highlight.left;
                break;
        }
        return info;
    }

    /**
     * Adjusts the computed margins before the guide view is placed.
     */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideView) {
    }
}

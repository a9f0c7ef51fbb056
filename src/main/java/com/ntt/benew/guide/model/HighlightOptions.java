package com.ntt.benew.guide.model;

import android.view.View;

/**
 * What goes with a highlight: a guide image placed beside it, a click on it, and a maximum
 * height for a view highlight.
 */
public class HighlightOptions {

    public RelativeGuide relativeGuide;
    public View.OnClickListener onClickListener;
    public int maxHeight;

    public static class Builder {

        private final HighlightOptions mOptions = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            mOptions.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            mOptions.onClickListener = listener;
            return this;
        }

        /**
         * In pixels; 0 for none.
         */
        public Builder setMaxHeight(int maxHeight) {
            mOptions.maxHeight = maxHeight;
            return this;
        }

        public HighlightOptions build() {
            return mOptions;
        }
    }
}

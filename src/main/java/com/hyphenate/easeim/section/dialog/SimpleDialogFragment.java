/*
 * Adds only a Builder to the base dialog. Its setters write the base's title, confirmText,
 * confirmListener, showCancel and confirmColor, and show() adds the fragment under
 * "simple_dialog". With no confirm text, the base uses the platform OK label; the cancel button
 * stays off unless showCancelButton(true) is called.
 */
package com.hyphenate.easeim.section.dialog;

import com.hyphenate.easeim.section.base.BaseActivity;

/**
 * A question with a confirm button and, if asked for, a cancel button.
 */
public class SimpleDialogFragment extends DemoDialogFragment {

    public static class Builder {
        private final BaseActivity context;
        private final SimpleDialogFragment fragment = new SimpleDialogFragment();

        public Builder(BaseActivity context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            // The overloads funnel down: a string id is resolved, then the string form sets the
            // field.
            return setTitle(context.getString(titleId));
        }

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        /**
         * Sets only the listener and leaves confirmText as it is, so without text the button reads
         * OK.
         */
        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            fragment.confirmListener = listener;
            return this;
        }

        public Builder setOnConfirmClickListener(int confirmId, OnConfirmClickListener listener) {
            // The id form resolves the label, then passes it to the string form.
            return setOnConfirmClickListener(context.getString(confirmId), listener);
        }

        public Builder setOnConfirmClickListener(String confirm, OnConfirmClickListener listener) {
            fragment.confirmText = confirm;
            return setOnConfirmClickListener(listener);
        }

        public Builder showCancelButton(boolean showCancel) {
            fragment.showCancel = showCancel;
            return this;
        }

        /**
         * A colour resource id, resolved when the dialog is shown; 0 keeps the default colour.
         */
        public Builder setConfirmColor(int colorRes) {
            fragment.confirmColor = colorRes;
            return this;
        }

        public SimpleDialogFragment show() {
            fragment.show(context.getSupportFragmentManager(), "simple_dialog");
            return fragment;
        }
    }
}

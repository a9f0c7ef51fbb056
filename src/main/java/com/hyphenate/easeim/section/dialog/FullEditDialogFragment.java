/*
 * Asks for one piece of text. The base dialog calls createContent, which returns an EditText
 * carrying the hint. On confirm, the typed text goes to saveListener rather than the base
 * confirmListener, and then the base dismisses. Builder turns the cancel button on and resolves
 * string ids through the activity.
 */
package com.hyphenate.easeim.section.dialog;

import android.view.View;
import android.widget.EditText;

import com.hyphenate.easeim.section.base.BaseActivity;

/**
 * A dialog to write a text (with a hint) and save it.
 */
public class FullEditDialogFragment extends DemoDialogFragment {
    private String hint;
    private OnSaveClickListener saveListener;
    private EditText editText;

    @Override
    protected View createContent() {
        // A new EditText is made each time the dialog is created, so the field always refers to
        // the one now shown, which onConfirm reads.
        editText = new EditText(requireContext());
        editText.setHint(hint);
        return editText;
    }

    @Override
    protected void onConfirm(View view) {
        // The text is passed as typed, neither trimmed nor checked, so an empty string reaches the
        // listener too.
        if (saveListener != null) saveListener.onSaveClick(view, editText.getText().toString());
    }

    public interface OnSaveClickListener {
        void onSaveClick(View view, String content);
    }

    public static class Builder {
        private final BaseActivity context;
        private final FullEditDialogFragment fragment = new FullEditDialogFragment();

        public Builder(BaseActivity context) {
            this.context = context;
            fragment.showCancel = true;
        }

        public Builder setTitle(int titleId) {
            fragment.title = context.getString(titleId);
            return this;
        }

        /**
         * One call sets both the confirm button's label and the listener that receives the text.
         */
        public Builder setOnConfirmClickListener(int confirmId, OnSaveClickListener listener) {
            fragment.confirmText = context.getString(confirmId);
            fragment.saveListener = listener;
            return this;
        }

        public Builder setConfirmColor(int colorRes) {
            fragment.confirmColor = colorRes;
            return this;
        }

        public Builder setHint(int hintId) {
            fragment.hint = context.getString(hintId);
            return this;
        }

        public FullEditDialogFragment show() {
            fragment.show(context.getSupportFragmentManager(), "full_edit_dialog");
            return fragment;
        }
    }
}

/*
 * Works like the text dialog but with a fixed title and hint. Confirm passes the typed reason to
 * labelListener, and the base dismisses afterwards. Builder sets the title and turns on the cancel
 * button in its constructor, so callers only add the listener.
 */
package com.hyphenate.easeim.section.dialog;

import android.view.View;
import android.widget.EditText;

import com.hyphenate.easeim.section.base.BaseActivity;

/**
 * Asks for the reason of a report.
 */
public class LabelEditDialogFragment extends DemoDialogFragment {
    /**
     * Kept apart from the base confirmListener, which nothing here sets; onConfirm is overridden,
     * so only this listener is called.
     */
    private OnConfirmClickListener labelListener;
    private EditText editText;

    @Override
    protected View createContent() {
        editText = new EditText(requireContext());
        editText.setHint("请输入举报原因");
        return editText;
    }

    @Override
    protected void onConfirm(View view) {
        if (labelListener != null) labelListener.onConfirm(view, editText.getText().toString());
    }

    /**
     * Hides DemoDialogFragment.OnConfirmClickListener inside this class, so outside code must
     * write LabelEditDialogFragment.OnConfirmClickListener to get this one.
     */
    public interface OnConfirmClickListener {
        void onConfirm(View view, String reason);
    }

    public static class Builder {
        private final BaseActivity context;
        private final LabelEditDialogFragment fragment = new LabelEditDialogFragment();

        public Builder(BaseActivity context) {
            this.context = context;
            fragment.title = "举报原因";
            fragment.showCancel = true;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            fragment.labelListener = listener;
            return this;
        }

        public LabelEditDialogFragment show() {
            fragment.show(context.getSupportFragmentManager(), "label_edit_dialog");
            return fragment;
        }
    }
}

package com.hyphenate.easeim.section.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the module's dialogs: a title, an optional content view, a confirm button (its text and
 * colour can be set) and, if asked for, a cancel button.
 */
public class DemoDialogFragment extends DialogFragment {
    protected String title;
    protected String confirmText;
    protected int confirmColor;
    protected boolean showCancel;
    protected OnConfirmClickListener confirmListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title);
        View content = createContent();
        if (content != null) builder.setView(content);
        builder.setPositiveButton(confirmText != null ? confirmText : getString(android.R.string.ok), null);
        if (showCancel) builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            Button confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (confirmColor != 0) confirm.setTextColor(ContextCompat.getColor(requireContext(), confirmColor));
            confirm.setOnClickListener(v -> {
                onConfirm(v);
                dismiss();
            });
        });
        return dialog;
    }

    /** The view between the title and the buttons, or null. */
    protected View createContent() {
        return null;
    }

    protected void onConfirm(View view) {
        if (confirmListener != null) confirmListener.onConfirmClick(view);
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }
}

/*
 * Shows a pick-one list whose settings are filled in by Builder before show(). onCreateDialog
 * reads those fields once to build an AlertDialog. The items get no listener of their own; the
 * listener goes on the dialog's list view instead, so a tap reports the view and position to
 * itemListener and then dismisses. The cancel colour is set in the show listener because the
 * dialog's buttons only exist once it is shown.
 */
package com.hyphenate.easeim.section.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.hyphenate.easeim.section.base.BaseActivity;

/**
 * A list to pick one entry from, above a cancel button.
 */
public class DemoListDialogFragment extends DemoDialogFragment {
    private String[] data;
    private int cancelColor;
    private int windowAnimations;
    private OnDialogItemClickListener itemListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setItems takes a null listener, so the list-view listener set below does the click
        // handling; the negative button closes the dialog by itself.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setItems(data, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.getListView().setOnItemClickListener((parent, view, position, id) -> {
            // position is the index into data, so data[position] is the entry that was picked.
            if (itemListener != null) itemListener.OnItemClick(view, position);
            dismiss();
        });
        dialog.setOnShowListener(d -> {
            // cancelColor is a colour resource id resolved here; 0 keeps the theme's colour.
            if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), cancelColor));
        });
        // 0 means no animation style; getWindow can return null, so it is checked before use.
        if (windowAnimations != 0 && dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(windowAnimations);
        return dialog;
    }

    public interface OnDialogItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * Every setter writes straight into the one fragment this builder owns and returns the builder
     * for chaining. show() adds that fragment under the tag "list_dialog" through the activity's
     * support fragment manager and returns it.
     */
    public static class Builder {
        private final BaseActivity context;
        private final DemoListDialogFragment fragment = new DemoListDialogFragment();

        public Builder(BaseActivity context) {
            this.context = context;
        }

        public Builder setData(String[] data) {
            fragment.data = data;
            return this;
        }

        public Builder setCancelColorRes(int colorRes) {
            fragment.cancelColor = colorRes;
            return this;
        }

        public Builder setWindowAnimations(int style) {
            fragment.windowAnimations = style;
            return this;
        }

        public Builder setOnItemClickListener(OnDialogItemClickListener listener) {
            fragment.itemListener = listener;
            return this;
        }

        public DemoListDialogFragment show() {
            fragment.show(context.getSupportFragmentManager(), "list_dialog");
            return fragment;
        }
    }
}

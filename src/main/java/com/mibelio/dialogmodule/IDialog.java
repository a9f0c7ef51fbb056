package com.mibelio.dialogmodule;

import android.content.Context;
import android.view.View;

/**
 * What a dialog's view holders and listeners may do with the dialog that holds them.
 */
public interface IDialog {

    Context getContext();

    void dismiss();

    /**
     * Called once the dialog has its content view; layoutRes is 0 when the view was given
     * directly.
     */
    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }
}

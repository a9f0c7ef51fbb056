/*
 * A Builder gathers the dialog's content, window look and listeners, and its show method
 * constructs the dialog and shows it at once. The constructor applies the settings in a fixed
 * order: content view, cancel rules, window background, gravity, dim and animation, width, then
 * the dismiss hook, and last the build callback.
 */
package com.mibelio.dialogmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mibelio.dialogmodule.manager.DDialogsManager;

/**
 * A dialog built from a layout or a view. When it is dismissed it tells DDialogsManager, so the
 * next queued dialog shows.
 */
public class DDialog extends Dialog implements IDialog {

    /**
     * Private, so a dialog is only made through Builder.show.
     */
    private DDialog(Builder builder) {
        super(builder.context);
        // Android requires window features to be requested before any content is set, so this must
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view given directly takes precedence over the layout id when both are set.
        View view = builder.dialogView != null ? builder.dialogView
                : LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        setContentView(view);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelableOutSide);

        Window window = getWindow();
        // Clears the window's default background so only the content view draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(builder.gravity);
        window.setDimAmount(builder.windowBackgroundP);
        if (builder.animStyle != 0) {
            window.setWindowAnimations(builder.animStyle);
        }
        // A width share of the screen, e.g. 1.0f for a full-width bottom sheet.
        if (builder.screenWidthP > 0) {
            int width = (int) (builder.context.getResources().getDisplayMetrics().widthPixels * builder.screenWidthP);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Runs on every dismissal, including a cancel. The caller's listener gets this dialog
        // first, then the manager is told to move on.
        setOnDismissListener(dialog -> {
            if (builder.dismissListener != null) {
                builder.dismissListener.onDismiss(this);
            }
            DDialogsManager.getInstance().over();
        });
        // Called after the window is set up and before the dialog shows, so it can find child
        // views and attach click handlers.
        if (builder.buildListener != null) {
            builder.buildListener.onBuildChildView(this, view, builder.layoutRes);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private View dialogView;
        private int animStyle;
        /**
         * Defaults: centered, half dimmed, and closable both by back and by a touch outside.
         */
        private int gravity = Gravity.CENTER;
        private float windowBackgroundP = 0.5f;
        private float screenWidthP;
        private boolean cancelable = true;
        private boolean cancelableOutSide = true;
        private IDialog.OnBuildListener buildListener;
        private IDialog.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setDialogView(View dialogView) {
            this.dialogView = dialogView;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * How much the screen behind darkens, from 0 (not at all) to 1 (black).
         */
        public Builder setWindowBackgroundP(float windowBackgroundP) {
            this.windowBackgroundP = windowBackgroundP;
            return this;
        }

        public Builder setScreenWidthP(float screenWidthP) {
            this.screenWidthP = screenWidthP;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setBuildChildListener(IDialog.OnBuildListener buildListener) {
            this.buildListener = buildListener;
            return this;
        }

        public Builder setOnDismissListener(IDialog.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog from the current settings.
         */
        public DDialog show() {
            DDialog dialog = new DDialog(this);
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Connects the view fields of CommonH5X5HomeActivity to the views in its layout, and unbind sets
 * them back to null.
 */
package com.mibelio.ntt.active;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;

public class CommonH5X5HomeActivity_ViewBinding implements Unbinder {
    private CommonH5X5HomeActivity target;

    public CommonH5X5HomeActivity_ViewBinding(CommonH5X5HomeActivity target) {
        // The one-argument form searches the window's decor view, so it must run after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CommonH5X5HomeActivity_ViewBinding(CommonH5X5HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
        // another type, so the layout must contain all seven ids with these view classes.
        target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.web_close_button, "field 'mCloseButton'", ImageView.class);
        target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mTitleCenter'", CmMarqueeTextView.class);
        target.mRightButton = Utils.findRequiredViewAsType(source, R.id.web_right_button, "field 'mRightButton'", ImageView.class);
        target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.action_bar_layout, "field 'mActionBarLayout'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.h5x5_content, "field 'mWebView'", X5WebView.class);
        target.mWebProgBar = Utils.findRequiredViewAsType(source, R.id.webProgBar, "field 'mWebProgBar'", ProgressBar.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommonH5X5HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind throws instead of repeating.
        // After unbind, the activity must not use these fields.
        this.target = null;

        target.mCloseButton = null;
        target.mTitleCenter = null;
        target.mRightButton = null;
        target.mActionBarLayout = null;
        target.mWebView = null;
        target.mWebProgBar = null;
        target.mFlContainer = null;
    }
}

/*
 * Binds six views of the assistant customer screen to the activity's fields and later clears them.
 * The one-argument constructor looks the views up under the window's decor view. The two-argument
 * constructor accepts any root view and assigns each field in turn. unbind undoes this once, after
 * which the binding holds no target.
 */
package com.mibelio.ntt.aiassistant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.active.X5WebView;
import com.mibelio.ntt.customui.CmMarqueeTextView;

public class AiAssistantCustomerActivity_ViewBinding implements Unbinder {
    private AiAssistantCustomerActivity target;

    public AiAssistantCustomerActivity_ViewBinding(AiAssistantCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AiAssistantCustomerActivity_ViewBinding(AiAssistantCustomerActivity target, View source) {
        this.target = target;

        // Each lookup fails with an IllegalStateException naming the quoted field if the id is
        // absent from the layout or the view has another type, so a layout change shows up at
        // binding time rather than as a later null.
        target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.web_close_button, "field 'mCloseButton'", ImageView.class);
        target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'mTitleCenter'", CmMarqueeTextView.class);
        target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.action_bar_layout, "field 'mActionBarLayout'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.h5x5_content, "field 'mWebView'", X5WebView.class);
        target.mWebProgBar = Utils.findRequiredViewAsType(source, R.id.webProgBar, "field 'mWebProgBar'", ProgressBar.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        AiAssistantCustomerActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseButton = null;
        target.mTitleCenter = null;
        target.mActionBarLayout = null;
        target.mWebView = null;
        target.mWebProgBar = null;
        target.mFlContainer = null;
    }
}

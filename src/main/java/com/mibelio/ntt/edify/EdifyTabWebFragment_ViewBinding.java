/*
 * Binds EdifyTabWebFragment's WebView, intro text and scroll view from the inflated view, and sets
 * those fields back to null on unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmWebView;

public class EdifyTabWebFragment_ViewBinding implements Unbinder {
    private EdifyTabWebFragment target;

    public EdifyTabWebFragment_ViewBinding(EdifyTabWebFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the error
        // message names the field.
        target.mEdifyCmWebView = Utils.findRequiredViewAsType(source, R.id.edify_cmWebView, "field 'mEdifyCmWebView'", CmWebView.class);
        target.mTvBriefIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_brief_introduction, "field 'mTvBriefIntroduction'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        EdifyTabWebFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdifyCmWebView = null;
        target.mTvBriefIntroduction = null;
        target.mScrollView = null;
    }
}

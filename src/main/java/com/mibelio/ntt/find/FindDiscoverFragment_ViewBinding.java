/*
 * Wires a discover fragment's views to its fields and later releases them. The constructor looks
 * up each view by id under the given root and stores it in the fragment, and unbind clears those
 * fields once. ButterKnife's Utils throws if a required id is absent and names the field in its
 * message; the typed variant also checks the view's class. The fragment's view must exist before
 * this binding is created.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class FindDiscoverFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private FindDiscoverFragment target;

    public FindDiscoverFragment_ViewBinding(FindDiscoverFragment target, View source) {
        this.target = target;

        // Bound as a plain View, so any view class at this id is accepted.
        target.mStatusBar = Utils.findRequiredView(source, R.id.discover_status_bar, "field 'mStatusBar'");
        target.mHomePageTab = Utils.findRequiredViewAsType(source, R.id.discover_page_tab, "field 'mHomePageTab'", SlidingTabLayout.class);
        target.mHomePageTabMore = Utils.findRequiredViewAsType(source, R.id.discover_page_tab_more, "field 'mHomePageTabMore'", ImageView.class);
        target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.find_main_discover_tab_viewpager, "field 'mHomeViewPager'", CmViewPager.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.discover_recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mLlBackground = Utils.findRequiredViewAsType(source, R.id.discover_ll_background, "field 'mLlBackground'", LinearLayout.class);
        target.mLlDialogBack = Utils.findRequiredViewAsType(source, R.id.discover_ll_dialog, "field 'mLlDialogBack'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_bar, "field 'mTabLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FindDiscoverFragment target = this.target;
        // A repeated unbind finds the field already null and throws before touching the fragment
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mHomePageTab = null;
        target.mHomePageTabMore = null;
        target.mHomeViewPager = null;
        target.mRecycleView = null;
        target.mLlBackground = null;
        target.mLlDialogBack = null;
        target.mTabLayout = null;
    }
}

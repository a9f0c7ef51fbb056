/*
 * Binds MainActivity's pager, play button, play icon, arc progress bar, bottom layout and bottom
 * menu to views found by id in a source tree, after the base class has done its own bindings. Each
 * lookup goes through Butter Knife's Utils.findRequiredViewAsType. unbind nulls the same six
 * fields before the base class unbinds, and it may run only once.
 */
package com.mibelio.ntt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.customui.BottomMenuView;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.CmNoScrollViewPager;
import com.mibelio.ntt.customui.RotateAnimatorView;

/**
 * 首页
 */

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the window decor view, so the activity's content must be set before this
        // binding is built.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view's class does not match the type
        // given, so the layout must declare these six views with these types.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CmNoScrollViewPager.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", RotateAnimatorView.class);
        target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CmArcProgress.class);
        target.mMainBottomLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_layout, "field 'mMainBottomLayout'", RelativeLayout.class);
        target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", BottomMenuView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a repeated unbind throw "Bindings already cleared."
        // instead of nulling the fields a second time.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPager = null;
        target.mPlayBtn = null;
        target.mPlayIcon = null;
        target.mProgressBar = null;
        target.mMainBottomLayout = null;
        target.llBottomMenu = null;

        super.unbind();
    }
}

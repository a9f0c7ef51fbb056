/*
 * Attaches the views of FindMainFragment's layout to its fields and later detaches them. The
 * constructor takes the fragment and the root view of its inflated layout, and looks up one view
 * per field by resource id, assigning each directly to the target's field. unbind() reverses this
 * by nulling the same fields and can run only once per instance. The fragment must keep this
 * object between its view's creation and destruction so that unbind() can be called when the view
 * goes away.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class FindMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards, which is how a repeated unbind() is
   * detected.
   */
  private FindMainFragment target;

  /**
   * Each lookup throws IllegalStateException, naming the field from its description string, if the
   * id is missing from source or the view is not of the requested class, so the layout must
   * contain every id below with a matching type.
   */
  public FindMainFragment_ViewBinding(FindMainFragment target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mFindMainMessage = Utils.findRequiredViewAsType(source, R.id.find_main_message, "field 'mFindMainMessage'", ImageButton.class);
    target.mFindMessageNewIcon = Utils.findRequiredViewAsType(source, R.id.find_message_new_icon, "field 'mFindMessageNewIcon'", ImageView.class);
    target.mFindMainSearch = Utils.findRequiredViewAsType(source, R.id.find_main_search, "field 'mFindMainSearch'", LinearLayout.class);
    target.mFindMainSweep = Utils.findRequiredViewAsType(source, R.id.find_main_sweep, "field 'mFindMainSweep'", ImageButton.class);
    target.mFindSignInContentLeft = Utils.findRequiredViewAsType(source, R.id.find_sign_in_content_left, "field 'mFindSignInContentLeft'", ImageView.class);
    target.mFindSignInCloseLeft = Utils.findRequiredViewAsType(source, R.id.find_sign_in_close_left, "field 'mFindSignInCloseLeft'", ImageView.class);
    target.mFindSignInLayoutLeft = Utils.findRequiredViewAsType(source, R.id.find_sign_in_layout_left, "field 'mFindSignInLayoutLeft'", RelativeLayout.class);
    target.mFindSignInContentRight = Utils.findRequiredViewAsType(source, R.id.find_sign_in_content_right, "field 'mFindSignInContentRight'", ImageView.class);
    target.mFindSignInCloseRight = Utils.findRequiredViewAsType(source, R.id.find_sign_in_close_right, "field 'mFindSignInCloseRight'", ImageView.class);
    target.mFindSignInLayoutRight = Utils.findRequiredViewAsType(source, R.id.find_sign_in_layout_right, "field 'mFindSignInLayoutRight'", RelativeLayout.class);
    target.mFindMainDeviceStateBtn = Utils.findRequiredViewAsType(source, R.id.find_main_device_state_btn, "field 'mFindMainDeviceStateBtn'", TextView.class);
    target.mHomePageTab = Utils.findRequiredViewAsType(source, R.id.home_page_tab, "field 'mHomePageTab'", SlidingTabLayout.class);
    target.mHomePageTabMore = Utils.findRequiredViewAsType(source, R.id.home_page_tab_more, "field 'mHomePageTabMore'", ImageView.class);
    // The field name does not follow its id: find_main_voice_tab_viewpager fills mHomeViewPager,
    // so renaming that id needs this line changed too.
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.find_main_voice_tab_viewpager, "field 'mHomeViewPager'", CmViewPager.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mLlBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'mLlBackground'", LinearLayout.class);
    // The id ll_dialog fills mLlDialogBack, and tab_bar below fills mTabLayout, so both of these
    // pairs must be changed together.
    target.mLlDialogBack = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'mLlDialogBack'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabLayout'", ConstraintLayout.class);
    target.mHomeRedDot = Utils.findRequiredViewAsType(source, R.id.home_red_dot, "field 'mHomeRedDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the member cleared before the fields are nulled, so a
    // second call finds null and throws.
    FindMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field reads null, so the fragment must not touch these views once
    // unbind() has run.
    target.mStatusBar = null;
    target.mFindMainMessage = null;
    target.mFindMessageNewIcon = null;
    target.mFindMainSearch = null;
    target.mFindMainSweep = null;
    target.mFindSignInContentLeft = null;
    target.mFindSignInCloseLeft = null;
    target.mFindSignInLayoutLeft = null;
    target.mFindSignInContentRight = null;
    target.mFindSignInCloseRight = null;
    target.mFindSignInLayoutRight = null;
    target.mFindMainDeviceStateBtn = null;
    target.mHomePageTab = null;
    target.mHomePageTabMore = null;
    target.mHomeViewPager = null;
    target.mRecycleView = null;
    target.mLlBackground = null;
    target.mLlDialogBack = null;
    target.mTabLayout = null;
    target.mHomeRedDot = null;
  }
}

/*
 * Binds the announcer screen's tab strip, pager and top bar views into the activity's fields after
 * the base activity binding has bound its own. On unbind it clears its own fields first and then
 * the base binding's.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.flyco.tablayout.SlidingTabLayout;

public class FindAnnouncerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindAnnouncerActivity target;

  public FindAnnouncerActivity_ViewBinding(FindAnnouncerActivity target) {
    // With no source view given, views are looked up from the window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FindAnnouncerActivity_ViewBinding(FindAnnouncerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws immediately.
    target.mFindAnnouncerTab = Utils.findRequiredViewAsType(source, R.id.find_announcer_tab, "field 'mFindAnnouncerTab'", SlidingTabLayout.class);
    target.mFindAnnouncerViewpager = Utils.findRequiredViewAsType(source, R.id.find_announcer_viewpager, "field 'mFindAnnouncerViewpager'", ViewPager.class);
    target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
    target.mLayoutTopActionBarTitleOne = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mLayoutTopActionBarTitleOne'", CmMarqueeTextView.class);
    target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", Button.class);
    target.mFollowOne = Utils.findRequiredViewAsType(source, R.id.follow_one, "field 'mFollowOne'", ImageView.class);
    // The background is bound as a plain View, so no type check applies.
    target.mLayoutTopActionBarBackground = Utils.findRequiredView(source, R.id.layout_top_action_bar_background, "field 'mLayoutTopActionBarBackground'");
  }

  @Override
  public void unbind() {
    FindAnnouncerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindAnnouncerTab = null;
    target.mFindAnnouncerViewpager = null;
    target.mLayoutTopActionBarBack = null;
    target.mLayoutTopActionBarTitleOne = null;
    target.mLayoutTopActionBarRight = null;
    target.mFollowOne = null;
    target.mLayoutTopActionBarBackground = null;

    // The base binding is released last, after this class has nulled its own fields; a repeated
    // unbind throws before reaching it.
    super.unbind();
  }
}

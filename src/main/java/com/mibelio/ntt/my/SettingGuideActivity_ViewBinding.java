/*
 * Connects SettingGuideActivity's pager and dot row fields to their views. The constructors look
 * up guide_viewpager and guide_layout in the given root, which is the window's decor view by
 * default, and throw if either is missing or has the wrong type. unbind clears both fields and the
 * target, and throws on a second call.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SettingGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingGuideActivity target;

  public SettingGuideActivity_ViewBinding(SettingGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideActivity_ViewBinding(SettingGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mGuideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mGuideViewpager'", ViewPager.class);
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'mGuideLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideViewpager = null;
    target.mGuideLayout = null;

    super.unbind();
  }
}

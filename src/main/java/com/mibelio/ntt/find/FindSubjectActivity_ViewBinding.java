package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds FindSubjectActivity's five view fields. Fields of the parent activity are bound by super
 * before these.
 */
public class FindSubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindSubjectActivity target;

  public FindSubjectActivity_ViewBinding(FindSubjectActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FindSubjectActivity_ViewBinding(FindSubjectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so all five
    // fields must exist in the layout.
    target.mFindSubjectTab = Utils.findRequiredViewAsType(source, R.id.find_subject_tab, "field 'mFindSubjectTab'", SlidingTabLayout.class);
    target.mFindSubjectTabLayout = Utils.findRequiredViewAsType(source, R.id.find_subject_tab_layout, "field 'mFindSubjectTabLayout'", LinearLayout.class);
    target.mFindSubjectViewpager = Utils.findRequiredViewAsType(source, R.id.find_subject_viewpager, "field 'mFindSubjectViewpager'", ViewPager.class);
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
    target.mActionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FindSubjectActivity target = this.target;
    // Unbinding is allowed only once. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindSubjectTab = null;
    target.mFindSubjectTabLayout = null;
    target.mFindSubjectViewpager = null;
    target.mActionBarBack = null;
    target.mActionBarTitle = null;

    // Base fields are cleared after this class's own fields.
    super.unbind();
  }
}

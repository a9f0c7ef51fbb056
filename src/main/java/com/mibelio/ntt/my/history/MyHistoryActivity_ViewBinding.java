/*
 * Fills the activity's five view fields from the layout by id once the base binding has run, and
 * clears them again on unbind.
 */
package com.mibelio.ntt.my.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyHistoryActivity target;

  public MyHistoryActivity_ViewBinding(MyHistoryActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public MyHistoryActivity_ViewBinding(MyHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the field's name when the id is missing or the view has a different
    // type.
    target.mHistoryBack = Utils.findRequiredViewAsType(source, R.id.history_back, "field 'mHistoryBack'", ImageView.class);
    target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'mHistoryTitle'", TextView.class);
    target.mHistoryShare = Utils.findRequiredViewAsType(source, R.id.history_share, "field 'mHistoryShare'", ImageView.class);
    target.mMyHistoryTab = Utils.findRequiredViewAsType(source, R.id.my_history_tab, "field 'mMyHistoryTab'", SlidingTabLayout.class);
    target.mMyHistoryViewpager = Utils.findRequiredViewAsType(source, R.id.my_history_viewpager, "field 'mMyHistoryViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyHistoryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first; the fields are cleared before
    // the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryBack = null;
    target.mHistoryTitle = null;
    target.mHistoryShare = null;
    target.mMyHistoryTab = null;
    target.mMyHistoryViewpager = null;

    super.unbind();
  }
}

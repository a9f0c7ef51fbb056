/*
 * Connects DynamicCardActivity's list and pull-to-refresh fields to views found by id under a root
 * view, and sets them back to null on unbind. The superclass constructor runs first, and the
 * superclass unbind runs last.
 */
package com.mibelio.ntt.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DynamicCardActivity target;

  /**
   * The decor view of the activity's window is the root that is searched.
   */
  public DynamicCardActivity_ViewBinding(DynamicCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicCardActivity_ViewBinding(DynamicCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The string
    // names the field in that error.
    target.mRecycleView =
        Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
            SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicCardActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}

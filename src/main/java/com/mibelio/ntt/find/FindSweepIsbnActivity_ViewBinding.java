/*
 * Binds the activity's cm_recycle_view to its RecyclerView field, on top of
 * BaseActivity_ViewBinding. unbind clears that field, throws if it is called twice, and then lets
 * the superclass unbind.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindSweepIsbnActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindSweepIsbnActivity target;

  public FindSweepIsbnActivity_ViewBinding(FindSweepIsbnActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FindSweepIsbnActivity_ViewBinding(FindSweepIsbnActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindSweepIsbnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

/*
 * Finds the RecyclerView with id cm_recycle_view and assigns it to AlarmActivity.mCmRecycleView,
 * failing if the view is absent; the one-argument constructor searches the window's decor view.
 * unbind clears the field and may run only once, since a second call throws IllegalStateException.
 */
package com.mibelio.ntt.my.alarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class AlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmActivity target;

  public AlarmActivity_ViewBinding(AlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

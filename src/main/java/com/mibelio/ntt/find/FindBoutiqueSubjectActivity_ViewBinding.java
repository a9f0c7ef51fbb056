/*
 * Connects FindBoutiqueSubjectActivity's mRecycleView to the recycle_view view through
 * ButterKnife, after the base class binds its own views, and clears it again on unbind.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindBoutiqueSubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindBoutiqueSubjectActivity target;

  public FindBoutiqueSubjectActivity_ViewBinding(FindBoutiqueSubjectActivity target) {
    // When no source is given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FindBoutiqueSubjectActivity_ViewBinding(FindBoutiqueSubjectActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindBoutiqueSubjectActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    super.unbind();
  }
}

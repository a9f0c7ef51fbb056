/*
 * Binds FindCardDynamicActivity's mCardRecycleView to card_recycle_view on top of the base
 * activity bindings, and nulls it on unbind before the base class releases its own.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindCardDynamicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindCardDynamicActivity target;

  public FindCardDynamicActivity_ViewBinding(FindCardDynamicActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FindCardDynamicActivity_ViewBinding(FindCardDynamicActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if card_recycle_view is absent or is not a RecyclerView.
    target.mCardRecycleView = Utils.findRequiredViewAsType(source, R.id.card_recycle_view, "field 'mCardRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindCardDynamicActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardRecycleView = null;

    super.unbind();
  }
}

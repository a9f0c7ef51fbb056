/*
 * Binds FindContentCategoryActivity's mContentCategoryRecycleView to content_category_recycle_view
 * through ButterKnife, after the base activity's own bindings, and releases it on unbind.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindContentCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindContentCategoryActivity target;

  public FindContentCategoryActivity_ViewBinding(FindContentCategoryActivity target) {
    // Uses the window decor view as the root when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public FindContentCategoryActivity_ViewBinding(FindContentCategoryActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Fails at bind time if the view is missing or is not a RecyclerView.
    target.mContentCategoryRecycleView = Utils.findRequiredViewAsType(source, R.id.content_category_recycle_view, "field 'mContentCategoryRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindContentCategoryActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentCategoryRecycleView = null;

    super.unbind();
  }
}

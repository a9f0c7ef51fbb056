/*
 * Looks up the fragment's category RecyclerView by id in the given root view and stores it in the
 * fragment's field. Unbinding sets the field to null, and any unbind after the first one throws.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindContentCategoryFragment_ViewBinding implements Unbinder {
  private FindContentCategoryFragment target;

  public FindContentCategoryFragment_ViewBinding(FindContentCategoryFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view found is not a RecyclerView.
    target.mContentCategoryRecycleView = Utils.findRequiredViewAsType(source, R.id.content_category_recycle_view, "field 'mContentCategoryRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindContentCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentCategoryRecycleView = null;
  }
}

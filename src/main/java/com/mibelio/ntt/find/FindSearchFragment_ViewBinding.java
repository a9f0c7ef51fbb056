package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

/**
 * Fragment binding with no base class. The caller passes the fragment's own root view as the
 * source for lookups.
 */
public class FindSearchFragment_ViewBinding implements Unbinder {
  private FindSearchFragment target;

  public FindSearchFragment_ViewBinding(FindSearchFragment target, View source) {
    this.target = target;

    target.mFindSearchRecycleView = Utils.findRequiredViewAsType(source, R.id.find_search_recycle_view, "field 'mFindSearchRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindSearchFragment target = this.target;
    // Unbinding is one-shot. Clearing the target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindSearchRecycleView = null;
  }
}

/*
 * Attaches FindMainSimilarityFragment's only RecyclerView from its root view, throwing
 * IllegalStateException if the id is missing or has the wrong type. unbind() nulls that field and
 * can run once; a second call throws.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindMainSimilarityFragment_ViewBinding implements Unbinder {
  private FindMainSimilarityFragment target;

  public FindMainSimilarityFragment_ViewBinding(FindMainSimilarityFragment target, View source) {
    this.target = target;

    target.mFindSimilarityRecycleView = Utils.findRequiredViewAsType(source, R.id.find_similarity_recycle_view, "field 'mFindSimilarityRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindMainSimilarityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindSimilarityRecycleView = null;
  }
}

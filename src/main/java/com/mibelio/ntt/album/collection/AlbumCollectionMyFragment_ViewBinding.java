/*
 * Looks up five views by resource id in the given root view and stores them in the fragment's
 * fields, then releases them in unbind. Calls must go constructor first, then unbind exactly once,
 * since the target is forgotten on the first unbind.
 */
package com.mibelio.ntt.album.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class AlbumCollectionMyFragment_ViewBinding implements Unbinder {
  private AlbumCollectionMyFragment target;

  public AlbumCollectionMyFragment_ViewBinding(AlbumCollectionMyFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, leaving the later fields
    // unset.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head_layout, "field 'mLlHead'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvSortCollection = Utils.findRequiredViewAsType(source, R.id.tv_sort_collection, "field 'mTvSortCollection'", TextView.class);
    target.mTvCreateCollection = Utils.findRequiredViewAsType(source, R.id.tv_create_collection, "field 'mTvCreateCollection'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumCollectionMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields makes any repeat call fail at the check above.
    this.target = null;

    target.mRecycleView = null;
    target.mLlHead = null;
    target.mTvCount = null;
    target.mTvSortCollection = null;
    target.mTvCreateCollection = null;
  }
}

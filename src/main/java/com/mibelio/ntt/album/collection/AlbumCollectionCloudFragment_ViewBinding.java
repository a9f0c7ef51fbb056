/*
 * Attaches five views found in the fragment's layout to the fragment's fields and later detaches
 * them. The constructor resolves every view at once; unbind sets the same fields to null and may
 * be called only once per binding.
 */
package com.mibelio.ntt.album.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class AlbumCollectionCloudFragment_ViewBinding implements Unbinder {
  private AlbumCollectionCloudFragment target;

  public AlbumCollectionCloudFragment_ViewBinding(AlbumCollectionCloudFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the requested class, so the
    // layout must provide all five ids.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head_layout, "field 'mLlHead'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvSortCollection = Utils.findRequiredViewAsType(source, R.id.tv_sort_collection, "field 'mTvSortCollection'", TextView.class);
    target.mTvCreateCollection = Utils.findRequiredViewAsType(source, R.id.tv_create_collection, "field 'mTvCreateCollection'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumCollectionCloudFragment target = this.target;
    // A null target marks a binding that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mLlHead = null;
    target.mTvCount = null;
    target.mTvSortCollection = null;
    target.mTvCreateCollection = null;
  }
}

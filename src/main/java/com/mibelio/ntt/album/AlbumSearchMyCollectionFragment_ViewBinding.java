/*
 * ButterKnife-style binder: the constructor looks up the RecyclerView with id cm_recycle_view in
 * the given source view and stores it in the fragment's mRecycleView field, and unbind later
 * clears that field.
 */
package com.mibelio.ntt.album;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class AlbumSearchMyCollectionFragment_ViewBinding implements Unbinder {
  private AlbumSearchMyCollectionFragment target;

  public AlbumSearchMyCollectionFragment_ViewBinding(
      AlbumSearchMyCollectionFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumSearchMyCollectionFragment target = this.target;
    // Unbinding is allowed only once, because the target reference is nulled right after this
    // check; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}

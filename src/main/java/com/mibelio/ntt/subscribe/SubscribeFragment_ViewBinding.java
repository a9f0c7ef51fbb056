/*
 * Looks up SubscribeFragment's recycler view, refresh layout and create-album view in the given
 * root view, failing if any is missing, and sends debounced clicks on the create-album view to
 * onViewClicked. unbind clears those fields and the click listener; it keeps its own reference to
 * the clicked view so the listener can be removed after the fragment's fields are nulled.
 */
package com.mibelio.ntt.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  private View tvCreateAlbumView;

  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSubscribeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_refresh_layout, "field 'mSubscribeRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_create_album, "field 'mTvCreateAlbum' and method 'onViewClicked'");
    target.mTvCreateAlbum = Utils.castView(view, R.id.tv_create_album, "field 'mTvCreateAlbum'", TextView.class);
    tvCreateAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mSubscribeRefreshLayout = null;
    target.mTvCreateAlbum = null;

    tvCreateAlbumView.setOnClickListener(null);
    tvCreateAlbumView = null;
  }
}

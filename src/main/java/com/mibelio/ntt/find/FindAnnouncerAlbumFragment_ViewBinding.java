/*
 * Binds the album fragment's count text and list from its inflated view into the fragment's
 * fields, and nulls them on unbind.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindAnnouncerAlbumFragment_ViewBinding implements Unbinder {
  private FindAnnouncerAlbumFragment target;

  public FindAnnouncerAlbumFragment_ViewBinding(FindAnnouncerAlbumFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view class throws here.
    target.mAnnouncerItemCountTxt = Utils.findRequiredViewAsType(source, R.id.announcer_item_count_txt, "field 'mAnnouncerItemCountTxt'", TextView.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindAnnouncerAlbumFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnnouncerItemCountTxt = null;
    target.mCmRecycleView = null;
  }
}

/*
 * Binds the announcer list fragment's horizontal scroll strip, its content row and its
 * RecyclerView from the fragment's view by id, and nulls those three fields on unbind. Each lookup
 * throws if the id is absent or the view has another class.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindAnnouncerFragment_ViewBinding implements Unbinder {
  private FindAnnouncerFragment target;

  public FindAnnouncerFragment_ViewBinding(FindAnnouncerFragment target, View source) {
    this.target = target;

    target.mFindMainKingHostSelectedContentLayout = Utils.findRequiredViewAsType(source, R.id.find_main_king_host_selected_content_layout, "field 'mFindMainKingHostSelectedContentLayout'", LinearLayout.class);
    target.mFindMainKingHostSelectedScrollLayout = Utils.findRequiredViewAsType(source, R.id.find_main_king_host_selected_scroll_layout, "field 'mFindMainKingHostSelectedScrollLayout'", HorizontalScrollView.class);
    target.mAnnounceRecycleView = Utils.findRequiredViewAsType(source, R.id.announce_recycle_view, "field 'mAnnounceRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindAnnouncerFragment target = this.target;
    // unbind works once; the nulled target field makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared only after the guard passes, and there is no base class to call
    // afterwards.
    target.mFindMainKingHostSelectedContentLayout = null;
    target.mFindMainKingHostSelectedScrollLayout = null;
    target.mAnnounceRecycleView = null;
  }
}

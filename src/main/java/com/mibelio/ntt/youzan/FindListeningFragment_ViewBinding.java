/*
 * Fills the six view fields of FindListeningFragment from a layout and clears them again. The
 * constructor looks up each id in source and fails with a message naming the field if a view is
 * missing or has the wrong type. unbind nulls the same fields and works only once; a second call
 * throws IllegalStateException.
 */
package com.mibelio.ntt.youzan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindListeningFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind; null marks the bindings as cleared.
   */
  private FindListeningFragment target;

  public FindListeningFragment_ViewBinding(FindListeningFragment target, View source) {
    this.target = target;

    target.mLayoutTopActionBarBack = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_back, "field 'mLayoutTopActionBarBack'", ImageView.class);
    target.mLayoutTopActionBarTitleOne = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_title_one, "field 'mLayoutTopActionBarTitleOne'", CmMarqueeTextView.class);
    target.mLayoutTopActionBarRight = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar_right, "field 'mLayoutTopActionBarRight'", ImageView.class);
    target.mLayoutTopActionBar = Utils.findRequiredViewAsType(source, R.id.layout_top_action_bar, "field 'mLayoutTopActionBar'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFindMainRefreshLayout = Utils.findRequiredViewAsType(source, R.id.find_main_refresh_layout, "field 'mFindMainRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FindListeningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any repeated unbind.
    this.target = null;

    target.mLayoutTopActionBarBack = null;
    target.mLayoutTopActionBarTitleOne = null;
    target.mLayoutTopActionBarRight = null;
    target.mLayoutTopActionBar = null;
    target.mRecyclerView = null;
    target.mFindMainRefreshLayout = null;
  }
}

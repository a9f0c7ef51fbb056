/*
 * Binds the fragment's single timeline view from the given root view and nulls it on unbind, with
 * no superclass binding to chain to.
 */
package com.mibelio.ntt.my.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmParallaxScrollListView;

public class MyHistoryFragment_ViewBinding implements Unbinder {
  private MyHistoryFragment target;

  public MyHistoryFragment_ViewBinding(MyHistoryFragment target, View source) {
    this.target = target;

    target.mMyHistoryTimeline = Utils.findRequiredViewAsType(source, R.id.my_history_timeline, "field 'mMyHistoryTimeline'", CmParallaxScrollListView.class);
  }

  @Override
  public void unbind() {
    MyHistoryFragment target = this.target;
    // A second unbind throws here, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyHistoryTimeline = null;
  }
}

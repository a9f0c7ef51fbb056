/*
 * Injects and clears the fragment's RecyclerView: the constructor finds cm_recycle_view in the
 * given root view and stores it on the target, and unbind nulls it again.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindSweepSearchVoiceFragment_ViewBinding implements Unbinder {
  private FindSweepSearchVoiceFragment target;

  @UiThread
  public FindSweepSearchVoiceFragment_ViewBinding(FindSweepSearchVoiceFragment target,
      View source) {
    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSweepSearchVoiceFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;
  }
}

/*
 * Binds the fragment's single RecyclerView field to cm_recycle_view in a given view. unbind clears
 * that field and throws if it is called a second time.
 */
package com.mibelio.ntt.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class FindSubjectFragment_ViewBinding implements Unbinder {
  private FindSubjectFragment target;

  public FindSubjectFragment_ViewBinding(FindSubjectFragment target, View source) {
    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;
  }
}

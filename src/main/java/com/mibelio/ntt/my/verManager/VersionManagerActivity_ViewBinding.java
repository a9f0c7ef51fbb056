/*
 * Binds the RecyclerView with id cm_recycle_view to mCmRecycleView in VersionManagerActivity,
 * after the base binding has handled inherited views. The one-argument constructor looks in the
 * window's decor view, and unbind clears the field and throws if it is called twice.
 */
package com.mibelio.ntt.my.verManager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class VersionManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VersionManagerActivity target;

  public VersionManagerActivity_ViewBinding(VersionManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionManagerActivity_ViewBinding(VersionManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws during binding if the layout lacks the view or it has another type.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VersionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

/*
 * Binds RecordAddBgMusicActivity's RecyclerView from the activity's decor view or from a given
 * root, with the superclass binding the BaseActivity views, and clears the field again on unbind.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class RecordAddBgMusicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecordAddBgMusicActivity target;

  public RecordAddBgMusicActivity_ViewBinding(RecordAddBgMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordAddBgMusicActivity_ViewBinding(RecordAddBgMusicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordAddBgMusicActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

/*
 * Binds the RecyclerView of the local music screen from its layout after the base activity's own
 * bindings, and sets it back to null on unbind.
 */
package com.mibelio.ntt.interact.record;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class RecordLocalBgMusicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecordLocalBgMusicActivity target;

  @UiThread
  public RecordLocalBgMusicActivity_ViewBinding(RecordLocalBgMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordLocalBgMusicActivity_ViewBinding(RecordLocalBgMusicActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with that id or the view is not a RecyclerView.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordLocalBgMusicActivity target = this.target;
    // Unbinding a second time throws, as the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

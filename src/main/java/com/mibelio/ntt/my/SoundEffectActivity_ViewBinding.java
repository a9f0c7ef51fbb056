/*
 * Generated ButterKnife binding for SoundEffectActivity. It finds the RecyclerView by id under the
 * source view after the base binding runs, using the decor view when built with one argument, and
 * unbind nulls it before the base unbind.
 */
package com.mibelio.ntt.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SoundEffectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SoundEffectActivity target;

  public SoundEffectActivity_ViewBinding(SoundEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundEffectActivity_ViewBinding(SoundEffectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoundEffectActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

/*
 * Binds the single RecyclerView of the wake-voice screen into WakeVoiceActivity by id, failing
 * with IllegalStateException if the layout lacks it, and clears it on unbind before releasing the
 * base binding; a second unbind throws.
 */
package com.mibelio.ntt.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class WakeVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WakeVoiceActivity target;

  public WakeVoiceActivity_ViewBinding(WakeVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WakeVoiceActivity_ViewBinding(WakeVoiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWakeVoiceTimeRecycleView = Utils.findRequiredViewAsType(source, R.id.wake_voice_time_recycle_view, "field 'mWakeVoiceTimeRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WakeVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.mWakeVoiceTimeRecycleView = null;

    super.unbind();
  }
}

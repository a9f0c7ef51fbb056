/*
 * Looks up the RecyclerView with id cm_recycle_view in the source view and assigns it to
 * AlarmBellVoiceActivity.mCmRecycleView, throwing if it is absent; the one-argument form uses the
 * window's decor view. unbind nulls the field and the stored target, then calls the base unbind; a
 * second call throws.
 */
package com.mibelio.ntt.my.alarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class AlarmBellVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmBellVoiceActivity target;

  public AlarmBellVoiceActivity_ViewBinding(AlarmBellVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmBellVoiceActivity_ViewBinding(AlarmBellVoiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmBellVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

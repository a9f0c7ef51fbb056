/*
 * Finds PresetVolumeActivity's four view fields by id in the window's decor view or in a given
 * root view, and sets them to null again on unbind. The one-argument constructor hands off to the
 * two-argument one. A second unbind throws because target is already null.
 */
package com.mibelio.ntt.my.volume;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class PresetVolumeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PresetVolumeActivity target;

  @UiThread
  public PresetVolumeActivity_ViewBinding(PresetVolumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresetVolumeActivity_ViewBinding(PresetVolumeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and names the field
    // in its message.
    target.mPresetVolumeAdd = Utils.findRequiredViewAsType(source, R.id.preset_volume_add, "field 'mPresetVolumeAdd'", TextView.class);
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mPresetVolumeContentLayout = Utils.findRequiredViewAsType(source, R.id.preset_volume_content_layout, "field 'mPresetVolumeContentLayout'", LinearLayout.class);
    target.mPresetVolumeEmptyLayout = Utils.findRequiredViewAsType(source, R.id.preset_volume_empty_layout, "field 'mPresetVolumeEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PresetVolumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPresetVolumeAdd = null;
    target.mCmRecycleView = null;
    target.mPresetVolumeContentLayout = null;
    target.mPresetVolumeEmptyLayout = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}

/*
 * Butter Knife view binding for ConfigDeviceSelectActivity: it puts the one RecyclerView into the
 * activity field and nulls it on unbind, throwing if unbind is called again.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigDeviceSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfigDeviceSelectActivity target;

  public ConfigDeviceSelectActivity_ViewBinding(ConfigDeviceSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigDeviceSelectActivity_ViewBinding(ConfigDeviceSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the cm_recycle_view id is missing or not a RecyclerView.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConfigDeviceSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmRecycleView = null;

    super.unbind();
  }
}

/*
 * Butter Knife view binding for ConfigConnectPowerActivity. It resolves the five bound views under
 * a root view into the activity's fields, and unbind nulls them again. The title field is bound to
 * the title_source id rather than title. A second unbind throws, because the target reference is
 * cleared on the first one.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigConnectPowerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfigConnectPowerActivity target;

  public ConfigConnectPowerActivity_ViewBinding(ConfigConnectPowerActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigConnectPowerActivity_ViewBinding(ConfigConnectPowerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or of the wrong view type, naming the field in the
    // message.
    target.mConfigConnectPowerImg = Utils.findRequiredViewAsType(source, R.id.config_connect_power_img, "field 'mConfigConnectPowerImg'", ImageView.class);
    target.mConfigConnectPowerDes = Utils.findRequiredViewAsType(source, R.id.config_connect_power_des, "field 'mConfigConnectPowerDes'", TextView.class);
    target.mConfigConnectPowerBtn = Utils.findRequiredViewAsType(source, R.id.config_connect_power_btn, "field 'mConfigConnectPowerBtn'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_source, "field 'mTitle'", TextView.class);
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfigConnectPowerActivity target = this.target;
    // Prevents clearing the same activity twice after the target was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfigConnectPowerImg = null;
    target.mConfigConnectPowerDes = null;
    target.mConfigConnectPowerBtn = null;
    target.mTitle = null;
    target.mActionBarBack = null;

    // The parent releases its bindings after this subclass's fields are nulled.
    super.unbind();
  }
}

/*
 * Butter Knife view binding for ConfigConnectCableActivity. The constructor resolves each bound
 * view by id under a root view and writes it into the activity's fields. unbind nulls those fields
 * and drops the activity reference, and a second unbind is rejected.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigConnectCableActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfigConnectCableActivity target;

  public ConfigConnectCableActivity_ViewBinding(ConfigConnectCableActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigConnectCableActivity_ViewBinding(ConfigConnectCableActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears in that error message.
    target.mConfigAddVoiceBoxImg = Utils.findRequiredViewAsType(source, R.id.config_add_voice_box_img, "field 'mConfigAddVoiceBoxImg'", ImageView.class);
    target.mConfigAddVoiceBoxBtn = Utils.findRequiredViewAsType(source, R.id.config_add_voice_box_btn, "field 'mConfigAddVoiceBoxBtn'", TextView.class);
    target.mConfigConnectPowerDes = Utils.findRequiredViewAsType(source, R.id.config_connect_power_des, "field 'mConfigConnectPowerDes'", TextView.class);
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'mSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigConnectCableActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call is caught here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfigAddVoiceBoxImg = null;
    target.mConfigAddVoiceBoxBtn = null;
    target.mConfigConnectPowerDes = null;
    target.mActionBarBack = null;
    target.mTitle = null;
    target.mSkip = null;

    // The parent's bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}

/*
 * Binds ConfigNTTL1Activity's eight views to its fields on construction and nulls them on unbind:
 * the code text, the bind button, the agreement link, the baby row and the device icon and name.
 * The one-argument form searches the activity's decor view. The base binding handles its own views
 * first when binding and last when unbinding. A second unbind throws, because the first one clears
 * target.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigNTTL1Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind.
   */
  private ConfigNTTL1Activity target;

  public ConfigNTTL1Activity_ViewBinding(ConfigNTTL1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigNTTL1Activity_ViewBinding(ConfigNTTL1Activity target, View source) {
    super(target, source);
    this.target = target;

    // Every lookup is required: a missing id or a wrong view class throws here, so loadView and
    // the click listener can use these fields without null checks.
    target.bindCodeText = Utils.findRequiredViewAsType(source, R.id.bindCodeText, "field 'bindCodeText'", TextView.class);
    target.bindEnterBtn = Utils.findRequiredViewAsType(source, R.id.bindEnterBtn, "field 'bindEnterBtn'", Button.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mBindBabyName = Utils.findRequiredViewAsType(source, R.id.bind_baby_name, "field 'mBindBabyName'", TextView.class);
    target.mBindChange = Utils.findRequiredViewAsType(source, R.id.bind_change, "field 'mBindChange'", TextView.class);
    target.mBindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'mBindLayout'", LinearLayout.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigNTTL1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindCodeText = null;
    target.bindEnterBtn = null;
    target.mTvAgreement = null;
    target.mBindBabyName = null;
    target.mBindChange = null;
    target.mBindLayout = null;
    target.deviceIcon = null;
    target.deviceName = null;

    super.unbind();
  }
}

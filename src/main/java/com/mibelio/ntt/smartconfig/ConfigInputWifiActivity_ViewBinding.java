/*
 * Wires the views of ConfigInputWifiActivity's layout into its fields and clears them again,
 * following ButterKnife's binding pattern. The one-argument constructor uses the activity's decor
 * view as the root to search. The two-argument constructor lets the base binding bind its own
 * views first, then looks up each field by resource id. unbind may succeed only once: it nulls
 * every field set here and then hands over to the base class.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigInputWifiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set at construction and null after unbind; the null value is how a second unbind is detected.
   */
  private ConfigInputWifiActivity target;

  public ConfigInputWifiActivity_ViewBinding(ConfigInputWifiActivity target) {
    // Searching from the decor view requires the activity's content view to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigInputWifiActivity_ViewBinding(ConfigInputWifiActivity target, View source) {
    // The base binding runs first, so the views it owns are in place before this class fills its
    // own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name only appears in that error message.
    target.mWifiNameErrorDes1 = Utils.findRequiredViewAsType(source, R.id.wifi_name_error_des_1, "field 'mWifiNameErrorDes1'", TextView.class);
    target.mWifiEncryptType = Utils.findRequiredViewAsType(source, R.id.wifi_encrypt_type, "field 'mWifiEncryptType'", TextView.class);
    target.mWifiSsid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'mWifiSsid'", EditText.class);
    target.mConfigSwitchWifiBtn = Utils.findRequiredViewAsType(source, R.id.config_switch_wifi_btn, "field 'mConfigSwitchWifiBtn'", Button.class);
    target.mWifiPassword = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'mWifiPassword'", EditText.class);
    target.mWifiInvalidTips = Utils.findRequiredViewAsType(source, R.id.wifi_invalid_tips, "field 'mWifiInvalidTips'", TextView.class);
    target.mWifiConnectBtn = Utils.findRequiredViewAsType(source, R.id.wifi_connect_btn, "field 'mWifiConnectBtn'", TextView.class);
    target.mWifiSsidLayout = Utils.findRequiredViewAsType(source, R.id.wifi_ssid_layout, "field 'mWifiSsidLayout'", LinearLayout.class);
    target.mWifiPasswordLayout = Utils.findRequiredViewAsType(source, R.id.wifi_password_layout, "field 'mWifiPasswordLayout'", LinearLayout.class);
    // The layout's generic title id is what fills mNetworkingTitle, so this field refers to
    // whatever view carries that id.
    target.mNetworkingTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mNetworkingTitle'", TextView.class);
    target.mNoSelect = Utils.findRequiredViewAsType(source, R.id.no_select, "field 'mNoSelect'", ImageView.class);
    target.mIsSelect = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'mIsSelect'", ImageView.class);
    target.mSavePassword = Utils.findRequiredViewAsType(source, R.id.SavePassword, "field 'mSavePassword'", RelativeLayout.class);
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the field be cleared before the views are, so a repeated
    // call fails at the null check instead of clearing again.
    ConfigInputWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiNameErrorDes1 = null;
    target.mWifiEncryptType = null;
    target.mWifiSsid = null;
    target.mConfigSwitchWifiBtn = null;
    target.mWifiPassword = null;
    target.mWifiInvalidTips = null;
    target.mWifiConnectBtn = null;
    target.mWifiSsidLayout = null;
    target.mWifiPasswordLayout = null;
    target.mNetworkingTitle = null;
    target.mNoSelect = null;
    target.mIsSelect = null;
    target.mSavePassword = null;
    target.mActionBarBack = null;

    // Base views are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}

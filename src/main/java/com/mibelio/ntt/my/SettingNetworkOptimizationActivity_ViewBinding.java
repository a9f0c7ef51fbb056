/*
 * Generated ButterKnife binding for SettingNetworkOptimizationActivity. The constructor looks up
 * each bound view by id under a source view and stores it in the activity's matching field, and
 * unbind sets those fields back to null. The base class binding is set up first and torn down
 * last, so its fields exist whenever this class's fields do. unbind may run only once per binding,
 * and construction does not finish if any required view is missing or has the wrong type.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SettingNetworkOptimizationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled; it is cleared in unbind so that a second unbind can be
   * detected and the activity is no longer held.
   */
  private SettingNetworkOptimizationActivity target;

  public SettingNetworkOptimizationActivity_ViewBinding(
      SettingNetworkOptimizationActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNetworkOptimizationActivity_ViewBinding(SettingNetworkOptimizationActivity target,
      View source) {
    // Runs before the lookups below so the base class binding handles its own views first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and the quoted field text goes into that message. Each
    // of these sixteen lookups must match an @BindView field in both id and type.
    target.mSettingNetworkDnsCheckTextView = Utils.findRequiredViewAsType(source, R.id.setting_network_dns_check_text_view, "field 'mSettingNetworkDnsCheckTextView'", TextView.class);
    target.mSettingNetworkDnsCheckLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_dns_check_layout, "field 'mSettingNetworkDnsCheckLayout'", RelativeLayout.class);
    target.mSettingNetworkHuaCheckTextView = Utils.findRequiredViewAsType(source, R.id.setting_network_hua_check_text_view, "field 'mSettingNetworkHuaCheckTextView'", TextView.class);
    target.mSettingNetworkHuaCheckLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_hua_check_layout, "field 'mSettingNetworkHuaCheckLayout'", RelativeLayout.class);
    target.mSettingNetworkWifiSignalTextView = Utils.findRequiredViewAsType(source, R.id.setting_network_wifi_signal_text_view, "field 'mSettingNetworkWifiSignalTextView'", TextView.class);
    target.mSettingNetworkWifiSignalTxt = Utils.findRequiredViewAsType(source, R.id.setting_network_wifi_signal_txt, "field 'mSettingNetworkWifiSignalTxt'", TextView.class);
    target.mSettingNetworkWifiSignalImg = Utils.findRequiredViewAsType(source, R.id.setting_network_wifi_signal_img, "field 'mSettingNetworkWifiSignalImg'", ImageView.class);
    target.mSettingNetworkWifiSignalLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_wifi_signal_layout, "field 'mSettingNetworkWifiSignalLayout'", RelativeLayout.class);
    target.mSettingNetworkWifiSignalDes = Utils.findRequiredViewAsType(source, R.id.setting_network_wifi_signal_des, "field 'mSettingNetworkWifiSignalDes'", TextView.class);
    target.mSettingNetworkSignalMainLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_signal_main_layout, "field 'mSettingNetworkSignalMainLayout'", LinearLayout.class);
    target.mSettingNetworkDnsTextView = Utils.findRequiredViewAsType(source, R.id.setting_network_dns_text_view, "field 'mSettingNetworkDnsTextView'", TextView.class);
    target.mSettingNetworkDnsLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_dns_layout, "field 'mSettingNetworkDnsLayout'", RelativeLayout.class);
    target.mSettingNetworkDnsMainLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_dns_main_layout, "field 'mSettingNetworkDnsMainLayout'", LinearLayout.class);
    target.mRepairMemoryCardTextLayout = Utils.findRequiredViewAsType(source, R.id.repair_memory_card_text_layout, "field 'mRepairMemoryCardTextLayout'", TextView.class);
    target.mRepairMemoryCardLayout = Utils.findRequiredViewAsType(source, R.id.repair_memory_card_layout, "field 'mRepairMemoryCardLayout'", RelativeLayout.class);
    target.mRepairMemoryCardMainLayout = Utils.findRequiredViewAsType(source, R.id.repair_memory_card_main_layout, "field 'mRepairMemoryCardMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps access to the fields after this.target is cleared; a null target means
    // unbind already ran, and a second call is rejected.
    SettingNetworkOptimizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view references lets the views be released even if the activity object lives
    // on.
    target.mSettingNetworkDnsCheckTextView = null;
    target.mSettingNetworkDnsCheckLayout = null;
    target.mSettingNetworkHuaCheckTextView = null;
    target.mSettingNetworkHuaCheckLayout = null;
    target.mSettingNetworkWifiSignalTextView = null;
    target.mSettingNetworkWifiSignalTxt = null;
    target.mSettingNetworkWifiSignalImg = null;
    target.mSettingNetworkWifiSignalLayout = null;
    target.mSettingNetworkWifiSignalDes = null;
    target.mSettingNetworkSignalMainLayout = null;
    target.mSettingNetworkDnsTextView = null;
    target.mSettingNetworkDnsLayout = null;
    target.mSettingNetworkDnsMainLayout = null;
    target.mRepairMemoryCardTextLayout = null;
    target.mRepairMemoryCardLayout = null;
    target.mRepairMemoryCardMainLayout = null;

    // Base bindings are cleared last, mirroring the order used in the constructor.
    super.unbind();
  }
}

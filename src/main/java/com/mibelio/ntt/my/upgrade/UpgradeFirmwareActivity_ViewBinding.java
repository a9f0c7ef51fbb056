/*
 * Connects the firmware-upgrade screen's fields to its views and later detaches them. The
 * constructor first lets BaseActivity_ViewBinding bind its own views. It then looks up fourteen
 * ids in the given root view and stores each cast result in the matching field of
 * UpgradeFirmwareActivity. unbind reverses this: it clears those fields and then hands off to the
 * parent's unbind. Binding must finish before the activity touches any of these fields, and unbind
 * can succeed only once per binding.
 */
package com.mibelio.ntt.my.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public class UpgradeFirmwareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpgradeFirmwareActivity target;

  public UpgradeFirmwareActivity_ViewBinding(UpgradeFirmwareActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's attached view tree when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeFirmwareActivity_ViewBinding(UpgradeFirmwareActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException carrying the quoted field description when the
    // id is missing or the view is not of the requested class, so layout ids and field types must
    // stay in step.
    target.mUpgradeDeviceIcon = Utils.findRequiredViewAsType(source, R.id.upgrade_device_icon, "field 'mUpgradeDeviceIcon'", ImageView.class);
    target.mUpgradeDeviceName = Utils.findRequiredViewAsType(source, R.id.upgrade_device_name, "field 'mUpgradeDeviceName'", TextView.class);
    target.mUpgradeDeviceVersion = Utils.findRequiredViewAsType(source, R.id.upgrade_device_version, "field 'mUpgradeDeviceVersion'", TextView.class);
    target.mUpgradeNewIcon = Utils.findRequiredViewAsType(source, R.id.upgrade_new_icon, "field 'mUpgradeNewIcon'", ImageView.class);
    target.mUpgradeDeviceSwitchButton = Utils.findRequiredViewAsType(source, R.id.upgrade_device_switch_button, "field 'mUpgradeDeviceSwitchButton'", SwitchButton.class);
    target.mUpgradeAutoLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_auto_layout, "field 'mUpgradeAutoLayout'", RelativeLayout.class);
    target.mDeviceUpgradeInfo1 = Utils.findRequiredViewAsType(source, R.id.device_upgrade_info_1, "field 'mDeviceUpgradeInfo1'", TextView.class);
    target.mDeviceUpgradeInfo2 = Utils.findRequiredViewAsType(source, R.id.device_upgrade_info_2, "field 'mDeviceUpgradeInfo2'", TextView.class);
    target.mDeviceUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.device_upgrade_progress, "field 'mDeviceUpgradeProgress'", ProgressBar.class);
    target.mDeviceUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.device_upgrade_status, "field 'mDeviceUpgradeStatus'", TextView.class);
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'mSkip'", TextView.class);
    target.llUpdateInfo = Utils.findRequiredViewAsType(source, R.id.ll_update_info, "field 'llUpdateInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpgradeFirmwareActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored reference before touching the fields is what makes any repeat call hit
    // the check above.
    this.target = null;

    target.mUpgradeDeviceIcon = null;
    target.mUpgradeDeviceName = null;
    target.mUpgradeDeviceVersion = null;
    target.mUpgradeNewIcon = null;
    target.mUpgradeDeviceSwitchButton = null;
    target.mUpgradeAutoLayout = null;
    target.mDeviceUpgradeInfo1 = null;
    target.mDeviceUpgradeInfo2 = null;
    target.mDeviceUpgradeProgress = null;
    target.mDeviceUpgradeStatus = null;
    target.mActionBarBack = null;
    target.mTitle = null;
    target.mSkip = null;
    target.llUpdateInfo = null;

    // The parent's views are released last, after this class's own fields, which is the reverse of
    // the constructor where super binds first.
    super.unbind();
  }
}

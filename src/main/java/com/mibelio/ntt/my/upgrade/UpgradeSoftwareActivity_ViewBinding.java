/*
 * Connects UpgradeSoftwareActivity's eight annotated view fields to views under a root view and
 * clears them again. The constructor lets BaseActivity_ViewBinding bind first, then fills each
 * field by id. unbind nulls the fields and then calls the parent's unbind; a second unbind call
 * throws.
 */
package com.mibelio.ntt.my.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class UpgradeSoftwareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpgradeSoftwareActivity target;

  public UpgradeSoftwareActivity_ViewBinding(UpgradeSoftwareActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached to
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeSoftwareActivity_ViewBinding(UpgradeSoftwareActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class raises an IllegalStateException carrying the quoted
    // field text; for example, software_upgrade_status must be a Button in the layout.
    target.mUpgradeSoftwareIcon = Utils.findRequiredViewAsType(source, R.id.upgrade_software_icon, "field 'mUpgradeSoftwareIcon'", ImageView.class);
    target.mUpgradeSoftwareName = Utils.findRequiredViewAsType(source, R.id.upgrade_software_name, "field 'mUpgradeSoftwareName'", TextView.class);
    target.mUpgradeSoftwareVersion = Utils.findRequiredViewAsType(source, R.id.upgrade_software_version, "field 'mUpgradeSoftwareVersion'", TextView.class);
    target.mSoftwareUpgradeInfo1 = Utils.findRequiredViewAsType(source, R.id.software_upgrade_info_1, "field 'mSoftwareUpgradeInfo1'", TextView.class);
    target.mSoftwareUpgradeInfo2 = Utils.findRequiredViewAsType(source, R.id.software_upgrade_info_2, "field 'mSoftwareUpgradeInfo2'", TextView.class);
    target.mSoftwareUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.software_upgrade_progress, "field 'mSoftwareUpgradeProgress'", ProgressBar.class);
    target.mSoftwareUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.software_upgrade_status, "field 'mSoftwareUpgradeStatus'", Button.class);
    target.mUpgradeNewIcon = Utils.findRequiredViewAsType(source, R.id.upgrade_new_icon, "field 'mUpgradeNewIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpgradeSoftwareActivity target = this.target;
    // The null check, together with clearing target just below, makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpgradeSoftwareIcon = null;
    target.mUpgradeSoftwareName = null;
    target.mUpgradeSoftwareVersion = null;
    target.mSoftwareUpgradeInfo1 = null;
    target.mSoftwareUpgradeInfo2 = null;
    target.mSoftwareUpgradeProgress = null;
    target.mSoftwareUpgradeStatus = null;
    target.mUpgradeNewIcon = null;

    // Parent bindings are released after this class's fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}

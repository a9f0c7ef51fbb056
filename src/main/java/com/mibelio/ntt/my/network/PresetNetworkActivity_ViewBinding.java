/*
 * Looks up nine of PresetNetworkActivity's views by id under a root view (the form fields, the
 * security row, the delete button and the back, title and skip views) and assigns them to its
 * fields. unbind nulls all nine before the superclass clears its own fields. The one-argument
 * constructor uses the activity window's decor view as the root, and the superclass binds first.
 */
package com.mibelio.ntt.my.network;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class PresetNetworkActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can reach the activity; set to null there to mark the binding as cleared.
   */
  private PresetNetworkActivity target;

  public PresetNetworkActivity_ViewBinding(PresetNetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PresetNetworkActivity_ViewBinding(PresetNetworkActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing under source or its
    // view is not of the given class.
    target.mPresetNetworkNameEdit = Utils.findRequiredViewAsType(source, R.id.preset_network_name_edit, "field 'mPresetNetworkNameEdit'", EditText.class);
    target.mNetworkSecureDes = Utils.findRequiredViewAsType(source, R.id.network_secure_des, "field 'mNetworkSecureDes'", TextView.class);
    target.mNetworkSecureLayout = Utils.findRequiredViewAsType(source, R.id.network_secure_layout, "field 'mNetworkSecureLayout'", LinearLayout.class);
    target.mPresetNetworkPasswordEdit = Utils.findRequiredViewAsType(source, R.id.preset_network_password_edit, "field 'mPresetNetworkPasswordEdit'", EditText.class);
    target.mPresetNetworkPasswordLayout = Utils.findRequiredViewAsType(source, R.id.preset_network_password_layout, "field 'mPresetNetworkPasswordLayout'", LinearLayout.class);
    target.mDeleteNetworkBtn = Utils.findRequiredViewAsType(source, R.id.delete_network_btn, "field 'mDeleteNetworkBtn'", Button.class);
    // The back view is bound as a TextView here, so the layout must declare it as a TextView or a
    // subclass of one.
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'mSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    PresetNetworkActivity target = this.target;
    // The binding can be cleared only once; a repeated unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPresetNetworkNameEdit = null;
    target.mNetworkSecureDes = null;
    target.mNetworkSecureLayout = null;
    target.mPresetNetworkPasswordEdit = null;
    target.mPresetNetworkPasswordLayout = null;
    target.mDeleteNetworkBtn = null;
    target.mActionBarBack = null;
    target.mTitle = null;
    target.mSkip = null;

    super.unbind();
  }
}

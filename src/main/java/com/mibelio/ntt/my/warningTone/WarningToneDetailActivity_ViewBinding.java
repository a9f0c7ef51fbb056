/*
 * Binds the six view fields of WarningToneDetailActivity to their layout ids and clears them
 * again. The one-argument constructor searches from the window's decor view. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails with the given field description when a view
 * is missing or has the wrong type. unbind nulls the same fields once and rejects a second call.
 */
package com.mibelio.ntt.my.warningTone;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class WarningToneDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind; setting it to null is what marks the binding as cleared.
   */
  private WarningToneDetailActivity target;

  public WarningToneDetailActivity_ViewBinding(WarningToneDetailActivity target) {
    // Delegates with the activity's decor view so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public WarningToneDetailActivity_ViewBinding(WarningToneDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // The string names the field in the error that a missing or mismatched view produces.
    target.mWarningToneDetailBellDes = Utils.findRequiredViewAsType(source, R.id.warning_tone_detail_bell_des, "field 'mWarningToneDetailBellDes'", TextView.class);
    target.mWarningToneDetailBellLayout = Utils.findRequiredViewAsType(source, R.id.warning_tone_detail_bell_layout, "field 'mWarningToneDetailBellLayout'", LinearLayout.class);
    target.mWarningToneDetailVolumeValue = Utils.findRequiredViewAsType(source, R.id.warning_tone_detail_volume_value, "field 'mWarningToneDetailVolumeValue'", TextView.class);
    target.mWarningToneDetailVolumeLayout = Utils.findRequiredViewAsType(source, R.id.warning_tone_detail_volume_layout, "field 'mWarningToneDetailVolumeLayout'", LinearLayout.class);
    target.mWarningToneRecoverBtn = Utils.findRequiredViewAsType(source, R.id.warning_tone_recover_btn, "field 'mWarningToneRecoverBtn'", Button.class);
    target.mWarningToneRecoverLayout = Utils.findRequiredViewAsType(source, R.id.warning_tone_recover_layout, "field 'mWarningToneRecoverLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WarningToneDetailActivity target = this.target;
    // A second unbind reaches this check because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWarningToneDetailBellDes = null;
    target.mWarningToneDetailBellLayout = null;
    target.mWarningToneDetailVolumeValue = null;
    target.mWarningToneDetailVolumeLayout = null;
    target.mWarningToneRecoverBtn = null;
    target.mWarningToneRecoverLayout = null;

    // The parent binding is cleared last, after this class's own fields.
    super.unbind();
  }
}

/*
 * Finds PresetVolumeDetailActivity's view fields by id: four wheel pickers for the start and end
 * hour and minute, a switch, and the text and layout views for the fixed and gradient values.
 * Unbind sets them all to null again. The one-argument constructor searches the activity window's
 * decor view. Unbind throws if called a second time, because the first call sets target to null.
 */
package com.mibelio.ntt.my.volume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PresetVolumeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to tell whether the bindings are
   * still live.
   */
  private PresetVolumeDetailActivity target;

  @UiThread
  public PresetVolumeDetailActivity_ViewBinding(PresetVolumeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresetVolumeDetailActivity_ViewBinding(PresetVolumeDetailActivity target, View source) {
    // The base class binds its own fields first, so they are set before the lookups below run.
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is absent from source or the view is not the
    // requested class. A layout lacking any of these fifteen ids therefore fails at bind time, not
    // later when the field is used.
    target.mLineIcon = Utils.findRequiredViewAsType(source, R.id.line_icon, "field 'mLineIcon'", ImageView.class);
    target.mWheelStartHour = Utils.findRequiredViewAsType(source, R.id.wheel_start_hour, "field 'mWheelStartHour'", WheelPicker.class);
    target.mWheelStartMin = Utils.findRequiredViewAsType(source, R.id.wheel_start_min, "field 'mWheelStartMin'", WheelPicker.class);
    target.mWheelEndHour = Utils.findRequiredViewAsType(source, R.id.wheel_end_hour, "field 'mWheelEndHour'", WheelPicker.class);
    target.mWheelEndMin = Utils.findRequiredViewAsType(source, R.id.wheel_end_min, "field 'mWheelEndMin'", WheelPicker.class);
    target.mFixedVolumeValue = Utils.findRequiredViewAsType(source, R.id.fixed_volume_value, "field 'mFixedVolumeValue'", TextView.class);
    target.mFixedVolumeValueLayout = Utils.findRequiredViewAsType(source, R.id.fixed_volume_value_layout, "field 'mFixedVolumeValueLayout'", LinearLayout.class);
    target.mVolumeEffectGradientSwitchButton = Utils.findRequiredViewAsType(source, R.id.volume_effect_gradient_switch_button, "field 'mVolumeEffectGradientSwitchButton'", SwitchButton.class);
    target.mGradientVolumeValue = Utils.findRequiredViewAsType(source, R.id.gradient_volume_value, "field 'mGradientVolumeValue'", TextView.class);
    target.mGradientVolumeLayout = Utils.findRequiredViewAsType(source, R.id.gradient_volume_layout, "field 'mGradientVolumeLayout'", LinearLayout.class);
    target.mGradientDurationValue = Utils.findRequiredViewAsType(source, R.id.gradient_duration_value, "field 'mGradientDurationValue'", TextView.class);
    target.mGradientDurationLayout = Utils.findRequiredViewAsType(source, R.id.gradient_duration_layout, "field 'mGradientDurationLayout'", LinearLayout.class);
    target.mGradientEffectDesTxt = Utils.findRequiredViewAsType(source, R.id.gradient_effect_des_txt, "field 'mGradientEffectDesTxt'", TextView.class);
    target.mGradientEffectLayout = Utils.findRequiredViewAsType(source, R.id.gradient_effect_layout, "field 'mGradientEffectLayout'", LinearLayout.class);
    target.mVolumeEffectDetailDelete = Utils.findRequiredViewAsType(source, R.id.volume_effect_detail_delete, "field 'mVolumeEffectDetailDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    PresetVolumeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these set to null, the activity no longer holds its views, and any of its code that
    // reads them after unbind gets null.
    target.mLineIcon = null;
    target.mWheelStartHour = null;
    target.mWheelStartMin = null;
    target.mWheelEndHour = null;
    target.mWheelEndMin = null;
    target.mFixedVolumeValue = null;
    target.mFixedVolumeValueLayout = null;
    target.mVolumeEffectGradientSwitchButton = null;
    target.mGradientVolumeValue = null;
    target.mGradientVolumeLayout = null;
    target.mGradientDurationValue = null;
    target.mGradientDurationLayout = null;
    target.mGradientEffectDesTxt = null;
    target.mGradientEffectLayout = null;
    target.mVolumeEffectDetailDelete = null;

    // The base bindings are released last, the reverse of the order in which they were made.
    super.unbind();
  }
}

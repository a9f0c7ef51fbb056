/*
 * Binds the views of a parameter-setting screen to the fields of CalendarDetailSetParamActivity
 * and releases them again. The constructor runs the base binding first, then looks up eight views
 * by id in the given source view and assigns them to the activity, failing if any is absent or of
 * the wrong type. unbind() must be called at most once: it nulls every bound field and then lets
 * the base class release its own bindings.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CalendarDetailSetParamActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CalendarDetailSetParamActivity target;

  public CalendarDetailSetParamActivity_ViewBinding(CalendarDetailSetParamActivity target) {
    // With no explicit source, views are searched in the activity window's decor view, so this
    // must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarDetailSetParamActivity_ViewBinding(CalendarDetailSetParamActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mSetParamHourWheel = Utils.findRequiredViewAsType(source, R.id.set_param_hour_wheel, "field 'mSetParamHourWheel'", WheelPicker.class);
    target.mSetParamMinWheel = Utils.findRequiredViewAsType(source, R.id.set_param_min_wheel, "field 'mSetParamMinWheel'", WheelPicker.class);
    target.mSetParamDurationWheel = Utils.findRequiredViewAsType(source, R.id.set_param_duration_wheel, "field 'mSetParamDurationWheel'", WheelPicker.class);
    target.mSetParamDurationTxt = Utils.findRequiredViewAsType(source, R.id.set_param_duration_txt, "field 'mSetParamDurationTxt'", TextView.class);
    target.mSetParamVolumeTitle = Utils.findRequiredViewAsType(source, R.id.set_param_volume_title, "field 'mSetParamVolumeTitle'", TextView.class);
    target.mSetParamVolumeValue = Utils.findRequiredViewAsType(source, R.id.set_param_volume_value, "field 'mSetParamVolumeValue'", TextView.class);
    target.mSetParamVolumeLayout = Utils.findRequiredViewAsType(source, R.id.set_param_volume_layout, "field 'mSetParamVolumeLayout'", LinearLayout.class);
    target.mSetCalendarParamButton = Utils.findRequiredViewAsType(source, R.id.set_calendar_param_button, "field 'mSetCalendarParamButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarDetailSetParamActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind() throw instead of silently
    // repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetParamHourWheel = null;
    target.mSetParamMinWheel = null;
    target.mSetParamDurationWheel = null;
    target.mSetParamDurationTxt = null;
    target.mSetParamVolumeTitle = null;
    target.mSetParamVolumeValue = null;
    target.mSetParamVolumeLayout = null;
    target.mSetCalendarParamButton = null;

    // The base release runs last, after this class's own fields are cleared.
    super.unbind();
  }
}

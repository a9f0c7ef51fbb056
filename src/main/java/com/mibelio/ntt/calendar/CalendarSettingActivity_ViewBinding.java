/*
 * Wires the calendar settings screen's views into fields of a CalendarSettingActivity and later
 * clears them. The constructor lets the base class bind its own views, then looks up each view
 * below by resource id inside the given root view. Unbind nulls the same fields, then lets the
 * base class release its bindings. Construction must come before unbind, and unbind can succeed
 * only once per instance.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public class CalendarSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private CalendarSettingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public CalendarSettingActivity_ViewBinding(CalendarSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarSettingActivity_ViewBinding(CalendarSettingActivity target, View source) {
    // Base bindings run first, so fields inherited from the base activity are set before the ones
    // below.
    super(target, source);

    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent from source or the view is
    // not of the stated class, and the quoted field name appears in that error message.
    target.mCalendarSettingManualSwitchBtn = Utils.findRequiredViewAsType(source, R.id.calendar_setting_manual_switch_btn, "field 'mCalendarSettingManualSwitchBtn'", SwitchButton.class);
    target.mCalendarSettingManualLayout = Utils.findRequiredViewAsType(source, R.id.calendar_setting_manual_layout, "field 'mCalendarSettingManualLayout'", RelativeLayout.class);
    target.mCalendarSettingDeviceLockSwitchBtn = Utils.findRequiredViewAsType(source, R.id.calendar_setting_device_lock_switch_btn, "field 'mCalendarSettingDeviceLockSwitchBtn'", SwitchButton.class);
    target.mCalendarSettingDeviceLockLayout = Utils.findRequiredViewAsType(source, R.id.calendar_setting_device_lock_layout, "field 'mCalendarSettingDeviceLockLayout'", RelativeLayout.class);
    target.mCalendarPauseLayout = Utils.findRequiredViewAsType(source, R.id.calendar_pause_layout, "field 'mCalendarPauseLayout'", RelativeLayout.class);
    target.mCalendarPauseSwitchBtn = Utils.findRequiredViewAsType(source, R.id.calendar_pause_switch_btn, "field 'mCalendarPauseSwitchBtn'", SwitchButton.class);
    target.mcalendarPauseTipTv = Utils.findRequiredViewAsType(source, R.id.calendar_pause_tip_tv, "field 'mcalendarPauseTipTv'", TextView.class);
    target.mCalendarSettingSoundEffectLayout = Utils.findRequiredViewAsType(source, R.id.calendar_setting_sound_effect_layout, "field 'mCalendarSettingSoundEffectLayout'", RelativeLayout.class);
    target.mCalendarSettingCleanTimeLayout = Utils.findRequiredViewAsType(source, R.id.calendar_setting_clean_time_layout, "field 'mCalendarSettingCleanTimeLayout'", RelativeLayout.class);
    target.mCalendarSettingHelpLayout = Utils.findRequiredViewAsType(source, R.id.calendar_setting_help_layout, "field 'mCalendarSettingHelpLayout'", RelativeLayout.class);
    target.mCalendarSettingTodayCourse = Utils.findRequiredViewAsType(source, R.id.calendar_setting_today_course, "field 'mCalendarSettingTodayCourse'", RelativeLayout.class);
    target.mCalendarSettingTodayHistory = Utils.findRequiredViewAsType(source, R.id.calendar_setting_history, "field 'mCalendarSettingTodayHistory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CalendarSettingActivity target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarSettingManualSwitchBtn = null;
    target.mCalendarSettingManualLayout = null;
    target.mCalendarSettingDeviceLockSwitchBtn = null;
    target.mCalendarSettingDeviceLockLayout = null;
    target.mCalendarPauseLayout = null;
    target.mCalendarPauseSwitchBtn = null;
    target.mcalendarPauseTipTv = null;
    target.mCalendarSettingSoundEffectLayout = null;
    target.mCalendarSettingCleanTimeLayout = null;
    target.mCalendarSettingHelpLayout = null;
    target.mCalendarSettingTodayCourse = null;
    target.mCalendarSettingTodayHistory = null;

    // Base unbind runs last, reversing the constructor's order.
    super.unbind();
  }
}

/*
 * Links the activity's four layout fields to their views by id, and unlinks them again. Each
 * lookup must find a view of the expected type, or binding fails.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CalendarEditScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CalendarEditScheduleActivity target;

  public CalendarEditScheduleActivity_ViewBinding(CalendarEditScheduleActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarEditScheduleActivity_ViewBinding(CalendarEditScheduleActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mCalendarEditScheduleWeekLayout = Utils.findRequiredViewAsType(source, R.id.calendar_edit_schedule_week_layout, "field 'mCalendarEditScheduleWeekLayout'", LinearLayout.class);
    target.mCalendarEditSchedulePeriodLayout = Utils.findRequiredViewAsType(source, R.id.calendar_edit_schedule_period_layout, "field 'mCalendarEditSchedulePeriodLayout'", LinearLayout.class);
    target.mCalendarEditScheduleGridView = Utils.findRequiredViewAsType(source, R.id.calendar_edit_schedule_grid_view, "field 'mCalendarEditScheduleGridView'", GridView.class);
    target.mCalendarEditScheduleScrollview = Utils.findRequiredViewAsType(source, R.id.calendar_edit_schedule_scrollview, "field 'mCalendarEditScheduleScrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CalendarEditScheduleActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target. The view fields are nulled
    // before the base class releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarEditScheduleWeekLayout = null;
    target.mCalendarEditSchedulePeriodLayout = null;
    target.mCalendarEditScheduleGridView = null;
    target.mCalendarEditScheduleScrollview = null;

    super.unbind();
  }
}

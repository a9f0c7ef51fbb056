/*
 * Binds eleven view fields of ScheduleFragment from a source view and clears them all on unbind.
 * The fields include the week-day and time rows, the grid, the refresh layout, the pause-status
 * and no-course views, the bind-device tip and the scroll view. It has no base binding class and
 * implements Unbinder directly.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // Every lookup is required. If the layout lacks an id or holds a different view class there,
    // the constructor throws IllegalStateException naming the field, and fields assigned before
    // that point keep their values.
    target.mScheduleWeekDayLayout = Utils.findRequiredViewAsType(source, R.id.schedule_week_day_layout, "field 'mScheduleWeekDayLayout'", LinearLayout.class);
    target.mScheduleTimeLayout = Utils.findRequiredViewAsType(source, R.id.schedule_time_layout, "field 'mScheduleTimeLayout'", LinearLayout.class);
    target.mScheduleGridView = Utils.findRequiredViewAsType(source, R.id.schedule_grid_view, "field 'mScheduleGridView'", GridView.class);
    // This view must be the scwang SmartRefreshLayout class at this id, or the typed lookup
    // throws.
    target.mScheduleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.schedule_refresh_layout, "field 'mScheduleRefreshLayout'", SmartRefreshLayout.class);
    target.mSchedulePauseStatusText = Utils.findRequiredViewAsType(source, R.id.schedule_pause_status_text, "field 'mSchedulePauseStatusText'", TextView.class);
    target.mSchedulePauseStatusLayout = Utils.findRequiredViewAsType(source, R.id.schedule_pause_status_layout, "field 'mSchedulePauseStatusLayout'", LinearLayout.class);
    target.mScheduleLayout = Utils.findRequiredViewAsType(source, R.id.schedule_layout, "field 'mScheduleLayout'", RelativeLayout.class);
    target.mScheduleNoCourseBtn = Utils.findRequiredViewAsType(source, R.id.schedule_no_course_btn, "field 'mScheduleNoCourseBtn'", Button.class);
    target.mScheduleNoCourseLayout = Utils.findRequiredViewAsType(source, R.id.schedule_no_course_layout, "field 'mScheduleNoCourseLayout'", LinearLayout.class);
    target.mScheduleBindDeviceTips = Utils.findRequiredViewAsType(source, R.id.schedule_bind_device_tips, "field 'mScheduleBindDeviceTips'", TextView.class);
    target.mScheduleScrollView = Utils.findRequiredViewAsType(source, R.id.schedule_scroll_view, "field 'mScheduleScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second call throws, since the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no view references
    // after unbinding. A field added to one list must also be added to the other.
    target.mScheduleWeekDayLayout = null;
    target.mScheduleTimeLayout = null;
    target.mScheduleGridView = null;
    target.mScheduleRefreshLayout = null;
    target.mSchedulePauseStatusText = null;
    target.mSchedulePauseStatusLayout = null;
    target.mScheduleLayout = null;
    target.mScheduleNoCourseBtn = null;
    target.mScheduleNoCourseLayout = null;
    target.mScheduleBindDeviceTips = null;
    target.mScheduleScrollView = null;
  }
}

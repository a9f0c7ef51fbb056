/*
 * Binds the calendar day detail screen's views into the activity's fields. These are the cover
 * image, title, time, day, delete button, parameter and edify-parameter text and layouts, duration
 * selector, head layout, course text, audition button, list and scrollable container. The parent
 * class binds the base activity views first from the same root. unbind releases these fields and
 * then the parent's, the reverse of construction. Every lookup is required, so a layout without
 * any of these ids, or with one bound to another view type, makes the constructor throw
 * IllegalStateException.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import ru.noties.scrollable.ScrollableLayout;

public class CalendarDayDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind; null marks that these fields were already cleared.
   */
  private CalendarDayDetailActivity target;

  @UiThread
  public CalendarDayDetailActivity_ViewBinding(CalendarDayDetailActivity target) {
    // Searches from the window's decor view, which only holds these views once the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDayDetailActivity_ViewBinding(CalendarDayDetailActivity target, View source) {
    // The parent binds its fields first; if it throws, none of the fields below are assigned.
    super(target, source);

    this.target = target;

    // The cover is typed as the shapeimageview library's RoundedImageView, so the layout must
    // declare that class for this cast to succeed.
    target.mCalendarDayDetailImg = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_img, "field 'mCalendarDayDetailImg'", RoundedImageView.class);
    target.mCalendarDayDetailTitleTxt = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_title_txt, "field 'mCalendarDayDetailTitleTxt'", TextView.class);
    target.mCalendarDayDetailTime = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_time, "field 'mCalendarDayDetailTime'", TextView.class);
    target.mCalendarDayDetailDay = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_day, "field 'mCalendarDayDetailDay'", TextView.class);
    target.mCalendarDayDetailDelBtn = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_del_btn, "field 'mCalendarDayDetailDelBtn'", TextView.class);
    target.mCalendarDayDetailParamDes = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_param_des, "field 'mCalendarDayDetailParamDes'", TextView.class);
    target.mCalendarDayDetailParamLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_param_layout, "field 'mCalendarDayDetailParamLayout'", LinearLayout.class);
    // The two edify description texts and their layout are bound separately from the plain
    // parameter description above, each by its own id.
    target.mCalendarDayDetailEdifyParamDes1 = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_edify_param_des_1, "field 'mCalendarDayDetailEdifyParamDes1'", TextView.class);
    target.mCalendarDayDetailEdifyParamDes2 = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_edify_param_des_2, "field 'mCalendarDayDetailEdifyParamDes2'", TextView.class);
    target.mCalendarDayDetailEdifyParamLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_edify_param_layout, "field 'mCalendarDayDetailEdifyParamLayout'", LinearLayout.class);
    target.mCalendarDayDetailSelectDuration = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_select_duration, "field 'mCalendarDayDetailSelectDuration'", TextView.class);
    target.mCalendarDayDetailSelectLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_select_layout, "field 'mCalendarDayDetailSelectLayout'", LinearLayout.class);
    target.mCalendarDayDetailHeadLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_head_layout, "field 'mCalendarDayDetailHeadLayout'", LinearLayout.class);
    target.mCalendarDayDetailCourseTxt = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_course_txt, "field 'mCalendarDayDetailCourseTxt'", TextView.class);
    target.mCalendarDayDetailAuditionBtn = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_audition_btn, "field 'mCalendarDayDetailAuditionBtn'", TextView.class);
    // A plain RecyclerView is bound here, and the activity sets its adapter and layout manager
    // elsewhere.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.cm_recycle_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mCalendarDayDetailLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_layout, "field 'mCalendarDayDetailLayout'", LinearLayout.class);
    // The outer container must be a ScrollableLayout from the noties scrollable library, or the
    // type check throws.
    target.mCalendarDayDetailScrollableLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_detail_scrollable_layout, "field 'mCalendarDayDetailScrollableLayout'", ScrollableLayout.class);
  }

  @Override
  public void unbind() {
    CalendarDayDetailActivity target = this.target;
    // Throws on a second call, so the activity must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, and a field added there also needs a
    // matching line here.
    target.mCalendarDayDetailImg = null;
    target.mCalendarDayDetailTitleTxt = null;
    target.mCalendarDayDetailTime = null;
    target.mCalendarDayDetailDay = null;
    target.mCalendarDayDetailDelBtn = null;
    target.mCalendarDayDetailParamDes = null;
    target.mCalendarDayDetailParamLayout = null;
    target.mCalendarDayDetailEdifyParamDes1 = null;
    target.mCalendarDayDetailEdifyParamDes2 = null;
    target.mCalendarDayDetailEdifyParamLayout = null;
    target.mCalendarDayDetailSelectDuration = null;
    target.mCalendarDayDetailSelectLayout = null;
    target.mCalendarDayDetailHeadLayout = null;
    target.mCalendarDayDetailCourseTxt = null;
    target.mCalendarDayDetailAuditionBtn = null;
    target.mCmRecycleView = null;
    target.mCalendarDayDetailLayout = null;
    target.mCalendarDayDetailScrollableLayout = null;

    // The base fields are released last, after this class has cleared its own.
    super.unbind();
  }
}

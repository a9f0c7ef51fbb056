/*
 * Wires the calendar time screen's views to fields of the given CalendarTimeActivity and routes
 * clicks on four views to its onViewClicked handler through debounced listeners. The constructor
 * looks up each view under the source view, assigns the typed fields, and keeps every clicked view
 * in a field here so that unbind can later detach its listener. unbind clears the target fields
 * and listeners and then unbinds the base binding; a second call throws.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CalendarTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private CalendarTimeActivity target;

  /**
   * Clicked views are held here only so that unbind can remove their listeners.
   */
  private View tvStartTimeView;

  private View tvSaveBtnView;

  private View llDurationLayoutView;

  private View tvScheduleView;

  public CalendarTimeActivity_ViewBinding(CalendarTimeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarTimeActivity_ViewBinding(final CalendarTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails if the id is absent under source, and the quoted text names the field
    // in that error.
    target.rvPeriodSettingRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_period_setting_recycler_view, "field 'rvPeriodSettingRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    // All four clickable views share onViewClicked, which receives the clicked view and must tell
    // them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mIvWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'mIvWarn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_btn, "field 'mTvSaveBtn' and method 'onViewClicked'");
    target.mTvSaveBtn = Utils.castView(view, R.id.tv_save_btn, "field 'mTvSaveBtn'", TextView.class);
    tvSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The duration layout and the schedule view get only a click handler and no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_duration_layout, "method 'onViewClicked'");
    llDurationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule, "method 'onViewClicked'");
    tvScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarTimeActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPeriodSettingRecyclerView = null;
    target.mTvStartTime = null;
    target.mTvDuration = null;
    target.mIvWarn = null;
    target.mTvSaveBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvSaveBtnView.setOnClickListener(null);
    tvSaveBtnView = null;
    llDurationLayoutView.setOnClickListener(null);
    llDurationLayoutView = null;
    tvScheduleView.setOnClickListener(null);
    tvScheduleView = null;

    // The base class clears its own bindings last, after this subclass's.
    super.unbind();
  }
}

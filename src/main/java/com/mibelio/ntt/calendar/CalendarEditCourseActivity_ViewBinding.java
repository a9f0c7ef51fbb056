/*
 * Binds the course-editing activity's views into its fields: a recycler view, several text views
 * and two constraint-layout groups. Five of the text views are wired to the activity's single
 * onViewClicked handler. Each clickable view is also kept in a private field so that unbind can
 * detach its listener, because those listeners capture the activity. Unbind nulls the activity's
 * fields, removes the listeners, then lets the base class clear its own bindings; calling it twice
 * throws.
 */
package com.mibelio.ntt.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CalendarEditCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CalendarEditCourseActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other four View fields below
   * serve the same purpose for their clickable views.
   */
  private View mPlayModeView;

  private View mRepeatCountView;

  private View mLoopCountView;

  private View mAddTimeView;

  private View mConfirmBtnView;

  public CalendarEditCourseActivity_ViewBinding(CalendarEditCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and forward every click to it.
   */
  public CalendarEditCourseActivity_ViewBinding(final CalendarEditCourseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRvTimeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_recycler_view, "field 'mRvTimeRecyclerView'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    View view;
    // The view is fetched untyped first so the same reference can be cast into the field and also
    // receive the click listener; the description string names both the field and the method in
    // the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_play_mode, "field 'mTvPlayMode' and method 'onViewClicked'");
    target.mTvPlayMode = Utils.castView(view, R.id.tv_play_mode, "field 'mTvPlayMode'", TextView.class);
    mPlayModeView = view;
    // The debouncing listener ignores further clicks until the main thread runs a posted
    // re-enable, so a rapid double tap reaches onViewClicked once; the clicked view is passed on
    // so the handler can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeat_count, "field 'mTvRepeatCount' and method 'onViewClicked'");
    target.mTvRepeatCount = Utils.castView(view, R.id.tv_repeat_count, "field 'mTvRepeatCount'", TextView.class);
    mRepeatCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loop_count, "field 'mTvLoopCount' and method 'onViewClicked'");
    target.mTvLoopCount = Utils.castView(view, R.id.tv_loop_count, "field 'mTvLoopCount'", TextView.class);
    mLoopCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'mTvAddTime' and method 'onViewClicked'");
    target.mTvAddTime = Utils.castView(view, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
    mAddTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button shares the handler with the four selectors, so onViewClicked must
    // distinguish it by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn' and method 'onViewClicked'");
    target.mTvConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
    mConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mGSelectCount = Utils.findRequiredViewAsType(source, R.id.g_select_count, "field 'mGSelectCount'", Group.class);
    target.mGSelectPlayMode = Utils.findRequiredViewAsType(source, R.id.g_select_play_mode, "field 'mGSelectPlayMode'", Group.class);
  }

  @Override
  public void unbind() {
    CalendarEditCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTimeRecyclerView = null;
    target.mTvName = null;
    target.mTvPlayMode = null;
    target.mTvRepeatCount = null;
    target.mTvLoopCount = null;
    target.mTvAddTime = null;
    target.mTvConfirmBtn = null;
    target.mTvTips = null;
    target.mGSelectCount = null;
    target.mGSelectPlayMode = null;

    // Removing each listener drops the anonymous object that holds the activity, so the views no
    // longer keep it alive; these fields are non-null here because the constructor either set all
    // five or threw.
    mPlayModeView.setOnClickListener(null);
    mPlayModeView = null;
    mRepeatCountView.setOnClickListener(null);
    mRepeatCountView = null;
    mLoopCountView.setOnClickListener(null);
    mLoopCountView = null;
    mAddTimeView.setOnClickListener(null);
    mAddTimeView = null;
    mConfirmBtnView.setOnClickListener(null);
    mConfirmBtnView = null;

    super.unbind();
  }
}

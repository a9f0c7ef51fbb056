/*
 * Binds the study plan fragment's status bar, title text, list, refresh layout and status layout
 * from an inflated view into the fragment's fields, and clears them again on unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.StatusLayoutView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyPlanFragment_ViewBinding implements Unbinder {
  private StudyPlanFragment target;

  /**
   * Each lookup throws if the id is missing from source or, for typed lookups, if the view is of
   * another class, so a layout change surfaces here rather than as a later null field.
   */
  public StudyPlanFragment_ViewBinding(StudyPlanFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mStudyPlanRecycleView = Utils.findRequiredViewAsType(source, R.id.study_plan_recycle_view, "field 'mStudyPlanRecycleView'", RecyclerView.class);
    target.mStudyPlanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.study_plan_refresh_layout, "field 'mStudyPlanRefreshLayout'", SmartRefreshLayout.class);
    target.mStudyPlanStatusLayoutView = Utils.findRequiredViewAsType(source, R.id.study_plan_status_layout_view, "field 'mStudyPlanStatusLayoutView'", StatusLayoutView.class);
  }

  @Override
  public void unbind() {
    StudyPlanFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mStudyPlanRecycleView = null;
    target.mStudyPlanRefreshLayout = null;
    target.mStudyPlanStatusLayoutView = null;
  }
}

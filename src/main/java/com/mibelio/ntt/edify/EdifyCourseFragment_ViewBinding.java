/*
 * Binds EdifyCourseFragment's four view fields from the fragment's inflated root view, and
 * releases them when unbind is called.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class EdifyCourseFragment_ViewBinding implements Unbinder {
  private EdifyCourseFragment target;

  public EdifyCourseFragment_ViewBinding(EdifyCourseFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout or the view has a different type.
    target.mCmRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_detail_course_recycler_view, "field 'mCmRecycleView'", RecyclerView.class);
    target.mTvDetailCourseProgress = Utils.findRequiredViewAsType(source, R.id.tv_detail_course_progress, "field 'mTvDetailCourseProgress'", TextView.class);
    target.mClCourseLayout = Utils.findRequiredViewAsType(source, R.id.cl_course_layout, "field 'mClCourseLayout'", ConstraintLayout.class);
    target.mTvDetailCourseLabel = Utils.findRequiredViewAsType(source, R.id.tv_detail_course_label, "field 'mTvDetailCourseLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    EdifyCourseFragment target = this.target;
    // A repeated unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected after the fragment's view is
    // destroyed, while the fragment itself lives on.
    target.mCmRecycleView = null;
    target.mTvDetailCourseProgress = null;
    target.mClCourseLayout = null;
    target.mTvDetailCourseLabel = null;
  }
}

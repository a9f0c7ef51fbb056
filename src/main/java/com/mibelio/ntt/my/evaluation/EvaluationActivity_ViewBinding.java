/*
 * Binds EvaluationActivity's sliding tab strip, view pager and retest row from its view tree into
 * the activity's fields, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view. All three views must exist before the activity's setupViews and later
 * content code use them.
 */
package com.mibelio.ntt.my.evaluation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.flyco.tablayout.SlidingTabLayout;

public class EvaluationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mEvaluationSlidTab = Utils.findRequiredViewAsType(source, R.id.evaluation_slid_tab, "field 'mEvaluationSlidTab'", SlidingTabLayout.class);
    target.mEvaluationTabViewpager = Utils.findRequiredViewAsType(source, R.id.evaluation_tab_viewpager, "field 'mEvaluationTabViewpager'", ViewPager.class);
    target.mReportRetestLayout = Utils.findRequiredViewAsType(source, R.id.report_retest_layout, "field 'mReportRetestLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // Target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvaluationSlidTab = null;
    target.mEvaluationTabViewpager = null;
    target.mReportRetestLayout = null;

    super.unbind();
  }
}

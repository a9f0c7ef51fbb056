/*
 * Binds the views of an EdifyDetailActivity layout to the activity's fields and routes clicks on
 * the exit-plan text view to the activity's onViewClicked. The constructor first lets the base
 * binding run, then looks up each view by id under the given root, failing if a required view is
 * absent or has the wrong type. unbind undoes this: it clears the fields and the click listener,
 * then defers to the base class. unbind may run only once per binding.
 */
package com.mibelio.ntt.edify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.material.appbar.AppBarLayout;

public class EdifyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EdifyDetailActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field has been
   * cleared.
   */
  private View tvExitEdifyPlanView;

  public EdifyDetailActivity_ViewBinding(EdifyDetailActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EdifyDetailActivity_ViewBinding(final EdifyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_exit_edify_plan, "field 'mTvExitEdifyPlan' and method 'onViewClicked'");
    target.mTvExitEdifyPlan = Utils.castView(view, R.id.tv_exit_edify_plan, "field 'mTvExitEdifyPlan'", TextView.class);
    tvExitEdifyPlanView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivDetailIcon = Utils.findRequiredViewAsType(source, R.id.riv_detail_icon, "field 'rivDetailIcon'", RoundedImageView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_count, "field 'tvDetailCount'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.rlTags = Utils.findRequiredViewAsType(source, R.id.rl_tags, "field 'rlTags'", RelativeLayout.class);
    target.rvTimeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_recycler_view, "field 'rvTimeRecyclerView'", RecyclerView.class);
    // Bound as a plain View, so no type check is done here; the same holds for mVTime.
    target.clTimeLayout = Utils.findRequiredView(source, R.id.cl_time_layout, "field 'clTimeLayout'");
    target.mEdifyDetailTab = Utils.findRequiredViewAsType(source, R.id.edify_detail_tab, "field 'mEdifyDetailTab'", SlidingTabLayout.class);
    target.mEdifyTabViewpager = Utils.findRequiredViewAsType(source, R.id.edify_voice_tab_viewpager, "field 'mEdifyTabViewpager'", CmViewPager.class);
    target.mVTime = Utils.findRequiredView(source, R.id.v_time, "field 'mVTime'");
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLlTabEarn = Utils.findRequiredViewAsType(source, R.id.ll_tab_earn, "field 'mLlTabEarn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EdifyDetailActivity target = this.target;
    // The first call nulls target, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExitEdifyPlan = null;
    target.rivDetailIcon = null;
    target.tvDetailName = null;
    target.tvDetailCount = null;
    target.tvAddTime = null;
    target.rlTags = null;
    target.rvTimeRecyclerView = null;
    target.clTimeLayout = null;
    target.mEdifyDetailTab = null;
    target.mEdifyTabViewpager = null;
    target.mVTime = null;
    target.clContainer = null;
    target.mAppBarLayout = null;
    target.mLlTabEarn = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep alive.
    tvExitEdifyPlanView.setOnClickListener(null);
    tvExitEdifyPlanView = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}

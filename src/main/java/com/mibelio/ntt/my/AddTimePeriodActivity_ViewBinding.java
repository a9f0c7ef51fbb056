/*
 * Connects AddTimePeriodActivity's view fields to the views in its layout, and clears them again
 * later. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor first passes the root to the base binding, then looks up each id and assigns the
 * cast view to the matching activity field. unbind may run only once: it drops the stored
 * activity, nulls each field it set, and then lets the base class release its own bindings.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class AddTimePeriodActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddTimePeriodActivity target;

  public AddTimePeriodActivity_ViewBinding(AddTimePeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTimePeriodActivity_ViewBinding(AddTimePeriodActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", TextView.class);
    target.mLightManagerStartHour = Utils.findRequiredViewAsType(source, R.id.light_manager_start_hour, "field 'mLightManagerStartHour'", WheelPicker.class);
    target.mLightManagerStartMin = Utils.findRequiredViewAsType(source, R.id.light_manager_start_min, "field 'mLightManagerStartMin'", WheelPicker.class);
    target.mLightManagerEndHour = Utils.findRequiredViewAsType(source, R.id.light_manager_end_hour, "field 'mLightManagerEndHour'", WheelPicker.class);
    target.mLightManagerEndMin = Utils.findRequiredViewAsType(source, R.id.light_manager_end_min, "field 'mLightManagerEndMin'", WheelPicker.class);
    target.mLlCycle = Utils.findRequiredViewAsType(source, R.id.ll_cycle, "field 'mLlCycle'", LinearLayout.class);
    target.mTvAccurateTime = Utils.findRequiredViewAsType(source, R.id.tv_accurate_time, "field 'mTvAccurateTime'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    AddTimePeriodActivity target = this.target;
    // The first call clears target before releasing the views, so a second unbind finds null and
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mTitle = null;
    target.mComplete = null;
    target.mLightManagerStartHour = null;
    target.mLightManagerStartMin = null;
    target.mLightManagerEndHour = null;
    target.mLightManagerEndMin = null;
    target.mLlCycle = null;
    target.mTvAccurateTime = null;
    target.mDelete = null;

    super.unbind();
  }
}

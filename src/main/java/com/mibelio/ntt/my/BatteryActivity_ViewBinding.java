/*
 * Connects BatteryActivity's @BindView fields to the views under a root and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor hands the root to the base binding first, then looks up each id and stores the cast
 * view in the activity field of the same name. unbind releases everything in the reverse
 * direction: it forgets the activity, nulls each field it assigned, and only then lets the base
 * class release its own bindings.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.kyleduo.switchbutton.SwitchButton;

public class BatteryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BatteryActivity target;

  public BatteryActivity_ViewBinding(BatteryActivity target) {
    // Delegates with the decor view, so the window must already hold the inflated layout when this
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  public BatteryActivity_ViewBinding(BatteryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class,
    // naming the quoted field; a missing view fails binding immediately, not at first use.
    target.mBatteryDes = Utils.findRequiredViewAsType(source, R.id.battery_des, "field 'mBatteryDes'", TextView.class);
    target.mBatteryPlayTitle = Utils.findRequiredViewAsType(source, R.id.battery_play_title, "field 'mBatteryPlayTitle'", TextView.class);
    target.mBatteryPlayDuration = Utils.findRequiredViewAsType(source, R.id.battery_play_duration, "field 'mBatteryPlayDuration'", TextView.class);
    target.mBatteryStandbyDuration = Utils.findRequiredViewAsType(source, R.id.battery_standby_duration, "field 'mBatteryStandbyDuration'", TextView.class);
    target.mBatteryCurrentValue = Utils.findRequiredViewAsType(source, R.id.battery_current_value, "field 'mBatteryCurrentValue'", TextView.class);
    target.mTvPowerSaving = Utils.findRequiredViewAsType(source, R.id.tv_power_saving, "field 'mTvPowerSaving'", TextView.class);
    target.mLlPowerSavingTips = Utils.findRequiredViewAsType(source, R.id.ll_power_saving_tips, "field 'mLlPowerSavingTips'", LinearLayout.class);
    target.mBatteryStandbyLayout = Utils.findRequiredViewAsType(source, R.id.battery_standby_layout, "field 'mBatteryStandbyLayout'", RelativeLayout.class);
    target.mRlPowerSaving = Utils.findRequiredViewAsType(source, R.id.rl_power_saving, "field 'mRlPowerSaving'", RelativeLayout.class);
    // SwitchButton from the kyleduo library, on which BatteryActivity later calls the no-event
    // checked setter.
    target.mSwitchBtnPowerSaving = Utils.findRequiredViewAsType(source, R.id.switch_btn_power_saving, "field 'mSwitchBtnPowerSaving'", SwitchButton.class);
    target.mTvPowerSavingOne = Utils.findRequiredViewAsType(source, R.id.tv_power_saving_one, "field 'mTvPowerSavingOne'", TextView.class);
    // A plain Button, bound separately from the switch it covers in the layout.
    target.mCoverSwitchButton = Utils.findRequiredViewAsType(source, R.id.CoverSwitchButton, "field 'mCoverSwitchButton'", Button.class);
    target.mRightMark = Utils.findRequiredViewAsType(source, R.id.right_mark, "field 'mRightMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatteryActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here rather than touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryDes = null;
    target.mBatteryPlayTitle = null;
    target.mBatteryPlayDuration = null;
    target.mBatteryStandbyDuration = null;
    target.mBatteryCurrentValue = null;
    target.mTvPowerSaving = null;
    target.mLlPowerSavingTips = null;
    target.mBatteryStandbyLayout = null;
    target.mRlPowerSaving = null;
    target.mSwitchBtnPowerSaving = null;
    target.mTvPowerSavingOne = null;
    target.mCoverSwitchButton = null;
    target.mRightMark = null;

    // Runs last, after this class's fields are cleared, so the base binding releases its views
    // only once the subclass views are gone.
    super.unbind();
  }
}

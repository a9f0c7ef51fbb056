/*
 * Wires ScreenModeActivity's view fields to views in its layout and attaches click handlers, then
 * undoes all of it on unbind. The constructor first lets BaseActivity_ViewBinding bind its own
 * views, then assigns each activity field by id from the source view. Thirteen of those views also
 * get a debounced click listener that forwards to one of three shared handlers on the activity,
 * and these views are kept in fields here so unbind can still reach them. unbind may run only
 * once: it clears the activity fields, removes every listener it attached, and only then hands off
 * to the base class.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmScrollView;
import com.kyleduo.switchbutton.SwitchButton;

public class ScreenModeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released, which is how a second unbind call is detected.
   */
  private ScreenModeActivity target;

  /**
   * Each ...ClickView field keeps the view that received a click listener, so unbind can reach it
   * after the activity's own field is nulled. These names follow the layout id, so
   * tvShutdownLabelClickView holds the view exposed as mTvIntelligenceVoice and
   * tvIntelligenceVoiceClickView holds the one exposed as mTvCloseVoiceTime.
   */
  private View tvScreenModeClickView;

  private View tvCloseLightTimeClickView;

  private View tvBrightnessClickView;

  private View tvCloseScreenTimeClickView;

  private View tvScreenShowClickView;

  private View tvWakeTimeClickView;

  private View vCanUpdateClickView;

  private View vCanUpdate1ClickView;

  private View tvShutdownLabelClickView;

  private View tvIntelligenceVoiceClickView;

  private View tvLockOpeningModeClickView;

  private View mainButtonClickView;

  private View tvFollowModeClickView;

  /**
   * Binds against the window's decor view, so ids are looked up across the activity's whole window
   * content; call it after the content view is set, or the required lookups below find nothing and
   * throw.
   */
  public ScreenModeActivity_ViewBinding(ScreenModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The super call applies the base bindings first. Every lookup here is required: if an id is
   * absent from source, or a view is not of the requested class, construction fails with an
   * exception whose message carries the quoted field description.
   */
  public ScreenModeActivity_ViewBinding(final ScreenModeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwitchBtnPowerSaving = Utils.findRequiredViewAsType(source, R.id.switch_power_saving, "field 'mSwitchBtnPowerSaving'", SwitchButton.class);
    target.mRlPowerSaving = Utils.findRequiredViewAsType(source, R.id.rl_power_saving_bb, "field 'mRlPowerSaving'", RelativeLayout.class);
    target.mTvPowerSaving = Utils.findRequiredViewAsType(source, R.id.t_power_saving, "field 'mTvPowerSaving'", TextView.class);
    target.nsvScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'nsvScrollView'", CmScrollView.class);
    target.ivStatusPic = Utils.findRequiredViewAsType(source, R.id.iv_status_pic, "field 'ivStatusPic'", ImageView.class);
    // Views that are both fields and click targets are fetched once as a plain View, then cast for
    // the field. The same reference serves the listener and the ClickView field, and the local
    // view variable is overwritten by each such block.
    View view = Utils.findRequiredView(source, R.id.tv_screen_mode, "field 'tvScreenMode' and method 'onViewClicked1'");
    target.tvScreenMode = Utils.castView(view, R.id.tv_screen_mode, "field 'tvScreenMode'", TextView.class);
    tvScreenModeClickView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has finished with the current one, so a quick double tap reaches the activity once.
    // onViewClicked1 is shared by this view, tvBrightness, tvCloseScreenTime, tvScreenShow and
    // mTvFollowMode, so the handler must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.tvOxHornLightLabel = Utils.findRequiredViewAsType(source, R.id.tv_ox_horn_light_label, "field 'tvOxHornLightLabel'", TextView.class);
    target.sBtnOxHornLight = Utils.findRequiredViewAsType(source, R.id.sBtn_ox_horn_light, "field 'sBtnOxHornLight'", SwitchButton.class);
    target.tvLightTimingItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_light_timing_item_label, "field 'tvLightTimingItemLabel'", TextView.class);
    target.sBtnLightTiming = Utils.findRequiredViewAsType(source, R.id.sBtn_light_timing, "field 'sBtnLightTiming'", SwitchButton.class);
    target.tvCloseLightLabel = Utils.findRequiredViewAsType(source, R.id.tv_close_light_label, "field 'tvCloseLightLabel'", TextView.class);
    // onViewClicked2 receives clicks from six views: this one, tvWakeTime, mTvIntelligenceVoice,
    // mTvCloseVoiceTime, mTvLockOpeningMode and mMainButton, so it also has to branch on the
    // passed view.
    view = Utils.findRequiredView(source, R.id.tv_close_light_time, "field 'tvCloseLightTime' and method 'onViewClicked2'");
    target.tvCloseLightTime = Utils.castView(view, R.id.tv_close_light_time, "field 'tvCloseLightTime'", TextView.class);
    tvCloseLightTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.tvCloseLightTips = Utils.findRequiredViewAsType(source, R.id.tv_close_light_tips, "field 'tvCloseLightTips'", TextView.class);
    target.tvBrightnessLabel = Utils.findRequiredViewAsType(source, R.id.tv_brightness_label, "field 'tvBrightnessLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_brightness, "field 'tvBrightness' and method 'onViewClicked1'");
    target.tvBrightness = Utils.castView(view, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    tvBrightnessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.tvCloseScreenLabel = Utils.findRequiredViewAsType(source, R.id.tv_close_screen_label, "field 'tvCloseScreenLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close_screen_time, "field 'tvCloseScreenTime' and method 'onViewClicked1'");
    target.tvCloseScreenTime = Utils.castView(view, R.id.tv_close_screen_time, "field 'tvCloseScreenTime'", TextView.class);
    tvCloseScreenTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.tvScreenShowLabel = Utils.findRequiredViewAsType(source, R.id.tv_screen_show_label, "field 'tvScreenShowLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_show, "field 'tvScreenShow' and method 'onViewClicked1'");
    target.tvScreenShow = Utils.castView(view, R.id.tv_screen_show, "field 'tvScreenShow'", TextView.class);
    tvScreenShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.tvWakeTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_wake_time_label, "field 'tvWakeTimeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wake_time, "field 'tvWakeTime' and method 'onViewClicked2'");
    target.tvWakeTime = Utils.castView(view, R.id.tv_wake_time, "field 'tvWakeTime'", TextView.class);
    tvWakeTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.tvWakeTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_wake_time_tips, "field 'tvWakeTimeTips'", TextView.class);
    target.tvAccostLabel = Utils.findRequiredViewAsType(source, R.id.tv_accost_label, "field 'tvAccostLabel'", TextView.class);
    target.sBtnAccost = Utils.findRequiredViewAsType(source, R.id.sBtn_accost, "field 'sBtnAccost'", SwitchButton.class);
    target.clLightLayout = Utils.findRequiredViewAsType(source, R.id.cl_light_layout, "field 'clLightLayout'", ConstraintLayout.class);
    target.clScreenLayout = Utils.findRequiredViewAsType(source, R.id.cl_screen_layout, "field 'clScreenLayout'", ConstraintLayout.class);
    target.clWakeLayout = Utils.findRequiredViewAsType(source, R.id.cl_wake_layout, "field 'clWakeLayout'", ConstraintLayout.class);
    target.clAccostLayout = Utils.findRequiredViewAsType(source, R.id.cl_accost_layout, "field 'clAccostLayout'", ConstraintLayout.class);
    target.clVoicePromptsLayout = Utils.findRequiredViewAsType(source, R.id.cl_voice_prompts_layout, "field 'clVoicePromptsLayout'", ConstraintLayout.class);
    // Bound without a cast, so any view class with this id is accepted.
    target.vCloseLightLink = Utils.findRequiredView(source, R.id.v_close_light_link, "field 'vCloseLightLink'");
    // A ConstraintLayout Group sets the visibility of the views it references, so changing
    // gCloseLightGroup shows or hides all of them together.
    target.gCloseLightGroup = Utils.findRequiredViewAsType(source, R.id.g_close_light_group, "field 'gCloseLightGroup'", Group.class);
    target.recycleViewVoicePrompts = Utils.findRequiredViewAsType(source, R.id.recycle_view_voice_prompts, "field 'recycleViewVoicePrompts'", RecyclerView.class);
    // vCanUpdate and vCanUpdate1 both go to onViewClicked3 and are stored as plain View without a
    // type check; the handler learns which one was tapped from its argument.
    view = Utils.findRequiredView(source, R.id.v_can_update, "field 'vCanUpdate' and method 'onViewClicked3'");
    target.vCanUpdate = view;
    vCanUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_can_update_1, "field 'vCanUpdate1' and method 'onViewClicked3'");
    target.vCanUpdate1 = view;
    vCanUpdate1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3(p0);
      }
    });
    target.rlDeviceModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_device_mode_layout, "field 'rlDeviceModeLayout'", RelativeLayout.class);
    target.sBtnRestartChildLock = Utils.findRequiredViewAsType(source, R.id.sBtn_restart_child_lock, "field 'sBtnRestartChildLock'", SwitchButton.class);
    target.sBtnMandatoryChildLock = Utils.findRequiredViewAsType(source, R.id.sBtn_mandatory_child_lock, "field 'sBtnMandatoryChildLock'", SwitchButton.class);
    target.sBtnReadFollow = Utils.findRequiredViewAsType(source, R.id.sBtn_read_follow, "field 'sBtnReadFollow'", SwitchButton.class);
    target.clChildLockLayout = Utils.findRequiredViewAsType(source, R.id.cl_child_lock_layout, "field 'clChildLockLayout'", ConstraintLayout.class);
    target.clReadFollowLayout = Utils.findRequiredViewAsType(source, R.id.cl_read_follow_layout, "field 'clReadFollowLayout'", ConstraintLayout.class);
    // Like gCloseLightGroup, these two Groups switch their referenced views' visibility as a unit.
    target.groupRestartChildLock = Utils.findRequiredViewAsType(source, R.id.group_restart_child_lock, "field 'groupRestartChildLock'", Group.class);
    target.groupMandatoryChildLock = Utils.findRequiredViewAsType(source, R.id.group_mandatory_child_lock, "field 'groupMandatoryChildLock'", Group.class);
    // The field bound here is mTvIntelligenceVoice, but the view is the one with id
    // tv_shutdown_label; click handling that compares ids must test R.id.tv_shutdown_label for it.
    view = Utils.findRequiredView(source, R.id.tv_shutdown_label, "field 'mTvIntelligenceVoice' and method 'onViewClicked2'");
    target.mTvIntelligenceVoice = Utils.castView(view, R.id.tv_shutdown_label, "field 'mTvIntelligenceVoice'", TextView.class);
    tvShutdownLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.clVoiceLayout = Utils.findRequiredViewAsType(source, R.id.cl_voice_layout, "field 'clVoiceLayout'", ConstraintLayout.class);
    // Likewise, mTvCloseVoiceTime holds the view with id tv_intelligence_voice.
    view = Utils.findRequiredView(source, R.id.tv_intelligence_voice, "field 'mTvCloseVoiceTime' and method 'onViewClicked2'");
    target.mTvCloseVoiceTime = Utils.castView(view, R.id.tv_intelligence_voice, "field 'mTvCloseVoiceTime'", TextView.class);
    tvIntelligenceVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.mTvVoiceTips = Utils.findRequiredViewAsType(source, R.id.tv_voice_tips, "field 'mTvVoiceTips'", TextView.class);
    target.mTvShutdownTips = Utils.findRequiredViewAsType(source, R.id.tv_shutdown_tips, "field 'mTvShutdownTips'", TextView.class);
    target.clDeviceLockStatus = Utils.findRequiredViewAsType(source, R.id.cl_device_lock_status, "field 'clDeviceLockStatus'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_lock_opening_mode, "field 'mTvLockOpeningMode' and method 'onViewClicked2'");
    target.mTvLockOpeningMode = Utils.castView(view, R.id.tv_lock_opening_mode, "field 'mTvLockOpeningMode'", TextView.class);
    tvLockOpeningModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.mTvLockTips = Utils.findRequiredViewAsType(source, R.id.tv_lock_tips, "field 'mTvLockTips'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // castView requires this view to be a Button, unlike the TextView targets around it; its
    // clicks also go to onViewClicked2.
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onViewClicked2'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", Button.class);
    mainButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_mode, "field 'mTvFollowMode' and method 'onViewClicked1'");
    target.mTvFollowMode = Utils.castView(view, R.id.tv_follow_mode, "field 'mTvFollowMode'", TextView.class);
    tvFollowModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.mClFollowUpMode = Utils.findRequiredViewAsType(source, R.id.cl_follow_up_mode, "field 'mClFollowUpMode'", ConstraintLayout.class);
    target.mTvFollowTips = Utils.findRequiredViewAsType(source, R.id.tv_follow_tips, "field 'mTvFollowTips'", TextView.class);
  }

  /**
   * Releases in a fixed order: guard, detach target, clear activity fields, remove listeners, then
   * the base class. A second call throws IllegalStateException because the first one nulled
   * target.
   */
  @Override
  public void unbind() {
    ScreenModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else means that if a later step fails, the binding still
    // counts as cleared.
    this.target = null;

    // Dropping the activity's view references lets the view tree be collected even if the activity
    // object outlives it; the activity must not use these fields after unbind.
    target.mSwitchBtnPowerSaving = null;
    target.mRlPowerSaving = null;
    target.mTvPowerSaving = null;
    target.nsvScrollView = null;
    target.ivStatusPic = null;
    target.tvScreenMode = null;
    target.tvOxHornLightLabel = null;
    target.sBtnOxHornLight = null;
    target.tvLightTimingItemLabel = null;
    target.sBtnLightTiming = null;
    target.tvCloseLightLabel = null;
    target.tvCloseLightTime = null;
    target.tvCloseLightTips = null;
    target.tvBrightnessLabel = null;
    target.tvBrightness = null;
    target.tvCloseScreenLabel = null;
    target.tvCloseScreenTime = null;
    target.tvScreenShowLabel = null;
    target.tvScreenShow = null;
    target.tvWakeTimeLabel = null;
    target.tvWakeTime = null;
    target.tvWakeTimeTips = null;
    target.tvAccostLabel = null;
    target.sBtnAccost = null;
    target.clLightLayout = null;
    target.clScreenLayout = null;
    target.clWakeLayout = null;
    target.clAccostLayout = null;
    target.clVoicePromptsLayout = null;
    target.vCloseLightLink = null;
    target.gCloseLightGroup = null;
    target.recycleViewVoicePrompts = null;
    target.vCanUpdate = null;
    target.vCanUpdate1 = null;
    target.rlDeviceModeLayout = null;
    target.sBtnRestartChildLock = null;
    target.sBtnMandatoryChildLock = null;
    target.sBtnReadFollow = null;
    target.clChildLockLayout = null;
    target.clReadFollowLayout = null;
    target.groupRestartChildLock = null;
    target.groupMandatoryChildLock = null;
    target.mTvIntelligenceVoice = null;
    target.clVoiceLayout = null;
    target.mTvCloseVoiceTime = null;
    target.mTvVoiceTips = null;
    target.mTvShutdownTips = null;
    target.clDeviceLockStatus = null;
    target.mTvLockOpeningMode = null;
    target.mTvLockTips = null;
    target.mTvTips = null;
    target.mMainButton = null;
    target.mTvFollowMode = null;
    target.mClFollowUpMode = null;
    target.mTvFollowTips = null;

    // Each anonymous listener captured the activity, so it is detached from its view before the
    // reference is dropped. The views come from these fields, not from the activity's fields
    // nulled above. All thirteen are non-null here because the constructor either assigns every
    // one or throws.
    tvScreenModeClickView.setOnClickListener(null);
    tvScreenModeClickView = null;
    tvCloseLightTimeClickView.setOnClickListener(null);
    tvCloseLightTimeClickView = null;
    tvBrightnessClickView.setOnClickListener(null);
    tvBrightnessClickView = null;
    tvCloseScreenTimeClickView.setOnClickListener(null);
    tvCloseScreenTimeClickView = null;
    tvScreenShowClickView.setOnClickListener(null);
    tvScreenShowClickView = null;
    tvWakeTimeClickView.setOnClickListener(null);
    tvWakeTimeClickView = null;
    vCanUpdateClickView.setOnClickListener(null);
    vCanUpdateClickView = null;
    vCanUpdate1ClickView.setOnClickListener(null);
    vCanUpdate1ClickView = null;
    tvShutdownLabelClickView.setOnClickListener(null);
    tvShutdownLabelClickView = null;
    tvIntelligenceVoiceClickView.setOnClickListener(null);
    tvIntelligenceVoiceClickView = null;
    tvLockOpeningModeClickView.setOnClickListener(null);
    tvLockOpeningModeClickView = null;
    mainButtonClickView.setOnClickListener(null);
    mainButtonClickView = null;
    tvFollowModeClickView.setOnClickListener(null);
    tvFollowModeClickView = null;

    // The base class is released last, after this subclass has dropped all of its own references.
    super.unbind();
  }
}

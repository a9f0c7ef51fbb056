/*
 * Connects SettingActivity's view fields to the views in its layout and releases them again. The
 * constructor first lets the base binding bind its own views, then looks up each id under the
 * source view, checks that it exists and has the expected type, and assigns it to the matching
 * field. unbind undoes this in reverse: it clears this class's fields, then calls the base unbind.
 * SettingActivity's view fields stay null until this constructor has run.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; unbind sets it to null and uses that null to detect
   * a second call.
   */
  private SettingActivity target;

  /**
   * Uses the window's decor view as the search root, so any id in the whole window's layout can be
   * found.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The super call must come first in Java, so the base class's views are bound before these
    // fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, when the id is missing
    // or the view has another type, so a layout change that drops or retypes one of these views
    // breaks at bind time.
    target.mAccountImageView = Utils.findRequiredViewAsType(source, R.id.account_image_view, "field 'mAccountImageView'", RoundedImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
    target.mAccountDetailImageView = Utils.findRequiredViewAsType(source, R.id.account_detail_image_view, "field 'mAccountDetailImageView'", ImageView.class);
    target.mAccountSecureLayout = Utils.findRequiredViewAsType(source, R.id.account_secure_layout, "field 'mAccountSecureLayout'", RelativeLayout.class);
    target.mSettingCleanCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache_size, "field 'mSettingCleanCacheSize'", TextView.class);
    target.mSettingCleanCacheImageView = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache_image_view, "field 'mSettingCleanCacheImageView'", ImageView.class);
    target.mSettingCleanCacheLayout = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache_layout, "field 'mSettingCleanCacheLayout'", RelativeLayout.class);
    target.mRlNotificationSetting = Utils.findRequiredViewAsType(source, R.id.rl_notification_setting, "field 'mRlNotificationSetting'", RelativeLayout.class);
    target.mAppSoftwareUpdateTv = Utils.findRequiredViewAsType(source, R.id.app_software_update_tv, "field 'mAppSoftwareUpdateTv'", TextView.class);
    target.mAppSoftwareUpdateFlagIcon = Utils.findRequiredViewAsType(source, R.id.app_software_update_flag_icon, "field 'mAppSoftwareUpdateFlagIcon'", ImageView.class);
    target.mAppSoftwareUpdateVersion = Utils.findRequiredViewAsType(source, R.id.app_software_update_version, "field 'mAppSoftwareUpdateVersion'", TextView.class);
    target.mAppSoftwareUpdateImg = Utils.findRequiredViewAsType(source, R.id.app_software_update_img, "field 'mAppSoftwareUpdateImg'", ImageView.class);
    target.mSoftUpdateLayout = Utils.findRequiredViewAsType(source, R.id.soft_update_layout, "field 'mSoftUpdateLayout'", RelativeLayout.class);
    target.mSettingFunctionLayout = Utils.findRequiredViewAsType(source, R.id.setting_function_layout, "field 'mSettingFunctionLayout'", RelativeLayout.class);
    target.mSettingAboutLayout = Utils.findRequiredViewAsType(source, R.id.setting_about_layout, "field 'mSettingAboutLayout'", RelativeLayout.class);
    target.mSettingReportLayout = Utils.findRequiredViewAsType(source, R.id.setting_report_layout, "field 'mSettingReportLayout'", RelativeLayout.class);
    target.mSettingExitLogin = Utils.findRequiredViewAsType(source, R.id.setting_exit_login, "field 'mSettingExitLogin'", TextView.class);
    target.mAdPushSetting = Utils.findRequiredViewAsType(source, R.id.rl_ad_push_setting, "field 'mAdPushSetting'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views; any later use of them in
    // SettingActivity sees null.
    target.mAccountImageView = null;
    target.mAccountName = null;
    target.mAccountDetailImageView = null;
    target.mAccountSecureLayout = null;
    target.mSettingCleanCacheSize = null;
    target.mSettingCleanCacheImageView = null;
    target.mSettingCleanCacheLayout = null;
    target.mRlNotificationSetting = null;
    target.mAppSoftwareUpdateTv = null;
    target.mAppSoftwareUpdateFlagIcon = null;
    target.mAppSoftwareUpdateVersion = null;
    target.mAppSoftwareUpdateImg = null;
    target.mSoftUpdateLayout = null;
    target.mSettingFunctionLayout = null;
    target.mSettingAboutLayout = null;
    target.mSettingReportLayout = null;
    target.mSettingExitLogin = null;
    target.mAdPushSetting = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}

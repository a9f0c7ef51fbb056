/*
 * Binds the user-info screen's views to fields of a UserInfoActivity and later clears them. The
 * constructor looks up each view by resource id under a root view and stores it in the activity,
 * and unbind nulls those same fields. The base binding is built first and released last, so base
 * views are in place before these lookups and outlive this class's cleanup. Each binding object
 * serves one activity and can be unbound once.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; a null value marks a binding that was already cleared.
   */
  private UserInfoActivity target;

  /**
   * With no root given, lookups search the window's decor view, so the activity's content must
   * already be set when this runs.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id under source and casts it to the stated class; if the id is
    // missing or the view has another type, Butter Knife throws IllegalStateException naming the
    // field in the quoted text, so layout changes must keep these ids and view types.
    target.mAccountManagerHeadPortrait = Utils.findRequiredViewAsType(source, R.id.account_manager_head_portrait, "field 'mAccountManagerHeadPortrait'", RoundedImageView.class);
    target.mAccountManagerHeadPortraitIcon = Utils.findRequiredViewAsType(source, R.id.account_manager_head_portrait_icon, "field 'mAccountManagerHeadPortraitIcon'", ImageView.class);
    target.mAccountInfoLayout = Utils.findRequiredViewAsType(source, R.id.account_info_layout, "field 'mAccountInfoLayout'", RelativeLayout.class);
    target.mAccountIDTitle = Utils.findRequiredViewAsType(source, R.id.account_ID_title, "field 'mAccountIDTitle'", TextView.class);
    target.mAccountIDDescribe = Utils.findRequiredViewAsType(source, R.id.account_ID_describe, "field 'mAccountIDDescribe'", TextView.class);
    target.mAccountIDLayout = Utils.findRequiredViewAsType(source, R.id.account_ID_layout, "field 'mAccountIDLayout'", RelativeLayout.class);
    target.mAccountNicknameTitle = Utils.findRequiredViewAsType(source, R.id.account_nickname_title, "field 'mAccountNicknameTitle'", TextView.class);
    target.mAccountNicknameDescribe = Utils.findRequiredViewAsType(source, R.id.account_nickname_describe, "field 'mAccountNicknameDescribe'", TextView.class);
    target.mAccountNicknameIcon = Utils.findRequiredViewAsType(source, R.id.account_nickname_icon, "field 'mAccountNicknameIcon'", ImageView.class);
    target.mAccountNicknameLayout = Utils.findRequiredViewAsType(source, R.id.account_nickname_layout, "field 'mAccountNicknameLayout'", RelativeLayout.class);
    target.mAccountSecureDescribe = Utils.findRequiredViewAsType(source, R.id.account_secure_describe, "field 'mAccountSecureDescribe'", TextView.class);
    target.mAccountSecureIcon = Utils.findRequiredViewAsType(source, R.id.account_secure_icon, "field 'mAccountSecureIcon'", ImageView.class);
    target.mAccountSecureLayout = Utils.findRequiredViewAsType(source, R.id.account_secure_layout, "field 'mAccountSecureLayout'", RelativeLayout.class);
    target.mBindPhoneDescribe = Utils.findRequiredViewAsType(source, R.id.bind_phone_describe, "field 'mBindPhoneDescribe'", TextView.class);
    target.mBindPhoneIcon = Utils.findRequiredViewAsType(source, R.id.bind_phone_icon, "field 'mBindPhoneIcon'", ImageView.class);
    target.mBindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.bind_phone_layout, "field 'mBindPhoneLayout'", LinearLayout.class);
    target.mBindWeChatDescribe = Utils.findRequiredViewAsType(source, R.id.bind_we_chat_describe, "field 'mBindWeChatDescribe'", TextView.class);
    target.mBindWeChatLayout = Utils.findRequiredViewAsType(source, R.id.bind_we_chat_layout, "field 'mBindWeChatLayout'", LinearLayout.class);
    target.mLogoutLayout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field 'mLogoutLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails fast here instead of nulling the fields and unbinding the base again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above rejects any later call.
    this.target = null;

    target.mAccountManagerHeadPortrait = null;
    target.mAccountManagerHeadPortraitIcon = null;
    target.mAccountInfoLayout = null;
    target.mAccountIDTitle = null;
    target.mAccountIDDescribe = null;
    target.mAccountIDLayout = null;
    target.mAccountNicknameTitle = null;
    target.mAccountNicknameDescribe = null;
    target.mAccountNicknameIcon = null;
    target.mAccountNicknameLayout = null;
    target.mAccountSecureDescribe = null;
    target.mAccountSecureIcon = null;
    target.mAccountSecureLayout = null;
    target.mBindPhoneDescribe = null;
    target.mBindPhoneIcon = null;
    target.mBindPhoneLayout = null;
    target.mBindWeChatDescribe = null;
    target.mBindWeChatLayout = null;
    target.mLogoutLayout = null;

    // The base class is unbound after this class's fields, the reverse of the order used when
    // binding.
    super.unbind();
  }
}

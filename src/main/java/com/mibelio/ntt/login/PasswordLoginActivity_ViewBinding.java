/*
 * Connects the ten @BindView fields of PasswordLoginActivity to views in its layout. Each field is
 * looked up by its id in a root view and cast to its declared type, with the field name passed
 * along for the error message if a view is missing or of the wrong type. unbind clears all ten
 * fields and the stored target.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class PasswordLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; it is null afterwards, which marks the binding as cleared.
   */
  private PasswordLoginActivity target;

  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
    // The superclass is handled first, before this class assigns its own fields.
    super(target, source);

    this.target = target;

    target.mPhoneLoginStateTxt = Utils.findRequiredViewAsType(source, R.id.phone_login_state_txt, "field 'mPhoneLoginStateTxt'", TextView.class);
    target.mPhoneLoginPhoneNumberTxt = Utils.findRequiredViewAsType(source, R.id.phone_login_phone_number_txt, "field 'mPhoneLoginPhoneNumberTxt'", EditText.class);
    target.mPhoneLoginVerificationCodeTxt = Utils.findRequiredViewAsType(source, R.id.phone_login_verification_code_txt, "field 'mPhoneLoginVerificationCodeTxt'", EditText.class);
    target.mPhoneLoginVerificationBtn = Utils.findRequiredViewAsType(source, R.id.phone_login_verification_btn, "field 'mPhoneLoginVerificationBtn'", TextView.class);
    target.mPhoneLoginVerificationLayout = Utils.findRequiredViewAsType(source, R.id.phone_login_verification_layout, "field 'mPhoneLoginVerificationLayout'", LinearLayout.class);
    target.mPhoneLoginPasswordTxt = Utils.findRequiredViewAsType(source, R.id.phone_login_password_txt, "field 'mPhoneLoginPasswordTxt'", EditText.class);
    target.mPhoneLoginPasswordLayout = Utils.findRequiredViewAsType(source, R.id.phone_login_password_layout, "field 'mPhoneLoginPasswordLayout'", LinearLayout.class);
    target.mPhoneLoginTips = Utils.findRequiredViewAsType(source, R.id.phone_login_tips, "field 'mPhoneLoginTips'", TextView.class);
    target.mPhoneLoginOk = Utils.findRequiredViewAsType(source, R.id.phone_login_ok, "field 'mPhoneLoginOk'", TextView.class);
    target.mPhoneLoginResetPassword = Utils.findRequiredViewAsType(source, R.id.phone_login_reset_password, "field 'mPhoneLoginResetPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordLoginActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneLoginStateTxt = null;
    target.mPhoneLoginPhoneNumberTxt = null;
    target.mPhoneLoginVerificationCodeTxt = null;
    target.mPhoneLoginVerificationBtn = null;
    target.mPhoneLoginVerificationLayout = null;
    target.mPhoneLoginPasswordTxt = null;
    target.mPhoneLoginPasswordLayout = null;
    target.mPhoneLoginTips = null;
    target.mPhoneLoginOk = null;
    target.mPhoneLoginResetPassword = null;

    // The superclass is unbound last, after this class's fields are nulled.
    super.unbind();
  }
}

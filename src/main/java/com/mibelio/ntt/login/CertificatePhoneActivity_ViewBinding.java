/*
 * ButterKnife binder that fills the activity's @BindView fields from its view tree and clears them
 * again on unbind. Each lookup is by id and expected type, and the superclass binds and unbinds
 * the BaseActivity part around this class's own work.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class CertificatePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; its null state marks whether the bindings are
   * already cleared.
   */
  private CertificatePhoneActivity target;

  public CertificatePhoneActivity_ViewBinding(CertificatePhoneActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CertificatePhoneActivity_ViewBinding(CertificatePhoneActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or its
    // view has another type, so layout and field types must stay in step.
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
    CertificatePhoneActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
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

    // This class's fields are cleared before the superclass unbinds its own part.
    super.unbind();
  }
}

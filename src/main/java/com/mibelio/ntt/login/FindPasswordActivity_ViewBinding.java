/*
 * Binds seven views from FindPasswordActivity's layout into the activity's fields once the base
 * binding has run, and releases them in unbind. Each lookup throws an exception naming the field
 * if the view is missing or has the wrong type. No click listeners are set here, so unbinding only
 * has to null the field references.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FindPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FindPasswordActivity target;

  /**
   * Uses the activity window's decor view as the root, so the activity's content view must already
   * be set, or every required lookup below fails.
   */
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    // The base class binds its views first, and unbind clears them last, so the two orders mirror
    // each other.
    super(target, source);

    this.target = target;

    // The string passed in is used only in the exception message, and the class argument makes the
    // lookup reject a view of another type.
    target.mFindPasswordStateTxt = Utils.findRequiredViewAsType(source, R.id.find_password_state_txt, "field 'mFindPasswordStateTxt'", TextView.class);
    target.mFindPasswordPhoneNumberTxt = Utils.findRequiredViewAsType(source, R.id.find_password_phone_number_txt, "field 'mFindPasswordPhoneNumberTxt'", EditText.class);
    target.mFindPasswordVerificationCodeTxt = Utils.findRequiredViewAsType(source, R.id.find_password_verification_code_txt, "field 'mFindPasswordVerificationCodeTxt'", EditText.class);
    target.mFindPasswordVerificationBtn = Utils.findRequiredViewAsType(source, R.id.find_password_verification_btn, "field 'mFindPasswordVerificationBtn'", TextView.class);
    target.mFindPasswordTxt = Utils.findRequiredViewAsType(source, R.id.find_password_txt, "field 'mFindPasswordTxt'", EditText.class);
    target.mFindPasswordAgainTxt = Utils.findRequiredViewAsType(source, R.id.find_password_again_txt, "field 'mFindPasswordAgainTxt'", EditText.class);
    target.mFindPasswordOk = Utils.findRequiredViewAsType(source, R.id.find_password_ok, "field 'mFindPasswordOk'", TextView.class);
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindPasswordStateTxt = null;
    target.mFindPasswordPhoneNumberTxt = null;
    target.mFindPasswordVerificationCodeTxt = null;
    target.mFindPasswordVerificationBtn = null;
    target.mFindPasswordTxt = null;
    target.mFindPasswordAgainTxt = null;
    target.mFindPasswordOk = null;

    super.unbind();
  }
}

/*
 * Wires the activity's annotated view fields to views looked up by id in a source view, and clears
 * those fields again on unbind.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SetPhoneDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Keeps the bound activity until unbind; null means the bindings were already cleared.
     */
    private SetPhoneDetailActivity target;

    public SetPhoneDetailActivity_ViewBinding(SetPhoneDetailActivity target) {
        // Uses the window's decor view as the source, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SetPhoneDetailActivity_ViewBinding(SetPhoneDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup requires a view with that id and of that type; the quoted field name
        // identifies the field in the failure message when the view is missing or of the wrong
        // type.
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
        SetPhoneDetailActivity target = this.target;
        // A second unbind throws. The target is cleared before the fields are nulled.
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

        // The superclass releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}

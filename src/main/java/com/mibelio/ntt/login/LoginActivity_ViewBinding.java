/*
 * Binds the login screen's views into LoginActivity's fields and sends clicks on nine views to the
 * activity's single onViewClicked(View) callback. Each clickable view is also kept in a private
 * field here, so unbind can detach its listener. Three of them (phone, visitor and password login)
 * are bound only for clicks and have no field on the activity. Unbind may run once; after it, the
 * activity's view fields and this binding's references are all null.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * These clickable views are held only so unbind can remove their listeners. They are non-null
   * from construction until unbind.
   */
  private View ivLoginCloseView;
  private View tvPhoneStateView;
  private View tvVerificationBtnView;
  private View vWechatLoginView;
  private View phoneLoginOkView;
  private View layoutProgressView;
  private View vPhoneLoginView;
  private View vVisitorLoginView;
  private View tvPasswordLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it to forward its clicks.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing, the description string goes into the thrown exception, so it names
    // both the field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws if the layout holds another
    // type.
    target.ivLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
    ivLoginCloseView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked has to tell the nine
        // sources apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_state, "field 'tvPhoneState' and method 'onViewClicked'");
    target.tvPhoneState = Utils.castView(view, R.id.tv_phone_state, "field 'tvPhoneState'", TextView.class);
    tvPhoneStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields get no click handling, so the activity field is their only reference and
    // unbind just nulls it.
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'editTextPhoneNumber'", EditText.class);
    target.editTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_text_verification_code, "field 'editTextVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_btn, "field 'tvVerificationBtn' and method 'onViewClicked'");
    target.tvVerificationBtn = Utils.castView(view, R.id.tv_verification_btn, "field 'tvVerificationBtn'", TextView.class);
    tvVerificationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtocolDes = Utils.findRequiredViewAsType(source, R.id.tv_protocol_des, "field 'tvProtocolDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_wechat_login, "field 'vWechatLogin' and method 'onViewClicked'");
    // The view is stored as a plain View with no cast, so any view type at v_wechat_login is
    // accepted.
    target.vWechatLogin = view;
    vWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_ok, "field 'mPhoneLoginOk' and method 'onViewClicked'");
    target.mPhoneLoginOk = Utils.castView(view, R.id.phone_login_ok, "field 'mPhoneLoginOk'", TextView.class);
    phoneLoginOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'mLayoutProgress' and method 'onViewClicked'");
    // mLayoutProgress is filled from the ll_user_agreement id and must be a LinearLayout, or the
    // cast throws.
    target.mLayoutProgress = Utils.castView(view, R.id.ll_user_agreement, "field 'mLayoutProgress'", LinearLayout.class);
    layoutProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'mSelectImage'", ImageView.class);
    // This view and the next two are bound for clicks only, and the activity has no field for
    // them. The reference kept here exists only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.v_phone_login, "method 'onViewClicked'");
    vPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_visitor_login, "method 'onViewClicked'");
    vVisitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'onViewClicked'");
    tvPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The null check stops a second call before it can dereference the view fields below, which
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginClose = null;
    target.tvPhoneState = null;
    target.editTextPhoneNumber = null;
    target.editTextVerificationCode = null;
    target.tvVerificationBtn = null;
    target.tvProtocolDes = null;
    target.vWechatLogin = null;
    target.mPhoneLoginOk = null;
    target.mLayoutProgress = null;
    target.mSelectImage = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // these views no longer keep it reachable.
    ivLoginCloseView.setOnClickListener(null);
    ivLoginCloseView = null;
    tvPhoneStateView.setOnClickListener(null);
    tvPhoneStateView = null;
    tvVerificationBtnView.setOnClickListener(null);
    tvVerificationBtnView = null;
    vWechatLoginView.setOnClickListener(null);
    vWechatLoginView = null;
    phoneLoginOkView.setOnClickListener(null);
    phoneLoginOkView = null;
    layoutProgressView.setOnClickListener(null);
    layoutProgressView = null;
    vPhoneLoginView.setOnClickListener(null);
    vPhoneLoginView = null;
    vVisitorLoginView.setOnClickListener(null);
    vVisitorLoginView = null;
    tvPasswordLoginView.setOnClickListener(null);
    tvPasswordLoginView = null;

    // The base binding is released last, after this subclass has cleared its own fields and
    // listeners.
    super.unbind();
  }
}

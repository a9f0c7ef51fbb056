/*
 * Connects WechatBindActivity's view fields to the views in its window and sends clicks on the
 * close button, the bind button and the agreement row to onViewClicked. Each listener is a
 * DebouncingOnClickListener, which drops a click that comes right after one just handled, so a
 * rapid double tap on the bind button reaches the activity once. unbind clears the fields and
 * detaches the three listeners, and a second call throws because target is already null.
 */
package com.mibelio.ntt.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class WechatBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WechatBindActivity target;

  /**
   * Kept so unbind can detach the click listeners; fields bound without a click handler need no
   * such reference.
   */
  private View ivLoginCloseView;
  private View lgvOkView;
  private View llUserAgreementView;

  @UiThread
  public WechatBindActivity_ViewBinding(WechatBindActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBindActivity_ViewBinding(final WechatBindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes this lookup throw with a message naming the field and method, instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
    target.ivLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
    ivLoginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lgv_ok, "field 'lgvOk' and method 'onViewClicked'");
    target.lgvOk = Utils.castView(view, R.id.lgv_ok, "field 'lgvOk'", TextView.class);
    lgvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtocolDes = Utils.findRequiredViewAsType(source, R.id.tv_protocol_des, "field 'tvProtocolDes'", TextView.class);
    target.mSelectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'mSelectImage'", ImageView.class);
    // The agreement row is stored in mLayoutProgress and also takes the clicks that toggle
    // consent.
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'mLayoutProgress' and method 'onViewClicked'");
    target.mLayoutProgress = Utils.castView(view, R.id.ll_user_agreement, "field 'mLayoutProgress'", LinearLayout.class);
    llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WechatBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginClose = null;
    target.lgvOk = null;
    target.tvProtocolDes = null;
    target.mSelectImage = null;
    target.mLayoutProgress = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    ivLoginCloseView.setOnClickListener(null);
    ivLoginCloseView = null;
    lgvOkView.setOnClickListener(null);
    lgvOkView = null;
    llUserAgreementView.setOnClickListener(null);
    llUserAgreementView = null;

    super.unbind();
  }
}

/*
 * Fills the action bar's bound view fields by looking up each id in the source view. Each lookup
 * requires the view to exist, and the typed ones check the expected type. The one-argument
 * constructor uses the bar itself as the source. unbind nulls the same fields once and throws if
 * called again.
 */
package com.mibelio.ntt.customui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;

public class CmCustomActionBar_ViewBinding implements Unbinder {
  private CmCustomActionBar target;

  public CmCustomActionBar_ViewBinding(CmCustomActionBar target) {
    this(target, target);
  }

  /**
   * The quoted field names are passed with each lookup, for use in the failure message when a view
   * is missing.
   */
  public CmCustomActionBar_ViewBinding(CmCustomActionBar target, View source) {
    this.target = target;

    target.mActionBarBackBtn = Utils.findRequiredViewAsType(source, R.id.actionBarBackBtn, "field 'mActionBarBackBtn'", ImageView.class);
    target.mActionBarLeftText = Utils.findRequiredViewAsType(source, R.id.actionBarLeftText, "field 'mActionBarLeftText'", TextView.class);
    target.mActionBarTitle = Utils.findRequiredViewAsType(source, R.id.actionBarTitle, "field 'mActionBarTitle'", CmMarqueeTextView.class);
    target.mActionBarRightText = Utils.findRequiredViewAsType(source, R.id.actionBarRightText, "field 'mActionBarRightText'", TextView.class);
    target.mActionBarMenuBtn = Utils.findRequiredViewAsType(source, R.id.actionBarMenuBtn, "field 'mActionBarMenuBtn'", ImageView.class);
    target.mVBottomDivider = Utils.findRequiredView(source, R.id.v_bottom_divider, "field 'mVBottomDivider'");
  }

  @Override
  public void unbind() {
    CmCustomActionBar target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarBackBtn = null;
    target.mActionBarLeftText = null;
    target.mActionBarTitle = null;
    target.mActionBarRightText = null;
    target.mActionBarMenuBtn = null;
    target.mVBottomDivider = null;
  }
}

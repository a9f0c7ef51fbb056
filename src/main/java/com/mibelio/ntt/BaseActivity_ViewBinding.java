/*
 * Binds BaseActivity's four base-layout view fields for ButterKnife. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. Each lookup
 * fails with an exception if its id is missing or has the wrong type. unbind clears the fields and
 * the stored target, so it works only once; a second call throws IllegalStateException.
 */
package com.mibelio.ntt;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.customui.CmCustomActionBar;
import com.mibelio.ntt.customui.StatusLayoutView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mBaseStatusBar = Utils.findRequiredView(source, R.id.base_status_bar, "field 'mBaseStatusBar'");
    target.mBaseActionBar = Utils.findRequiredViewAsType(source, R.id.base_action_bar, "field 'mBaseActionBar'", CmCustomActionBar.class);
    target.mStatusLayoutView = Utils.findRequiredViewAsType(source, R.id.status_layout_view, "field 'mStatusLayoutView'", StatusLayoutView.class);
    target.mBaseFragmentContainer = Utils.findRequiredViewAsType(source, R.id.base_fragment_container, "field 'mBaseFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseStatusBar = null;
    target.mBaseActionBar = null;
    target.mStatusLayoutView = null;
    target.mBaseFragmentContainer = null;
  }
}

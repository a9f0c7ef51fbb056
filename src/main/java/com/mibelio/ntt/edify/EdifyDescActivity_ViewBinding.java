/*
 * Binds EdifyDescActivity's action bar field from its window's views, and clears it on unbind.
 */
package com.mibelio.ntt.edify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmCustomActionBar;

public class EdifyDescActivity_ViewBinding implements Unbinder {
  private EdifyDescActivity target;

  public EdifyDescActivity_ViewBinding(EdifyDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EdifyDescActivity_ViewBinding(EdifyDescActivity target, View source) {
    this.target = target;

    // Fails when the layout has no view with this id or the view is not a CmCustomActionBar.
    target.mCmActionBar = Utils.findRequiredViewAsType(source, R.id.cm_action_bar, "field 'mCmActionBar'", CmCustomActionBar.class);
  }

  @Override
  public void unbind() {
    EdifyDescActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCmActionBar = null;
  }
}

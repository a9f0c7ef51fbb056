/*
 * Binds the four view fields of the upgrade screen on top of the base activity bindings and clears
 * them again on unbind.
 */
package com.mibelio.ntt.find;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class FirmwareForcedUpgrade_ViewBinding extends BaseActivity_ViewBinding {
  private FirmwareForcedUpgrade target;

  public FirmwareForcedUpgrade_ViewBinding(FirmwareForcedUpgrade target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareForcedUpgrade_ViewBinding(FirmwareForcedUpgrade target, View source) {
    // The base binding runs first, so the base activity's views are bound before these four.
    super(target, source);

    this.target = target;

    target.mJump = Utils.findRequiredViewAsType(source, R.id.jump_1, "field 'mJump'", Button.class);
    target.mIsImg = Utils.findRequiredViewAsType(source, R.id.isImg, "field 'mIsImg'", ImageView.class);
    target.mContentRecall = Utils.findRequiredViewAsType(source, R.id.content_recall, "field 'mContentRecall'", TextView.class);
    target.mSecede = Utils.findRequiredViewAsType(source, R.id.secede, "field 'mSecede'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FirmwareForcedUpgrade target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJump = null;
    target.mIsImg = null;
    target.mContentRecall = null;
    target.mSecede = null;

    // This class's fields are cleared before the base bindings are released.
    super.unbind();
  }
}

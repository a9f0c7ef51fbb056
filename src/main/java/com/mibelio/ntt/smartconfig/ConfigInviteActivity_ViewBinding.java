/*
 * Binds ConfigInviteActivity's two views, the main button and the invite text, to its fields after
 * the base binding has run. unbind nulls them and then the base views, and throws if it is called
 * a second time.
 */
package com.mibelio.ntt.smartconfig;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class ConfigInviteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfigInviteActivity target;

  public ConfigInviteActivity_ViewBinding(ConfigInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigInviteActivity_ViewBinding(ConfigInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a missing id or a wrong view class throws here rather than
    // leaving a null field for the listeners.
    target.mConfigInviteBtn = Utils.findRequiredViewAsType(source, R.id.config_invite_btn, "field 'mConfigInviteBtn'", Button.class);
    target.mInviteFriendsTxt = Utils.findRequiredViewAsType(source, R.id.invite_friends_txt, "field 'mInviteFriendsTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfigInviteBtn = null;
    target.mInviteFriendsTxt = null;

    super.unbind();
  }
}

/*
 * Looks up six of NetworkMainActivity's views by id under a root view and assigns them to its
 * fields, then clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. The superclass binds its own fields first and is unbound last,
 * after this class has nulled its fields.
 */
package com.mibelio.ntt.my.network;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NetworkMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so that unbind can reach the activity; unbind sets it to null to mark the binding as
   * cleared.
   */
  private NetworkMainActivity target;

  public NetworkMainActivity_ViewBinding(NetworkMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkMainActivity_ViewBinding(NetworkMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field description if source has no view with that id, or
    // if the view is not of the given class.
    target.mNetworkRecycleView = Utils.findRequiredViewAsType(source, R.id.network_recycle_view, "field 'mNetworkRecycleView'", RecyclerView.class);
    target.mNetworkConfigBtn = Utils.findRequiredViewAsType(source, R.id.network_config_btn, "field 'mNetworkConfigBtn'", TextView.class);
    target.mNetworkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.network_refresh_layout, "field 'mNetworkRefreshLayout'", SmartRefreshLayout.class);
    target.mNetworkAddLayout = Utils.findRequiredViewAsType(source, R.id.network_add_layout, "field 'mNetworkAddLayout'", LinearLayout.class);
    target.mActionBarBack = Utils.findRequiredViewAsType(source, R.id.action_bar_back, "field 'mActionBarBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkMainActivity target = this.target;
    // The binding can be cleared only once; a second unbind call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkRecycleView = null;
    target.mNetworkConfigBtn = null;
    target.mNetworkRefreshLayout = null;
    target.mNetworkAddLayout = null;
    target.mActionBarBack = null;
    target.mTitle = null;

    super.unbind();
  }
}

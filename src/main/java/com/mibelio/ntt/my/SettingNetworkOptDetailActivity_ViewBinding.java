/*
 * Connects the eight view fields of SettingNetworkOptDetailActivity to views in a root. The
 * one-argument constructor uses the window's decor view. The two-argument one runs the base
 * binding first, then looks up each id and writes it straight into the activity's package-visible
 * fields. unbind clears the same fields in the same order and then calls the base unbind.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.mibelio.ntt.BaseActivity_ViewBinding;
import com.mibelio.ntt.R;

public class SettingNetworkOptDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private SettingNetworkOptDetailActivity target;

  public SettingNetworkOptDetailActivity_ViewBinding(SettingNetworkOptDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingNetworkOptDetailActivity_ViewBinding(SettingNetworkOptDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.mSettingNetworkOptDetailCheckWebView = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_check_web_view, "field 'mSettingNetworkOptDetailCheckWebView'", WebView.class);
    target.mSettingNetworkOptDetailCheckLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_check_layout, "field 'mSettingNetworkOptDetailCheckLayout'", LinearLayout.class);
    target.mSettingNetworkOptDetailTencentDns = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_tencent_dns, "field 'mSettingNetworkOptDetailTencentDns'", RelativeLayout.class);
    target.mSettingNetworkOptDetailAliDns = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_ali_dns, "field 'mSettingNetworkOptDetailAliDns'", RelativeLayout.class);
    target.mSettingNetworkOptDetailBaiduDns = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_baidu_dns, "field 'mSettingNetworkOptDetailBaiduDns'", RelativeLayout.class);
    target.mSettingNetworkOptDetailFourDns = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_four_dns, "field 'mSettingNetworkOptDetailFourDns'", RelativeLayout.class);
    target.mSettingNetworkOptDetailDefDns = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_def_dns, "field 'mSettingNetworkOptDetailDefDns'", RelativeLayout.class);
    target.mSettingNetworkOptDetailDnsLayout = Utils.findRequiredViewAsType(source, R.id.setting_network_opt_detail_dns_layout, "field 'mSettingNetworkOptDetailDnsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingNetworkOptDetailActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views, the WebView included, once unbinding
    // runs.
    target.mSettingNetworkOptDetailCheckWebView = null;
    target.mSettingNetworkOptDetailCheckLayout = null;
    target.mSettingNetworkOptDetailTencentDns = null;
    target.mSettingNetworkOptDetailAliDns = null;
    target.mSettingNetworkOptDetailBaiduDns = null;
    target.mSettingNetworkOptDetailFourDns = null;
    target.mSettingNetworkOptDetailDefDns = null;
    target.mSettingNetworkOptDetailDnsLayout = null;

    super.unbind();
  }
}

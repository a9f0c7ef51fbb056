/*
 * Runs one of two modes chosen by the launching intent: a network check that loads a URL in a
 * WebView, or a list of DNS options. Each DNS option sends a command string and its key through
 * NetHelper. Both modes post the same delayed handler message, which closes the loading dialog.
 * mIsWebView also decides whether back steps through WebView history or closes the screen.
 * onDestroy dismisses the dialog and tears down the WebView.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtToast;

import java.lang.ref.WeakReference;

/**
 * 此类是网络优化功能：网络检测与DNS优化页面功能
 */
public class SettingNetworkOptDetailActivity extends BaseActivity {
    @BindView(R.id.setting_network_opt_detail_check_web_view)
    WebView mSettingNetworkOptDetailCheckWebView;
    @BindView(R.id.setting_network_opt_detail_check_layout)
    LinearLayout mSettingNetworkOptDetailCheckLayout;
    @BindView(R.id.setting_network_opt_detail_tencent_dns)
    RelativeLayout mSettingNetworkOptDetailTencentDns;
    @BindView(R.id.setting_network_opt_detail_ali_dns)
    RelativeLayout mSettingNetworkOptDetailAliDns;
    @BindView(R.id.setting_network_opt_detail_baidu_dns)
    RelativeLayout mSettingNetworkOptDetailBaiduDns;
    @BindView(R.id.setting_network_opt_detail_four_dns)
    RelativeLayout mSettingNetworkOptDetailFourDns;
    @BindView(R.id.setting_network_opt_detail_def_dns)
    RelativeLayout mSettingNetworkOptDetailDefDns;
    @BindView(R.id.setting_network_opt_detail_dns_layout)
    LinearLayout mSettingNetworkOptDetailDnsLayout;
    private MusicApplication mApplication;
    private Context mContext;
    /**
     * Set from the isWebView extra; it stays false, which means DNS mode, when the extra is
     * absent.
     */
    private boolean mIsWebView = false;
    private static final int HANDLER_SEND_DNS = 100;
    /**
     * Uses the looper of the thread that builds the activity. It holds the activity only weakly,
     * so a queued delayed message does not keep the activity alive, and the message is dropped
     * once the activity is gone.
     */
    private SettingNetworkOptHandler mHandler = new SettingNetworkOptHandler(this);

    /**
     * Routes HANDLER_SEND_DNS to handleSendDns; any other what value is ignored.
     */
    private static class SettingNetworkOptHandler extends Handler {
        private WeakReference<SettingNetworkOptDetailActivity> mReference;

        SettingNetworkOptHandler(SettingNetworkOptDetailActivity mActivity) {
            mReference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingNetworkOptDetailActivity mActivity = mReference.get();
            if (mActivity != null) {
                if (msg.what == HANDLER_SEND_DNS) {
                    mActivity.handleSendDns();
                }
            }
        }
    }

    @Override
    protected void loadView() {
        mApplication = (MusicApplication) getApplication();
        mContext = this;
        // 上下文引用,以及一些参数配置
        setupViews();
    }

    /**
     * The title comes from the name extra. Web mode shows the check layout, loads webUrl, shows a
     * loading dialog and posts the close message after 8000 ms. In web mode that message only
     * closes the dialog. DNS mode shows the option list, and all five rows share one click
     * listener.
     */
    private void setupViews() {
        if (getIntent() != null) {
            setBaseActionBarView(getIntent().getStringExtra("name"));
            mIsWebView = getIntent().getBooleanExtra("isWebView", false);
            if (mIsWebView) {
                mSettingNetworkOptDetailCheckLayout.setVisibility(View.VISIBLE);
                mSettingNetworkOptDetailDnsLayout.setVisibility(View.GONE);
                setWebViewParam();
                String url = getIntent().getStringExtra("webUrl");
                mSettingNetworkOptDetailCheckWebView.loadUrl(url);
                showLoadingDialog("正在检测网络...", true);
                mHandler.sendEmptyMessageDelayed(HANDLER_SEND_DNS, 8000);
            } else {
                mSettingNetworkOptDetailCheckLayout.setVisibility(View.GONE);
                mSettingNetworkOptDetailDnsLayout.setVisibility(View.VISIBLE);
                mSettingNetworkOptDetailTencentDns.setOnClickListener(onClickListener);
                mSettingNetworkOptDetailAliDns.setOnClickListener(onClickListener);
                mSettingNetworkOptDetailBaiduDns.setOnClickListener(onClickListener);
                mSettingNetworkOptDetailDefDns.setOnClickListener(onClickListener);
                mSettingNetworkOptDetailFourDns.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * A plain WebViewClient keeps link navigation inside this WebView, so onBack has history to
     * step through. Wide viewport with overview mode fits the page to the screen width.
     */
    private void setWebViewParam() {
        mSettingNetworkOptDetailCheckWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mSettingNetworkOptDetailCheckWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Maps each row id to an option name. The names must match the cases in setDNS exactly, or the
     * click sends nothing.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.setting_network_opt_detail_tencent_dns:
                setDNS("tencent");
                break;
            case R.id.setting_network_opt_detail_ali_dns:
                setDNS("ali");
                break;
            case R.id.setting_network_opt_detail_baidu_dns:
                setDNS("baidu");
                break;
            case R.id.setting_network_opt_detail_four_dns:
                setDNS("four");
                break;
            case R.id.setting_network_opt_detail_def_dns:
                setDNS("def");
                break;
            default:
                break;
        }
    };

    /**
     * Command text per option: each writes one line into a resolver file and then runs wpa_cli
     * reconfig. The default option writes an empty line.
     */
    private static final String DNS_DEF_NAME = "echo>/etc/resolv_benew.conf;wpa_cli reconfig";
    private static final String DNS_TENCENT_NAME = "echo nameserver 119.29.29.29>/etc/resolv_benew.conf;wpa_cli reconfig";
    private static final String DNS_ALI_NAME = "echo nameserver 223.6.6.6>/etc/resolv_benew.conf;wpa_cli reconfig";
    private static final String DNS_BAIDU_NAME = "echo nameserver 180.76.76.76>/etc/resolv_benew.conf;wpa_cli reconfig";
    private static final String DNS_FOUR_NAME = "echo nameserver 114.114.114.114>/etc/resolv_benew.conf;wpa_cli reconfig";

    /**
     * Key sent together with each command; setDNS pairs them by option.
     */
    private static final String DNS_DEF_KEY = "9B9030673FC2F6192740CC2E7C446F8C";
    private static final String DNS_TENCENT_KEY = "855D6F3331E628FFA7F38D4195EA84E7";
    private static final String DNS_ALI_KEY = "5D65132F6003FF7B46AF87E4DB962C87";
    private static final String DNS_BAIDU_KEY = "73B6DA331178C9D52ABD677EE8E813A0";
    private static final String DNS_FOUR_KEY = "246FBAAD9016FE1E5C72E05896048655";

    /**
     * An unknown name falls to default and sends nothing.
     */
    private void setDNS(String name) {
        switch (name) {
            case "def":
                sendCmd(DNS_DEF_NAME, DNS_DEF_KEY);
                break;
            case "tencent":
                sendCmd(DNS_TENCENT_NAME, DNS_TENCENT_KEY);
                break;
            case "ali":
                sendCmd(DNS_ALI_NAME, DNS_ALI_KEY);
                break;
            case "baidu":
                sendCmd(DNS_BAIDU_NAME, DNS_BAIDU_KEY);
                break;
            case "four":
                sendCmd(DNS_FOUR_NAME, DNS_FOUR_KEY);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order. The phone must be connected, and the device status must be 0, which the
     * error text treats as online. Otherwise an error toast is shown and nothing is sent. On
     * success the dialog opens and the close message is queued 3000 ms ahead before the command
     * goes out. The dialog is closed by that timed message, not by any callback here.
     */
    private void sendCmd(String cmdInfo, String cmdKey) {
        if (!UtNetworkHelper.isNetworkConnected()) {
            String cmdFailedMsg = "设置DNS失败，网络未连接";
            UtToast.showErrorToast(getApplicationContext(), cmdFailedMsg);
        } else if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
            String cmdFailedMsg = "设置DNS失败，牛听听不在线";
            UtToast.showErrorToast(getApplicationContext(), cmdFailedMsg);
        } else {
            showLoadingDialog("正在设置DNS", false);
            mHandler.sendEmptyMessageDelayed(HANDLER_SEND_DNS, 3000);
            NetHelper.getInstance().sendSetDnsCmd(cmdInfo, cmdKey);
        }
    }

    /**
     * Called by the handler in both modes: it always closes the dialog, but the success toast
     * appears only in DNS mode.
     */
    private void handleSendDns() {
        dismissLoadingDialog();
        if (!mIsWebView) {
            UtToast.showToast("DNS设置成功");
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onActionBarBackViewClick() {
        onBack();
    }

    /**
     * The system back key and the action bar back button both end here. In web mode back steps
     * through page history first and closes the screen only when none is left.
     */
    private void onBack() {
        if (mIsWebView) {
            if (mSettingNetworkOptDetailCheckWebView.canGoBack()) {
                mSettingNetworkOptDetailCheckWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Detaches the WebView from its parent, blanks it, clears its clients and destroys it. The
     * field is then nulled, so a later call skips the block.
     */
    private void destroyWebViews() {
        if (mSettingNetworkOptDetailCheckWebView != null) {
            mSettingNetworkOptDetailCheckWebView.clearHistory();
            ((ViewGroup) mSettingNetworkOptDetailCheckWebView.getParent()).removeView(mSettingNetworkOptDetailCheckWebView);
            mSettingNetworkOptDetailCheckWebView.loadUrl("about:blank");
            mSettingNetworkOptDetailCheckWebView.stopLoading();
            mSettingNetworkOptDetailCheckWebView.setWebChromeClient(null);
            mSettingNetworkOptDetailCheckWebView.setWebViewClient(null);
            mSettingNetworkOptDetailCheckWebView.destroy();
            mSettingNetworkOptDetailCheckWebView = null;
        }
    }

    /**
     * The dialog and the WebView are released before the base class runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        destroyWebViews();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_network_opt_detail;
    }
}

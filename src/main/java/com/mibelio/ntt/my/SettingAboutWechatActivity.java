/*
 * Shows a screen with one button, which opens WeChat if it is installed. loadView sets the action
 * bar title and wires the button's click listener. The click handler checks that the id matches,
 * then either shows an error toast or launches the app through WXShareManager.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.wxapi.WXShareManager;

public class SettingAboutWechatActivity extends BaseActivity {

    @BindView(R.id.setting_attention_btn)
    Button mSettingAttentionBtn;

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("关于");

        // The button field must already be bound by the view binding before loadView runs, or this
        // call throws a NullPointerException.
        mSettingAttentionBtn.setOnClickListener(onClickListener);
    }

    /**
     * The listener checks the id, so sharing it with other views would leave their clicks ignored.
     */
    private View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.setting_attention_btn) {
            handleAttention();
        }
    };

    private void handleAttention() {
        // Checking first avoids trying to launch WeChat when it is absent; in that case the user
        // only sees a toast.
        if (!WXShareManager.isWXAppInstalled()){
            UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
        }else{
            WXShareManager.openWXApp();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about_wechat;
    }
}

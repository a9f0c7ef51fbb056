/*
 * Explains the device cache and lets the user clear it. The delete button shows a warning toast
 * when the device status is 2; otherwise it asks for confirmation, and confirming shows a loading
 * dialog and sends a clear-storage request. A RetClearStorage posted on EventBus closes that
 * dialog, and when its data flag is true the screen returns RESULT_OK with deleteStorageSuccess
 * set to true, which MyCacheActivity uses to close itself. The action bar button opens a web page
 * in CommonH5X5HomeActivity.
 */
package com.mibelio.ntt.my.cache;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.udp.RetClearStorage;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.util.UtToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCacheDesActivity extends BaseActivity {
    @BindView(R.id.cache_delete_btn)
    Button mCacheDeleteBtn;

    private Context mContext;
    private MusicApplication mApplication;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_cache_des;
    }

    @Override
    protected void loadView() {
        // Stays registered until onDestroy, unlike MyCacheActivity, which registers only while
        // resumed.
        EventBus.getDefault().register(this);
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setBaseActionBarView("关于", R.drawable.ui_question);
        mCacheDeleteBtn.setOnClickListener(onClickListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetClearStorage(RetClearStorage retClearStorage) {
        dismissLoadingDialog();
        // A null reply or a false data flag only dismisses the loading dialog; the screen stays
        // open so the user can try again.
        if (retClearStorage == null || !retClearStorage.isData()) {
            return;
        }
        UtToast.showToast("已清空所有缓存");
        Intent intent = new Intent();
        intent.putExtra("deleteStorageSuccess", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.cache_delete_btn:
                // 2 = 设备离线
                if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                    UtToast.showWarningToast(getApplicationContext(), "牛听听不在线，无法进行智能修复");
                } else {
                    showClearStorageTips();
                }
                break;
            default:
                break;
        }
    };

    private void showClearStorageTips() {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要清空牛听听的所有缓存内容？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // The loading dialog stays up until onRetClearStorage dismisses it, whatever
                    // the reply says.
                    showLoadingDialog("正在清空数据，请稍后...", true);
                    NetHelper.getInstance().sendClearStorage();
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 进入web详情页面
     */
    @Override
    public void onActionBarMenuViewClick() {
        Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
        String cacheTitle = "缓存";
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, cacheTitle);
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.vendor.example/ts/xxx/app_storage");
        startActivity(intent);
    }
}

/*
 * Shows whether the device lets this app post notifications and, when it does, lists the per-type
 * settings fetched from the server. On every resume the activity reads the system switch and
 * reports it to the server as the master setting. It then either shows the fetched list or hides
 * it behind a tip and a control that opens system settings. Coming back from that page resumes the
 * activity, so the check runs again.
 */
package com.mibelio.ntt.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterNotificationSet;
import com.mibelio.ntt.model.NotificationsSetting;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtSettingHelper;
import com.google.gson.JsonObject;

import java.util.List;

public class NotificationSettingActivity extends BaseActivity {


    @BindView(R.id.rv_notification_setting)
    RecyclerView mRvNotificationSetting;
    @BindView(R.id.rl_notification_control)
    RelativeLayout rlNotificationControl;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Created in loadView; filled only by getNotificationsSetting's success callback.
     */
    private RecycleAdapterNotificationSet mAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the screen follows changes made in system
        // settings.
        setupMobileSystemNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void loadView() {
        setBaseActionBarView(getString(R.string.activity_notification_setting_title));
        mAdapter = new RecycleAdapterNotificationSet(R.layout.adapter_item_notification_setting);
        mRvNotificationSetting.setAdapter(mAdapter);
    }

    /**
     * 获取手机系统的推送开关状态
     */
    private void setupMobileSystemNotification() {
        boolean systemNotification = UtSettingHelper.isNotificationEnable(this);
        // Sent before the branch, so the server gets the current state on every resume, whether or
        // not it changed.
        putMasterNotificationsSetting(systemNotification);
        if (systemNotification) {
            tvTips.setVisibility(View.GONE);
            rlNotificationControl.setVisibility(View.GONE);
            mRvNotificationSetting.setVisibility(View.VISIBLE);
            // Fetched only while notifications are enabled; the else branch hides the list without
            // refreshing it.
            getNotificationsSetting();
        } else {
            tvTips.setVisibility(View.VISIBLE);
            rlNotificationControl.setVisibility(View.VISIBLE);
            mRvNotificationSetting.setVisibility(View.GONE);
        }
    }

    /**
     * 获取推送状态
     */
    private void getNotificationsSetting() {
        BenewApi.getInstance().getNotificationsSetting(new BaseObserver<NotificationsSetting>() {
            @Override
            public void onSuccess(NotificationsSetting notificationsSetting) {
                // The reply can arrive after the user has left; a finishing activity skips the
                // update.
                if (isFinishing()) {
                    return;
                }
                List<NotificationsSetting.SettingBean> settingBeanList = notificationsSetting.getAttr();
                mAdapter.setNewData(settingBeanList);
            }

            // A failure leaves whatever list is already shown.
            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * 修改总推送状态
     */
    private void putMasterNotificationsSetting(final boolean isCheck) {
        JsonObject body = new JsonObject();
        body.addProperty("master", isCheck);
        BenewApi.getInstance().putNotificationsSetting(body, new BaseObserver<JsonObject>() {
            // Both callbacks ignore the result, so a failed update is neither retried nor shown.
            @Override
            public void onFailure(ResponseError t) {

            }

            @Override
            public void onSuccess(JsonObject jsonObject) {

            }
        });
    }

    @OnClick(R.id.rl_notification_control)
    public void onViewClicked() {
        UtSettingHelper.doOpenNotification(this);
    }
}

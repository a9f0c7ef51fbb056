/*
 * Binds a device, given by the deviceId, deviceType and signature extras of the starting intent,
 * to the current baby. loadView fills the screen from those extras and from AccountManager's
 * current baby, then attaches one shared click listener. Pressing the bind button disables it and
 * calls getBindDeviceRequest. That method picks one of four outcomes: a create-baby dialog when no
 * baby exists, a jump to the family circle when the device limit is reached, a create-baby request
 * carrying the device when the baby already has one, or a direct bind call. onResume re-enables
 * the button and hands off to the inherit flow when the current baby's group has a baby with
 * non-zero status.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBabies;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountDeviceBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ConfigNTTL1Activity extends BaseActivity {
    @BindView(R.id.bind_baby_name)
    TextView mBindBabyName;
    @BindView(R.id.bind_change)
    TextView mBindChange;
    @BindView(R.id.bind_layout)
    LinearLayout mBindLayout;
    @BindView(R.id.bindCodeText)
    TextView bindCodeText;
    @BindView(R.id.bindEnterBtn)
    Button bindEnterBtn;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    /**
     * Read from the intent extras; 0 when the extra is missing, and that 0 is still sent in every
     * request and jump.
     */
    private long deviceId;
    private String deviceType;
    private String signature;
    private Context mContext;
    /**
     * Snapshot taken in loadView and used by getBindDeviceRequest; onResume reads the current baby
     * from AccountManager again instead.
     */
    private AccountBaby mCurrentBaby;

    @BindView(R.id.device_icon)
    ImageView deviceIcon;

    @BindView(R.id.device_name)
    TextView deviceName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_ntt_l1;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setBaseActionBarView("绑定设备");
        Intent intent = getIntent();
        if (intent != null) {
            this.signature = intent.getStringExtra("signature");
            this.deviceId = intent.getLongExtra("deviceId", 0);
            this.deviceType = intent.getStringExtra("deviceType");
        }

        // Only a positive id is displayed; 0 leaves the layout's own text in place.
        if (deviceId > 0) {
            bindCodeText.setText(String.valueOf(deviceId));
        }

        bindEnterBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());

        mCurrentBaby = AccountManager.getInstance().getCurrentBaby();
        // Without a named current baby, the whole bind-to-baby row, including its change link, is
        // hidden.
        if (mCurrentBaby != null && mCurrentBaby.getName() != null) {
            String mCurrentBabyName = "绑定至当前宝宝：" + mCurrentBaby.getName();
            mBindBabyName.setText(mCurrentBabyName);
        } else {
            mBindLayout.setVisibility(View.GONE);
        }

        initOnClickListener();
        initUi();
    }


    private void initUi() {
        // Only the exact type nttr2 gets the R2 icon and model label; any other type falls back to
        // the default icon and model name.
        if (deviceType.length() != 0 && deviceType.equals("nttr2")) {
            deviceIcon.setImageResource(R.drawable.device_icon_r2);
            deviceName.setText("设备型号：牛听听R2");
        } else {
            deviceIcon.setImageResource(R.drawable.ui_device_m1_icon);
            deviceName.setText("设备型号：超记牛");
        }
    }

    private void initOnClickListener() {
        bindEnterBtn.setOnClickListener(clickListener);
        mTvAgreement.setOnClickListener(clickListener);
        mBindChange.setOnClickListener(clickListener);
    }

    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.bindEnterBtn) {
            // Disabled before the request so repeated taps cannot send it twice. It is re-enabled
            // by the tips dialog's cancel button, by addNewBaby's failure, or by the next
            // onResume.
            bindEnterBtn.setEnabled(false);
            getBindDeviceRequest();
        } else if (id == R.id.bind_change) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("AccountFamilyCircle");
            Map<String, Object> params = new HashMap<>();
            params.put("isBindDeviceAction", true);
            params.put("deviceId", deviceId);
            params.put("isMain", true);
            params.put("signature", signature);
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(jumpModel);
        } else if (id == R.id.tv_agreement) {
            Intent bindIntent = new Intent(mContext, CommonH5X5HomeActivity.class);
            bindIntent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "用户服务协议");
            bindIntent.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://docs.vendor.example/fh5/article/20688");
            startActivity(bindIntent);
        }
    };

    /**
     * The order of checks matters. The no-baby check comes first because the later branches need a
     * baby, and the limit check only runs when the current baby already holds a device.
     */
    private void getBindDeviceRequest() {
        long babyId = AccountManager.getInstance().getBabyId();
        // A baby id of 0 is treated as no baby; the dialog offers to create one and carries the
        // device id and signature along.
        if (babyId == 0) {
            executeTipsDialog("还没有创建宝宝哦~", "去创建");
            return;
        }
        if (mCurrentBaby != null && mCurrentBaby.getDeviceId() != null) {
            if (mCurrentBaby.getLimit() != null) {
                // Example: a baby holding 2 devices with a limit of 2 is sent to the family
                // circle; with 1 device it falls through to addNewBaby. A null limit skips the
                // check entirely.
                if (mCurrentBaby.getDeviceCnt() >= mCurrentBaby.getLimit().getDeviceCnt()) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("AccountFamilyCircle");
                    Map<String, Object> params = new HashMap<>();
                    params.put("isBindDeviceAction", true);
                    params.put("deviceId", deviceId);
                    params.put("isMain", true);
                    params.put("signature", signature);
                    jumpModel.setParams(params);
                    DJumpManager.getInstance().jumpTo(jumpModel);
                    return;
                }
            }

            // A baby that already holds a device is not bound again. Instead, a create-baby
            // request copies its profile and uniform id together with this device.
            addNewBaby(mCurrentBaby, deviceId);
            return;
        }

        AccountDeviceBody accountDeviceBody = new AccountDeviceBody();
        accountDeviceBody.setDeviceId(deviceId);
        accountDeviceBody.setSignture(signature);

        // Reached only when the current baby has no device: binds the device directly under babyId
        // and gets the family list back.
        BenewApi.getInstance().bindBabyDevice(accountDeviceBody, babyId, new BaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                // A null success body shows no dialog and only restyles the button.
                if (null != accountFamilyList) {
                    new CmAlertDialog(mContext).getInstance()
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMessage("绑定成功，开始使用吧~")
                            .setNegativeButton("确定", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                // The dialog cannot be cancelled, so its single button, which
                                // restarts the app, is the only way out.
                                AccountManager.getInstance().restartApp();
                            }).create().show();
                }

                bindEnterBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
            }

            @Override
            public void onFailure(ResponseError r) {
                UtToast.showErrorToast(mContext, r.getErrorDetail().getDetail());
            }
        });
    }

    /**
     * The positive button, labelled as cancel, re-enables the bind button. The negative button
     * opens AccountBabyInfoActivity in mode 3 with the device id and signature. Any other
     * dismissal leaves the button disabled until the next onResume.
     */
    private void executeTipsDialog(String message, String negativeName) {
        final DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage(message);
        dialogViewInfo.setNegativeName(negativeName);
        dialogViewInfo.setPositiveName("取消");
        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {
                bindEnterBtn.setEnabled(true);
            }

            @Override
            public void onNegativeButtonClick(View view) {
                Intent intent = new Intent(mContext, AccountBabyInfoActivity.class);
                intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 3);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("signature", signature);
                startActivity(intent);
            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    /**
     * Copies the given baby's name, sex, birthday, family id and uniform baby id, plus the device
     * id, into a create-baby body. A null baby sends an empty body without the device id.
     */
    private void addNewBaby(AccountBaby accountBaby, long deviceId) {
        AccountBabyBody body = new AccountBabyBody();
        try {
            if (accountBaby != null) {
                body.setName(accountBaby.getName());
                body.setSex(accountBaby.getSex());
                body.setBirthday(accountBaby.getBirthday());
                body.setFamilyId(accountBaby.getFamilyId());
                body.setDeviceId(deviceId);
                body.setUniformBabyId(accountBaby.getUniformBabyId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BenewApi.getInstance().postCreateBaby(body, new BenewBaseObserver<AccountBaby>() {

            @Override
            public void onSuccess(AccountBaby accountBaby) {
                bindEnterBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());

                new CmAlertDialog(mContext).getInstance()
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("绑定成功，开始使用吧~")
                        .setNegativeButton("确定", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            AccountManager.getInstance().restartApp();
                        }).create().show();
            }

            @Override
            public void onFailure(ResponseError e) {
                // The error detail may be absent here; the button is re-enabled either way so the
                // user can try again.
                if (e.getErrorDetail() != null) {
                    UtToast.showErrorToast(mContext, e.getErrorDetail().getDetail());
                }
                bindEnterBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled on every return to this screen, which also undoes the disable left by a bind
        // attempt that navigated elsewhere.
        bindEnterBtn.setEnabled(true);
        Family family = AccountManager.getInstance().getFamily();
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        // Finds the current baby's entry among the family's uniform babies by matching uniform
        // baby id. The first of its babies with a status other than 0 sets isTwin. Both loops stop
        // at their first hit, so only the first matching entry is examined.
        if (family != null) {
            boolean isTwin = false;
            for (AccountBaby a : family.getUniformBabies()) {
                if (a.getUniformBabyId() == currentBaby.getUniformBabyId()) {
                    for (AccountBabies baby : a.getBabies()) {
                        if (baby.getStatus() != 0) {
                            isTwin = true;
                            break;
                        }
                    }
                    break;
                }
            }

            // Passes the device id, type and signature to the AccountFamilyInherit route, then
            // finishes so back does not return to this screen.
            if (isTwin) {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("AccountFamilyInherit");
                Map<String, Object> params = new HashMap<>();
                params.put("deviceId", deviceId);
                params.put("deviceType", deviceType);
                params.put("isMain", true);
                params.put("signature", signature);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);

                finish();
            }
        }
    }
}

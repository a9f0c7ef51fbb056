/*
 * Lets the user add, edit or delete one preset Wi-Fi entry (its name, open or encrypted mode, and
 * password) in the current baby account's list, then sends the whole updated list to the server.
 * setupViews chooses edit mode when the launching intent carries a Wifi parcelable: it fills the
 * form and shows the delete button; otherwise the screen adds a new entry. The skip view and the
 * delete confirmation both call executePresetStorage, which validates the form and then calls
 * patchWifiList. patchWifiList builds a new list from the account's current one and passes it to
 * BenewApi.setWifis. On success the activity returns RESULT_OK and finishes;
 * mNetworkSecureEncryptEnable drives the password row, the password checks and the saved password.
 */
package com.mibelio.ntt.my.network;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Wifi;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtSoftKeyboard;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PresetNetworkActivity extends BaseActivity {

    @BindView(R.id.preset_network_name_edit)
    EditText mPresetNetworkNameEdit;
    @BindView(R.id.network_secure_des)
    TextView mNetworkSecureDes;
    @BindView(R.id.network_secure_layout)
    LinearLayout mNetworkSecureLayout;
    @BindView(R.id.preset_network_password_edit)
    EditText mPresetNetworkPasswordEdit;
    @BindView(R.id.preset_network_password_layout)
    LinearLayout mPresetNetworkPasswordLayout;
    @BindView(R.id.delete_network_btn)
    Button mDeleteNetworkBtn;
    @BindView(R.id.action_bar_back)
    TextView mActionBarBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.skip)
    TextView mSkip;

    /**
     * 是否开启wifi加密
     */
    private boolean mNetworkSecureEncryptEnable = true;
    /**
     * True when the screen was opened with a Wifi to edit; the skip view then saves as an edit
     * rather than an add.
     */
    private boolean mIsExecuteEditWifi;
    /**
     * Position of the edited entry in the account's Wi-Fi list, taken from the intent; edit uses
     * it to pick the element to replace and delete to pick the element to drop.
     */
    private int mWifiIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preset_network;
    }

    @Override
    protected void loadView() {
        setupViews();
        setActionBarGone(true);
    }

    private void setupViews() {
        // Edit mode needs a non-null Wifi parcelable under INTENT_NETWORK_WIFI_INFO; without one
        // the screen adds a new entry and never wires up the delete button.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable(AppData.INTENT_NETWORK_WIFI_INFO) != null) {
            mIsExecuteEditWifi = true;
            viewInitWifiInfo(getIntent().getExtras().getParcelable(AppData.INTENT_NETWORK_WIFI_INFO));
            // The index defaults to 0 when the extra is absent, so edit and delete then target the
            // first entry.
            mWifiIndex = getIntent().getIntExtra(AppData.INTENT_NETWORK_WIFI_INDEX, 0);
            mTitle.setText("编辑网络");
        } else {
            mTitle.setText("添加预设网络");
        }
        // Runs after viewInitWifiInfo so that the password row reflects the mode derived from the
        // loaded entry.
        setOnClickListener();
        viewNetworkSecure();
    }

    private void viewInitWifiInfo(Wifi wifiInfo) {
        if (wifiInfo != null) {
            mNetworkSecureEncryptEnable =  wifiInfo.getCurrent();
            if (!UtStringHelper.isBlank(wifiInfo.getSsid())) {
                mPresetNetworkNameEdit.setText(wifiInfo.getSsid());
                // Puts the cursor after the loaded name, e.g. at position 8 for an 8-character
                // SSID.
                mPresetNetworkNameEdit.setSelection(wifiInfo.getSsid().length());
            }
            // An entry counts as encrypted exactly when its stored password is not blank, so an
            // entry saved as open, with an empty password, reopens as open.
            mNetworkSecureEncryptEnable = !UtStringHelper.isBlank(wifiInfo.getPsw());
            if (!UtStringHelper.isBlank(wifiInfo.getPsw())) {
                mPresetNetworkPasswordEdit.setText(wifiInfo.getPsw());
            }
            // Delete is offered only in edit mode; its click goes through the shared listener to
            // the confirmation dialog.
            mDeleteNetworkBtn.setVisibility(View.VISIBLE);
            GradientDrawableWidget widget = new GradientDrawableWidget();
            Drawable drawable = widget.setupActiveStatus();
            mDeleteNetworkBtn.setBackground(drawable);
            mDeleteNetworkBtn.setOnClickListener(onClickListener);
        }
    }

    private void setOnClickListener() {
        mNetworkSecureLayout.setOnClickListener(onClickListener);
        mActionBarBack.setOnClickListener(onClickListener);
        mSkip.setOnClickListener(onClickListener);
    }

    /**
     * A single listener serves the security row, back, delete and skip views and dispatches on the
     * view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.network_secure_layout:
                UtSoftKeyboard.hideSoftKeyboard();
                dialogNetworkSecure();
                break;
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.delete_network_btn:
                //点击删除网络按钮
                dialogDeleteNetwork();
                break;
            case R.id.skip://添加
                // The skip view is the save action: it saves as an edit when the screen was opened
                // with a Wifi and as an add otherwise.
                if (mIsExecuteEditWifi) {
                    //编辑动作
                    executePresetStorage("editAction");
                } else {
                    //添加动作
                    executePresetStorage("addAction");
                }
                break;
        }
    };

    /**
     * 根据网络安全方式刷新界面
     */
    private void viewNetworkSecure() {
        if (mNetworkSecureEncryptEnable) {
            mNetworkSecureDes.setText("加密网络");
            mPresetNetworkPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            mNetworkSecureDes.setText("开放网络");
            // Switching to open clears any typed password, so switching back to encrypted starts
            // with an empty field.
            mPresetNetworkPasswordLayout.setVisibility(View.GONE);
            mPresetNetworkPasswordEdit.setText("");
        }
    }

    /**
     * Each failed check shows a warning toast and returns without contacting the server. Delete
     * skips every check, because it only removes the entry at mWifiIndex.
     */
    private void executePresetStorage(String type) {
        //检查wifi名称
        if (!"deleteAction".equals(type)) {
            String presetNetworkName = mPresetNetworkNameEdit.getText().toString();
            // Name checks run in order: blank, then emoji, then spaces, so only the first problem
            // found is reported.
            if (UtStringHelper.isBlank(presetNetworkName)) {
                UtToast.showWarningToast(getApplicationContext(), "WIFI名称不能为空");
                return;
            }
            if (UtStringHelper.isContainEmoji(presetNetworkName)) {
                UtToast.showWarningToast(getApplicationContext(), "WIFI名称不能包含表情包");
                return;
            }
            if (UtStringHelper.hasSpaces(presetNetworkName)) {
                UtToast.showWarningToast(getApplicationContext(), "WIFI名称有空格,请重新输入");
                return;
            }
            // The duplicate-name check applies only on add, so an edit that keeps the entry's own
            // name still passes.
            if ("addAction".equals(type)) {
                if (isExistWifi(presetNetworkName)) {
                    UtToast.showWarningToast(getApplicationContext(), "该WIFI已存在");
                    return;
                }
            }
            //加密方式检查
            if (mNetworkSecureEncryptEnable) {
                String psw = mPresetNetworkPasswordEdit.getText().toString();
                if (!UtStringHelper.isPureAscii(psw)) {
                    UtToast.showWarningToast(getApplicationContext(), "输入的密码不能有中文或非法字符，请检查并重新输入");
                    return;
                }
                if (UtStringHelper.hasSpaces(psw)) {
                    UtToast.showWarningToast(getApplicationContext(), "输入的密码有空格,请重新输入");
                    return;
                }
                //wifi密码不能少于六位
                int pswLen = psw.length();
                if (pswLen < 6) {
                    UtToast.showWarningToast(getApplicationContext(), "WIFI密码不能少于六位");
                    return;
                }
            }
        }
        patchWifiList(type);
    }

    /**
     * 检查预设网络名称是否重复
     */
    private boolean isExistWifi(String presetNetworkName) {
        boolean flag = false;
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby == null) {
            return false;
        } else {
            List<Wifi> wifi = accountBaby.getWifis();
            if (wifi == null || wifi.size() == 0) {
                return false;
            } else {
                for (int i = 0; i < wifi.size(); i++) {
                    Wifi wifiss = wifi.get(i);
                    if (presetNetworkName.equals(wifiss.getSsid())) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Builds the complete replacement list for the chosen action and hands it to the request body
     * in one piece.
     */
    private void patchWifiList(String type) {
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        // With no current baby nothing is sent; the delete button is re-enabled and an error toast
        // is shown.
        if (accountBaby == null) {
            mDeleteNetworkBtn.setEnabled(true);
            UtToast.showErrorToast(getApplicationContext(), "操作失败");
            return;
        }
        AccountBabyBody accountBabyBody = new AccountBabyBody();
        switch (type) {
            case "addAction":
                accountBabyBody.setWifis(addWifiList());
                break;
            case "deleteAction":
                //检测是否越界
                if (accountBaby.getWifis().size() > mWifiIndex) {
                    accountBabyBody.setWifis(deleteWifiList());
                } else {
                    UtToast.showWarningLongToast(getApplicationContext(), "删除失败");
                    return;
                }
                break;
            case "editAction":
                //检测是否越界
                if (accountBaby.getWifis().size() > mWifiIndex) {
                    accountBabyBody.setWifis(editWifiList());
                } else {
                    UtToast.showWarningLongToast(getApplicationContext(), "编辑失败");
                    return;
                }
                break;
        }
        //disable 按钮
        mDeleteNetworkBtn.setEnabled(false);
        getBaseActionBar().getActionBarRightText().setEnabled(false);
        showLoadingDialog("加载中...", false);

        BenewApi.getInstance().setWifis(accountBaby.getUid(), accountBabyBody, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mDeleteNetworkBtn.setEnabled(true);
                getBaseActionBar().getActionBarRightText().setEnabled(true);
                dismissLoadingDialog();
                // A false result shows the per-action error toast and leaves the screen open, just
                // as onFailure does, so the user can try again.
                if (aBoolean) {
                    switch (type) {
                        case "addAction":
                            UtToast.showToast("添加成功");
                            break;
                        case "editAction":
                            UtToast.showToast("编辑成功");
                            break;
                        case "deleteAction":
                            UtToast.showToast("删除成功");
                            break;
                    }
                    setResultSuccess();
                } else {
                    switch (type) {
                        case "addAction":
                            UtToast.showErrorToast(getApplicationContext(), "添加失败");
                            break;
                        case "editAction":
                            UtToast.showErrorToast(getApplicationContext(), "编辑失败");
                            break;
                        case "deleteAction":
                            UtToast.showErrorToast(getApplicationContext(), "删除失败");
                            break;
                    }
                }
            }

            @Override
            public void onFailure(ResponseError te) {
                getBaseActionBar().getActionBarRightText().setEnabled(true);
                mDeleteNetworkBtn.setEnabled(true);
                dismissLoadingDialog();
                switch (type) {
                    case "addAction":
                        UtToast.showErrorToast(getApplicationContext(), "添加失败");
                        break;
                    case "editAction":
                        UtToast.showErrorToast(getApplicationContext(), "编辑失败");
                        break;
                    case "deleteAction":
                        UtToast.showErrorToast(getApplicationContext(), "删除失败");
                        break;
                }
            }
        });
    }

    /**
     * Copies the account's list into a new list and appends the form entry, so this method leaves
     * the stored list untouched.
     */
    private List<Wifi> addWifiList() {
        List<Wifi> wifiList = new ArrayList<>();
        wifiList.addAll(AccountManager.getInstance().getCurrentBaby().getWifis());
        wifiList.add(addNewItemWifi());
        return wifiList;
    }

    /**
     * Keeps the stored order and puts the form entry in place of the element at mWifiIndex, e.g.
     * [A,B,C] with index 1 gives [A,new,C].
     */
    private List<Wifi> editWifiList() {
        List<Wifi> wifiList = new ArrayList<>();
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby != null) {
            for (int i = 0; i < accountBaby.getWifis().size(); i++) {
                Wifi wifiInfo = accountBaby.getWifis().get(i);
                if (i == mWifiIndex) {
                    wifiList.add(addNewItemWifi());
                } else {
                    wifiList.add(wifiInfo);
                }
            }
        }
        return wifiList;
    }

    /**
     * Keeps every element except the one at mWifiIndex, e.g. [A,B,C] with index 1 gives [A,C].
     */
    private List<Wifi> deleteWifiList() {
        List<Wifi> wifiList = new ArrayList<>();
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        if (accountBaby != null) {
            for (int i = 0; i < accountBaby.getWifis().size(); i++) {
                Wifi wifiInfo = accountBaby.getWifis().get(i);
                if (i != mWifiIndex) {
                    wifiList.add(wifiInfo);
                }
            }
        }
        return wifiList;
    }

    /**
     * Tells the caller through INTENT_PRESET_NETWORK_UPDATE_ENABLE that the list changed, then
     * closes the screen.
     */
    private void setResultSuccess() {
        Intent intent = new Intent();
        intent.putExtra(AppData.INTENT_PRESET_NETWORK_UPDATE_ENABLE, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Name and SSID both take the typed name, current is always false, and the password is saved
     * only in encrypted mode.
     */
    private Wifi addNewItemWifi() {
        Wifi wifiObj = new Wifi();
        String currentSsid = mPresetNetworkNameEdit.getText().toString();
        //是否已连接
        wifiObj.setCurrent(false);
        //Wifi名称
        wifiObj.setName(currentSsid);
        //SSID
        wifiObj.setSsid(currentSsid);
        //加密
        if (mNetworkSecureEncryptEnable) {
            wifiObj.setPsw(mPresetNetworkPasswordEdit.getText().toString());
        } else {
            wifiObj.setPsw("");
        }
        return wifiObj;
    }

    /**
     * Shows a bottom sheet with the two security choices from initData. Picking one dismisses it,
     * sets the flag and refreshes the password row; choosing encrypted also focuses the password
     * field, and tapping the footer closes the sheet without a change.
     */
    private void dialogNetworkSecure() {
        View clickItemView = LayoutInflater.from(this).inflate(R.layout.layout_recycle_view, null);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(clickItemView))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setFooter(R.layout.dialog_plus_footer_layout)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.album_details_fillet_tab);
        dialog.show();

        View footerView = dialog.getFooterView();
        footerView.setOnClickListener(v -> dialog.dismiss());

        RecyclerView recyclerView = clickItemView.findViewById(R.id.cm_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleAdapterCmData adapter = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, initData(), 4);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dialog.dismiss();
            CmData cmData = (CmData) adapter1.getData().get(position);
            if (cmData != null) {
                // These cases match the type strings set in initData; any other type leaves the
                // mode unchanged.
                switch (cmData.getType()) {
                    case "open":
                        mNetworkSecureEncryptEnable = false;
                        viewNetworkSecure();
                        break;
                    case "encrypt":
                        mNetworkSecureEncryptEnable = true;
                        mPresetNetworkPasswordEdit.requestFocus();
                        viewNetworkSecure();
                        break;
                }
            }
        });
    }

    /**
     * Open is listed first and encrypted second; the type strings must match the cases in
     * dialogNetworkSecure's item listener.
     */
    private List<CmData> initData() {
        List<CmData> list = new ArrayList<>();
        CmData openNetworkData = new CmData();
        openNetworkData.setName("开放网络");
        openNetworkData.setType("open");
        list.add(openNetworkData);

        CmData encryptNetworkData = new CmData();
        encryptNetworkData.setName("加密网络");
        encryptNetworkData.setType("encrypt");
        list.add(encryptNetworkData);
        return list;
    }

    /**
     * The positive button is labelled cancel and only closes the dialog; the negative button,
     * labelled confirm, runs the delete.
     */
    private void dialogDeleteNetwork() {
        new CmAlertDialog(this).getInstance()
                .setTitle("删除网络")
                .setMessage("确定要删除该网络?")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    executePresetStorage("deleteAction");
                }).create().show();
    }
}

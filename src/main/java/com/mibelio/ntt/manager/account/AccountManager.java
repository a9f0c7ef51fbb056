/*
 * Keeps the signed-in account's state behind a lazily created singleton that hands most queries to
 * AccountData, and drives the app-wide flows that depend on that state. init must run before the
 * delegating methods, because mAccountData is only assigned there; only getBabyId and
 * getCurrentUserId check it for null. getUserPrivilege ranks the account into four rising levels,
 * and funcPrivilegeEnable compares that rank with a required level, sending the user to login,
 * baby creation or device binding when it falls short. Baby switching, reset, restart and logout
 * chain BenewApi callbacks into resets of the play, device and network managers, then relaunch an
 * activity.
 */
package com.mibelio.ntt.manager.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.jpush.JPushTagAliasOperatorHelper;
import com.mibelio.ntt.jpush.NttJPushOperatorHelper;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBabies;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtToast;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeim.DemoHelper;
import com.youzan.androidsdk.YouzanSDK;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AccountManager {

    /**
     * Action codes for funcPrivilegeEnable: DIALOG shows a prompt whose button then navigates,
     * EXECUTE navigates at once. Any other value does nothing at the empty-baby and empty-device
     * levels.
     */
    public static final int ACTION_PRIVILEGE_DIALOG = 100;
    public static final int ACTION_PRIVILEGE_EXECUTE = 200;

    /**
     * Privilege levels are ordered so that a larger value grants more. funcPrivilegeEnable relies
     * on this through its >= test, so any new level must keep the values increasing.
     */
    public static final int ACCOUNT_PRIVILEGE_VISITOR = 1;//游客态
    public static final int ACCOUNT_PRIVILEGE_EMPTY_BABY = 2;//空baby态
    public static final int ACCOUNT_PRIVILEGE_EMPTY_DEVICE = 3;//空设备态
    public static final int ACCOUNT_PRIVILEGE_NORMAL = 4;//正常态

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static AccountManager mAccountManger = null;
    private AccountData mAccountData;


    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances. Creating the
     * instance does not call init.
     */
    public static AccountManager getInstance() {
        if (mAccountManger == null) {
            synchronized (AccountManager.class) {
                if (mAccountManger == null) {
                    mAccountManger = new AccountManager();
                }
            }
        }
        return mAccountManger;
    }

    /**
     * Like most getters here, this delegates straight to AccountData and fails with a
     * NullPointerException if init has not run yet.
     */
    public int getBabyCountInFamilies() {
        return mAccountData.getBabyCountInFamilies();
    }

    public AccountBaby getBabyInFamily(int familyId) {
        return mAccountData.getBabyInFamily(familyId);
    }

    public boolean isBabyInFamilies(long babyId) {
        return mAccountData.isBabyInFamilies(babyId);
    }

    public boolean isValidFamily(int familyId) {
        return mAccountData.isValidFamily(familyId);
    }

    public void setBabyId(long babyId) {
        mAccountData.setBabyId(babyId);
    }

    /**
     * 切換宝宝
     */
    public void replaceBaby(long uniformBabyId) {

        // A zero id means the caller named no target, so a replacement is picked from the current
        // family. If that search also returns 0, only a toast is shown and no request is sent.
        if (uniformBabyId == 0) {
            uniformBabyId = getNextVisibleBabyId();
        }

        if (uniformBabyId == 0) {
            UtToast.showToast("切换失败，未找到可切换的宝宝");
            return;
        }

        // The server switch runs first. On true the new baby's data is fetched and the app is
        // reset whether that fetch succeeds or not. On false only a toast appears. If the switch
        // request itself fails, restartApp refetches the baby data instead.
        BenewApi.getInstance().switchBaby(uniformBabyId, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {//切換宝贝数据成功

                if (aBoolean) {

                    BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
                        @Override
                        public void onSuccess(AccountBaby accountBaby) {

                            AccountManager.getInstance().setCurrentBaby(accountBaby);
                            AccountManager.getInstance().resetApp();
                        }

                        @Override
                        public void onFailure(ResponseError t) {

                            super.onFailure(t);
                            // A failed fetch clears the current baby, so after the reset
                            // getUserPrivilege reports the empty-baby level until baby data is
                            // loaded again.
                            AccountManager.getInstance().setCurrentBaby(null);
                            AccountManager.getInstance().resetApp();
                        }
                    });

                } else {
                    UtToast.showToast("切换失败");
                }

            }


            @Override
            public void onFailure(ResponseError t) {
                AccountManager.getInstance().restartApp();
            }
        });

    }

    /**
     * 获取不是没被隐藏的第一个设备id，找不到则取最后一个没被隐藏的宝宝
     */
    private long getNextVisibleBabyId() {

        // The current family's uniform babies are compared by uniform id against getBabyId, and
        // entries that are hidden or match that id are skipped. For each remaining entry, the
        // first inner baby with a non-empty device id wins. Example: [A current, B visible with no
        // device, C visible with a device] returns C's device baby; if C also has no device, C is
        // the last visible entry and its first baby is returned.
        Family family = AccountManager.getInstance().getFamily();
        long currentUniformBabyId = AccountManager.getInstance().getBabyId();
        if (family == null) {
            return 0;
        }

        // Starts at 0, so when no entry is visible and different from the current one, the
        // fallback uses the first entry in the list.
        int lastVisibleIndex = 0;
        for (int i = 0; i < family.getUniformBabies().size(); i++) {
            AccountBaby uniformBaby = family.getUniformBabies().get(i);
            LogUtils.d("当前循环 -> " + uniformBaby.getUniformBabyId());
            if (!uniformBaby.isHidden() && uniformBaby.getUniformBabyId() != currentUniformBabyId) {
                for (AccountBabies babies : uniformBaby.getBabies()) {
                    // Unlike getUserPrivilege, which only tests for null, an empty device id
                    // string counts here as having no device.
                    if (babies.getDeviceId() != null && babies.getDeviceId().length() > 0) {
                        long babyId = babies.getBabyId();
                        LogUtils.d("设备id -> " + babies.getBabyId());
                        return babyId;
                    }
                }

                // Updated only for visible, non-current entries that had no device baby, so after
                // the loop it points at the last such entry.
                lastVisibleIndex = i;
            }
        }
        LogUtils.d("没有找到，取一个没被隐藏的");
        // Without this check, an empty family or an entry with no inner babies would make get(0)
        // throw IndexOutOfBoundsException.
        if (family.getUniformBabies().isEmpty()
                || family.getUniformBabies().get(lastVisibleIndex).getBabies().isEmpty()) {
            return 0;
        }
        return family.getUniformBabies().get(lastVisibleIndex).getBabies().get(0).getBabyId();

    }

    public void resetData() {
        mAccountData.resetData();
    }

    public void resetDeviceId() {
        mAccountData.resetDeviceId();
    }

    /**
     * Returns 0 before init instead of throwing.
     */
    public long getBabyId() {
        if (mAccountData != null) {
            return mAccountData.getBabyId();
        }
        return 0;
    }


    public void init() {
        // Must run before any other call that delegates to mAccountData.
        mAccountData = AccountData.getInstance();

        long userId = UtConfig.getLocalUserId();
        long babyId = UtConfig.getLocalBabyId();
        long familyId = UtConfig.getFamilyId();
        // A visitor with no user id never carries a stale baby id restored from local storage.
        if (userId == 0) {
            babyId = 0;
        }

        Timber.d("userId----------->%d ******babyId********* %d", userId, babyId);

        // The same ids go to AccountData and to the network layers so that later requests carry
        // them. The device id always starts at 0 here.
        mAccountData.init(userId, babyId);
        BenewApi.getInstance().setUserId(userId);
        BenewApi.getInstance().setBabyId(babyId);
        BenewApi.getInstance().setDeviceId(0);
        NetHelper.getInstance().init(userId, familyId);
        HttpApiHelper.getInstance().init(userId);

        LogUtils.d("账号管理初始化 uerId: " + userId);
    }

    /**
     * Returns 0 before init. Zero is the value getUserPrivilege treats as a visitor.
     */
    public long getCurrentUserId() {
        if (mAccountData != null) {
            return mAccountData.getCurrentUserId();
        }
        return 0;
    }

    public void setUserId(long userId) {
        mAccountData.setUserId(userId);
    }

    public Announcer getAnnouncer() {
        return mAccountData.getAnnouncer();
    }

    public void setAnnouncer(Announcer announcer) {
        mAccountData.setAnnouncer(announcer);
    }

    public void setFamilyList(List<Family> familyList) {
        mAccountData.setFamilyList(familyList);
    }

    public void updateFamily() {
        mAccountData.setFamily();
    }

    public List<Family> getFamilyList() {
        return mAccountData.getFamilyList();
    }


    public void setCurrentBaby(AccountBaby baby) {
        mAccountData.setCurrentBaby(baby);
    }

    public boolean getVipRightsPortal() {
        return mAccountData.getVipRightsPortal();
    }

    public AccountBaby getCurrentBaby() {
        return mAccountData.getCurrentBaby();
    }

    public long getUniformBabyId() {
        return mAccountData.getUniformBabyId();
    }

    public Family getFamily() {
        return mAccountData.getFamily();
    }

    public long getDeviceId() {
        return mAccountData.getDeviceId();
    }

    public String getDeviceCodeName() {
        return mAccountData.getDeviceCodeName();
    }

    public void setDeviceCodeName(String deviceCodeName) {
        mAccountData.setDeviceCodeName(deviceCodeName);
    }

    public boolean isAdminOfSomeFamily() {
        return mAccountData.isAdminOfSomeFamily();
    }


    public AccountBaby getBabyByDeviceId(long deviceId) {
        return mAccountData.getBabyByDeviceId(deviceId);
    }

    /**
     * 根据用户信息区分权限: 游客态、空baby态、空设备态,具备设备权限
     */
    public int getUserPrivilege() {
        // 没有注册账号
        if (AccountManager.getInstance().getCurrentUserId() == 0) {
            // The tests run in order and the first match decides: a user id of 0 gives visitor;
            // then a missing current baby, a zero uid or a zero family id gives empty baby; then a
            // null device id gives empty device; anything else is normal. An empty device id
            // string still counts as normal.
            return ACCOUNT_PRIVILEGE_VISITOR;
        } else if (getCurrentBaby() == null || getCurrentBaby().getUid() == 0 || getCurrentBaby().getFamilyId() == 0) {
            // 没有宝贝
            return ACCOUNT_PRIVILEGE_EMPTY_BABY;
        } else if (getCurrentBaby() == null || getCurrentBaby().getDeviceId() == null) {
            // 没有设备
            return ACCOUNT_PRIVILEGE_EMPTY_DEVICE;
        } else {
            // 当前有设备更新权限
            return ACCOUNT_PRIVILEGE_NORMAL;
        }
    }

    /**
     * 功能权限控制：判断是否具备某权限：不具备则弹出对应的提示窗
     *
     * @param context        Activity context
     * @param privilegeLimit 权限控制  1: 游客态、2:空baby态、3:空设备态、4:具备设备权限
     *                       注意需要注意区分各种态，确保各态权限为递增
     * @param action         ACTION_PRIVILEGE_DIALOG  弹框  ACTION_PRIVILEGE_EXECUTE 执行界面响应动作
     * @return true 具备权限，false 不具备权限
     */
    public boolean funcPrivilegeEnable(Context context, int privilegeLimit, int action) {
        // Example: with privilegeLimit 3 and a user at level 2, the test fails. DIALOG shows the
        // add-baby prompt, EXECUTE opens baby creation, and false is returned. A visitor is sent
        // to login whatever the action.
        int privilege = getUserPrivilege();
        if (privilege >= privilegeLimit) {     //完全具备权限
            return true;
        }
        if (privilege == ACCOUNT_PRIVILEGE_VISITOR) {  //游客态
            executeRegisterUser(context);
        } else if (privilege == ACCOUNT_PRIVILEGE_EMPTY_BABY) {     //空baby态
            if (action == ACTION_PRIVILEGE_DIALOG) {
                dialogCreateAction(context, true);
            } else if (action == ACTION_PRIVILEGE_EXECUTE) {
                executeCreateBaby(context);
            }
        } else if (privilege == ACCOUNT_PRIVILEGE_EMPTY_DEVICE) {    //空设备态
            if (action == ACTION_PRIVILEGE_DIALOG) {
                dialogCreateAction(context, false);
            } else if (action == ACTION_PRIVILEGE_EXECUTE) {
                executeBindDevice(context);
            }
        } else {        //具备设备权限
            // Reached only when the rank is above 3 yet below the requested limit, which happens
            // only for a limit above ACCOUNT_PRIVILEGE_NORMAL.
            return true;
        }
        return false;
    }


    /**
     * isAddBaby selects the baby-creation or device-binding picture, text and button label. Only
     * the negative button acts; dismiss and the positive button do nothing.
     */
    public void dialogCreateAction(final Context context, final boolean isAddBaby) {
        DialogViewInfo info = new DialogViewInfo();
        info.setShowBottomClose(true);
        if (isAddBaby) {
            info.setTopPic(R.drawable.ui_create_baby_bg);
            info.setMessage(context.getString(R.string.add_baby_tips));
            info.setNegativeName(context.getString(R.string.string_add_baby));
        } else {
            info.setTopPic(R.drawable.ui_bind_device_bg);
            info.setMessage(context.getString(R.string.bind_device_tips));
            info.setNegativeName(context.getString(R.string.string_add_device));
        }
        UtDialogHelper.getInstance().showCommonDialog(info, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onDismissListener() {

            }

            @Override
            public void onNegativeButtonClick() {
                if (isAddBaby) {
                    executeCreateBaby(context);
                } else {
                    executeBindDevice(context);
                }
            }

            @Override
            public void onPositiveButtonClick() {

            }

        });
    }


    /**
     * 注册用户
     */
    public void executeRegisterUser(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires NEW_TASK when starting an activity from a Context that is not an
        // Activity, so this works from any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 创建Baby
     */
    public void executeCreateBaby(Context context) {
        Intent createIntent = new Intent(context, AccountBabyInfoActivity.class);
        createIntent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, AppData.BABY_FUNC_ACTION_CREATE);
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createIntent);
    }

    /**
     * 绑定设备
     */
    public void executeBindDevice(Context context) {
        // No NEW_TASK flag is added, so the context passed in should be an Activity. Starting from
        // a plain Context without that flag throws.
        context.startActivity(new Intent(context, ConfigDeviceSelectActivity.class));
    }


    /**
     * 重启app
     */
    public void restartApp() {
        // Only refetches the current baby through apiGetFamilies. Whether the app then resets
        // depends on whether that baby has a device.
        apiGetFamilies();
    }


    /**
     * 退出app
     */
    public void exitApp() {

        // Account data, token and connections are cleared at once, before the delayed relaunch. If
        // no usable top activity exists when the timer fires, the data stays cleared but nothing
        // is relaunched.
        clearAppInfo();

        // The 500 ms wait runs on the io scheduler and the result is delivered on the main thread,
        // because starting an activity must happen there.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Activity mTopActivity = ActivityUtils.getTopActivity();
                    if (mTopActivity == null || mTopActivity.isFinishing()) {
                        return;
                    }

                    Intent restartIntent = (mTopActivity.getBaseContext()).
                            getPackageManager().
                            getLaunchIntentForPackage(mTopActivity.getBaseContext().getPackageName());
                    if (restartIntent != null) {
                        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mTopActivity.startActivity(restartIntent);
                        // Ends the current process right after the launch is queued, so the
                        // launcher activity starts in a new process with no in-memory singletons
                        // left over.
                        System.exit(0);
                    }
                });


    }

    /**
     * 重置app
     */
    public void resetApp() {
        // Without a current activity to start from, the method returns before clearing anything,
        // so player and device state stay as they were.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // Player state, device-play and device info, calendar ids and the cached LAN address are
        // cleared so MainActivity rebuilds from the newly selected baby. The login and token are
        // left in place.
        PlayManager.getInstance().resetPlayInfo();
        DevicePlayControlManager.getInstance().resetDevicePlayInfo();
        DeviceInfoManager.getInstance().resetDeviceInfo();

        AccountManager.getInstance().setCalendarIds(null);
        NetHelper.getInstance().clearLanAddress();

        // NEW_TASK with CLEAR_TOP, followed by finishAffinity on the old activity, closes the
        // existing activities of this task and leaves MainActivity as the entry point.
        Intent resetIntent = new Intent(activity, MainActivity.class);
        resetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(resetIntent);
        ActivityCompat.finishAffinity(activity);


    }


    /**
     * 获取家庭信息
     */
    private void apiGetFamilies() {
        // Fetches the current baby's data. A null result or a failed request changes nothing.
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                if (accountBaby == null) {
                    return;
                }
                AccountManager.getInstance().setCurrentBaby(accountBaby);
                // With no device, device selection opens and React is told to refresh the
                // family-circle badge, and the app is not reset. Otherwise resetApp relaunches
                // MainActivity.
                if (accountBaby.getDeviceId() == null) {//无设备重新添加设备
                    Activity activity = UtActivityManager.getCurrentActivity();
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, ConfigDeviceSelectActivity.class));

                        //通知React动态刷新我的页面的家庭圈角标提示的业务数据
                        ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
                        reactFuncEvent.setEventType("familyCircleUpdateEventNotify");
                        EventBus.getDefault().post(reactFuncEvent);

                    }

                } else {
                    AccountManager.getInstance().resetApp();
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }

        });


    }

    /**
     * Calendar ids are null after resetApp or before they are set, and then no album is reported
     * as joined.
     */
    public boolean isAlbumInCalendar(long albumId) {
        if (mAccountData.getCalendarIds() == null) {
            return false;
        }
        return mAccountData.getCalendarIds().getAlbumIds().contains(albumId);
    }

    public int getEdifyCnt() {
        return mAccountData.getEdifyCnt();
    }

    public void setCalendarIds(CalendarIds calendarIds) {
        mAccountData.setCalendarIds(calendarIds);
    }

    public CalendarIds getCalendarIds() {
        return mAccountData.getCalendarIds();
    }


    /**
     * 不支持新相册，并且现在已参与的相册数量大于等于配额数量，则超出限制
     * 如果目前支持新相册，则不受配额限制
     */
    public boolean isJoinCalendarOverLimit() {
        // Devices that support the new album feature have no quota. Otherwise, example: with an
        // edify count of 3, three joined albums give true and two give false. Null calendar ids
        // give false.
        return  !UtDeviceVersionManager.INSTANCE.isSupportNewEdify()
                && getCalendarIds() != null
                && getCalendarIds().getAlbumIds().size() >= getEdifyCnt();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 退出登录
    ///////////////////////////////////////////////////////////////////////////
    public void logout(final Activity activity) {
        // The dialog must be created and shown on the UI thread, which is why the body is posted
        // with runOnUiThread.
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(() -> {
            //请求接口有个延迟
            CmLoadDialog cmLoadDialog = new CmLoadDialog(activity, "退出中，请稍后...");
            // The loading dialog cannot be cancelled until the shop logout answers. Success and
            // failure both dismiss it and call exitLogin, so local logout goes ahead even if the
            // remote logout fails.
            cmLoadDialog.setCancelable(false);
            cmLoadDialog.show();

            BenewApi.getInstance().getYouzanLogout(new BaseObserver<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    if (null != cmLoadDialog) {
                        cmLoadDialog.dismiss();
                    }
                    exitLogin();

                }

                @Override
                public void onFailure(ResponseError t) {
                    if (null != cmLoadDialog) {
                        cmLoadDialog.dismiss();
                    }
                    exitLogin();
                }
            });

            // The IM logout runs alongside the shop logout, only when auto login is enabled, and
            // its result is only logged. It does not hold back exitLogin.
            if (DemoHelper.getInstance().getAutoLogin()) {
                DemoHelper.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d("环信退出登录成功！！");
                    }

                    @Override
                    public void onError(int code, String error) {
                        LogUtils.d("环信退出登录失败！！");
                    }
                });
            }
        });
    }

    public void exitLogin() {

        // With no usable top activity, the method returns before clearAppInfo, so no account data
        // is cleared on that path.
        Activity mTopActivity = ActivityUtils.getTopActivity();
        if (mTopActivity == null || mTopActivity.isFinishing()) {
            return;
        }

        Intent loginIntent = new Intent(mTopActivity, LoginActivity.class);
        // CLEAR_TOP with NEW_TASK, followed by finishAffinity, leaves the login screen as the only
        // activity of this task.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        /**
         * 返回登录的时候，隐藏关闭按钮，防止可以掉出来不了login界面
         */
        loginIntent.putExtra("isLoginCloseBtnGone", true);
        mTopActivity.startActivity(loginIntent);
        ActivityCompat.finishAffinity(mTopActivity);

        // Account data is cleared only after the login screen has been started.
        clearAppInfo();
    }

    private void clearAppInfo() {

        // Steps run in order. The JPush cleanup reads the current user id to build its alias, so
        // it comes before resetData.
        TrackDataManager.getInstance().trackEventLogout();

        YouzanSDK.userLogout(Utils.getApp());

        PlayManager.getInstance().resetPlayInfo();
        deleteJPushAliasAndTags();

        AccountManager.getInstance().resetData();
        DevicePlayControlManager.getInstance().resetDevicePlayInfo();
        DeviceInfoManager.getInstance().resetDeviceInfo();
        //清除token
        HttpApiHelper.getInstance().clearToken();
        //关闭LanSDK的连接
        NetHelper.getInstance().closeConnect();
    }

    private void deleteJPushAliasAndTags() {
        // A visitor has a user id of 0 and no alias to remove. Otherwise the alias equal to the
        // user id in decimal is deleted, and then all tags.
        if (AccountManager.getInstance().getCurrentUserId() != 0) {//未登录则不作该项服务

            NttJPushOperatorHelper.executeJPushAliasAction(
                    Utils.getApp(),
                    JPushTagAliasOperatorHelper.ACTION_DELETE,
                    String.valueOf(AccountManager.getInstance().getCurrentUserId()));


            NttJPushOperatorHelper.executeJPushTagAction(
                    Utils.getApp(),
                    JPushTagAliasOperatorHelper.ACTION_DELETE);

        }
    }


}

/*
 * Shows the signed-in account's profile (avatar, nickname, ID, WeChat link, phone, password state)
 * and routes each row's tap to an edit screen, dialog or account action. The profile object comes
 * from the AccountManager cache when present, otherwise from a BenewApi request, and
 * initUserInfoView repaints every row from it. Edit screens are started for a result, and
 * onActivityResult uses the request code to decide whether to reload, patch or switch user. Any
 * change that alters the profile calls setUserRefreshResult so the screen that opened this one
 * gets RESULT_OK with a refresh flag.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.common.CommonEditActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.jpush.NttJPushOperatorHelper;
import com.mibelio.ntt.login.CertificatePhoneActivity;
import com.mibelio.ntt.login.FindPasswordActivity;
import com.mibelio.ntt.login.SetPhoneDetailActivity;
import com.mibelio.ntt.login.WechatBindActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UserPutRet;
import com.mibelio.ntt.my.evaluation.CoverEditActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.blankj.utilcode.util.LogUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeim.DemoHelper;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * The request codes 3 to 8 only need to be distinct, because onActivityResult uses them to tell
 * apart which edit screen returned.
 */
public class UserInfoActivity extends BaseActivity {
    private static final int REQUEST_CODE_SET_PASSWORD = 3;
    private static final int REQUEST_CODE_REBIND_PHONE = 4;
    private static final int REQUEST_CODE_SWITCH_USER = 5;
    private static final int REQUEST_CODE_EDIT_USER_NICKNAME = 6;
    private static final int REQUEST_CODE_EDIT_COVER = 7;
    private static final int REQUEST_CODE_SWITCH_WECHAT = 8;
    @BindView(R.id.account_info_layout)
    RelativeLayout mAccountInfoLayout;
    @BindView(R.id.account_manager_head_portrait)
    RoundedImageView mAccountManagerHeadPortrait;
    @BindView(R.id.account_nickname_layout)
    RelativeLayout mAccountNicknameLayout;
    @BindView(R.id.account_nickname_describe)
    TextView mAccountNicknameDescribe;
    @BindView(R.id.bind_we_chat_layout)
    LinearLayout mBindWeChatLayout;
    @BindView(R.id.bind_we_chat_describe)
    TextView mBindWeChatDescribe;
    @BindView(R.id.account_ID_layout)
    RelativeLayout mAccountIDLayout;
    @BindView(R.id.account_ID_describe)
    TextView mAccountIDDescribe;
    @BindView(R.id.account_secure_layout)
    RelativeLayout mAccountSecureLayout;
    @BindView(R.id.account_secure_describe)
    TextView mAccountSecureDescribe;
    @BindView(R.id.bind_phone_describe)
    TextView mBindPhoneDescribe;
    @BindView(R.id.account_secure_icon)
    ImageView mAccountSecureIcon;
    @BindView(R.id.bind_phone_icon)
    ImageView mBindPhoneIcon;
    @BindView(R.id.bind_phone_layout)
    LinearLayout mBindPhoneLayout;
    @BindView(R.id.logout_layout)
    LinearLayout mLogoutLayout;
    @BindView(R.id.account_ID_title)
    TextView mAccountIDTitle;
    @BindView(R.id.account_nickname_title)
    TextView mAccountNicknameTitle;
    @BindView(R.id.account_nickname_icon)
    ImageView mAccountNicknameIcon;
    @BindView(R.id.account_manager_head_portrait_icon)
    ImageView mAccountManagerHeadPortraitIcon;
    /**
     * The activity itself, kept so listeners and anonymous callbacks can build intents and dialogs
     * without qualifying this.
     */
    private Context mContext;
    /**
     * The profile every handler reads; it stays null until either the cache or loadUserInfo
     * supplies it, and most handlers do nothing while it is null.
     */
    private Announcer mAnnouncer;
    /**
     * Runs the delayed app restart after a user switch on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Created on the first tap of the ID row; its onFinish decides whether the tap sequence
     * reached five or should start over.
     */
    private CountDownTimer downTimer;
    /**
     * Taps counted on the ID row toward the hidden switch-user prompt; zero means no sequence is
     * in progress.
     */
    private int pressCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    /**
     * mContext is set before anything else because the click listener and initUserInfoView both
     * depend on it. A cached profile is drawn at once with no request; only when the cache is
     * empty does a network load run.
     */
    private void setupViews() {
        mContext = this;
        setBaseActionBarView("当前用户");
        setClickListener();
        Announcer tempAnnouncer = AccountManager.getInstance().getAnnouncer();
        if (tempAnnouncer != null) {
            mAnnouncer = tempAnnouncer;
            initUserInfoView();
        } else {
            loadUserInfo();
        }
    }

    /**
     * Forces a fresh fetch even when a cached profile exists, unlike setupViews.
     */
    @Override
    protected void onRefreshData() {
        loadUserInfo();
    }

    /**
     * On success the base view state is set back to normal, the result is stored both here and in
     * AccountManager so later screens reuse it, and the rows are repainted. On failure only the
     * error state is shown and mAnnouncer keeps whatever it held before.
     */
    private void loadUserInfo() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                setBaseViewState(VIEW_STATE_NORMAL);
                mAnnouncer = announcer;
                AccountManager.getInstance().setAnnouncer(announcer);
                initUserInfoView();
            }

            @Override
            public void onFailure(ResponseError ex) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * One shared listener dispatches on view ID; setClickListener attaches it to the seven
     * tappable rows, and any other ID falls through to default with no effect.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.account_info_layout:
                    executeEditCover();
                    break;
                case R.id.account_nickname_layout:
                    handleEditUserNickName();
                    break;
                case R.id.bind_we_chat_layout:
                    handleBindWeChat();
                    break;
                case R.id.account_ID_layout:
                    handleSwitchUser();
                    break;
                case R.id.account_secure_layout:
                    handleSetPassword();
                    break;
                case R.id.bind_phone_layout:
                    handleBindPhone();
                    break;
                case R.id.logout_layout:
                    handleLogoutAccount();
                    break;
                default:
                    break;
            }
        }
    };

    private void setClickListener() {
        mAccountInfoLayout.setOnClickListener(onClickListener);
        mAccountNicknameLayout.setOnClickListener(onClickListener);
        mBindWeChatLayout.setOnClickListener(onClickListener);
        mAccountIDLayout.setOnClickListener(onClickListener);
        mAccountSecureLayout.setOnClickListener(onClickListener);
        mBindPhoneLayout.setOnClickListener(onClickListener);
        mLogoutLayout.setOnClickListener(onClickListener);
    }

    /**
     * Account cancellation requires a bound phone number. With one, a JumpModel coded
     * "AccountCancellation" is handed to DJumpManager; without one, only a toast asks the user to
     * bind a phone first.
     */
    private void handleLogoutAccount() {
        if (mAnnouncer != null) {
            if (!TextUtils.isEmpty(mAnnouncer.getPhoneNumber())) {
                JumpModel jump = new JumpModel();
                jump.setCode("AccountCancellation");
                DJumpManager.getInstance().jumpTo(jump);
            } else {
                UtToast.showLongToast("请先绑定手机号");
            }
        }
    }

    /**
     * A null union ID means WeChat is not linked, so the bind screen opens. When it is linked, the
     * rebind dialog appears only if a phone number is bound; with an empty phone number the tap
     * does nothing.
     */
    private void handleBindWeChat() {
        if (mAnnouncer != null) {
            if (mAnnouncer.getUnionId() == null) {
                Intent intent = new Intent(mContext, WechatBindActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(mAnnouncer.getPhoneNumber())) {
                    dialogSwitchWeChat();
                }
            }
        }
    }

    /**
     * Both the phone number and the calling code are needed, since they are passed to the password
     * screen; if either is null the bind-phone prompt appears. The two branches differ only in the
     * action extra, modify versus set, chosen by isHasPassword.
     */
    private void handleSetPassword() {
        if (mAnnouncer != null) {
            if (mAnnouncer.getPhoneNumber() == null || mAnnouncer.getCallingCode() == null) {
                dialogBindPhone();
                return;
            }
            if (mAnnouncer.isHasPassword()) {
                Intent intent = new Intent(mContext, FindPasswordActivity.class);
                intent.putExtra(AppData.INTENT_LOGIN_PASSWORD_INTERFACE_ACTION, AppData.ACTION_LOGIN_MODIFY_PASSWORD);
                intent.putExtra("phoneNumber", mAnnouncer.getPhoneNumber());
                intent.putExtra("callingCode", mAnnouncer.getCallingCode());
                startActivityForResult(intent, REQUEST_CODE_SET_PASSWORD);
            } else {
                Intent intent = new Intent(mContext, FindPasswordActivity.class);
                intent.putExtra(AppData.INTENT_LOGIN_PASSWORD_INTERFACE_ACTION, AppData.ACTION_LOGIN_SET_PASSWORD);
                intent.putExtra("phoneNumber", mAnnouncer.getPhoneNumber());
                intent.putExtra("callingCode", mAnnouncer.getCallingCode());
                startActivityForResult(intent, REQUEST_CODE_SET_PASSWORD);
            }
        }
    }

    /**
     * Tap one sets the count to 1 and creates the timer. Taps two through five raise it to 5. Tap
     * six finds the count at 5, cancels the timer and opens the password prompt. So the prompt
     * needs six taps unless the timer's onFinish, which sees a count of 5 or more, opens it first.
     */
    private void handleSwitchUser() {
        if (pressCount == 0) {
            pressCount += 1;
            // Constructed with a 1000 ms total and a 3000 ms tick interval, so onTick has nothing
            // to do and only onFinish matters.
            downTimer = new CountDownTimer(1000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (pressCount >= 5) {
                        showInputDialog();
                    } else {
                        pressCount = 0;
                    }
                }
            };
        } else {
            if (pressCount >= 5) {
                if (downTimer != null) {
                    downTimer.cancel();
                }
                showInputDialog();
            } else {
                pressCount += 1;
            }
        }
    }

    /**
     * The count goes back to zero first, so closing the prompt lets a new six-tap sequence begin.
     * The left button does nothing.
     */
    private void showInputDialog() {
        pressCount = 0;
        UtPushNotification.INSTANCE.showTipsDialog(
                mContext, "输入密码", null, "密码", true, "取消",
                "确定", true, new UniversalCallbackInterface() {
                    @Override
                    public void onLeftButton(Object obj, DialogPlus dialog) {

                    }

                    @Override
                    public void onRightButton(Object obj, String type, DialogPlus dialog) {
                        // Moves on only when the dialog returns exactly the string
                        // "SWITCH_USER_PASSWORD"; any other value, including a non-String, leaves
                        // the user unchanged.
                        if (obj instanceof String && obj.equals("SWITCH_USER_PASSWORD")) {
                            handleSwitchUserInfo();
                        }
                    }
                });
    }

    /**
     * mAnnouncer is read with no null check here, so this relies on a profile already being
     * loaded. The current UID is prefilled, and the soft-key limit "userId" is passed for
     * CommonEditActivity to interpret.
     */
    private void handleSwitchUserInfo() {
        Intent intent = new Intent(mContext, CommonEditActivity.class);
        intent.putExtra(AppData.INTENT_COMMON_EDIT_TITLE, "切换用户");
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, mAnnouncer.getUid() + "");
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT, "输入用户ID(8位)");
        intent.putExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT, "userId");
        startActivityForResult(intent, REQUEST_CODE_SWITCH_USER);
    }

    /**
     * The current name is prefilled so the edit screen starts from it; the reply is handled under
     * REQUEST_CODE_EDIT_USER_NICKNAME in onActivityResult.
     */
    private void handleEditUserNickName() {
        if (mAnnouncer == null) {
            return;
        }
        Intent intent = new Intent(mContext, CommonEditActivity.class);
        intent.putExtra(AppData.INTENT_COMMON_EDIT_TITLE, "昵称");
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, mAnnouncer.getName());
        intent.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT, "请输入昵称");
        intent.putExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT, "userNickname");
        startActivityForResult(intent, REQUEST_CODE_EDIT_USER_NICKNAME);
    }

    /**
     * A missing calling code or phone number opens CertificatePhoneActivity for a result with the
     * "is back" extra set. Otherwise a confirmation to change the bound phone is shown.
     */
    private void handleBindPhone() {
        if (mAnnouncer != null) {
            if (mAnnouncer.getCallingCode() == null || mAnnouncer.getPhoneNumber() == null) {
                Intent intent = new Intent(mContext, CertificatePhoneActivity.class);
                intent.putExtra(AppData.ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK, true);
                startActivityForResult(intent, REQUEST_CODE_REBIND_PHONE);
            } else {
                dialogUnbindPhone();
            }
        }
    }

    /**
     * 解绑手机号
     */
    private void dialogUnbindPhone() {
        // The button labelled "cancel" is the positive one and has a null listener; the "confirm"
        // action sits on the negative button. Confirming starts SetPhoneDetailActivity with null
        // phone data and false, and its reply comes back under REQUEST_CODE_REBIND_PHONE.
        new CmAlertDialog(mContext).getInstance().setTitle("更换手机号")
                .setMessage("确定要更换手机号吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    {
                        SetPhoneDetailActivity.start(this, REQUEST_CODE_REBIND_PHONE, null, null, false);
                    }
                })
                .create()
                .show();
    }

    private void dialogBindPhone() {
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示")
                .setMessage("您还没绑定手机号,请先绑定手机号")
                .setPositiveButton("暂不", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("立刻绑定", (dialog, which) -> {
                    dialog.dismiss();
                    // Started without a request code, so onActivityResult never receives a reply
                    // from this path and the rows are not refreshed by it.
                    startActivity(new Intent(mContext, CertificatePhoneActivity.class));
                }).create().show();
    }

    /**
     * Skips registration when the current user ID is 0; otherwise the push alias is set to the ID
     * as a decimal string and the tags are updated with the same numeric action argument.
     */
    private void setJPushAliasAndTags() {
        if (AccountManager.getInstance().getCurrentUserId() != 0) {
            NttJPushOperatorHelper.executeJPushAliasAction(getApplicationContext(), 2, String.valueOf(AccountManager.getInstance().getCurrentUserId()));
            NttJPushOperatorHelper.executeJPushTagAction(getApplicationContext(), 2);
        }
    }

    /**
     * Logs out of the chat SDK only when its auto-login is on, and the result is just logged. The
     * OAuth token is then replaced with an empty string, the new ID is written to the profile and
     * AccountManager, and push registration moves to it. The caller has already checked that the
     * ID is all digits; Integer.parseInt still throws NumberFormatException for digit strings
     * beyond int range.
     */
    private void executeSwitchUser(String userId) {
        if (UtStringHelper.isBlank(userId)) {
            return;
        }
        if (DemoHelper.getInstance().getAutoLogin()) {
            DemoHelper.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.d("环信退出登录成功！！");
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.d("环信退出登录失败！！", "code -> " + code, message);
                }
            });
        }
        UtConfig.putNewOauth("");
        mAnnouncer.setUid(Integer.parseInt(userId));
        AccountManager.getInstance().setUserId(Long.parseLong(userId));
        setJPushAliasAndTags();
        // Waits 500 ms, then relaunches the app's launch activity in a cleared new task and ends
        // the process so no state from the old user remains in memory. AccountManager data is
        // reset only when a launch intent exists; if none exists, nothing after the ID change
        // happens.
        mHandler.postDelayed(() -> {
            //重启app重置数据
            Context context = UserInfoActivity.this.getBaseContext();
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (i != null) {
                AccountManager.getInstance().resetData();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                System.exit(0);
            }
        }, 500);
    }

    /**
     * The new name is written into the shared profile object before the request is sent, so the
     * PATCH carries every other field unchanged.
     */
    private void executeEditNickname(String nickName) {
        if (mAnnouncer != null) {
            mAnnouncer.setName(nickName);
            patchUserInfo(mAnnouncer);
        }
    }

    /**
     * Type 1 is passed as the cover-edit type extra; a successful edit comes back with
     * INTENT_COVER_UPDATE_SUCCESS_ENABLE.
     */
    private void executeEditCover() {
        Intent intent = new Intent(mContext, CoverEditActivity.class);
        intent.putExtra(AppData.INTENT_COVER_EDIT_TYPE, 1);
        startActivityForResult(intent, REQUEST_CODE_EDIT_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without an Intent, as a plain back press usually does, changes nothing for any
        // request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SET_PASSWORD:
                // Only the local flag is set to true and the rows are repainted; no reload is done
                // for a password change.
                if (data.getBooleanExtra("hasSetPassword", false)) {
                    mAnnouncer.setHasPassword(true);
                    initUserInfoView();
                    setUserRefreshResult();
                }
                break;
            // WeChat rebind and phone rebind both report success through the same
            // ACTION_REBIND_PHONE_UPDATE flag and both reload the profile from the server.
            case REQUEST_CODE_SWITCH_WECHAT:
            case REQUEST_CODE_REBIND_PHONE:
                if (data.getBooleanExtra(AppData.ACTION_REBIND_PHONE_UPDATE, false)) {
                    loadUserInfo();
                    setUserRefreshResult();
                }
                break;
            case REQUEST_CODE_SWITCH_USER:
                // A blank ID or one with any non-digit character is dropped with return. For
                // example, "12345678" passes, while "1234a678" or "   " ends here.
                String switchUserId = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
                if (UtStringHelper.isBlank(switchUserId)) {
                    return;
                }
                if (!UtStringHelper.isPureNumber(switchUserId)) {
                    return;
                }
                executeSwitchUser(switchUserId);
                break;
            case REQUEST_CODE_EDIT_USER_NICKNAME:
                String nickName = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
                if (UtStringHelper.isBlank(nickName)) {
                    return;
                }
                executeEditNickname(nickName);
                break;
            case REQUEST_CODE_EDIT_COVER:
                if (data.getBooleanExtra(AppData.INTENT_COVER_UPDATE_SUCCESS_ENABLE, false)) {
                    loadUserInfo();
                    setUserRefreshResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the returned UserPutRet replaces mAnnouncer and the cache, the rows are repainted
     * and the caller is flagged to refresh. On failure nothing is undone: mAnnouncer keeps the new
     * name locally while the view keeps the old text.
     */
    private void patchUserInfo(Announcer announcer) {
        BenewApi.getInstance().patchUser(announcer, new BaseObserver<UserPutRet>() {
            @Override
            public void onSuccess(UserPutRet announcer) {
                mAnnouncer = announcer;
                initUserInfoView();
                AccountManager.getInstance().setAnnouncer(announcer);
                setUserRefreshResult();
            }

            @Override
            public void onFailure(ResponseError ex) {
            }
        });
    }

    /**
     * Does nothing while mAnnouncer is null. The WeChat row shows the linked nickname, empty text
     * when that nickname is empty, or the unbound text when the union ID is null.
     */
    private void initUserInfoView() {
        if (mAnnouncer != null) {
            mAccountNicknameDescribe.setText(mAnnouncer.getName());
            mAccountIDDescribe.setText(mAnnouncer.getUid() + "");
            if (mAnnouncer.getUnionId() != null) {
                if (mAnnouncer.getNickname() != null && mAnnouncer.getNickname().length() > 0) {
                    mBindWeChatDescribe.setText(mAnnouncer.getNickname());
                } else {
                    mBindWeChatDescribe.setText("");
                }
            } else {
                mBindWeChatDescribe.setText(getString(R.string.activity_user_info_string_6));
            }
            // Clears the current image only when the view has a background, then loads the avatar
            // with the default cover as the placeholder.
            if (mAccountManagerHeadPortrait.getBackground() != null) {
                mAccountManagerHeadPortrait.setImageDrawable(null);
            }
            UtImageLoader.displayImage(mContext, mAnnouncer.getAvatarUrl(), mAccountManagerHeadPortrait, R.drawable.icon_cover_def_1);
            // The phone row is tappable, with its arrow icon shown, only when WeChat is also
            // linked. When no phone is bound, the unbound text is shown and the row's enabled
            // state and icon stay as they were.
            if (mAnnouncer.getPhoneNumber() != null && mAnnouncer.getCallingCode() != null) {
                String tel = mAnnouncer.getCallingCode() + formatPhoneNumber(mAnnouncer.getPhoneNumber());
                mBindPhoneDescribe.setText(tel);
                if (mAnnouncer.getUnionId() != null) {
                    mBindPhoneLayout.setEnabled(true);
                    mBindPhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    mBindPhoneLayout.setEnabled(false);
                    mBindPhoneIcon.setVisibility(View.GONE);
                }
            } else {
                mBindPhoneDescribe.setText(getString(R.string.activity_user_info_string_6));
            }
            // The text and colour switch between two string and colour resources according to
            // whether a password is set.
            if (mAnnouncer.isHasPassword()) {
                mAccountSecureDescribe.setText(getString(R.string.activity_user_info_string_12));
                mAccountSecureDescribe.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_1));
            } else {
                mAccountSecureDescribe.setText(getString(R.string.activity_user_info_string_9));
                mAccountSecureDescribe.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2));
            }
        }
    }

    /**
     * Numbers of 11 or more characters keep the first 3 and everything from index 7, with 4
     * asterisks in between. "13812345678" becomes "138****5678", and a 12-character number keeps
     * its last 5. Shorter numbers are returned as they are.
     */
    private String formatPhoneNumber(String phoneNumber) {
        StringBuilder tel = new StringBuilder();
        if (phoneNumber.length() >= 11) {
            String prefix = phoneNumber.substring(0, 3);
            String suffix = phoneNumber.substring(7);
            tel.append(prefix).append("****").append(suffix);
        } else {
            tel.append(phoneNumber);
        }
        return tel.toString();
    }

    /**
     * Each call replaces the pending result with the same RESULT_OK and "refreshUser" true, so
     * several edits in one visit still yield a single refresh signal when the screen closes.
     */
    private void setUserRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("refreshUser", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * Confirming "rebind" passes the current phone and calling code with true to
     * SetPhoneDetailActivity, and its reply comes back under REQUEST_CODE_SWITCH_WECHAT. Only
     * handleBindWeChat opens this dialog, after checking that the phone number is not empty.
     */
    private void dialogSwitchWeChat() {
        new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("温馨提示")
                .setMessage("是否需要换绑微信？")
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .setNegativeButton("换绑", (dialog, which) -> {
                    dialog.dismiss();
                    SetPhoneDetailActivity.start(this, REQUEST_CODE_SWITCH_WECHAT, mAnnouncer.getPhoneNumber(),mAnnouncer.getCallingCode(), true);
                })
                .create()
                .show();
    }

}

/*
 * Signs a user in with a calling code, phone number and password, then chains three requests. The
 * password login stores the returned token and user id. getUser_2 then loads the profile and
 * either sends the user to WeChat binding or goes on to getFamilies. getFamilies loads the current
 * baby and posts a delayed message to PasswordLoginHandler, which opens MainActivity, flagged to
 * create a baby when none came back. A 60-second timeout message is queued when the progress
 * dialog opens; failure, timeout, handler and onDestroy paths all call stopLoginTimer to cancel
 * it, re-enable the button and dismiss the dialog.
 */
package com.mibelio.ntt.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmLoginProgressbar;
import com.mibelio.ntt.jpush.NttJPushOperatorHelper;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.MMKVUtils;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 密码登录
 */
public class PasswordLoginActivity extends BaseActivity {

    /**
     * Set in loadView before any view setup, and used for every Intent and the progress dialog, so
     * it is null until loadView runs.
     */
    private Context mContext;

    @BindView(R.id.phone_login_state_txt)
    TextView mPhoneLoginStateTxt;
    @BindView(R.id.phone_login_phone_number_txt)
    EditText mPhoneLoginPhoneNumberTxt;
    @BindView(R.id.phone_login_verification_code_txt)
    EditText mPhoneLoginVerificationCodeTxt;
    @BindView(R.id.phone_login_verification_btn)
    TextView mPhoneLoginVerificationBtn;
    @BindView(R.id.phone_login_verification_layout)
    LinearLayout mPhoneLoginVerificationLayout;
    @BindView(R.id.phone_login_password_txt)
    EditText mPhoneLoginPasswordTxt;
    @BindView(R.id.phone_login_password_layout)
    LinearLayout mPhoneLoginPasswordLayout;
    @BindView(R.id.phone_login_tips)
    TextView mPhoneLoginTips;
    @BindView(R.id.phone_login_ok)
    TextView mPhoneLoginOk;
    @BindView(R.id.phone_login_reset_password)
    TextView mPhoneLoginResetPassword;

    // 国家代码
    private String mCallingCode = "+86";
    // 没有宝宝
    private static final int LOGIN_MSG_EMPTY_BABY = 277;
    // 登录失败
    private static final int LOGIN_MSG_FAIL = 278;
    // 登录成功
    private static final int LOGIN_MSG_LOGIN_FINISH = 276;
    // 登录超时
    private static final int LOGIN_TIME_OUT = 275;
    /**
     * Holds the activity only weakly, so the delayed login and timeout messages it queues do not
     * keep a finished activity alive.
     */
    private PasswordLoginActivity.PasswordLoginHandler mHandler = new PasswordLoginActivity.PasswordLoginHandler(this);
    // 等待登录的弹出框
    private CmLoginProgressbar mCmLoginProgressbar = null;
    /**
     * Styles the OK button as active or common; showButtonView picks which on every text change.
     */
    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();
    /**
     * Request code for the calling-code picker; onActivityResult only accepts a calling code
     * returned under this value.
     */
    private int REQUEST_CODE_SMS_INFO = 274;

    /**
     * mContext must be assigned before setupViews, because the listeners and dialogs created from
     * there read it.
     */
    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    /**
     * Reuses the phone login layout in password mode: the verification-code row and tips are
     * hidden and the password row and forgot-password link are shown.
     */
    private void setupViews() {
        setBaseActionBarView("手机号码");
        hideActionBarDivider();

        mPhoneLoginVerificationLayout.setVisibility(View.GONE);
        mPhoneLoginTips.setVisibility(View.GONE);
        mPhoneLoginPasswordLayout.setVisibility(View.VISIBLE);

        mPhoneLoginResetPassword.setVisibility(View.VISIBLE);
        mPhoneLoginResetPassword.setText(getSpannableString());
        mPhoneLoginResetPassword.setOnClickListener(onClickListener);

        mPhoneLoginPasswordTxt.setHint(R.string.activity_phone_login_string_9);

        // Both fields share one watcher, so editing either one re-evaluates the button style.
        mPhoneLoginPasswordTxt.addTextChangedListener(mTextWatcher);
        mPhoneLoginPhoneNumberTxt.addTextChangedListener(mTextWatcher);

        mPhoneLoginStateTxt.setOnClickListener(onClickListener);
        mPhoneLoginOk.setOnClickListener(onClickListener);

        // Runs once for the initial empty state; the setText in viewLocalPhoneNumber then fires
        // the watcher again, so the style also reflects the restored number.
        showButtonView();
        showCallingCodeView();
        viewLocalPhoneNumber();
    }

    private void viewLocalPhoneNumber() {
        // The key is written only after a successful login, so the last number that signed in is
        // prefilled; on first use the empty default leaves the field blank.
        String localPhoneNumber = UtSharePreferences.getInstance().getString("preferences_phone_number", "");
        mPhoneLoginPhoneNumberTxt.setText(localPhoneNumber);
    }

    private SpannableStringBuilder getSpannableString() {
        String Source = "忘记密码";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(Source);
        // The underline spans from 0 to the full length, covering every character of the label.
        builder.setSpan(new UnderlineSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the country picker; the chosen code comes back through onActivityResult.
                case R.id.phone_login_state_txt:
                    Intent smsIntent = new Intent(mContext, StateSmsActivity.class);
                    startActivityForResult(smsIntent, REQUEST_CODE_SMS_INFO);
                    break;
                case R.id.phone_login_ok:
                    String phoneNumber = mPhoneLoginPhoneNumberTxt.getText().toString();
                    String passString = mPhoneLoginPasswordTxt.getText().toString();
                    // Checks run in order and stop at the first failure, so only one toast is
                    // shown per tap.
                    if (UtStringHelper.isBlank(mCallingCode)) {
                        UtToast.showToast("请选择国家代码");
                        return;
                    }
                    if (UtStringHelper.isBlank(phoneNumber)) {
                        UtToast.showToast("请输入手机号码");
                        return;
                    }
                    if (!UtStringHelper.isPureNumber(phoneNumber)) {
                        UtToast.showToast("请输入有效的手机号码");
                        return;
                    }
                    // Only +86 enforces a length: under +86 "12345" is rejected, while under any
                    // other code any non-blank run of digits passes.
                    if ("+86".equalsIgnoreCase(mCallingCode)) {
                        if (phoneNumber.length() != 11) {
                            UtToast.showToast("请输入11手机号码");
                            return;
                        }
                    }

                    // The password must be non-blank and pass isPureAscii; a password containing,
                    // say, Chinese characters is rejected before any request.
                    if (UtStringHelper.isBlank(passString) || !UtStringHelper.isPureAscii(passString)) {
                        UtToast.showToast("请输入有效的密码");
                        return;
                    }
                    // The dialog and the 60-second timer start before the request, so the timeout
                    // covers the whole chain of login, user and baby requests.
                    handleStartLogin();
                    postPasswordLogin(mCallingCode, phoneNumber, passString);
                    break;
                case R.id.phone_login_reset_password:
                    // Clears the typed password before leaving for the reset screen.
                    mPhoneLoginPasswordTxt.setText("");
                    Intent intent = new Intent(mContext, FindPasswordActivity.class);
                    intent.putExtra(AppData.INTENT_LOGIN_PASSWORD_INTERFACE_ACTION, AppData.ACTION_LOGIN_RESET_PASSWORD);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private void showCallingCodeView() {
        mPhoneLoginStateTxt.setText(mCallingCode);
    }

    /**
     * The active style needs a calling code, number and password that are all non-blank. It is
     * only a look: taps are still handled and validated in onClick either way.
     */
    private void showButtonView() {
        String phoneNumber = mPhoneLoginPhoneNumberTxt.getText().toString();
        String password = mPhoneLoginPasswordTxt.getText().toString();

        if (!UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phoneNumber) && !UtStringHelper.isBlank(password)) {
            mGradientDrawableWidget.setupActiveStatus(mPhoneLoginOk);
        } else {
            mGradientDrawableWidget.setupCommonStatus(mPhoneLoginOk);
        }
        mPhoneLoginOk.setText(getString(R.string.activity_phone_login_string_8));
    }

    /**
     * Only onTextChanged does anything; the other two callbacks are required by the interface.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            showButtonView();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void postPasswordLogin(String callingCode, String phoneNumber, String password) {
        SmsLoginInfo info = new SmsLoginInfo();
        info.setCallingCode(callingCode);
        info.setPhoneNumber(phoneNumber);
        info.setPassword(password);

        BenewApi.getInstance().postPasswordLogin(info, new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth resp) {
                // The number is saved only after the server accepts the login, which is what
                // viewLocalPhoneNumber later reads back.
                UtSharePreferences.getInstance().put("preferences_phone_number", phoneNumber);

                // User id and Oauth are stored before getUser_2 issues the follow-up requests.
                AccountManager.getInstance().setUserId(resp.getUid());
                HttpApiHelper.getInstance().setOauth(resp);

                // Sets the MMKV_KEY_SHOW_AD_DIALOG flag to true on every successful password
                // login.
                MMKVUtils.getInstance().encode(AppData.MMKV_KEY_SHOW_AD_DIALOG,true);
                getUser_2();
            }

            @Override
            public void onFailure(ResponseError t) {
                // Restores the button and dialog first, whatever the error.
                stopLoginTimer();

                // Only a 405 carrying error detail gets specific handling. Any other failure, or a
                // 405 with another error number, just restores the UI without a toast here.
                if (null != t && t.getCode() == 405) {
                    com.mibelio.ntt.model.Error errorBean = t.getErrorDetail();
                    if (errorBean != null) {
                        if (errorBean.getError() == 1001) {
                            // 1001：提示后跳转至找回密码页面
                            UtToast.showToast(errorBean.getDetail());
                            // For 1001 this screen stays open underneath, and FindPasswordActivity
                            // is opened with the register action rather than the reset action used
                            // by the forgot link.
                            Intent intent = new Intent(mContext, FindPasswordActivity.class);
                            intent.putExtra(AppData.INTENT_LOGIN_PASSWORD_INTERFACE_ACTION, AppData.ACTION_LOGIN_REGISTER);
                            startActivity(intent);
                        } else if (errorBean.getError() == 1002) {
                            // 1002：提示后跳转至短信验证码登录界面
                            UtToast.showToast(errorBean.getDetail());
                            // For 1002 this screen is replaced by SMS login.
                            Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (errorBean.getError() == 1003) {
                            // 1003：仅提示
                            UtToast.showToast(errorBean.getDetail());
                        }
                    }
                }
            }
        });
    }

    private void getUser_2() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer data) {
                AccountManager.getInstance().setAnnouncer(data);


                // A null profile or an empty unionId goes to WeChat binding. Otherwise the baby
                // data is fetched next.
                if (data == null || TextUtils.isEmpty(data.getUnionId())) {

                    jumpBindWeChat();

                } else {
                    getFamilies();
                }

            }

            @Override
            public void onFailure(ResponseError t) {
                // Only the UI is restored; the token and user id stored by the login step stay
                // set.
                stopLoginTimer();
            }
        });
    }

    private void jumpBindWeChat() {
        //手机登录成功跳转微信绑定页面，并记录跳转时间
        UtSharePreferences.getInstance().put("bindWeChatOrPhoneJumpDate",new Date().getTime());

        Intent intent = new Intent(this, WechatBindActivity.class);
        // The dialog and timer are not stopped here; finish leads to onDestroy, which calls
        // stopLoginTimer.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLoginCloseBtnGone", true);
        intent.putExtra("isLoginJump", true);
        startActivity(intent);
        finish();
    }

    /**
     * Success and failure both finish through the handler after 100 ms. A failed request is
     * treated like having no baby: the current baby is cleared and the create-baby path is taken.
     */
    private void getFamilies() {
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby data) {
                AccountManager.getInstance().setCurrentBaby(data);
                if (data == null) {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100);
                } else {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_LOGIN_FINISH), 100);
                }
            }

            @Override
            public void onFailure(ResponseError resp) {
                AccountManager.getInstance().setCurrentBaby(null);
                mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100);
            }
        });
    }

    /**
     * The dialog and timer are created only when no dialog exists, so repeated taps do not queue
     * extra timeouts. stopLoginTimer nulls the dialog, which allows the next attempt.
     */
    private void handleStartLogin() {
        mPhoneLoginOk.setEnabled(false);
        if (null == mCmLoginProgressbar) {
            mCmLoginProgressbar = new CmLoginProgressbar(mContext, "登录中，请稍后...");
            mCmLoginProgressbar.setCancelable(false);
            mCmLoginProgressbar.show();
            startLoginTimer();
        }
    }

    private void startLoginTimer() {
        if (null != mHandler) {
            // 60 * 1000 = 60000 ms, so the timeout fires one minute after the dialog opens.
            mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 60 * 1000);
        }
    }

    /**
     * Can be called more than once: each step is guarded, and the button is not re-enabled while
     * the activity is finishing.
     */
    private void stopLoginTimer() {
        if (!isFinishing()) {
            mPhoneLoginOk.setEnabled(true);
        }
        if (null != mCmLoginProgressbar) {
            mCmLoginProgressbar.dismiss();
            mCmLoginProgressbar = null;
        }
        if (null != mHandler) {
            mHandler.removeMessages(LOGIN_TIME_OUT);
        }
    }

    private void handleLoginTimeOut() {
        UtToast.showToast("登录超时");
        stopLoginTimer();
    }

    /**
     * Same as handleLoginFinish except for the first-login create-baby extra. finishAffinity
     * closes this activity together with those below it in the task that share its affinity.
     */
    private void handleLoginEmptyBaby() {
        setJPushAliasAndTags();
        UtToast.showToast("登录成功");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    private void handleLoginFailure() {
        UtToast.showToast("登录失败");
        stopLoginTimer();
    }

    private void handleLoginFinish() {
        setJPushAliasAndTags();
        UtToast.showToast("登录成功");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    private void setJPushAliasAndTags() {
        // Alias and tags are set only when a non-zero user id was stored from the Oauth response.
        if (AccountManager.getInstance().getCurrentUserId() != 0L) {
            NttJPushOperatorHelper.executeJPushAliasAction(getApplicationContext(), 2,
                    String.valueOf(AccountManager.getInstance().getCurrentUserId()));// 设置别名
            NttJPushOperatorHelper.executeJPushTagAction(getApplicationContext(), 2);// 设置标签
        }
    }

    /**
     * Dispatches the delayed login messages on the handler's looper back into the activity.
     */
    private static class PasswordLoginHandler extends Handler {
        private WeakReference<PasswordLoginActivity> mReference;

        PasswordLoginHandler(PasswordLoginActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            PasswordLoginActivity activity = mReference.get();
            if (activity != null) {
                // Called before every case, so any message also clears a pending timeout and
                // dismisses the dialog. handleLoginTimeOut and handleLoginFailure call it again,
                // which the guards make harmless.
                activity.stopLoginTimer();
                switch (msg.what) {
                    case LOGIN_TIME_OUT:
                        activity.handleLoginTimeOut();
                        break;
                    case LOGIN_MSG_FAIL:
                        activity.handleLoginFailure();
                        break;
                    case LOGIN_MSG_LOGIN_FINISH:
                        activity.handleLoginFinish();
                        break;
                    case LOGIN_MSG_EMPTY_BABY:
                        activity.handleLoginEmptyBaby();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * resultCode is not checked. Any returned intent with a non-null callingCode under this
     * request code, for example "+1", replaces mCallingCode and updates the label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        if (requestCode == REQUEST_CODE_SMS_INFO && null != data.getStringExtra("callingCode")) {
            mCallingCode = data.getStringExtra("callingCode");
            showCallingCodeView();
        }
    }

    /**
     * The action-bar menu switches to SMS login and closes this screen.
     */
    @Override
    public void onActionBarMenuViewClick() {
        startActivity(new Intent(mContext, PhoneLoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }

    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout and dismisses the dialog before teardown, so no timeout
        // toast fires after the screen is gone.
        stopLoginTimer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }
}

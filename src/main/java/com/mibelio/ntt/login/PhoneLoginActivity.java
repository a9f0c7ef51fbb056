/*
 * Drives a phone-number sign-in screen in two independent flows. Requesting a code starts a
 * java.util.Timer whose ticks are posted to the UI thread to count mCount down from 120 and
 * restyle the request button. The login button runs the request chain, whose end results are sent
 * as messages through PhoneLoginHandler. The state the login steps share is mCmLoginProgressbar
 * plus the pending LOGIN_TIME_OUT message: handleStartLogin creates both, and stopLoginTimer,
 * which every handled message runs first, clears both. The calling code chosen in StateSmsActivity
 * comes back through onActivityResult and decides whether the 11-digit rule applies.
 */
package com.mibelio.ntt.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmLoginProgressbar;
import com.mibelio.ntt.jpush.NttJPushOperatorHelper;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Phone-number login by SMS code. The chain is postSmsLogin, then getUserInfo, then either the WeChat
 * binding screen or getFamilies, and finally a handler message that opens the main screen. A
 * progress dialog and a 60 s timeout cover the whole chain.
 */
public class PhoneLoginActivity extends BaseActivity {

    /**
     * Message codes for PhoneLoginHandler, where only their being distinct matters. Finish and
     * empty-baby are sent from getFamilies, fail from either network step, and the timeout from
     * startLoginTimer.
     */
    private static final int LOGIN_MSG_LOGIN_FINISH = 0x1111;
    private static final int LOGIN_MSG_EMPTY_BABY = 0x1112;
    private static final int LOGIN_MSG_FAIL = 0x1114;
    private static final int LOGIN_TIME_OUT = 0x1115;

    /**
     * Request code that pairs the calling-code picker launch with the check in onActivityResult.
     */
    private int REQUEST_CODE_SMS_INFO = 0x112;

    /**
     * Holds the activity weakly so the 60 s timeout or 100 ms delayed messages still queued do not
     * keep a closed activity alive; once it is collected, those messages are dropped.
     */
    private static class PhoneLoginHandler extends Handler {
        private WeakReference<PhoneLoginActivity> mReference;

        PhoneLoginHandler(PhoneLoginActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PhoneLoginActivity activity = mReference.get();
            if (activity == null)
                return;

            // Runs before dispatch, so every outcome, even an unrecognized what, dismisses the
            // progress dialog and cancels the pending timeout.
            activity.stopLoginTimer();
            switch (msg.what) {
                case LOGIN_MSG_LOGIN_FINISH:
                    activity.handleLoginFinish();
                    break;
                case LOGIN_MSG_EMPTY_BABY:
                    activity.handleLoginEmptyBaby();
                    break;

                case LOGIN_MSG_FAIL:
                    activity.handleLoginFailure();
                    break;

                case LOGIN_TIME_OUT:
                    activity.handleLoginTimeOut();
                    break;
            }
        }
    }

    private PhoneLoginHandler mHandler = new PhoneLoginHandler(this);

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

    private Context mContext;

    /**
     * Starts as +86, the only calling code for which an 11-digit number is enforced; replaced by
     * the picker result.
     */
    private String mCallingCode = "+86";

    /**
     * Seconds left before another code can be requested; 0 means the request button is enabled.
     * mTimer is non-null only while a countdown runs.
     */
    private int mCount;
    private Timer mTimer;

    private CmLoginProgressbar mCmLoginProgressbar = null;

    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("手机号码", "密码登录");

        hideActionBarDivider();

        mPhoneLoginOk.setText("登录");

        viewLocalPhoneNumber();

        showCallingCodeView();

        showCountDownView(true);

        setOnClickListener();

    }

    /**
     * Prefills the number saved by an earlier successful postSmsLogin; empty on first use.
     */
    private void viewLocalPhoneNumber() {
        String phoneNumber = UtSharePreferences.getInstance().getString("preferences_phone_number", "");
        mPhoneLoginPhoneNumberTxt.setText(phoneNumber);
    }


    private void setOnClickListener() {
        mPhoneLoginOk.setOnClickListener(onClickListener);
        mPhoneLoginStateTxt.setOnClickListener(onClickListener);
        mPhoneLoginVerificationBtn.setOnClickListener(onClickListener);

        // Editing the number passes false to showCountDownView, so only the button color is
        // recomputed and a running countdown keeps its text.
        mPhoneLoginPhoneNumberTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showButtonView();
                showCountDownView(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneLoginVerificationCodeTxt.addTextChangedListener(mTextWatcher);

    }

    private void showCallingCodeView() {
        mPhoneLoginStateTxt.setText(mCallingCode);
    }

    /**
     * Only restyles the login button; the click handler repeats its own validation, so a button
     * that looks inactive still reacts to taps.
     */
    private void showButtonView() {
        String phoneNumber = mPhoneLoginPhoneNumberTxt.getText().toString();
        String verificationCode = mPhoneLoginVerificationCodeTxt.getText().toString();

        if (!UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phoneNumber) && !UtStringHelper.isBlank(verificationCode)) {
            mGradientDrawableWidget.setupActiveStatus(mPhoneLoginOk);
        } else {
            mGradientDrawableWidget.setupCommonStatus(mPhoneLoginOk);
        }

    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.phone_login_verification_btn:
                String phoneNumber = mPhoneLoginPhoneNumberTxt.getText().toString();
                // The else below pairs with this outer if, because the inner +86 check has its own
                // else. A blank or non-digit number gets the invalid-number toast, while a +86
                // number of, say, 10 digits gets the 11-digit toast instead.
                if (!UtStringHelper.isBlank(phoneNumber) && UtStringHelper.isPureNumber(phoneNumber))
                    if ("+86".equals(mCallingCode)) {
                        if (phoneNumber.length() == 11) {
                            getSmsCode();
                            startVerificationTimer();
                        } else
                            UtToast.showToast("请输入11手机号码");
                    } else { //为海外城市发送验证码
                        getSmsCode();
                        startVerificationTimer();
                    }
                else
                    UtToast.showToast("请输入有效的手机号码");

                break;

            case R.id.phone_login_ok:
                String phoneNumber2 = mPhoneLoginPhoneNumberTxt.getText().toString();
                String verificationCode = mPhoneLoginVerificationCodeTxt.getText().toString();

                // Checks run in a fixed order, and the first failure shows its toast and returns
                // from the lambda, so nothing is sent.
                if (UtStringHelper.isBlank(mCallingCode)) {
                    UtToast.showToast("请选择国家代码");
                    return;
                }
                if (UtStringHelper.isBlank(phoneNumber2)) {
                    UtToast.showToast("请输入手机号码");
                    return;
                }
                if (!UtStringHelper.isPureNumber(phoneNumber2)) {
                    UtToast.showToast("请输入有效的手机号码");
                    return;
                }
                if ("+86".equals(mCallingCode))
                    if (phoneNumber2.length() != 11) {
                        UtToast.showToast("请输入11手机号码");
                        return;
                    }
                if (UtStringHelper.isBlank(verificationCode) || !UtStringHelper.isPureNumber(verificationCode)) {
                    UtToast.showToast("请输入有效验证码");
                    return;
                }
                // Shows the dialog and arms the timeout before the request, so a slow or lost
                // response is still ended by LOGIN_TIME_OUT after 60 s.
                handleStartLogin();

                postSmsLogin(phoneNumber2, verificationCode, mCallingCode);

                break;
            // The picker's result comes back in onActivityResult under REQUEST_CODE_SMS_INFO.
            case R.id.phone_login_state_txt:
                //noinspection deprecation
                startActivityForResult(new Intent(mContext, StateSmsActivity.class), REQUEST_CODE_SMS_INFO);

                break;
        }
    };

    /**
     * Watches the code field; unlike the number watcher, it leaves the countdown button alone.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            showButtonView();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * The token parameter carries the SMS code the user typed.
     */
    private void postSmsLogin(final String phoneNumber, String token, String callingCode) {
        SmsLoginInfo smsLoginInfo = new SmsLoginInfo();
        smsLoginInfo.setCallingCode(callingCode);
        smsLoginInfo.setPhoneNumber(phoneNumber);
        smsLoginInfo.setToken(token);
        BenewApi.getInstance().postSmsLogin(smsLoginInfo, "login", new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                TrackDataManager.getInstance().trackEventLogin();
                // Saving the number here lets viewLocalPhoneNumber prefill it next time; only a
                // successful login saves it.
                UtSharePreferences.getInstance().put("preferences_phone_number", phoneNumber);
                // Session and user id are stored before getUserInfo() starts the follow-up requests.
                HttpApiHelper.getInstance().setOauth(oauth);
                AccountManager.getInstance().setUserId(oauth.getUid());
                getUserInfo();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mHandler.sendEmptyMessage(LOGIN_MSG_FAIL);
            }
        });
    }

    /**
     * Stores the announcer even when it is null, then branches. No user or an empty union id
     * leaves the handler chain for the binding screen; otherwise the family data is fetched.
     */
    private void getUserInfo() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                AccountManager.getInstance().setAnnouncer(announcer);

                if (announcer == null || TextUtils.isEmpty(announcer.getUnionId())) {
                    jumpBindWeChat();
                } else {
                    getFamilies();
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mHandler.sendEmptyMessage(LOGIN_MSG_FAIL);

            }
        });
    }

    /**
     * No handler message is sent on this path. Finishing triggers onDestroy, whose stopLoginTimer
     * dismisses the dialog and drops the pending timeout.
     */
    private void jumpBindWeChat() {
        // Records the jump time in epoch milliseconds under this preference key.
        UtSharePreferences.getInstance().put("bindWeChatOrPhoneJumpDate", new Date().getTime());
        Intent intent = new Intent(this, WechatBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLoginCloseBtnGone", true);
        intent.putExtra("isLoginJump", true);
        startActivity(intent);
        finish();
    }


    /**
     * A null result and a request failure both end in LOGIN_MSG_EMPTY_BABY, so the user still
     * reaches the main screen, flagged to create a baby; only non-null data leads to the plain
     * finish.
     */
    private void getFamilies() {

        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBabyData) {

                AccountManager.getInstance().setCurrentBaby(accountBabyData);

                if (accountBabyData == null) {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100);
                } else {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_LOGIN_FINISH), 100);
                }

            }

            @Override
            public void onFailure(ResponseError responseError) {
                mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100);

            }
        });
    }


    /**
     * Moves focus to the code field first, then sends the current calling code and number. Success
     * needs no action because the click handler starts the countdown.
     */
    private void getSmsCode() {
        mPhoneLoginVerificationCodeTxt.requestFocus();
        SmsCodePost req = new SmsCodePost();
        req.setCallingCode(mCallingCode);
        req.setPhoneNumber(mPhoneLoginPhoneNumberTxt.getText().toString());
        BenewApi.getInstance().getSmsCode(req, new BaseObserver<SmsCodeRet>() {
            @Override
            public void onSuccess(SmsCodeRet smsCodeRet) {

            }

            @Override
            public void onFailure(ResponseError responseError) {
                // On failure the countdown is cancelled and mCount reset to 0, and the true flag
                // rewrites the button text so the user can request again at once.
                stopVersificationTimer();
                showCountDownView(true);
            }
        });
    }


    /**
     * The handler has already run stopLoginTimer before this, so the repeated call has no further
     * effect: the dialog is already null and removing an absent message does nothing.
     */
    private void handleLoginFailure() {

        UtToast.showToast("登录失败");
        stopLoginTimer();
    }

    /**
     * Both success paths register the push alias and tags, start MainActivity with NEW_TASK and
     * CLEAR_TOP, and call finishAffinity, which closes this activity together with the others of
     * its affinity below it in the task. This path also adds the create-baby extra.
     */
    private void handleLoginEmptyBaby() {
        setJPushAliasAndTags();
        stopLoginTimer();

        UtToast.showToast("登录成功");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityCompat.finishAffinity(PhoneLoginActivity.this);
    }

    private void handleLoginTimeOut() {
        UtToast.showToast("登录超时");
        stopLoginTimer();
    }

    private void handleLoginFinish() {
        stopLoginTimer();

        setJPushAliasAndTags();

        UtToast.showToast("登录成功");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityCompat.finishAffinity(PhoneLoginActivity.this);
    }

    /**
     * A user id of 0 skips registration; otherwise the id is sent as the alias in decimal form.
     */
    private void setJPushAliasAndTags() {
        if (AccountManager.getInstance().getCurrentUserId() != 0) {
            NttJPushOperatorHelper.executeJPushAliasAction(getApplicationContext(),
                    2,
                    String.valueOf(AccountManager.getInstance().getCurrentUserId()));

            NttJPushOperatorHelper.executeJPushTagAction(getApplicationContext(),
                    2);
        }
    }


    /**
     * The null check makes a second tap during a login reuse the existing dialog and timeout
     * instead of stacking another.
     */
    private void handleStartLogin() {
        if (mCmLoginProgressbar == null) {
            mCmLoginProgressbar = new CmLoginProgressbar(mContext, "登录中，请稍后...");
            mCmLoginProgressbar.setCancelable(false);
            mCmLoginProgressbar.show();
            startLoginTimer();
        }
    }

    /**
     * The timeout is a delayed message rather than a Timer, so stopLoginTimer cancels it with
     * removeMessages.
     */
    private void startLoginTimer() {
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 60 * 1000);
    }

    /**
     * Can be called any number of times. The dialog is dismissed once and nulled, which also lets
     * handleStartLogin arm a new login.
     */
    private void stopLoginTimer() {
        if (mCmLoginProgressbar != null) {
            mCmLoginProgressbar.dismiss();
            mCmLoginProgressbar = null;
        }

        if (mHandler != null) {
            mHandler.removeMessages(LOGIN_TIME_OUT);
        }
    }

    /**
     * With true, also sets the text and enabled state from mCount. For 45 it shows the counting
     * label and disables the button; for 0 or less it shows the request label and enables it. The
     * color is chosen on every call and is main_text only with a calling code, a non-blank number
     * and mCount exactly 0, otherwise text_4; it is used for both the stroke and the text.
     */
    private void showCountDownView(boolean isNeedSetText) {
        if (isNeedSetText) {
            if (mCount > 0) {
                mPhoneLoginVerificationBtn.setText(String.format(Locale.getDefault(), "已获取%ds", mCount));
                mPhoneLoginVerificationBtn.setEnabled(false);
            } else {
                mPhoneLoginVerificationBtn.setText("获取验证码");
                mPhoneLoginVerificationBtn.setEnabled(true);


            }
        }

        String phoneNumber = mPhoneLoginPhoneNumberTxt.getText().toString();
        int colorValue = ContextCompat.getColor(getApplicationContext(), !UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phoneNumber) && mCount == 0 ? R.color.main_text : R.color.text_4);
        mPhoneLoginVerificationBtn.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(colorValue, 1));
        mPhoneLoginVerificationBtn.setTextColor(colorValue);
    }


    /**
     * Ticks start at once and repeat every 1000 ms on the Timer thread, and runOnUiThread moves
     * the view work and the mCount changes to the main thread. Trace: the first tick shows 120;
     * the tick with mCount 0 restores the request label and enables the button, leaving -1; the
     * next tick stops the timer, so about 122 ticks run. The null check ignores a second start
     * while a countdown is running.
     */
    private void startVerificationTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mCount = 120;

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {

                        if (mCount >= 0) {
                            showCountDownView(true);
                            mCount--;
                        } else {
                            stopVersificationTimer();
                        }
                    });
                }
            };
            mTimer.schedule(task, 0, 1000);
        }
    }

    /**
     * Resets mCount to 0 and cancels the Timer but does not redraw the button; callers that need
     * the label reset call showCountDownView(true) themselves.
     */
    private void stopVersificationTimer() {
        if (mTimer != null) {
            mCount = 0;
            mTimer.cancel();
            mTimer = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, as when the picker is left with back, leaves the calling code unchanged;
        // resultCode is not checked.
        if (data == null)
            return;

        if (requestCode == REQUEST_CODE_SMS_INFO) {
            if (data.getStringExtra("callingCode") != null) {
                mCallingCode = data.getStringExtra("callingCode");
                showCallingCodeView();
            }
        }
    }


    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // Switching to password login finishes this screen instead of keeping it below.
        startActivity(new Intent(mContext, PasswordLoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Stops the countdown Timer thread and removes any pending timeout, so neither outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVersificationTimer();
        stopLoginTimer();
    }


}

/*
 * A screen that serves four flows, picked by an intent extra: registration, setting a password,
 * changing a password, and resetting a forgotten password (the default). The verification button
 * asks the server for an SMS code and starts a 120-second countdown, driven by a Timer whose ticks
 * are moved onto the UI thread and share mCount with the button's display. The OK button checks
 * the fields in a fixed order. Registration then runs a chain of calls (postSmsLogin, getUser_2,
 * getFamilies) under a progress dialog with a 60-second timeout, and the chain ends in a message
 * to ResetPasswordHandler. The other modes send one password PATCH and close the screen on
 * success.
 */
package com.mibelio.ntt.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmLoginProgressbar;
import com.mibelio.ntt.jpush.NttJPushOperatorHelper;
import com.mibelio.ntt.manager.account.AccountManager;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.find_password_state_txt)
    TextView mFindPasswordStateTxt;
    @BindView(R.id.find_password_phone_number_txt)
    EditText mFindPasswordPhoneNumberTxt;
    @BindView(R.id.find_password_verification_btn)
    TextView mFindPasswordVerificationBtn;
    @BindView(R.id.find_password_verification_code_txt)
    EditText mFindPasswordVerificationCodeTxt;
    @BindView(R.id.find_password_txt)
    EditText mFindPasswordTxt;
    @BindView(R.id.find_password_again_txt)
    EditText mFindPasswordAgainTxt;
    @BindView(R.id.find_password_ok)
    TextView mFindPasswordOk;

    /**
     * Request code for the country-code picker; onActivityResult reads "callingCode" only for
     * results carrying this code.
     */
    private int REQUEST_CODE_SMS_INFO = 0x112;

    private Context mContext;

    /**
     * Message codes handled by ResetPasswordHandler. LOGIN_TIME_OUT is posted by startLoginTimer
     * and removed by stopLoginTimer.
     */
    private final static int LOGIN_MSG_LOGIN_FINISH = 0x1111;
    private final static int LOGIN_MSG_EMPTY_BABY = 0x1112;
    private final static int LOGIN_MSG_FAIL = 0x1114;
    private static final int LOGIN_TIME_OUT = 0x1115;
    /**
     * Created while the activity is constructed on the main thread, so messages are handled there
     * and the handler may touch views.
     */
    private ResetPasswordHandler mHandler = new ResetPasswordHandler(this);

    /**
     * Non-null only while an SMS countdown runs; startVerificationTimer uses null to avoid
     * starting a second one.
     */
    private Timer mTimer;
    /**
     * Seconds left in the SMS countdown. It is 0 when idle, set to 120 on start, decremented once
     * per tick and reset to 0 by stopVersificationTimer.
     */
    private int mCount;
    /**
     * Mode read once in setupViews. It is checked again when OK is pressed and when the password
     * PATCH succeeds, to choose the request and the result returned.
     */
    private int mInterfaceAction;
    /**
     * The 11-digit phone rule applies only while this equals "+86".
     */
    private String mCallingCode = "+86";
    /**
     * Non-null exactly while the login dialog is shown; handleStartLogin and stopLoginTimer both
     * rely on that.
     */
    private CmLoginProgressbar mCmLoginProgressbar = null;
    private MusicApplication mApplication;
    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void loadView() {
        // Set before setupViews because the click listener builds intents with it.
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setupViews();
    }

    private void setupViews() {

        hideActionBarDivider();
        // The mode decides the title, the OK label and whether the calling code and phone are
        // prefilled and locked.
        mInterfaceAction = getIntent().getIntExtra(AppData.INTENT_LOGIN_PASSWORD_INTERFACE_ACTION, 0);

        //判断是注册、设置密码、修改密码还是忘记密码
        if (AppData.ACTION_LOGIN_REGISTER == mInterfaceAction) {
            setBaseActionBarView("用户注册");
            mFindPasswordOk.setText("注册");
        } else if (AppData.ACTION_LOGIN_SET_PASSWORD == mInterfaceAction) {
            setBaseActionBarView("设置账号密码");
            mFindPasswordOk.setText("确定");
            // In set-password mode the caller passes the account's code and number, and the fields
            // are disabled so the password is changed for that number only.
            if (getIntent() != null) {
                if (getIntent().getStringExtra("callingCode") != null) {
                    mCallingCode = getIntent().getStringExtra("callingCode");
                    if (mCallingCode != null) {
                        mFindPasswordStateTxt.setText(mCallingCode);
                        mFindPasswordStateTxt.setEnabled(false);
                    }
                }

                // An empty phone extra falls back to the stored number and the field stays
                // editable. A missing extra leaves the field empty.
                if (getIntent().getStringExtra("phoneNumber") != null) {
                    String phoneNumber = getIntent().getStringExtra("phoneNumber");
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        mFindPasswordPhoneNumberTxt.setText(phoneNumber);
                        mFindPasswordPhoneNumberTxt.setEnabled(false);
                    } else {
                        viewLocalPhoneNumber();
                    }
                }
            }
        } else if (AppData.ACTION_LOGIN_MODIFY_PASSWORD == mInterfaceAction) {
            setBaseActionBarView("修改密码");
            mFindPasswordOk.setText("确定");
            if (getIntent() != null) {
                if (getIntent().getStringExtra("callingCode") != null) {
                    mCallingCode = getIntent().getStringExtra("callingCode");
                    if (mCallingCode != null) {
                        mFindPasswordStateTxt.setText(mCallingCode);
                        mFindPasswordStateTxt.setEnabled(false);
                    }
                }

                if (getIntent().getStringExtra("phoneNumber") != null) {
                    String phoneNumber = getIntent().getStringExtra("phoneNumber");
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        mFindPasswordPhoneNumberTxt.setText(phoneNumber);
                        mFindPasswordPhoneNumberTxt.setEnabled(false);
                    } else {
                        viewLocalPhoneNumber();
                    }
                }
            }
        } else {
            // Reset mode keeps every field editable and only suggests the last number that logged
            // in or changed its password.
            setBaseActionBarView("忘记密码");
            mFindPasswordOk.setText("重置");
            viewLocalPhoneNumber();
        }

        //ok按钮处理
        mFindPasswordOk.setOnClickListener(onClickListener);
        //国家代码选择
        mFindPasswordStateTxt.setOnClickListener(onClickListener);
        //获取验证码
        mFindPasswordVerificationBtn.setOnClickListener(onClickListener);
        // Editing the phone updates the OK styling and the verify button's colour. It passes false
        // so a running countdown label is not overwritten.
        mFindPasswordPhoneNumberTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showButtonView();
                showCountDownView(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These three fields affect only the OK button's styling, so they share one watcher.
        mFindPasswordVerificationCodeTxt.addTextChangedListener(textWatcher);
        mFindPasswordTxt.addTextChangedListener(textWatcher);
        mFindPasswordAgainTxt.addTextChangedListener(textWatcher);
        // First render. mCount is still 0, so the verify button shows "获取验证码" and is enabled.
        showCallingCodeView();
        showButtonView();
        showCountDownView(true);
    }

    /**
     * Reads the number saved under "preferences_phone_number" by a successful registration or
     * password change, or "" if none was saved.
     */
    private void viewLocalPhoneNumber() {
        UtSharePreferences sharedPreferences = UtSharePreferences.getInstance();
        String phoneNumber = sharedPreferences.getString("preferences_phone_number", "");
        mFindPasswordPhoneNumberTxt.setText(phoneNumber);
    }

    /**
     * Holds the activity weakly, so a pending delayed message does not keep a destroyed activity
     * alive; messages that arrive after it is collected are dropped.
     */
    private static class ResetPasswordHandler extends Handler {

        private WeakReference<FindPasswordActivity> mReference;

        ResetPasswordHandler(FindPasswordActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FindPasswordActivity activity = mReference.get();
            if (activity == null) {
                return;
            }
            // Stopping the timer first dismisses the dialog and removes the pending timeout for
            // every outcome, so a timeout cannot fire after a result has arrived.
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
                default:
                    break;
            }
        }
    }


    /**
     * One listener for the three clickable views, told apart by view id.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.find_password_state_txt:
                // The chosen code comes back through onActivityResult.
                startActivityForResult(new Intent(mContext, StateSmsActivity.class), REQUEST_CODE_SMS_INFO);
                break;
            case R.id.find_password_verification_btn:
                String phoneNumber = mFindPasswordPhoneNumberTxt.getText().toString();
                // The phone must be non-blank and all digits. Under +86 it must also be exactly 11
                // digits, so "1380013800" (10 digits) only shows a toast. The countdown starts at
                // once, without waiting for the server; getSmsCode's failure callback stops it
                // again.
                if (!UtStringHelper.isBlank(phoneNumber) && UtStringHelper.isPureNumber(phoneNumber)) {
                    if ("+86".equals(mCallingCode)) {
                        if (phoneNumber.length() == 11) {
                            getSmsCode();
                            startVerificationTimer();
                        } else {
                            UtToast.showToast("请输入11手机号码");
                        }
                    } else {
                        getSmsCode();
                        startVerificationTimer();
                    }
                } else {
                    UtToast.showToast("请输入有效的手机号码");
                }
                break;
            case R.id.find_password_ok:
                String phoneNumber1 = mFindPasswordPhoneNumberTxt.getText().toString();
                String verificationCode = mFindPasswordVerificationCodeTxt.getText().toString();
                String password = mFindPasswordTxt.getText().toString();
                String passwordAgain = mFindPasswordAgainTxt.getText().toString();
                // Checks run in order and only the first failure is shown. For the password:
                // "abc12" fails as too short, "123456" fails as too simple (all digits), and
                // "abc123" passes. Non-ASCII input and a mismatched confirmation are rejected
                // before the length check.
                if (UtStringHelper.isBlank(mCallingCode)) {
                    UtToast.showToast("请选择国家代码");
                } else if (UtStringHelper.isBlank(phoneNumber1)) {
                    UtToast.showToast("请输入手机号码");
                } else if (!UtStringHelper.isPureNumber(phoneNumber1)) {
                    UtToast.showToast("请输入有效的手机号码");
                } else if ("+86".equals(mCallingCode) && phoneNumber1.length() != 11) {
                    UtToast.showToast("请输入11手机号码");
                } else if (UtStringHelper.isBlank(verificationCode) || !UtStringHelper.isPureNumber(verificationCode)) {
                    UtToast.showToast("请输入有效的验证码");
                } else if (UtStringHelper.isBlank(password) || !UtStringHelper.isPureAscii(password)) {
                    UtToast.showToast("请输入有效的密码");
                } else if (UtStringHelper.isBlank(passwordAgain)) {
                    UtToast.showToast("请再输入一次密码");
                } else if (!password.equals((passwordAgain))) {
                    UtToast.showToast("两次输入的密码不一致");
                } else if (password.length() < 6) {
                    UtToast.showToast("密码太短，请使用6-18位字母和数字组合");
                } else if (UtStringHelper.isPureNumber(password) || UtStringHelper.isPureAlphabet(password)) {
                    UtToast.showToast("密码过于简单，请使用字母和数字组合密码");
                } else {
                    // Only registration shows the blocking dialog and timeout. The PATCH flows run
                    // without one.
                    if (AppData.ACTION_LOGIN_REGISTER == mInterfaceAction) {
                        handleStartLogin();
                        postSmsLogin(mCallingCode, phoneNumber1, verificationCode, password);
                    } else {
                        patchPasswordLogin(mCallingCode, phoneNumber1, verificationCode, password);
                    }
                }
                break;
            default:

        }
    };

    /**
     * Shared by the code and both password fields; it only refreshes the OK button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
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

    /**
     * Focus moves to the code field so the user can type the SMS code next. Only failure needs
     * handling: stopVersificationTimer sets mCount to 0, so the refresh puts back the "获取验证码"
     * label and enables the button.
     */
    private void getSmsCode() {
        mFindPasswordVerificationCodeTxt.requestFocus();
        SmsCodePost smsCodePost = new SmsCodePost();
        smsCodePost.setCallingCode(mCallingCode);
        smsCodePost.setPhoneNumber(mFindPasswordPhoneNumberTxt.getText().toString());
        BenewApi.getInstance().getSmsCode(smsCodePost, new BaseObserver<SmsCodeRet>() {
            @Override
            public void onFailure(ResponseError responseError) {
                //获取验证码错误，暂停计时器
                stopVersificationTimer();
                showCountDownView(true);
            }

            @Override
            public void onSuccess(SmsCodeRet smsCodeRet) {

            }
        });
    }

    private void showCallingCodeView() {
        mFindPasswordStateTxt.setText(mCallingCode);
    }

    /**
     * The handler has already called stopLoginTimer, so this second call finds nothing left to
     * dismiss.
     */
    private void handleLoginFailure() {
        UtToast.showToast("登录失败");
        stopLoginTimer();
    }

    /**
     * Used when the account has no baby or the baby request failed. MainActivity gets a flag
     * asking it to start baby creation, and CLEAR_TOP removes the login screens above it.
     */
    private void handleLoginEmptyBaby() {
        stopLoginTimer();
        //极光推送别名与标签
        setJPushAliasAndTags();
        UtToast.showToast("注册成功");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleLoginTimeOut() {
        UtToast.showToast("登录超时");
        stopLoginTimer();
    }

    /**
     * Same as handleLoginEmptyBaby but without the create-baby extra.
     */
    private void handleLoginFinish() {
        stopLoginTimer();
        //极光推送别名与标签
        setJPushAliasAndTags();
        UtToast.showToast("注册成功");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Push alias and tags are bound only once a user id is set. The alias is the id as a decimal
     * string.
     */
    private void setJPushAliasAndTags() {
        if (AccountManager.getInstance().getCurrentUserId() != 0L) {
            NttJPushOperatorHelper.executeJPushAliasAction(getApplicationContext(),
                    2, String.valueOf(AccountManager.getInstance()
                            .getCurrentUserId()));
            NttJPushOperatorHelper.executeJPushTagAction(getApplicationContext(),
                    2);
        }
    }

    /**
     * The null check makes repeated OK taps during login create no second dialog and no second
     * timeout. The dialog cannot be cancelled, so the user waits for a result or the timeout.
     */
    private void handleStartLogin() {
        if (mCmLoginProgressbar == null) {
            mCmLoginProgressbar = new CmLoginProgressbar(mContext, "登录中，请稍后...");
            mCmLoginProgressbar.setCancelable(false);
            mCmLoginProgressbar.show();
            startLoginTimer();
        }
    }

    private void startLoginTimer() {
        if (mHandler != null) {
            // 60000 ms, so the login gives up after 60 seconds unless a result message arrives
            // first.
            mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 60000);
        }
    }

    /**
     * Each step checks its own state, so calling this several times (handler, callbacks,
     * onDestroy) is harmless.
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
     * 新用户注册
     */
    private void postSmsLogin(String callingCode, String phoneNumber, String verificationCode, String password) {
        SmsLoginInfo smsLoginInfo = new SmsLoginInfo();
        smsLoginInfo.setCallingCode(callingCode);
        smsLoginInfo.setPhoneNumber(phoneNumber);
        smsLoginInfo.setToken(verificationCode);
        smsLoginInfo.setPassword(password);
        BenewApi.getInstance().postSmsLogin(smsLoginInfo, "login", new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                UtSharePreferences.getInstance().put("preferences_phone_number", phoneNumber);
                AccountManager.getInstance().setUserId(oauth.getUid());
                HttpApiHelper.getInstance().setOauth(oauth);
                getUser_2();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                if (responseError != null && responseError.getErrorDetail() != null) {
                    stopLoginTimer();
                    UtToast.showToast(responseError.getErrorDetail().getDetail());
                } else {
                    mHandler.sendEmptyMessage(LOGIN_MSG_FAIL);
                }
            }
        });
    }

    /**
     * Second link of the registration chain. On failure it only dismisses the dialog, leaving the
     * user on this screen without a message.
     */
    private void getUser_2() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                AccountManager.getInstance().setAnnouncer(announcer);
                getFamilies();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                stopLoginTimer();
            }
        });
    }

    /**
     * Last link. A null baby and a failed request both lead to the create-baby path; only a
     * non-null baby leads to the plain finish. The 100 ms delayed message returns the result
     * through the handler, which stops the timeout before navigating.
     */
    private void getFamilies() {
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby baby) {
                AccountManager.getInstance().setCurrentBaby(baby);
                if (baby == null) {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100L);
                } else {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_LOGIN_FINISH), 100L);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                //加载数据失败，按无宝宝处理
                mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100L);
            }
        });
    }

    /**
     * 更改密码
     */
    private void patchPasswordLogin(String callingCode, String phoneNumber, String verificationCode, String password) {
        SmsLoginInfo loginInfo = new SmsLoginInfo();
        loginInfo.setCallingCode(callingCode);
        loginInfo.setPhoneNumber(phoneNumber);
        loginInfo.setToken(verificationCode);
        loginInfo.setPassword(password);
        BenewApi.getInstance().patchPasswordLogin(loginInfo, new BaseObserver<SmsCodeRet>() {
            @Override
            public void onSuccess(SmsCodeRet nothing) {
                UtSharePreferences.getInstance().put("preferences_phone_number", phoneNumber);
                if (AppData.ACTION_LOGIN_SET_PASSWORD == mInterfaceAction) {
                    UtToast.showToast("密码设置成功");
                    //返回设置结果
                    Intent intent = new Intent();
                    intent.putExtra("hasSetPassword", true);
                    setResult(RESULT_OK, intent);
                } else if (AppData.ACTION_LOGIN_MODIFY_PASSWORD == mInterfaceAction) {
                    UtToast.showToast("密码修改成功");
                    //返回修改结果
                    Intent intent = new Intent();
                    intent.putExtra("hasSetPassword", true);
                    setResult(RESULT_OK, intent);
                } else {
                    UtToast.showToast("重置密码成功,请重新登录");
                }
                finish();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                // The server's detail text is shown when present, otherwise a generic failure
                // toast; the screen stays open for another try.
                if (responseError != null && responseError.getErrorDetail() != null) {
                    UtToast.showToast(responseError.getErrorDetail().getDetail());
                } else {
                    UtToast.showToast("密码设置失败");
                }
            }
        });
    }

    /**
     * Only switches between active and common styling when all five values are non-blank. The
     * button is never disabled, so the click handler's checks still decide what happens.
     */
    private void showButtonView() {
        String phoneNumber = mFindPasswordPhoneNumberTxt.getText().toString();
        String vCode = mFindPasswordVerificationCodeTxt.getText().toString();
        String password = mFindPasswordTxt.getText().toString();
        String passwordAgain = mFindPasswordAgainTxt.getText().toString();
        if (!UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phoneNumber)
                && !UtStringHelper.isBlank(vCode) && !UtStringHelper.isBlank(password)
                && !UtStringHelper.isBlank(passwordAgain)
                ) {
            mGradientDrawableWidget.setupActiveStatus(mFindPasswordOk);
        } else {
            mGradientDrawableWidget.setupCommonStatus(mFindPasswordOk);
        }
    }

    /**
     * needRefreshTxt decides whether the label and enabled state are rewritten. The colour is
     * always recomputed: main_text only when a calling code and phone are present and mCount is 0,
     * otherwise text_4. For example, at mCount 57 the button shows "已获取57s", is disabled and uses
     * text_4.
     */
    private void showCountDownView(boolean needRefreshTxt) {
        //需要更改文字
        if (needRefreshTxt) {
            if (mCount > 0) {
                mFindPasswordVerificationBtn.setText(String.format(Locale.getDefault(), "已获取%ds",
                        mCount));
                mFindPasswordVerificationBtn.setEnabled(false);
            } else {
                mFindPasswordVerificationBtn.setText("获取验证码");
                mFindPasswordVerificationBtn.setEnabled(true);
            }
        }

        String phoneNumber = mFindPasswordPhoneNumberTxt.getText().toString();
        int strokeColor = ContextCompat.getColor(getApplicationContext(), !UtStringHelper.isBlank(mCallingCode)
                && !UtStringHelper.isBlank(phoneNumber) && mCount == 0 ? R.color.main_text : R.color.text_4);
        Drawable strokeDrawable = UtUIHelper.get360GradientDrawableOnlyStroke(strokeColor, 1);
        mFindPasswordVerificationBtn.setBackground(strokeDrawable);
        mFindPasswordVerificationBtn.setTextColor(strokeColor);
    }

    /**
     * The first tick runs immediately, then one runs every 1000 ms. Trace: the tick at mCount 1
     * shows "已获取1s" and leaves 0. The next tick shows "获取验证码", enables the button and leaves -1.
     * The tick after that stops the timer and sets mCount back to 0.
     */
    private void startVerificationTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mCount = 120;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the view updates and the mCount
                    // changes are moved onto the UI thread.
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
     * Resetting mCount to 0 returns the button to idle on its next refresh. Clearing mTimer lets
     * startVerificationTimer create a new Timer; a cancelled one cannot be reused.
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
        // Nothing is read when the picker returned no data, and an absent "callingCode" keeps the
        // current code.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SMS_INFO) {
            if (data.getStringExtra("callingCode") != null) {
                mCallingCode = data.getStringExtra("callingCode");
                showCallingCodeView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVersificationTimer();
        stopLoginTimer();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActionBarBackViewClick() {
        finish();
    }
}

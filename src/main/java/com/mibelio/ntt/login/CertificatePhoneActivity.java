/*
 * Verifies a phone number by SMS code, links it to the account already held by AccountManager,
 * then reloads the user and child data before moving on. The verify button requests a code and
 * starts a 120-second countdown on a Timer whose ticks run on the UI thread. The confirm button
 * validates the input and starts a chain of calls (SMS check, account combine, user fetch,
 * child-data fetch), where each call is started only from the previous one's success. Every
 * failure in that chain re-enables the confirm button and closes the loading dialog. Two intent
 * flags decide how back navigation and completion behave.
 */
package com.mibelio.ntt.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsCombinePost;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that takes a calling code, a phone number and an SMS code; the password and reset views
 * are bound but this class only attaches a watcher to the password field.
 */
public class CertificatePhoneActivity extends BaseActivity {

    /**
     * Request code for the StateSmsActivity country-code picker; onActivityResult matches it to
     * read back the "callingCode" extra.
     */
    private static final int REQUEST_CODE_SMS_INFO = 0x112;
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
     * Starts as "+86" and is replaced only by a non-null picker result; only this exact value
     * makes both click paths require an 11-digit number.
     */
    private String mCallingCode = "+86";
    /**
     * Read from the intent once in setupViews. When false, the back button is hidden, the back key
     * is swallowed in onKeyDown, and getFamilies navigates to MainActivity instead of returning a
     * result.
     */
    private boolean mIsBackEnable = false;
    /**
     * Chooses what both back handlers do: true restarts MainActivity on top of a cleared stack,
     * false defers to UtActivityManager and finishes.
     */
    private boolean mIsLoginCertificateEnable = false;
    /**
     * Seconds left in the SMS countdown; 0 means idle, and it briefly reaches -1 on the tick
     * before the timer stops.
     */
    private int mCount;
    /**
     * Non-null only while a countdown runs; startVerificationTimer checks it so a second tap
     * cannot start a second timer.
     */
    private Timer mTimer;
    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();
    /**
     * Non-null only while the loading dialog is showing; showNetLoadProgressbar and
     * dismissProgressbar both rely on this.
     */
    private CmLoadDialog mCmLoadDialog;

    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    /**
     * The extras are read before hideBackBtn and the other setup calls, because mIsBackEnable
     * decides whether the back button is hidden.
     */
    private void setupViews() {
        if (getIntent() != null) {
            mIsBackEnable = getIntent().getBooleanExtra(AppData.ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK, false);
            mIsLoginCertificateEnable = getIntent().getBooleanExtra(AppData.ACTION_IS_LOGIN_CERTIFICATE_NUMBER, false);
        }
        if (!mIsBackEnable){
            hideBackBtn();
        }
        setBaseActionBarView("认证手机号码");
        hideActionBarDivider();
        // mCount is still 0 here, so this shows the enabled request-code label.
        showCountDownView(true);

        mPhoneLoginOk.setText("确定");
        mPhoneLoginOk.setOnClickListener(onClickListener);
        mPhoneLoginVerificationBtn.setOnClickListener(onClickListener);
        mPhoneLoginStateTxt.setOnClickListener(onClickListener);

        mPhoneLoginPhoneNumberTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every phone-number edit restyles the confirm button. The false argument
                // recolours the verify button but keeps its countdown text and enabled state.
                showButtonView();
                showCountDownView(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPhoneLoginVerificationCodeTxt.addTextChangedListener(textWatcher);
        mPhoneLoginPasswordTxt.addTextChangedListener(textWatcher);
        mPhoneLoginTips.setVisibility(View.GONE);
        // The watchers are already attached, so the setText inside this call restyles both
        // buttons. showButtonView runs again after the calling code is shown.
        viewLocalPhoneNumber();
        showCallingCodeView();
        showButtonView();
    }

    private void viewLocalPhoneNumber(){
        // Pre-fills the last number saved after a successful SMS check in postSmsLogin; an empty
        // string is used when none is stored.
        String phoneNumber = UtSharePreferences.getInstance().getString("preferences_phone_number","");
        mPhoneLoginPhoneNumberTxt.setText(phoneNumber);
    }
    /**
     * The verification code is sent as the token in "check" mode. The confirm button is disabled
     * until the chain ends so the request cannot be submitted twice.
     */
    private void postSmsLogin(final String phoneNumber, final String token,String callingCode) {
        mPhoneLoginOk.setEnabled(false);
        showNetLoadProgressbar("正在验证手机号码，请稍后...");
        SmsLoginInfo smsLoginInfo = new SmsLoginInfo();
        smsLoginInfo.setCallingCode(callingCode);
        smsLoginInfo.setPhoneNumber(phoneNumber);
        smsLoginInfo.setToken(token);
        BenewApi.getInstance().postSmsLogin(smsLoginInfo, "check", new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                // The returned Oauth is not used here. Only the number is saved, and
                // postSmsCombine then sends the same number and code again.
                UtSharePreferences.getInstance().put("preferences_phone_number",phoneNumber);
                postSmsCombine(phoneNumber, token);
            }

            @Override
            public void onFailure(ResponseError t) {
                UtToast.showToast("认证失败");
                mPhoneLoginOk.setEnabled(true);
                dismissProgressbar();
            }
        });
    }

    /**
     * Shared watcher for the code and password fields. It only restyles the confirm button, so the
     * countdown button is left alone.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            showButtonView();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only changes the confirm button's look (active when calling code, number and code are all
     * non-blank); the button stays clickable and the real checks run in onClickListener.
     */
    private void showButtonView() {
        String phoneNumberStr = mPhoneLoginPhoneNumberTxt.getText().toString();
        String verificationStr = mPhoneLoginVerificationCodeTxt.getText().toString();
        if (!UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phoneNumberStr) && !UtStringHelper.isBlank(verificationStr)) {
            mGradientDrawableWidget.setupActiveStatus(mPhoneLoginOk);
        } else {
            mGradientDrawableWidget.setupCommonStatus(mPhoneLoginOk);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone_login_state_txt:
                    Intent smsIntent = new Intent(mContext, StateSmsActivity.class);
                    startActivityForResult(smsIntent, REQUEST_CODE_SMS_INFO);
                    break;
                case R.id.phone_login_verification_btn:
                    String phoneNumberStr = mPhoneLoginPhoneNumberTxt.getText().toString();
                    // Rejects blank or non-numeric numbers before any request, so no countdown
                    // starts for bad input.
                    if (UtStringHelper.isBlank(phoneNumberStr) || !UtStringHelper.isPureNumber(phoneNumberStr)) {
                        UtToast.showToast("请输入有效的手机号码");
                        return;
                    }
                    // Example: with "+86", a 10-digit number shows a toast and sends nothing; with
                    // "+44", the same number goes straight to getSmsCode.
                    if ("+86".equals(mCallingCode)) {
                        if (phoneNumberStr.length() != 11) {
                            UtToast.showToast("请输入11手机号码");
                        } else {
                            getSmsCode();
                            // The countdown starts at the same time as the request; getSmsCode's
                            // failure callback cancels it.
                            startVerificationTimer();
                        }
                    } else {
                        getSmsCode();
                        startVerificationTimer();
                    }
                    break;
                case R.id.phone_login_ok:
                    String phoneNumber = mPhoneLoginPhoneNumberTxt.getText().toString();
                    String verificationCode = mPhoneLoginVerificationCodeTxt.getText().toString();
                    // The checks run in this order: calling code, blank number, digits only, 11
                    // digits for "+86", then a numeric code. The first failure shows its toast and
                    // returns without any network call.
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
                    if ("+86".equals(mCallingCode)) {
                        if (phoneNumber.length() != 11) {
                            UtToast.showToast("请输入11手机号码");
                            return;
                        }
                    }
                    if (UtStringHelper.isBlank(verificationCode) || !UtStringHelper.isPureNumber(verificationCode)) {
                        UtToast.showToast("请输入有效验证码");
                        return;
                    }
                    postSmsLogin(phoneNumber,verificationCode,mCallingCode);
                    break;
            }
        }
    };

    private void getSmsCode(){
        // Moves the cursor to the code field so the user can type the incoming SMS code.
        mPhoneLoginVerificationCodeTxt.requestFocus();
        SmsCodePost smsCodePost = new SmsCodePost();
        smsCodePost.setCallingCode(mCallingCode);
        smsCodePost.setPhoneNumber(mPhoneLoginPhoneNumberTxt.getText().toString());
        BenewApi.getInstance().getSmsCode(smsCodePost, new BaseObserver<SmsCodeRet>() {
            @Override
            public void onSuccess(SmsCodeRet smsCodeRet) {

            }

            @Override
            public void onFailure(ResponseError t) {
                stopVersificationTimer();
                showCountDownView(true);
            }
        });
    }

    /**
     * Needs an Announcer with a non-null union id in AccountManager. Without one, the chain stops,
     * re-enables confirm and closes the dialog; only the missing-id case shows a toast.
     */
    private void postSmsCombine(String phoneNumber, String token) {
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        if (announcer != null) {
            if (announcer.getUnionId() != null) {
                SmsCombinePost smsCombinePost = new SmsCombinePost();
                smsCombinePost.setCallingCode(mCallingCode);
                smsCombinePost.setToken(token);
                smsCombinePost.setPhoneNumber(phoneNumber);
                BenewApi.getInstance().postSmsCombine(smsCombinePost, new BaseObserver<Oauth>() {
                    @Override
                    public void onSuccess(Oauth oauth) {
                        // Stores the Oauth and uid from the combine call before getUser_2 fetches
                        // the user and replaces the Announcer.
                        HttpApiHelper.getInstance().setOauth(oauth);
                        AccountManager.getInstance().setUserId(oauth.getUid());
                        UtToast.showToast("手机验证成功");
                        getUser_2();
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        mPhoneLoginOk.setEnabled(true);
                        dismissProgressbar();
                    }
                });
            } else {
                mPhoneLoginOk.setEnabled(true);
                UtToast.showToast("没有绑定微信");
                dismissProgressbar();
            }
        } else {
            mPhoneLoginOk.setEnabled(true);
            dismissProgressbar();
        }
    }

    /**
     * Stores the child data, even when it is null, then routes. With mIsBackEnable it always
     * returns RESULT_OK with the rebind flag. Otherwise non-null data opens MainActivity, and null
     * data goes to handleEmptyBaby.
     */
    private void getFamilies() {
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby babyData) {
                AccountManager.getInstance().setCurrentBaby(babyData);
                mPhoneLoginOk.setEnabled(true);
                dismissProgressbar();
                if (babyData != null) {
                    if (mIsBackEnable){
                        Intent intent = new Intent();
                        intent.putExtra(AppData.ACTION_REBIND_PHONE_UPDATE,true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        backToMainActivity();
                    }
                } else {
                    if (mIsBackEnable){
                        Intent intent = new Intent();
                        intent.putExtra(AppData.ACTION_REBIND_PHONE_UPDATE,true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        handleEmptyBaby();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                mPhoneLoginOk.setEnabled(true);
                dismissProgressbar();
                backToMainActivity();
            }
        });
    }

    /**
     * Brings MainActivity forward and clears the activities above it; this method does not call
     * finish().
     */
    private void backToMainActivity(){
        Intent aIntent = new Intent(mContext, MainActivity.class);
        aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(aIntent);
    }

    /**
     * Refreshes the Announcer after the combine call, then continues to getFamilies. A failure
     * ends the chain without any toast.
     */
    private void getUser_2() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer responseUser) {
                AccountManager.getInstance().setAnnouncer(responseUser);
                getFamilies();
            }

            @Override
            public void onFailure(ResponseError t) {
                mPhoneLoginOk.setEnabled(true);
                dismissProgressbar();
            }
        });
    }

    /**
     * Opens MainActivity with the first-login create-child flag. finishAffinity then closes this
     * activity and the ones below it in the same task.
     */
    private void handleEmptyBaby() {
        Intent aIntent = new Intent(mContext, MainActivity.class);
        aIntent.putExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, true);
        aIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(aIntent);
        ActivityCompat.finishAffinity(CertificatePhoneActivity.this);
    }

    private void showCallingCodeView() {
        mPhoneLoginStateTxt.setText(mCallingCode);
    }

    /**
     * With showText true, it writes either the remaining seconds (disabled) or the request label
     * (enabled), for example "已获取37s" when mCount is 37. It always recolours the button's stroke
     * and text.
     */
    private void showCountDownView(boolean showText) {
        if (showText) {
            if (mCount > 0) {
                mPhoneLoginVerificationBtn.setText(String.format(Locale.getDefault(), "已获取%ds", mCount));
                mPhoneLoginVerificationBtn.setEnabled(false);
            } else {
                mPhoneLoginVerificationBtn.setText("获取验证码");
                mPhoneLoginVerificationBtn.setEnabled(true);
            }
        }
        String phoneNumberStr = mPhoneLoginPhoneNumberTxt.getText().toString();
        // The button is grey (text_4) while the calling code or number is blank or a countdown is
        // running; otherwise it uses main_text.
        int color = ContextCompat.getColor(getApplicationContext(), UtStringHelper.isBlank(mCallingCode) || UtStringHelper.isBlank(phoneNumberStr) || mCount != 0 ? R.color.text_4 : R.color.main_text);
        mPhoneLoginVerificationBtn.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(color, 1));
        mPhoneLoginVerificationBtn.setTextColor(color);
    }

    /**
     * Trace: mCount is set to 120, and the first tick fires at once and shows 120. Each tick shows
     * the value and then decrements it. The tick with mCount 0 shows the enabled label and leaves
     * -1, so the next tick stops the timer.
     */
    private void startVerificationTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mCount = 120;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks arrive on a background thread. Posting to the UI thread keeps
                    // both the view updates and the mCount changes on the main thread.
                    runOnUiThread(()->{
                        if (mCount >= 0) {
                            showCountDownView(true);
                            mCount--;
                        } else {
                            stopVersificationTimer();
                        }
                    });

                }
            };
            // No initial delay and a one-second period.
            mTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Resetting mCount to 0 means the next showCountDownView(true) shows the enabled request
     * label. Setting mTimer to null lets a later tap start a new countdown.
     */
    private void stopVersificationTimer() {
        if (mTimer != null) {
            mCount = 0;
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Does nothing if the activity is finishing or a dialog is already showing; in the second
     * case, the new message is dropped. The dialog cannot be cancelled, so only dismissProgressbar
     * closes it.
     */
    private void showNetLoadProgressbar(String message){
        if (isFinishing()){
            return;
        }
        if (mCmLoadDialog == null){
            mCmLoadDialog = new CmLoadDialog(mContext,message);
            mCmLoadDialog.setCancelable(false);
            mCmLoadDialog.show();
        }
    }

    private void dismissProgressbar(){
        // The field is cleared so the next showNetLoadProgressbar creates a fresh dialog.
        if (mCmLoadDialog != null){
            mCmLoadDialog.dismiss();
            mCmLoadDialog = null;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned intent with a non-null "callingCode" replaces
        // the current code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SMS_INFO:
                if (data.getStringExtra("callingCode") != null) {
                    mCallingCode = data.getStringExtra("callingCode");
                    showCallingCodeView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so pending ticks stop touching views after destroy, and closes a
        // dialog that may still be open.
        stopVersificationTimer();
        dismissProgressbar();

    }

    @Override
    public void onBackPressed() {
        // Same branches as onActionBarBackViewClick. The restart path does not call finish() on
        // this activity.
        if (mIsLoginCertificateEnable) {
            Intent mainIntent = new Intent(mContext, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
        } else {
            UtActivityManager.checkBackToMainActivity();
            finish();
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        if (mIsLoginCertificateEnable) {
            Intent mainIntent = new Intent(mContext, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
        } else {
            UtActivityManager.checkBackToMainActivity();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When back is disabled, returning true reports the key as handled and skips the
        // superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mIsBackEnable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

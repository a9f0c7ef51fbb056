/*
 * Lets a user change their bound phone number, or, in WeChat-rebind mode, confirm a preset phone
 * number with an SMS code and then rebind a WeChat account. A caller opens it through start with a
 * mode flag, a number and a calling code. loadView reads these extras, registers with EventBus
 * only in rebind mode, and setupViews configures the form. The verification button requests an SMS
 * code and runs a 120-second Timer countdown. The submit button validates the inputs, then either
 * posts a phone rebind or sends a WeChat auth request; the SendAuth.Resp for that request arrives
 * through EventBus and triggers the rebind post, and both successful posts return RESULT_OK with
 * an update flag and finish.
 */
package com.mibelio.ntt.login;

import android.app.Activity;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ReqReBindWeChat;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPhoneDetailActivity extends BaseActivity {
    /**
     * Request code for the calling-code picker (StateSmsActivity); onActivityResult reads the
     * picked code only for this value.
     */
    private static final int REQUEST_CODE_SMS_INFO = 0x112;

    /*********************************** Views *****************************************/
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
    /*********************************** Views *****************************************/

    private Context mContext;

    /************************************ Rebind WeChat ***********************************************/
    private boolean mIsBindWeChat = false;

    /**
     * Prefilled into the disabled number field in rebind mode; submission reads the field's text
     * rather than this value.
     */
    private String mPhoneNumber;

    /**
     * Created by bindWeChat and completed with the auth code in postRebindWeChat; while it is
     * null, an auth response leads to no server post.
     */
    private ReqReBindWeChat mReqReBindWeChat;

    /**
     * Set to false when an auth request is sent and to true on any auth response; the timeout
     * handler reports a timeout only while it is still false.
     */
    private boolean isRequestWeChatBacked;

    private WeChatLoginHandler mWeChatLoginHandler;
    /************************************ Rebind WeChat ***********************************************/

    private Timer mTimer;
    /**
     * Seconds left in the SMS countdown. A value of 0 means no countdown is running, which enables
     * the verification button and lets it take the highlighted color.
     */
    private int mCount;
    /**
     * Default calling code; loadView falls back to it when the extra is missing or empty.
     */
    private String mCallingCode = "+86";

    private CmLoadDialog mCmLoadDialog;

    /**
     * Switches the submit button between its common and active styles.
     */
    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();


    /**
     * The extras are read back in loadView. On success the caller receives RESULT_OK with
     * ACTION_REBIND_PHONE_UPDATE set to true, under its own requestCode.
     */
    public static void start(Activity activity, int requestCode, String phoneNumber, String callingCode, boolean isBindWeChat) {
        Intent intent = new Intent(activity, SetPhoneDetailActivity.class);
        intent.putExtra(AppData.ACTION_LOGIN_BIND_WE_CHAT, isBindWeChat);
        intent.putExtra(AppData.ACTION_LOGIN_BIND_WE_CHAT_PHONE, phoneNumber);
        intent.putExtra(AppData.ACTION_LOGIN_BIND_WE_CHAT_CALLING_CODE, callingCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadView() {
        mContext = this;
        hideActionBarDivider();

        Intent intent = getIntent();
        if (intent != null) {
            mIsBindWeChat = intent.getBooleanExtra(AppData.ACTION_LOGIN_BIND_WE_CHAT, false);

            mPhoneNumber = intent.getStringExtra(AppData.ACTION_LOGIN_BIND_WE_CHAT_PHONE);

            mCallingCode = intent.getStringExtra(AppData.ACTION_LOGIN_BIND_WE_CHAT_CALLING_CODE);
            // Null or empty becomes +86, so the 11-digit rule and the SMS request always get a
            // calling code when an intent is present.
            mCallingCode = TextUtils.isEmpty(mCallingCode) ? "+86" : mCallingCode;
        }

        // Registers only in rebind mode, matching the conditional unregister in onDestroy; the
        // isRegistered check avoids a second registration.
        if (mIsBindWeChat && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupViews();
    }

    private void setupViews() {
        hideActionBarDivider();
        if (mIsBindWeChat) {
            mPhoneLoginOk.setText("验证");
            setBaseActionBarView("验证手机号码");

            /************************************ Rebind WeChat ***********************************************/
            mPhoneLoginStateTxt.setEnabled(false);
            // In rebind mode the calling code and number are locked, so only the SMS code can be
            // typed.
            mPhoneLoginPhoneNumberTxt.setEnabled(false);

            mPhoneLoginStateTxt.setText(TextUtils.isEmpty(mCallingCode) ? "+86" : mCallingCode);
            mPhoneLoginPhoneNumberTxt.setText(TextUtils.isEmpty(mPhoneNumber) ? "" : mPhoneNumber);

            /************************************ Rebind WeChat ***********************************************/
        } else {
            mPhoneLoginOk.setText("提交");
            setBaseActionBarView("更换手机号码");

            mPhoneLoginStateTxt.setEnabled(true);
            mPhoneLoginPhoneNumberTxt.setEnabled(true);
            mPhoneLoginStateTxt.setOnClickListener(onClickListener);
            // Editing the number restyles the submit button and recolors the verification button
            // with false, which keeps a running countdown's label.
            mPhoneLoginPhoneNumberTxt.addTextChangedListener(new TextWatcher() {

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
        }

        mPhoneLoginTips.setVisibility(View.GONE);

        mPhoneLoginOk.setOnClickListener(onClickListener);


        mPhoneLoginVerificationBtn.setOnClickListener(onClickListener);
        mPhoneLoginVerificationCodeTxt.addTextChangedListener(textWatcher);

        // Initial pass with text enabled: mCount is 0 on first load, so the verification button
        // shows its default label and is enabled.
        showCallingCodeView();
        showButtonView();
        showCountDownView(true);
    }

    /**
     * 更换手机号码
     */
    private void postRebindPhone(String phoneNumber, String token, String callingCode) {
        // The dialog and the disabled submit button block duplicate posts until a callback runs.
        // The typed SMS code is passed as the token.
        showLoadingDialog("", false);

        SmsLoginInfo smsLoginInfo = new SmsLoginInfo();
        smsLoginInfo.setCallingCode(callingCode);
        smsLoginInfo.setPhoneNumber(phoneNumber);
        smsLoginInfo.setToken(token);

        mPhoneLoginOk.setEnabled(false);

        BenewApi.getInstance().postRebindPhone(smsLoginInfo, new BaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                dismissLoadingDialog();
                mPhoneLoginOk.setEnabled(true);
                UtToast.showToast("更换手机号成功");

                Intent intent = new Intent();
                intent.putExtra(AppData.ACTION_REBIND_PHONE_UPDATE, true);

                // Delivered to the activity that called start; finish closes this screen right
                // after.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                dismissLoadingDialog();
                mPhoneLoginOk.setEnabled(true);
            }
        });
    }

    private void bindWeChat(String phoneNumber, String token, String callingCode) {
        // Returns before storing the request or showing the dialog, so nothing is left pending
        // when WeChat is missing.
        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "微信没有安装");
            return;
        }

        mReqReBindWeChat = new ReqReBindWeChat();
        mReqReBindWeChat.setPhoneNumber(phoneNumber);
        mReqReBindWeChat.setToken(token);
        mReqReBindWeChat.setCallingCode(callingCode);

        showLoadingDialog("", false);

        // A fresh state value per request: the SHA-1 of a fixed prefix plus a SecureRandom double.
        // It is sent with the request and not kept here.
        String state = UtStringHelper.getSHA1("niutingting" + new SecureRandom().nextDouble());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        WXShareManager.sendReq(req);

        // Reset before arming the timeout, so an earlier response does not hide a timeout for this
        // request.
        isRequestWeChatBacked = false;

        if (mWeChatLoginHandler == null) {
            mWeChatLoginHandler = new WeChatLoginHandler(this);
        }
        // Clearing the pending message first means repeated taps leave one 60-second timeout,
        // timed from the latest request.
        mWeChatLoginHandler.removeMessages(0);
        mWeChatLoginHandler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    /**
     * Runs on the main thread via EventBus. Only ERR_OK goes on to the server post and leaves the
     * loading dialog up. Any other code, or a null response, picks a toast message and dismisses
     * the dialog; for example, ERR_USER_CANCEL shows the cancel message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAuthResp(SendAuth.Resp resp) {

        // Responses that arrive while the screen is closing are ignored, and isRequestWeChatBacked
        // is left unchanged.
        if (SetPhoneDetailActivity.this.isFinishing()) {
            return;
        }

        isRequestWeChatBacked = true;
        String msg = "换绑失败";
        if (resp != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                postRebindWeChat(resp.code);
                return;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                msg = "取消";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                msg = "微信授权失败";
            }
        }

        UtToast.showToast(msg);
        dismissLoadingDialog();
    }

    private void postRebindWeChat(final String code) {
        // Reuses the phone, token and calling code stored by bindWeChat and adds only the auth
        // code.
        if (mReqReBindWeChat != null) {
            mReqReBindWeChat.setCode(code);

            BenewApi.getInstance().postRebindWeChat(mReqReBindWeChat, new BenewBaseObserver<Object>() {

                @Override
                public void onSuccess(Object o) {
                    // Skips UI work and setResult once the activity is finishing.
                    if (SetPhoneDetailActivity.this.isFinishing()) {
                        return;
                    }

                    dismissLoadingDialog();
                    UtToast.showToast("换绑微信成功");

                    Intent intent = new Intent();
                    intent.putExtra(AppData.ACTION_REBIND_PHONE_UPDATE, true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(ResponseError responseError) {
                    if (SetPhoneDetailActivity.this.isFinishing()) {
                        return;
                    }
                    dismissLoadingDialog();
                }
            });


        }
    }

    /******************************* weChat  handle  ****************************************/
    private static class WeChatLoginHandler extends Handler {

        /**
         * Held weakly, so a pending 60-second message does not keep a destroyed activity alive.
         */
        private WeakReference<SetPhoneDetailActivity> mReference;

        WeChatLoginHandler(SetPhoneDetailActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SetPhoneDetailActivity activity = mReference.get();
            // Fires once, 60 seconds after the last auth request. It only reports a timeout if no
            // auth response has arrived by then.
            if (activity != null && !activity.isRequestWeChatBacked) {
                activity.dismissLoadingDialog();
                UtToast.showToast("请求超时");
            }
        }
    }

    /**
     * Attached to the SMS code field; each edit restyles the submit button.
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
     * Checks only that the calling code, number and code are non-blank, not their format. A
     * non-numeric code still makes the button look active; the click handler rejects it.
     */
    private void showButtonView() {
        String phone = mPhoneLoginPhoneNumberTxt.getText().toString();
        String code = mPhoneLoginVerificationCodeTxt.getText().toString();

        if (UtStringHelper.isBlank(mCallingCode) || UtStringHelper.isBlank(phone)
                || UtStringHelper.isBlank(code)) {
            mGradientDrawableWidget.setupCommonStatus(mPhoneLoginOk);
        } else {
            mGradientDrawableWidget.setupActiveStatus(mPhoneLoginOk);
        }
    }

    /**
     * Shared by the submit button, the calling-code label (wired only outside rebind mode) and the
     * verification button.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone_login_ok:
                    String phone = mPhoneLoginPhoneNumberTxt.getText().toString();
                    String code = mPhoneLoginVerificationCodeTxt.getText().toString();

                    // Checks run in order and the first failure shows its toast. For example, +86
                    // with the 10-digit 1380013800 stops at the length check. Only +86 numbers are
                    // length-checked, and the code is never checked for length.
                    if (UtStringHelper.isBlank(mCallingCode)) {
                        UtToast.showToast("请选择国家代码");
                    } else if (UtStringHelper.isBlank(phone)) {
                        UtToast.showToast("请输入手机号码");
                    } else if (!UtStringHelper.isPureNumber(phone)) {
                        UtToast.showToast("请输入有效的手机号码");
                    } else if ("+86".equals(mCallingCode) && phone.length() != 11) {
                        UtToast.showToast("请输入11手机号码");
                    } else if (UtStringHelper.isBlank(code) || !UtStringHelper.isPureNumber(code)) {
                        UtToast.showToast("请输入有效验证码");
                    } else if (mIsBindWeChat) {
                        bindWeChat(phone, code, mCallingCode);
                    } else {
                        postRebindPhone(phone, code, mCallingCode);
                    }
                    break;

                case R.id.phone_login_state_txt: {
                    Intent intent = new Intent(mContext, StateSmsActivity.class);
                    // The picked code comes back through onActivityResult under
                    // REQUEST_CODE_SMS_INFO.
                    startActivityForResult(intent, REQUEST_CODE_SMS_INFO);
                }
                break;

                case R.id.phone_login_verification_btn:
                    String phoneNum = mPhoneLoginPhoneNumberTxt.getText().toString();
                    // Same number checks as submit. Non-+86 numbers skip the length rule. The
                    // countdown starts at once, without waiting for the response; a failure in
                    // getSmsCode undoes it.
                    if (!UtStringHelper.isBlank(phoneNum) && UtStringHelper.isPureNumber(phoneNum)) {

                        if ("+86".equals(mCallingCode)) {
                            if (phoneNum.length() == 11) {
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
            }
        }
    };

    /**
     * Moves focus to the code field and sends the number as it reads at the moment of the call.
     * Success needs no action because the countdown is already running.
     */
    private void getSmsCode() {
        mPhoneLoginVerificationCodeTxt.requestFocus();

        SmsCodePost smsCodePost = new SmsCodePost();
        smsCodePost.setCallingCode(mCallingCode);
        smsCodePost.setPhoneNumber(mPhoneLoginPhoneNumberTxt.getText().toString());

        BenewApi.getInstance().getSmsCode(smsCodePost, new BaseObserver<SmsCodeRet>() {
            @Override
            public void onSuccess(SmsCodeRet smsCodeRet) {

            }

            @Override
            public void onFailure(ResponseError responseError) {
                // Stopping sets mCount to 0, so the text pass then restores the default label and
                // enables the button.
                stopVersificationTimer();
                showCountDownView(true);
            }
        });
    }

    private void showCallingCodeView() {
        mPhoneLoginStateTxt.setText(mCallingCode);
    }

    /**
     * With isNeedSetText false, only the color is updated. The highlighted main_text color needs a
     * calling code, a non-blank number and an idle countdown (mCount 0); otherwise text_4 is used.
     */
    private void showCountDownView(boolean isNeedSetText) {
        int colorRes = R.color.text_4;
        if (isNeedSetText) {
            if (mCount > 0) {
                mPhoneLoginVerificationBtn.setText(String.format(Locale.getDefault(), "已获取%ds", mCount));
                mPhoneLoginVerificationBtn.setEnabled(false);
            } else {
                mPhoneLoginVerificationBtn.setText("获取验证码");
                mPhoneLoginVerificationBtn.setEnabled(true);
            }
        }

        String phone = mPhoneLoginPhoneNumberTxt.getText().toString();
        if (!UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phone) && mCount == 0) {
            colorRes = R.color.main_text;
        }
        int color = ContextCompat.getColor(getApplicationContext(), colorRes);

        mPhoneLoginVerificationBtn.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(color, 1));
        mPhoneLoginVerificationBtn.setTextColor(color);
    }

    private void startVerificationTimer() {
        // Does nothing while a timer exists, so repeated taps do not restart the countdown.
        if (mTimer == null) {
            mTimer = new Timer();
            mCount = 120;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's thread; the views and mCount are changed only
                    // on the UI thread.
                    runOnUiThread(() -> {
                        // With mCount at 120 the first tick shows 120s, and each later second
                        // shows one less. At 0 the default label returns and the button is
                        // enabled, then mCount becomes -1. The next tick stops the timer, so about
                        // 121 ticks run in all.
                        if (mCount >= 0) {
                            showCountDownView(true);
                            --mCount;
                        } else {
                            stopVersificationTimer();
                        }
                    });

                }
            };
            // First run has no delay, then repeats every 1000 ms.
            mTimer.schedule(task, 0, 1000);
        }
    }

    /**
     * Sets mCount back to 0 and drops the timer so the next start builds a new one. Views are not
     * refreshed here.
     */
    private void stopVersificationTimer() {
        if (mTimer != null) {
            mCount = 0;
            mTimer.cancel();
            mTimer = null;
        }
    }

    /******************************** On Activity Result  **************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves the current calling code unchanged.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_SMS_INFO) {
            // Only a non-null code from the picker replaces the current one and updates the label.
            if (data.getStringExtra("callingCode") != null) {
                mCallingCode = data.getStringExtra("callingCode");
                showCallingCodeView();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the rebind-only registration. Removing the pending message stops a
        // timeout toast after destroy.
        dismissLoadingDialog();
        if (mIsBindWeChat) {
            EventBus.getDefault().unregister(this);
        }

        if (mWeChatLoginHandler != null) {
            mWeChatLoginHandler.removeMessages(0);
            mWeChatLoginHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

}

/*
 * Runs the login screen, offering phone plus SMS code, WeChat authorization, carrier one-click
 * verification, password login and a visitor mode. Every sign-in route ends with an Oauth that is
 * stored through AccountManager and HttpApiHelper. getUser_2 then fetches the user and either asks
 * for WeChat or phone binding or goes on to getBabyData. Outcomes of that chain are posted as
 * delayed messages to WeChatLoginHandler, which navigates on the main thread. WeChat replies
 * arrive through EventBus, and two separate Timers drive the SMS countdown (via mCount) and the
 * auto-hiding agreement tip.
 */
package com.mibelio.ntt.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.customui.CmLoginProgressbar;
import com.mibelio.ntt.jpush.NttJPushOperatorHelper;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.WeChatLoginBody;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.login.SmsCodePost;
import com.mibelio.ntt.model.login.SmsCodeRet;
import com.mibelio.ntt.model.login.SmsCombinePost;
import com.mibelio.ntt.model.login.SmsLoginInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.MMKVUtils;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * upConsentAgreementStatus swaps this image's drawable, and showWindow anchors the agreement
     * tip above it.
     */
    @BindView(R.id.select_image) // 选择框
            ImageView mSelectImage;
    /**
     * Disabled while a WeChat authorization is pending; stopWeChatLoginTimer re-enables it.
     */
    @BindView(R.id.v_wechat_login) // 微信登录
            View vWechatLogin;
    /**
     * Shows mCallingCode; tapping it opens StateSmsActivity to pick another code.
     */
    @BindView(R.id.tv_phone_state) // 国家代码
            TextView tvPhoneState;

    /**
     * Prefilled from the number saved by the last successful SMS login; each edit re-evaluates the
     * login button style and the code button colour.
     */
    @BindView(R.id.edit_text_phone_number) // 手机号码输入框
            EditText editTextPhoneNumber;
    @BindView(R.id.tv_verification_btn) // 验证码倒计时按钮
            TextView tvVerificationBtn;
    @BindView(R.id.edit_text_verification_code) // 验证码输入框
            EditText editTextVerificationCode;
    /**
     * Its style reflects only whether the three inputs are non-blank; clickLoginBtn repeats the
     * full checks when tapped.
     */
    @BindView(R.id.phone_login_ok) // 登录按钮
            TextView mPhoneLoginOk;
    @BindView(R.id.iv_login_close) // 关闭按钮
            ImageView ivLoginClose;
    /**
     * Holds the agreement text with two clickable spans built by getProtocolSpannableString.
     */
    @BindView(R.id.tv_protocol_des) TextView tvProtocolDes;
    /**
     * Tapping this layout toggles isConsentAgreement.
     */
    @BindView(R.id.ll_user_agreement) LinearLayout mLayoutProgress;

    /**
     * Message codes for mHandler. LOGIN_MSG_FAIL has no case in handleMessage, so posting it only
     * runs the cleanup that precedes the switch.
     */
    private static final int LOGIN_MSG_LOGIN_FINISH = 17;  // 微信登录流程结束
    private static final int LOGIN_MSG_EMPTY_BABY = 18; // 空白宝宝
    private static final int LOGIN_MSG_FAIL = 20;    // 登录失败
    private static final int LOGIN_TIME_OUT = 21;    // 登录超时
    private static final int LOGIN_CERTIFICATE_PHONE = 22; // 认证手机号
    private static final int LOGIN_CERTIFICATE_WECHAT = 23; // 微信授权绑定手机号

    /**
     * Ties the StateSmsActivity result back to onActivityResult.
     */
    private final int REQUEST_CODE_SMS_INFO = 0x112;
    /**
     * Carries each step of the login chain back to the main thread and also holds the delayed
     * timeout message.
     */
    private WeChatLoginHandler mHandler = new WeChatLoginHandler(this);
    /**
     * Non-null only while a WeChat authorization is in progress; handleClickLoginButton checks
     * this so a second dialog and timeout are not stacked.
     */
    private CmLoginProgressbar mCmLoginProgressbar = null;
    /**
     * Holds the activity weakly so pending delayed messages do not keep a finished screen alive;
     * once the activity is collected, messages are dropped.
     */
    private static class WeChatLoginHandler extends Handler {
        private WeakReference<LoginActivity> mReference;
        WeChatLoginHandler(LoginActivity activity) {
            mReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LoginActivity loginActivity = mReference.get();
            if (loginActivity != null) {
                // Runs for every message, so any outcome closes the WeChat progress dialog,
                // re-enables the button and removes the pending timeout before acting.
                loginActivity.stopWeChatLoginTimer();
                switch (msg.what) {
                    case LoginActivity.LOGIN_MSG_LOGIN_FINISH:
                        loginActivity.handleLoginFinish();
                        break;
                    case LoginActivity.LOGIN_MSG_EMPTY_BABY:
                        loginActivity.handleEmptyBaby();
                        break;
                    case LoginActivity.LOGIN_TIME_OUT:
                        loginActivity.handleLoginTimeOut();
                        break;
                    case LoginActivity.LOGIN_CERTIFICATE_PHONE:
                        loginActivity.jumpPhoneNumber();
                        break;
                    case LoginActivity.LOGIN_CERTIFICATE_WECHAT:
                        loginActivity.jumpBindWeChat();
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Timer for the SMS code countdown; it is null whenever no countdown runs, which
     * startVerificationTimer relies on to avoid starting a second one.
     */
    private Timer mTimer;
    /**
     * Seconds left in the countdown. It also drives the code button colour, which is active only
     * when this is exactly 0.
     */
    private int mCount;
    private Context mContext;
    /**
     * Read from the launching intent; true keeps the close icon hidden and makes onKeyDown swallow
     * the back key.
     */
    private boolean mIsLoginCloseBtnGone = false;
    private String mCallingCode = "+86"; // 默认中国
    /**
     * The SMS, WeChat, one-click, password and visitor actions all check this first and show the
     * tip popup instead when it is false.
     */
    private boolean isConsentAgreement = false; // 判断是否同意用户协议
    private PopupWindow mPopupWindow;
    /**
     * Separate from mTimer; it hides the agreement tip two seconds after it appears.
     */
    private Timer timer;
    /**
     * Natural size of the tip content, measured once in initWindow and used to centre the popup
     * above the checkbox.
     */
    private int measuredHeight;
    private int measuredWidth;
    private GradientDrawableWidget mGradientDrawableWidget = new GradientDrawableWidget();

    @Override
    protected void loadView() {
        // initData must run before setupViews, since setupViews reads mIsLoginCloseBtnGone to
        // decide the close icon. The one-click number prefetch is started first and runs
        // asynchronously.
        mContext = this;
        JVerificationPreLogin(); // 极光一键登录预加载
        setActionBarGone(true);
        initData();
        setupViews();
        // The guard avoids EventBus rejecting a second registration; onSendAuthResp only receives
        // WeChat replies while registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        mIsLoginCloseBtnGone = getIntent().getBooleanExtra("isLoginCloseBtnGone", false);
    }

    private void setupViews() {
        // The close icon appears only when the intent did not ask to hide it, matching the
        // back-key rule in onKeyDown.
        if (getIntent() != null && !mIsLoginCloseBtnGone) {
            ivLoginClose.setVisibility(View.VISIBLE);
        }
        // initWindow must come before anything that can call showWindow, which returns silently
        // while mPopupWindow is null.
        initWindow();
        viewLocalPhoneNumber(); // 显示本地手机号码
        showCallingCodeView(); // 国家代码
        setListener(); // 输入法操作监听
        showButtonView(); // 点亮登录按钮
        // Passing true sets the code button text; mCount is still 0 here, so the button reads as
        // ready to request a code.
        showCountDownView(true); // 倒计时按钮显示
        mPhoneLoginOk.setText("登录");
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight hides the tap background.
        tvProtocolDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolDes.setText(getProtocolSpannableString());
        tvProtocolDes.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 显示本地手机号码
     */
    private void viewLocalPhoneNumber() {
        // Same key that postSmsLogin writes after a successful login; an empty string is used when
        // nothing was saved.
        String phoneNumber = UtSharePreferences.getInstance().getString("preferences_phone_number", "");
        editTextPhoneNumber.setText(phoneNumber);
    }
    private void showCallingCodeView() {
        tvPhoneState.setText(mCallingCode);
    }

    private void setListener() {
        // Phone edits refresh both the login button and the code button colour; passing false
        // leaves the countdown text untouched.
        editTextPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showButtonView();
                showCountDownView(false);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
        // The code field affects only the login button.
        editTextVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showButtonView();
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * 登录按钮状态设置
     */
    private void showButtonView() {
        String phoneNumber = editTextPhoneNumber.getText().toString();
        String verificationCode = editTextVerificationCode.getText().toString();
        // Any blank input keeps the common style; for example, a filled phone with an empty code
        // still gives the common status.
        if (UtStringHelper.isBlank(mCallingCode) || UtStringHelper.isBlank(phoneNumber) || UtStringHelper.isBlank(verificationCode)) {
            mGradientDrawableWidget.setupCommonStatus(mPhoneLoginOk);
        } else {
            mGradientDrawableWidget.setupActiveStatus(mPhoneLoginOk);
        }
    }

    /**
     * 点击游客登录
     */
    private void executeVisitorLogin() {
        if (!isConsentAgreement) {
            showWindow();
            return;
        }
        // Visitor mode stores user and baby ids of 0, which setJPushAliasAndTags treats as no
        // user. It then opens MainActivity and finishes every activity with this affinity, so back
        // cannot return here.
        AccountManager.getInstance().setUserId(0L);
        AccountManager.getInstance().setBabyId(0L);
        UtSharePreferences.getInstance().put("preferences_visitor_mode_login", true);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Opens an in-app web page; used by the two agreement links.
     */
    private void startWebViews(String url) {
        Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, url);
        intent.putExtra("firstTimeUsing", true);
        startActivity(intent);
    }

    /**
     * 显示协议内容
     */
    private SpannableStringBuilder getProtocolSpannableString() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.law_protocol_des_1));
        // Links are placed by character offset in the string resource: the last 8 characters, and
        // characters 6 to 13. For a 40-character text the first span covers 32 to 40. Changing the
        // resource text without changing these offsets moves the links.
        int textCounts = builder.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startWebViews("https://cloud.vendor.example/fh5/article/20693");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the linked text is only recoloured.
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.main_text));
            }
        }, textCounts - 8, textCounts, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startWebViews("https://cloud.vendor.example/fh5/article/20688");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.main_text));
            }
        }, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 结束一系列的操作
     */
    private void stopWeChatLoginTimer() {
        // isFinishing keeps the button from being touched while the screen closes. Removing
        // LOGIN_TIME_OUT stops a late timeout firing after the flow has ended.
        if (!isFinishing()) {
            vWechatLogin.setEnabled(true);
        }
        if (mCmLoginProgressbar != null) {
            mCmLoginProgressbar.dismiss();
            mCmLoginProgressbar = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(LOGIN_TIME_OUT);
        }
    }

    /**
     * 微信授权结果回调
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSendAuthResp(SendAuth.Resp resp) {
        // EventBus delivers this on a background thread, so navigation goes through mHandler. Only
        // the foreground LoginActivity reacts, so another instance in the stack ignores the same
        // WeChat reply.
        if (UtActivityManager.getCurrentActivity() != this) {
            return;
        }
        if (resp == null) {
            UtToast.showToast("微信登录失败");
            mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
            return;
        }
        // Each non-OK result shows its own toast and posts LOGIN_MSG_FAIL, whose only effect is
        // the cleanup in handleMessage.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 授权正常
            startWeChatLogin(resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            UtToast.showToast("取消登录");
            mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            UtToast.showToast("微信授权失败");
            mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
        } else {
            UtToast.showToast("微信登录失败");
            mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
        }
    }

    /**
     * 微信认证，获取Token
     */
    private void startWeChatLogin(SendAuth.Resp resp) {
        String code = resp.code;
        // An empty authorization code cannot be exchanged, so it goes straight to
        // showWechatTokenFail.
        if (!TextUtils.isEmpty(code)) {
            // code换token
            LogUtils.d("微信码：" + code);
            WeChatLoginBody weChatLoginBody = new WeChatLoginBody();
            weChatLoginBody.setCode(code);
            BenewApi.getInstance().weChatLogin(weChatLoginBody, new BaseObserver<Oauth>() {
                @Override
                public void onSuccess(Oauth oauth) {
                    // Same success steps as SMS and one-click login: track the event, set the MMKV
                    // ad-dialog flag, store the uid and Oauth, then load the user through
                    // getUser_2.
                    TrackDataManager.getInstance().trackEventLogin();
                    MMKVUtils.getInstance().encode(AppData.MMKV_KEY_SHOW_AD_DIALOG, true);
                    // 微信登录成功，存入本地
                    AccountManager.getInstance().setUserId(oauth.getUid());
                    HttpApiHelper.getInstance().setOauth(oauth);
                    getUser_2();
                }
                @Override
                public void onFailure(ResponseError error) {
                    showLoginFail();
                }
            });
        } else {
            showWechatTokenFail();
        }
    }

    /**
     * 通过短信验证码绑定微信账号
     */
    private void postSmsCombine(Announcer announcer, String verificationCode) {
        // Binds using the phone number and calling code from the given announcer plus the SMS
        // code. On success the returned Oauth replaces the stored one and the bound user is
        // reloaded.
        SmsCombinePost smsCombinePost = new SmsCombinePost();
        smsCombinePost.setCallingCode(announcer.getCallingCode());
        smsCombinePost.setCode(verificationCode);
        smsCombinePost.setPhoneNumber(announcer.getPhoneNumber());
        BenewApi.getInstance().postSmsCombine(smsCombinePost, new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                AccountManager.getInstance().setUserId(oauth.getUid());
                HttpApiHelper.getInstance().setOauth(oauth);
                UtToast.showToast("绑定微信成功");
                getBindUser();
            }
            @Override
            public void onFailure(ResponseError error) {
                stopWeChatLoginTimer();
            }
        });
    }

    /**
     * 获取绑定后的用户信息
     */
    private void getBindUser() {
        // Unlike getUser_2, this skips the WeChat and phone binding checks and goes straight to
        // the baby lookup; on failure it only runs the WeChat cleanup.
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                AccountManager.getInstance().setAnnouncer(announcer);
                getBabyData();

            }
            @Override
            public void onFailure(ResponseError error) {
                stopWeChatLoginTimer();
            }
        });
    }

    @OnClick({R.id.tv_verification_btn, R.id.phone_login_ok, R.id.tv_password_login, R.id.v_visitor_login, R.id.v_wechat_login, R.id.tv_phone_state, R.id.iv_login_close, R.id.ll_user_agreement, R.id.v_phone_login})
    public void onViewClicked(View view) {
        // Close, agreement toggle, calling code and code request work without consent; each login
        // target checks consent itself.
        switch (view.getId()) {
            case R.id.iv_login_close:
                // 关闭按钮
                finish();
                break;
            case R.id.ll_user_agreement:
                // 协议同意
                upConsentAgreementStatus();
                break;
            case R.id.v_wechat_login:
                // 微信一键登录
                handleClickLoginButton();
                break;
            case R.id.tv_phone_state:
                // 国家状态
                jumpPhoneState();
                break;
            case R.id.tv_verification_btn:
                // 验证码倒计时
                clickVerificationBtn();
                break;
            case R.id.phone_login_ok:
                // 登录按钮
                clickLoginBtn();
                break;
            case R.id.tv_password_login:
                // 密码登录
                jumpPasswordLogin();
                break;
            case R.id.v_visitor_login:
                // 游客模式
                executeVisitorLogin();
                break;
            case R.id.v_phone_login:
                JVerificationLoginAuth();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转国家编码页面
     */
    public void jumpPhoneState() {
        // The picked code comes back in onActivityResult under the callingCode extra.
        Intent intent = new Intent(mContext, StateSmsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SMS_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so mCallingCode stays unchanged.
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

    /**
     * 发送验证码
     */
    private void clickVerificationBtn() {
        String phoneNumber = editTextPhoneNumber.getText().toString();
        // The number must be non-blank and digits only, and for +86 exactly 11 digits. A 10-digit
        // number under +86 shows a toast and sends nothing, while other calling codes accept any
        // length.
        if (UtStringHelper.isBlank(phoneNumber) || !UtStringHelper.isPureNumber(phoneNumber)) {
            UtToast.showToast("请输入有效的手机号码");
        } else if ("+86".equals(mCallingCode)) {
            if (phoneNumber.length() != 11) {
                UtToast.showToast("请输入11手机号码");
            } else {
                // The countdown starts at once without waiting for the server reply; if getSmsCode
                // fails, it stops the countdown again.
                getSmsCode();
                startVerificationTimer();
            }
        } else {
            getSmsCode();
            startVerificationTimer();
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // Focus moves to the code field so the user can type the code when it arrives.
        editTextVerificationCode.requestFocus();
        SmsCodePost smsCodePost = new SmsCodePost();
        smsCodePost.setCallingCode(mCallingCode);
        smsCodePost.setPhoneNumber(editTextPhoneNumber.getText().toString());
        BenewApi.getInstance().getSmsCode(smsCodePost, new BaseObserver<SmsCodeRet>() {
            @Override
            public void onSuccess(SmsCodeRet o) {

            }
            @Override
            public void onFailure(ResponseError error) {
                // Stopping resets mCount to 0, so the refresh restores the ready text and
                // re-enables the button.
                stopVersificationTimer();
                showCountDownView(true);
            }
        });
    }

    /**
     * 开始验证码倒计时
     */
    private void startVerificationTimer() {
        // The null check prevents a second timer. The first tick runs immediately and then every
        // 1000 ms.
        if (mTimer == null) {
            mTimer = new Timer();
            mCount = 120; // 两分钟
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs off the main thread, so view updates go through
                    // runOnUiThread. Trace: ticks show 120s down to 1s. The tick at 0 shows the
                    // ready text and moves mCount to -1. The next tick stops the timer, which puts
                    // mCount back to 0, about 122 ticks in all.
                    runOnUiThread(()-> {
                        if (mCount >= 0) {
                            showCountDownView(true);
                            mCount--;
                        } else {
                            stopVersificationTimer();
                        }
                    });
                }
            };
            mTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * 停止验证码倒计时
     */
    private void stopVersificationTimer() {
        // Setting mCount to 0 lets showCountDownView treat the button as ready again; cancelling
        // and nulling lets startVerificationTimer build a fresh Timer.
        if (mTimer != null) {
            mCount = 0;
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 显示倒计时
     */
    @SuppressLint("SetTextI18n")
    private void showCountDownView(boolean isCountDownViewShow) {
        // With true, the text and enabled state follow mCount: a positive value shows the seconds
        // and disables the button, while 0 or below restores it.
        if (isCountDownViewShow) {
            if (mCount > 0) {
                tvVerificationBtn.setText(String.format(Locale.getDefault(), "已获取%ds", mCount));
                tvVerificationBtn.setEnabled(false);
            } else {
                tvVerificationBtn.setText("获取验证码");
                tvVerificationBtn.setEnabled(true);
            }
        }
        String phoneNumber = editTextPhoneNumber.getText().toString();
        int verificationColor;
        // The active colour needs a calling code, a phone number and mCount exactly 0. During a
        // running countdown, or the tick where mCount is -1, the button stays grey.
        if (!UtStringHelper.isBlank(mCallingCode) && !UtStringHelper.isBlank(phoneNumber) && mCount == 0) {
            verificationColor = R.color.main_text;
        } else {
            verificationColor = R.color.text_4;
        }
        // Turns the resource id into a colour value that is reused for both the outline drawable
        // (stroke width argument 1) and the text.
        verificationColor = ContextCompat.getColor(getApplicationContext(), verificationColor);
        tvVerificationBtn.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(verificationColor, 1));
        tvVerificationBtn.setTextColor(verificationColor);
    }

    /**
     * 点击短信验证码登录
     */
    private void clickLoginBtn() {
        // Checks run in a fixed order and only the first failing one shows a toast. For example,
        // +86 with a 10-digit number stops at the length check even when the code is blank.
        if (!isConsentAgreement) {
            showWindow();
            return;
        }
        String phoneNumber = editTextPhoneNumber.getText().toString();
        String verificationCode = editTextVerificationCode.getText().toString();
        if (UtStringHelper.isBlank(mCallingCode)) {
            UtToast.showToast("请选择国家代码");
        } else if (UtStringHelper.isBlank(phoneNumber)) {
            UtToast.showToast("请输入手机号码");
        } else if (!UtStringHelper.isPureNumber(phoneNumber)) {
            UtToast.showToast("请输入有效的手机号码");
        } else if ("+86".equals(mCallingCode) && phoneNumber.length() != 11) {
            UtToast.showToast("请输入11手机号码");
        } else if (UtStringHelper.isBlank(verificationCode) || !UtStringHelper.isPureNumber(verificationCode)) {
            UtToast.showToast("请输入有效验证码");
        } else {
            postSmsLogin(phoneNumber, verificationCode, mCallingCode);
        }
    }

    /**
     * 手机短信登录
     */
    private void postSmsLogin(String phoneNumber, String verificationCode, String callingCode) {
        // The dialog cannot be cancelled; it is closed on failure here, or by getUser_2 or
        // getBabyData on the success path.
        showLoadingDialog("登录中，请稍后...", false);
        SmsLoginInfo smsLoginInfo = new SmsLoginInfo();
        smsLoginInfo.setCallingCode(callingCode);
        smsLoginInfo.setPhoneNumber(phoneNumber);
        smsLoginInfo.setToken(verificationCode);
        BenewApi.getInstance().postSmsLogin(smsLoginInfo, "login", new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                TrackDataManager.getInstance().trackEventLogin();
                MMKVUtils.getInstance().encode(AppData.MMKV_KEY_SHOW_AD_DIALOG, true);
                // Saved only after a successful login, so viewLocalPhoneNumber prefills it next
                // time.
                UtSharePreferences.getInstance().put("preferences_phone_number", phoneNumber);
                AccountManager.getInstance().setUserId(oauth.getUid());
                HttpApiHelper.getInstance().setOauth(oauth);
                getUser_2();
            }
            @Override
            public void onFailure(ResponseError error) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 跳转密码登录
     */
    private void jumpPasswordLogin() {
        // Also the fallback when one-click verification is not available.
        if (!isConsentAgreement) {
            showWindow();
            return;
        }
        Intent intent = new Intent(mContext, PasswordLoginActivity.class);
        startActivity(intent);
    }

    private void handleLoginFinish() {
        // Clears the stack above MainActivity and opens it as a new task, then closes this screen.
        UtToast.showToast("登录成功!");
        dismissLoadingDialog();
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleEmptyBaby() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Same as handleLoginFinish, but flags MainActivity to start baby creation. This path is
        // used both when no baby exists and when the baby lookup fails.
        intent.putExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleLoginTimeOut() {
        stopWeChatLoginTimer();
        UtToast.showToast("登录超时!");
    }

    /**
     * 登录成功之后J-Push设置别名和标签
     */
    private void setJPushAliasAndTags() {
        // A user id of 0 marks visitor mode or no login, and then alias and tag setup is skipped;
        // otherwise the alias is the user id as text.
        if (AccountManager.getInstance().getCurrentUserId() != 0) {
            NttJPushOperatorHelper.executeJPushAliasAction(getApplicationContext(), 2, String.valueOf(AccountManager.getInstance().getCurrentUserId()));
            NttJPushOperatorHelper.executeJPushTagAction(getApplicationContext(), 2);
        }
    }

    private void showWechatTokenFail() {
        UtToast.showToast("微信获取token失败");
        // Goes through the handler rather than calling the cleanup directly, because this can be
        // reached from the EventBus background thread.
        mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so no TimerTask or delayed timeout touches views after
        // destruction; EventBus is unregistered to match loadView.
        stopWeChatLoginTimer();
        stopVersificationTimer();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    /**
     * 跳转绑定手机号码
     */
    private void jumpPhoneNumber() {
        // Stores the current time in milliseconds before opening the binding screen. The extras
        // mark it as a login-time binding with back disabled, and this screen then finishes.
        UtSharePreferences.getInstance().put("bindWeChatOrPhoneJumpDate", new Date().getTime());
        Intent intent = new Intent(mContext, CertificatePhoneActivity.class);
        intent.putExtra(AppData.ACTION_IS_LOGIN_CERTIFICATE_NUMBER, true);
        intent.putExtra(AppData.ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK, false);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转绑定微信
     */
    private void jumpBindWeChat() {
        UtSharePreferences.getInstance().put("bindWeChatOrPhoneJumpDate", new Date().getTime());
        // The extras tell the binding screen to hide its close button and that it was opened from
        // login.
        Intent intent = new Intent(this, WechatBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLoginCloseBtnGone", true);
        intent.putExtra("isLoginJump", true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the close icon is hidden, the back key is consumed here, so the user cannot leave
        // the screen by pressing back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsLoginCloseBtnGone) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击微信登录按钮
     */
    private void handleClickLoginButton() {
        if (!isConsentAgreement) {
            showWindow();
            return;
        }
        // The button is disabled and a non-cancellable dialog shown only after the request is
        // sent. The 60-second timeout starts together with the dialog, so a repeat call while
        // waiting adds neither.
        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "微信没有安装");
        } else {
            // The state is a SHA-1 of a fixed prefix and a SecureRandom long, giving a new value
            // for each request.
            String randomStr = UtStringHelper.getSHA1("niutingting" + new SecureRandom().nextLong());
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = randomStr;
            WXShareManager.sendReq(req);
            vWechatLogin.setEnabled(false);
            if (mCmLoginProgressbar == null) {
                mCmLoginProgressbar = new CmLoginProgressbar(mContext, "登录中，请稍后...");
                mCmLoginProgressbar.setCancelable(false);
                mCmLoginProgressbar.show();
                startLoginTimer();
            }
        }
    }

    /**
     * 微信登录超时计时
     */
    private void startLoginTimer() {
        if (mHandler != null) {
            // If no other message arrives within 60000 ms, LOGIN_TIME_OUT reaches
            // handleLoginTimeOut; any earlier message removes it through stopWeChatLoginTimer.
            mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 60000);
        }
    }

    /**
     * 初始化极光一键登录预加载
     */
    private void JVerificationPreLogin() {
        // Prefetch with a 5000 ms timeout. The result is only logged; JVerificationLoginAuth
        // decides what happens when the user taps.
        JVerificationInterface.preLogin(this, 5000, (i, s, o) -> {
            //这里(code  == 7000)才表示预获取手机号码成功
            Log.d("JPush-PreLogin", "[" + i + "]" + "message=" + s);
            if (i != 7000) {
                Log.d("", "预取号失败，有可能此手机号不属于中国三大运营商，此处置换开关，点击登录时跳转到手机验证码登录");
            }
        });
    }

    /**
     * 极光一键登录
     */
    private void JVerificationLoginAuth() {
        if (!isConsentAgreement) {
            showWindow();
            return;
        }
        // When checkVerifyEnable returns false, the flow falls back to password login, which
        // checks consent again.
        if (JVerificationInterface.checkVerifyEnable(this)) {
            JVerificationInterface.setCustomUIWithConfig(getPortraitConfig());
            JVerificationInterface.loginAuth(this, true, (i, s, s1, o) -> {
                Log.d("JVerificationInterface", "[" + i + "]" + "message=" + s + ", operator=" + s1);

                // 6002 returns quietly. The listed codes show a long toast that includes the code,
                // and 7002 asks the user to retry later. Any other code passes s on as the login
                // token.
                if (i == 6002) {
                    return;
                } else if (i == 6001 || i == 2016 || i == 2014 || i == 2015 || i == 2017 || i == 4014 || i == 4032) {
                    UtToast.showLongToast("一键登陆失败[" + i + "]");
                } else if (i == 7002) {
                    UtToast.showLongToast("正在预取号中，请稍候再试");
                } else {
                    // 其余回调码按授权成功处理，s 为登录凭证
                    doJVerificationLogin(s);
                }
            });
        } else {
            // 当前环境不支持极光一键登录
            jumpPasswordLogin();
        }
    }

    /**
     * 自定义UI
     */
    private JVerifyUIConfig getPortraitConfig() {
        //自定义UI配置
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        // 自定义按钮
        RelativeLayout.LayoutParams btn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the custom "other account" text 310 dp from the top of the auth page, centred
        // horizontally.
        btn.setMargins(0, SizeUtils.dp2px(310), 0, 0);
        btn.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        btn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView loginBtnText = new TextView(this);
        loginBtnText.setText("其它账号登录");
        loginBtnText.setTextColor(ContextCompat.getColor(this, R.color.main_text));
        loginBtnText.setLayoutParams(btn);

        // The privacy checkbox starts unchecked, so the user has to tick it on the auth page as
        // well as on this screen.
        builder.setNavColor(Color.WHITE)
                .setStatusBarTransparent(true) // 状态栏透明
                .setNumberColor(ContextCompat.getColor(this, R.color.text_1)).setNumberTextBold(true).setNumberSize(27)
                .setNavText("")
                .setLogoImgPath("ui_logo_name").setLogoWidth(70).setLogoHeight(107).setLogoOffsetY(20)
                .setNavReturnImgPath("ui_close_round_gray")
                .setLogBtnImgPath("cum_login_img_normal_selector")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(17)
                .setLogBtnText("一键登录")
                .setLogBtnTextBold(true)
                .setLogBtnHeight(49)
                .setPrivacyState(false) // 隐私条款不勾选
                .setPrivacyCheckboxHidden(false) // 隐私条款是否隐藏
                .setPrivacyCheckboxSize(14)
                .setCheckedImgPath("icon_checked")
                .setUncheckedImgPath("ui_no_select")
                .setPrivacyTextCenterGravity(true)
                .setPrivacyCheckboxInCenter(true) // 正方形勾选框是否居中
                // 同意并使用本机号码登录
                .setPrivacyText("同意", "并使用本机号码登录")
                .setPrivacyOffsetY(85)
                .enableHintToast(true, Toast.makeText(mContext, "阅读并同意服务条款即可正常使用", Toast.LENGTH_SHORT))
                .setPrivacyWithBookTitleMark(true)
                .setSloganBottomOffsetY(59)
                .setAppPrivacyColor(ContextCompat.getColor(this, R.color.text_3), ContextCompat.getColor(this, R.color.main_text))
                .setPrivacyTextSize(10)
                .setSloganTextSize(10)
                .setSloganTextColor(ContextCompat.getColor(this, R.color.text_4))
                .addCustomView(loginBtnText, false, (context, v) -> phoneLoginClick());
        return builder.build();
    }

    private void phoneLoginClick() {
        // Closing the auth page returns the user to this screen's own login options; the dismiss
        // callback ignores its result.
        JVerificationInterface.dismissLoginAuthActivity(true, (i, s) -> { });
    }

    /**
     * 一键登录
     * @param loginToken 登录凭证，由极光sdk登录接口获取
     */
    private void doJVerificationLogin(String loginToken) {
        // The SDK token is sent under loginToken. Success follows the shared path into getUser_2;
        // failure closes the dialog and runs the cleanup through showLoginFail.
        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", loginToken);
        showLoadingDialog("正在登陆中...", false);
        BenewApi.getInstance().jverifyLogin(params, new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                TrackDataManager.getInstance().trackEventLogin();
                MMKVUtils.getInstance().encode(AppData.MMKV_KEY_SHOW_AD_DIALOG, true);
                AccountManager.getInstance().setUserId(oauth.getUid());
                HttpApiHelper.getInstance().setOauth(oauth);
                getUser_2();
            }
            @Override
            public void onFailure(ResponseError error) {
                dismissLoadingDialog();
                showLoginFail();
            }
        });
    }

    /**
     * 登录失败
     */
    private void showLoginFail() {
        UtToast.showToast("登录失败");
        // LOGIN_MSG_FAIL only triggers the cleanup in handleMessage; no navigation follows.
        mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
    }

    /**
     * 获取用户信息
     */
    private void getUser_2() {
        // Checks run in order: a blank unionId asks for WeChat binding, otherwise a blank phone
        // asks for phone binding, otherwise the baby is loaded. An account missing both goes to
        // WeChat binding. A null announcer posts no message.
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                // Alias and tags are set before the binding checks, so they apply even when
                // binding is still needed.
                setJPushAliasAndTags();
                AccountManager.getInstance().setAnnouncer(announcer);
                if (announcer != null) {
                    if (UtStringHelper.isBlank(announcer.getUnionId())) {
                        dismissLoadingDialog();
                        // 需要绑定微信
                        mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_CERTIFICATE_WECHAT), 100);
                    } else if (UtStringHelper.isBlank(announcer.getPhoneNumber())){
                        dismissLoadingDialog();
                        // 需要绑定手机号码
                        mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_CERTIFICATE_PHONE), 100);
                    } else {
                        dismissLoadingDialog();
                        getBabyData();
                    }
                }
            }
            @Override
            public void onFailure(ResponseError error) {
                dismissLoadingDialog();
                showLoginFail();
            }
        });
    }

    private void getBabyData() {
        // A null baby and a failed request both lead to handleEmptyBaby; only a returned baby
        // reaches handleLoginFinish. The 100 ms delayed messages reach the main thread through
        // mHandler.
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                AccountManager.getInstance().setCurrentBaby(accountBaby);
                if (accountBaby == null) {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LoginActivity.LOGIN_MSG_EMPTY_BABY), 100);
                } else {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LoginActivity.LOGIN_MSG_LOGIN_FINISH), 100);
                }
            }
            @Override
            public void onFailure(ResponseError error) {
                mHandler.sendMessageDelayed(Message.obtain(mHandler, LoginActivity.LOGIN_MSG_EMPTY_BABY), 100);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 同意登录协议
     */
    private void upConsentAgreementStatus() {
        // Each tap flips the flag and sets the matching checkbox image.
        isConsentAgreement = !isConsentAgreement;
        if (isConsentAgreement) {
            mSelectImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_checked));
        } else {
            mSelectImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_no_select));
        }
    }

    @SuppressLint("InflateParams")
    private void initWindow() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Inflated without a parent; the PopupWindow supplies the wrap-content size.
        View contentView = View.inflate(mContext, R.layout.window_login_tips, null);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        tvTips.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.orange_type_3)));
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // Measuring with 0 specs means UNSPECIFIED, which gives the content's natural size before
        // it is ever shown; showWindow needs that size for positioning.
        contentView.measure(0, 0);
        measuredWidth = contentView.getMeasuredWidth();
        measuredHeight = contentView.getMeasuredHeight();
    }
    private void showWindow() {
        if (mPopupWindow == null) {
            return;
        }
        // Calling this while the tip is visible hides it instead, so the method acts as a toggle.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            if (timer != null) {
                timer.cancel();
            }
        } else {
            int[] location = new int[2];
            mSelectImage.getLocationOnScreen(location);
            // x centres the tip over the checkbox and y puts its bottom at the checkbox top.
            // Example: checkbox at (100, 800), 40 wide, tip 200 by 60, so x = 100 - 100 + 20 = 20
            // and y = 800 - 60 = 740.
            mPopupWindow.showAtLocation(mSelectImage, Gravity.NO_GRAVITY, location[0] - measuredWidth / 2 + mSelectImage.getWidth() / 2, location[1] - measuredHeight);
            if (timer != null) {
                timer.cancel();
            }
            // Any earlier auto-hide timer is cancelled first, so each showing gets its own 2000 ms
            // limit.
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(()-> {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        timer.cancel();
                    });
                }
            };
            timer.schedule(timerTask, 2000);
            UtToast.showToast("请先查看并确认用户服务和隐私协议");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}

/*
 * Binds a WeChat account to the phone account already held by AccountManager, then loads the user
 * and the child profile before opening the main screen. The bind button first requires the
 * agreement checkbox to be ticked, then sends a WeChat authorization request, disables itself and
 * shows a loading dialog with a 60-second timeout. The authorization reply arrives as an EventBus
 * event; a good reply's code goes to the server with the stored phone number, and success leads on
 * to fetching the user and then the child data. Every outcome is posted to WeChatLoginHandler,
 * which first ends the loading state and then opens the main screen, opens it for child creation,
 * or shows a timeout toast.
 */
package com.mibelio.ntt.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.customui.CmLoginProgressbar;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.Oauth;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.login.SmsCombinePost;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信绑定
 */

public class WechatBindActivity extends BaseActivity {

    @BindView(R.id.iv_login_close)
    ImageView ivLoginClose;
    @BindView(R.id.lgv_ok)
    TextView lgvOk;
    @BindView(R.id.tv_protocol_des)
    TextView tvProtocolDes;
    @BindView(R.id.select_image)
    ImageView mSelectImage;
    @BindView(R.id.ll_user_agreement)
    LinearLayout mLayoutProgress;


    /**
     * Message codes handled by WeChatLoginHandler; LOGIN_MSG_FAIL has no case there, so it only
     * ends the loading state and re-enables the button.
     */
    private static final int LOGIN_MSG_LOGIN_FINISH = 17;
    private static final int LOGIN_MSG_EMPTY_BABY = 18;
    private static final int LOGIN_MSG_FAIL = 20;
    private static final int LOGIN_TIME_OUT = 21;


    /**
     * Non-null while a bind attempt is in progress; handleClickLoginButton starts the dialog and
     * the timeout only when it is null, and stopWeChatLoginTimer resets it.
     */
    private CmLoginProgressbar mCmLoginProgressbar = null;
    private WeChatLoginHandler mHandler = new WeChatLoginHandler(this);
    /**
     * From the "isLoginJump" extra; when true, a null or unavailable child profile routes to child
     * creation instead of the plain main screen.
     */
    private boolean mIsLoginJump = false;
    /**
     * From the "isLoginCloseBtnGone" extra; when true the close button stays hidden and the back
     * key is swallowed, so the screen cannot be left with either.
     */
    private boolean mIsLoginCloseBtnGone = false;

    //窗口对象
    private PopupWindow mPopupWindow;

    /**
     * Natural size of the tip popup, measured once in initWindow and used by showWindow to place
     * it.
     */
    private int measuredWidth, measuredHeight;
    private boolean isConsentAgreement = false;

    /**
     * Auto-dismiss timer for the tip popup; each showing cancels the previous timer so only one
     * dismissal is pending.
     */
    private Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_bind;
    }

    @Override
    protected void loadView() {
        setActionBarGone(true);
        initData();

        setupViews();

        // The check keeps a repeated loadView from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        mIsLoginCloseBtnGone = getIntent().getBooleanExtra("isLoginCloseBtnGone", false);
        mIsLoginJump = getIntent().getBooleanExtra("isLoginJump", false);
    }

    private void setupViews() {
        if (!mIsLoginCloseBtnGone) {
            ivLoginClose.setVisibility(View.VISIBLE);
        }

        lgvOk.setText("绑定微信");
        new GradientDrawableWidget().setupActiveStatus(lgvOk);

        initWindow();

        // The movement method lets the ClickableSpans below receive taps, and the transparent
        // highlight hides the tint a tapped span would otherwise show.
        tvProtocolDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolDes.setText(getProtocolSpannableString());
        tvProtocolDes.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableStringBuilder getProtocolSpannableString() {
        String string = getString(R.string.law_protocol_des_1);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The privacy span covers the last eight characters and the user-agreement span covers
        // characters 6 to 13, so both ranges depend on the exact wording of law_protocol_des_1; a
        // string shorter than 14 characters makes setSpan throw.
        int figure = builder.length();
        //隐私协议
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startWebViews("https://cloud.vendor.example/fh5/article/20693");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super keeps only this color, so the link text is drawn in main_text
                // without the default link underline.
                ds.setColor(ContextCompat.getColor(WechatBindActivity.this, R.color.main_text));
            }
        };
        builder.setSpan(clickableSpan, figure - 8, figure, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //用户协议
        ClickableSpan clickableSpans = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startWebViews("https://cloud.vendor.example/fh5/article/20688");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(WechatBindActivity.this, R.color.main_text));
            }
        };
        builder.setSpan(clickableSpans, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    private void startWebViews(String url) {
        // Agreement pages open in the app's own web screen with the URL under
        // INTENT_WEB_LOADING_URL.
        Intent intent = new Intent(WechatBindActivity.this, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, url);
        intent.putExtra("firstTimeUsing", true);
        startActivity(intent);
    }


    @OnClick({R.id.iv_login_close, R.id.lgv_ok, R.id.ll_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.lgv_ok:
                handleClickLoginButton();
                break;
            case R.id.ll_user_agreement:
                upConsentAgreementStatus();
                break;
        }
    }

    private void handleClickLoginButton() {
        // Without consent nothing is sent to WeChat; the tip popup appears above the checkbox
        // instead.
        if (!isConsentAgreement) {
            showWindow();
            UtToast.showToast("请先查看并确认用户服务和隐私协议");
            return;
        }
        if (!WXShareManager.isWXAppInstalled()) {
            UtToast.showErrorToast(getApplicationContext(), "微信没有安装");
            return;
        }
        // The state is the SHA-1 of a fixed prefix joined with a fresh random double, so each
        // request carries a different value.
        String state = UtStringHelper.getSHA1("niutingting" + new SecureRandom().nextDouble());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        WXShareManager.sendReq(req);

        // The button stays disabled until stopWeChatLoginTimer runs, so a second authorization
        // cannot be started while one is pending.
        lgvOk.setEnabled(false);

        // 初始化loading
        if (mCmLoginProgressbar == null) {
            // Runs only when no attempt is active; while a dialog exists, neither it nor the
            // timeout is restarted.
            mCmLoginProgressbar = new CmLoginProgressbar(this, "登录中，请稍后...");
            mCmLoginProgressbar.setCancelable(false);
            mCmLoginProgressbar.show();
            startLoginTimer();
        }
    }

    private void startLoginTimer() {
        if (mHandler != null) {
            // 1000 * 60 = 60000 ms; any handler message arriving earlier removes this one through
            // stopWeChatLoginTimer, otherwise LOGIN_TIME_OUT ends the attempt.
            mHandler.sendEmptyMessageDelayed(LOGIN_TIME_OUT, 1000 * 60);
        }
    }

    private void stopWeChatLoginTimer() {
        // Also called from onDestroy, so the button is only re-enabled while the activity is not
        // finishing.
        if (!isFinishing()) {
            lgvOk.setEnabled(true);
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
     * Delivered on a background thread, so results are handed to mHandler as messages and views
     * are handled from there.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSendAuthResp(SendAuth.Resp resp) {
        // Only the activity in front reacts, so an instance that is not on screen ignores the
        // reply.
        if (UtActivityManager.getCurrentActivity() != this) {
            return;
        }
        if (resp == null) {
            UtToast.showToast("微信授权失败");
        } else {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                startWeChatLogin(resp);
                return;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                UtToast.showToast("取消");
            } else {
                UtToast.showToast("微信授权失败");
            }
        }
        // Null, cancelled and failed replies all end here; the fail message ends loading and
        // re-enables the button.
        mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
    }

    private void startWeChatLogin(SendAuth.Resp resp) {
        String code = resp.code;
        // An OK reply without a code counts as a failure.
        if (TextUtils.isEmpty(code)) {
            showWechatTokenFail();
            mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
            return;
        }
        // The bind request reuses the calling code and phone number of the account AccountManager
        // already holds.
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        postSmsCombine(announcer, code);
    }


    private void postSmsCombine(Announcer announcer, String code) {
        SmsCombinePost params = new SmsCombinePost();
        params.setCallingCode(announcer.getCallingCode());
        params.setCode(code);
        params.setPhoneNumber(announcer.getPhoneNumber());
        BenewApi.getInstance().postSmsCombine(params, new BaseObserver<Oauth>() {
            @Override
            public void onSuccess(Oauth oauth) {
                // The returned credentials and user id are stored before getBindUser, so the user
                // and child requests go out after this update.
                HttpApiHelper.getInstance().setOauth(oauth);
                AccountManager.getInstance().setUserId(oauth.getUid());
                UtToast.showToast("绑定微信成功");

                getBindUser();
            }

            @Override
            public void onFailure(ResponseError error) {
                mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
            }
        });
    }

    private void getBindUser() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                // Stores the user and moves on to the child data; a failure here ends the attempt
                // with the fail message.
                AccountManager.getInstance().setAnnouncer(announcer);
                getFamilies();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mHandler.sendMessage(Message.obtain(mHandler, LOGIN_MSG_FAIL));
            }
        });
    }

    private void getFamilies() {
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                AccountManager.getInstance().setCurrentBaby(accountBaby);
                // With mIsLoginJump false the result is always LOGIN_MSG_LOGIN_FINISH; with it
                // true, a null child gives LOGIN_MSG_EMPTY_BABY and any other child
                // LOGIN_MSG_LOGIN_FINISH, each posted after 100 ms.
                if (!mIsLoginJump) {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_LOGIN_FINISH), 100);
                } else {
                    if (accountBaby == null) {
                        mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100);
                    } else {
                        mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_LOGIN_FINISH), 100);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                // When mIsLoginJump is set a failed child request is treated like a missing child;
                // otherwise the user still goes to the main screen.
                if (!mIsLoginJump) {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_LOGIN_FINISH), 100);
                } else {
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, LOGIN_MSG_EMPTY_BABY), 100);
                }

                dismissLoadingDialog();
            }
        });
    }

    private void showWechatTokenFail() {
        UtToast.showToast("微信获取token失败");
    }

    private void handleLoginFinish() {
        dismissLoadingDialog();
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity already runs in the task, CLEAR_TOP closes the activities above it;
        // finish also removes this screen in case it does not.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleEmptyBaby() {
        Intent intent = new Intent(this, MainActivity.class);
        // Same navigation as handleLoginFinish, with INTENT_FIRST_LOGIN_TO_CREATE_BABY set to true
        // for MainActivity.
        intent.putExtra(AppData.INTENT_FIRST_LOGIN_TO_CREATE_BABY, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleLoginTimeOut() {
        stopWeChatLoginTimer();
        UtToast.showToast("登录超时!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving mid-attempt clears the pending timeout and dismisses the loading dialog.
        stopWeChatLoginTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key, so it does nothing while the close button is
        // hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsLoginCloseBtnGone) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void upConsentAgreementStatus() {
        // Each tap on the agreement row flips consent and swaps the checkbox image to match.
        isConsentAgreement = !isConsentAgreement;
        if (isConsentAgreement) {
            mSelectImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_checked));
        } else {
            mSelectImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ui_no_select));
        }
    }

    private void initWindow() {
        WindowManager wm = ((WindowManager) getSystemService(WINDOW_SERVICE));
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        //获取窗口View
        View mMessageWindow = View.inflate(this, R.layout.window_login_tips, null);

        TextView textView = mMessageWindow.findViewById(R.id.tv_tips);
        textView.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(this, R.color.orange_type_3)));
        mPopupWindow = new PopupWindow(mMessageWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        // The popup has not been shown yet, so its content is measured with UNSPECIFIED specs to
        // learn its natural size.
        mMessageWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        measuredWidth = mMessageWindow.getMeasuredWidth();
        measuredHeight = mMessageWindow.getMeasuredHeight();

    }

    private void showWindow() {
        if (mPopupWindow == null) {
            return;
        }

        //判断窗口是否显示出来，有效地防止重复点击图标，窗口重复出现的问题
        if (mPopupWindow.isShowing()) {
            //关闭窗口
            mPopupWindow.dismiss();
            // A click while the tip is visible closes it and cancels its pending dismissal.
            if (timer != null) {
                timer.cancel();
            }
        } else {
            //将窗口居中显示在锚View的上方
            //locationXY用于记录按钮的位置
            int[] locationXY = new int[2];
            mSelectImage.getLocationOnScreen(locationXY);
            // x centers the popup over the checkbox and y puts its bottom at the checkbox's top;
            // for a checkbox at x=100 that is 40 px wide and a popup 200 px wide, x = 100 - 100 +
            // 20 = 20.
            mPopupWindow.showAtLocation(mSelectImage, Gravity.NO_GRAVITY, locationXY[0] - measuredWidth / 2 + (mSelectImage.getWidth() / 2), locationXY[1] - measuredHeight);

            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the timer's own thread, so the dismissal is moved to the UI
                    // thread; the timer is cancelled after its single run.
                    ThreadUtils.runOnUiThread(() -> {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        timer.cancel();
                    });
                }
            };
            timer.schedule(task, 2000);
        }

    }

    /**
     * Holds the activity weakly so a delayed message such as the 60-second timeout does not keep a
     * destroyed activity alive; a cleared reference drops the message.
     */
    private static class WeChatLoginHandler extends Handler {

        private WeakReference<WechatBindActivity> mReference;

        WeChatLoginHandler(WechatBindActivity bindActivity) {
            mReference = new WeakReference<>(bindActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            WechatBindActivity bindActivity = mReference.get();
            if (bindActivity == null) {
                return;
            }
            // Every message, whatever its code, ends the loading state first, which is all
            // LOGIN_MSG_FAIL needs.
            bindActivity.stopWeChatLoginTimer();
            switch (msg.what) {
                case LOGIN_MSG_LOGIN_FINISH:
                    bindActivity.handleLoginFinish();
                    break;
                case LOGIN_MSG_EMPTY_BABY:
                    bindActivity.handleEmptyBaby();
                    break;
                case LOGIN_TIME_OUT:
                    bindActivity.handleLoginTimeOut();
                    break;
            }
        }
    }
}

/*
 * Gives every screen a shared frame: the subclass layout or view is placed inside a base layout.
 * That layout holds a status-bar strip, a custom action bar, a status layout for loading, error,
 * empty and offline states, and a container that also hosts a floating player icon. onCreate picks
 * the content, binds views, then either calls loadView or shows the offline state. Each resume
 * hooks the floating icon to whichever player is active, app or device, and turns polling on;
 * pause turns it off. Back presses and configuration changes defer to the newbie guide while it is
 * open.
 */
package com.mibelio.ntt;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.customui.CmCustomActionBar;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.customui.StatusLayoutView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.listener.NttDevicePlayBaseUiListener;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.play.manager.PlayData;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.BarUtils;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.utils.EaseCallState;
import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends BaseAutoTrackerActivity implements StatusLayoutView.OnRefreshListener, CmCustomActionBar.OnActionBarClickListener {

    @BindView(R.id.base_status_bar)
    View mBaseStatusBar;
    @BindView(R.id.base_action_bar)
    CmCustomActionBar mBaseActionBar;
    @BindView(R.id.status_layout_view)
    StatusLayoutView mStatusLayoutView;
    @BindView(R.id.base_fragment_container)
    FrameLayout mBaseFragmentContainer;
    /**
     * Set to this in onCreate before the content is installed, because addFloatView uses it to
     * convert the bottom margin to pixels.
     */
    private Context mContext;
    /**
     * View显示的状态，初始化为正常的状态
     */
    protected static final int VIEW_STATE_NORMAL = 0;
    /**
     * View显示的状态，正在加载
     */
    protected static final int VIEW_STATE_LOADING = 1;
    /**
     * View显示的状态，加载错误
     */
    protected static final int VIEW_STATE_ERROR = 2;
    /**
     * 无网络连接
     */
    protected static final int VIEW_STATE_NETWORK_DISCONNECT = 3;
    /**
     * 列表数据为空
     */
    protected static final int VIEW_STATE_EMPTY_DATA = 4;
    /**
     * Non-null only while a loading dialog is showing; it also serves as the guard against
     * stacking a second dialog.
     */
    private CmLoadDialog mCmLoadDialog;
    /**
     * True while the floating icon is shown; finish reads it to decide whether to drop the closing
     * animation.
     */
    private boolean mFloatViewVisible = false;
    /**
     * 显示悬浮框
     */
    private FloatPlayerView mFloatPlayerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Base页面
        mContext = this;
        // A layout id of 0 means the subclass builds its view in initContentView instead; both
        // branches end in the overridden setContentView methods below.
        if (getLayoutId() == 0) {
            setContentView(initContentView());
        } else {
            setContentView(getLayoutId());
        }
        // Binding runs after the base layout is installed, so the four required view ids already
        // exist; it assigns the same views setContentView has just looked up.
        ButterKnife.bind(this);
        // Loading is decided once here: when offline, loadView is skipped, and data only loads
        // later through onRefreshData.
        loadBaseData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent and set as the whole window content; the subclass layout goes
        // inside its fragment container instead of replacing it.
        View mBaseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        super.setContentView(mBaseView);
        //适配4.4操作状态栏的高度
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mBaseView.setFitsSystemWindows(true);
        }

        mStatusLayoutView = findViewById(R.id.status_layout_view);
        mBaseActionBar = findViewById(R.id.base_action_bar);
        //初始化statusBar 适配4.4
        mBaseStatusBar = findViewById(R.id.base_status_bar);
        UtUIHelper.setStatusBarHeight(mBaseStatusBar);
        setBaseStatusBar();
        mBaseFragmentContainer = findViewById(R.id.base_fragment_container);
        // Inflating with a null parent means the root's layout_ attributes are not applied; the
        // container gives the view its default parameters instead.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        // Index 0 keeps the content at the back, so the floating icon added next draws on top of
        // it.
        mBaseFragmentContainer.addView(contentView, 0);
        //添加悬浮播放框
        addFloatView();
        // A tap to retry on the status layout comes back through onRefresh.
        mStatusLayoutView.setOnRefreshListener(this);
    }

    @Override
    public void setContentView(View view) {
        View mBaseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        super.setContentView(mBaseView);
        //适配4.4操作状态栏的高度
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mBaseView.setFitsSystemWindows(true);
        }

        mStatusLayoutView = findViewById(R.id.status_layout_view);
        mBaseActionBar = findViewById(R.id.base_action_bar);
        //初始化statusBar 适配4.4
        mBaseStatusBar = findViewById(R.id.base_status_bar);
        UtUIHelper.setStatusBarHeight(mBaseStatusBar);
        setBaseStatusBar();
        mBaseFragmentContainer = findViewById(R.id.base_fragment_container);
        // Same steps as the layout-id variant, used when getLayoutId is 0; the caller-built view
        // is added as it stands at the back of the container.
        mBaseFragmentContainer.addView(view, 0);
        //添加悬浮播放框
        addFloatView();
        mStatusLayoutView.setOnRefreshListener(this);
    }

    protected void setBaseStatusBar() {
        // The light status bar flag needs API 23, so older versions get a plain white bar with
        // alpha 100 instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置全屏并且标题栏为浅色模式
            StatusBarUtil.setColorForSwipeBack(this,
                    ContextCompat.getColor(getApplicationContext(), R.color.white), 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }

    }

    /**
     * 添加播放悬浮框
     */
    private void addFloatView() {
        // A new float view is built on each setContentView call; it starts hidden and shows only
        // once a subclass calls setFloatViewVisible(true).
        mFloatPlayerView = new FloatPlayerView(this);
        // Fixed size of 68 by 62 dp, pinned to the bottom end corner 100 dp above the bottom edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UtUIHelper.dipToPx(getApplicationContext(), 68),
                UtUIHelper.dipToPx(getApplicationContext(), 62));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.bottomMargin = UtUIHelper.dipToPx(mContext, 100);
        mBaseFragmentContainer.addView(mFloatPlayerView, layoutParams);
        // Clicks go through onClickListener, which checks the account privilege before opening the
        // player screen.
        mFloatPlayerView.setOnClickListener(onClickListener);
        mFloatPlayerView.setVisibility(View.GONE);

    }

    protected abstract int getLayoutId();

    /**
     * 自己获取ContentView的class
     */
    protected View initContentView() {
        // The default yields no view, so a subclass whose getLayoutId returns 0 must override
        // this.
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Polling is switched on unless the device status is 1, and onPause switches it off again,
        // so it only runs while this screen is in front.
        if(DeviceInfoManager.getInstance().getDeviceStatus()!= 1){
            NetHelper.getInstance().setVboxPoll(true);
        }
        refreshUI();

        //没有通话时重置通话状态
        if (EaseCallKit.getInstance().getCallID() == null) {
            EaseCallKit.getInstance().setCallState(EaseCallState.CALL_IDLE);
        }
    }

    /**
     * 刷新悬浮Icon 状态
     */
    private void refreshUI() {
        // Picks the source that feeds the icon on each resume: app playback state and listeners
        // when the phone is playing, device playback otherwise. The icon itself is refreshed
        // afterwards.
        if (PlayManager.getInstance().getAppPlay()) {
            setAppPlayUiListener();
        } else {
            setDevicePlayUiListener();
        }
        mFloatPlayerView.setFloatIconView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetHelper.getInstance().setVboxPoll(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the icon animation and closes any loading dialog so neither outlives the activity.
        mFloatPlayerView.animationCancel();
        dismissLoadingDialog();
    }

    /**
     * 跳转Activity时不使用切换动画
     */
    @Override
    public void startActivity(Intent intent) {
        // addFlags keeps every flag already on the intent and adds the no-animation flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        super.startActivity(intent);
    }

    /**
     * 关闭页面
     */
    @Override
    public void finish() {
        // overridePendingTransition must follow finish directly to take effect; passing 0,0 drops
        // the close animation, and only while the floating icon is visible.
        super.finish();
        if(mFloatViewVisible){
            overridePendingTransition(0,0);
        }

    }

    /**
     * 状态页点击刷新时调用此方法
     */
    @Override
    public void onRefresh() {
        // Reload entry point for the offline and error views; because loadView is skipped when the
        // screen starts offline, this is where a subclass loads its data.
        onRefreshData();
    }

    /**
     * 控制statusBar是否显示
     *
     * @param isVisible
     */
    protected void setStatusBarVisible(boolean isVisible) {
        if (isVisible) {
            mBaseStatusBar.setVisibility(View.VISIBLE);
        } else {
            mBaseStatusBar.setVisibility(View.GONE);
        }
    }

    protected abstract void loadView();


    @Override
    public void onClickEmptyStatus() {
        executeClickEmptyStatus();
    }

    /**
     * 点击空态图时，执行的操作
     */
    protected void executeClickEmptyStatus() {

    }

    /**
     * 加载数据
     */
    private void loadBaseData() {
        // When offline, the action bar is shown with extra top padding for the status bar, the
        // disconnect view replaces the content, and loadView is not called.
        if (!UtNetworkHelper.isNetworkConnected()) {
            setActionBarGone(false, true);
            setBaseViewState(VIEW_STATE_NETWORK_DISCONNECT);
        } else {
            loadView();
        }

    }

    /**
     * 设置显示数据的状态
     */
    protected void setBaseViewState(int state) {
        // Passing an empty text means VIEW_STATE_EMPTY_DATA falls back to the status layout's
        // default empty view.
        showBaseViewState(state, "");

    }

    protected void setBaseViewState(String text, String textColor, int imageResId) {
        // Shows the empty view with a custom text, color and image, bypassing the state switch.
        mStatusLayoutView.showEmptyView(text, imageResId, textColor);
    }

    protected void setBaseViewState(int state, String text) {
        showBaseViewState(state, text);
    }

    private void showBaseViewState(int state, String text) {
        switch (state) {
            case VIEW_STATE_NORMAL:
                mStatusLayoutView.showSuccessView();
                break;
            case VIEW_STATE_LOADING:
                mStatusLayoutView.showLoadingView();
                break;
            case VIEW_STATE_ERROR:
                mStatusLayoutView.showErrorView();
                break;
            case VIEW_STATE_NETWORK_DISCONNECT:
                mStatusLayoutView.showNetworkDisConnectView();
                break;
            case VIEW_STATE_EMPTY_DATA:
                // Blank text, including the empty string from setBaseViewState(int), shows the
                // default empty message; otherwise the given text is shown.
                if (UtStringHelper.isBlank(text)) {
                    mStatusLayoutView.showEmptyView();
                } else {
                    mStatusLayoutView.showEmptyView(text);
                }

                break;
            // An unknown state value changes nothing on screen.
            default:
        }
    }

    protected StatusLayoutView getBaseStateView(){
        return mStatusLayoutView;
    }


    /**
     * 刷新数据
     */
    protected void onRefreshData() {

    }

    protected void setBaseActionBarView(String leftActionViewString, String titleString, String rightActionViewString) {
        mBaseActionBar.setViewResource(leftActionViewString, titleString, rightActionViewString);
    }

    protected void setBaseActionBarView(SpannableStringBuilder leftActionViewString, String titleString, String rightActionViewString) {
        mBaseActionBar.setViewResource(leftActionViewString, titleString, rightActionViewString);
    }

    protected void setBaseActionBarView(String titleString, String rightActionViewString) {
        mBaseActionBar.setViewResource(titleString, rightActionViewString);
    }

    protected void setBaseActionBarView(String titleString, SpannableStringBuilder rightActionViewString) {
        mBaseActionBar.setViewResource(titleString, rightActionViewString);
    }

    protected void setBaseActionBarView(String title) {
        mBaseActionBar.setViewResource(title);
    }

    protected void setBaseActionBarView(String title, boolean visible) {
        mBaseActionBar.setViewResource(title, visible);
    }

    protected void setBaseActionBarView(String titleString, int titleColor) {
        mBaseActionBar.setViewResource(titleString, titleColor);
    }
    /**
     * Hook called after the floating icon's cover changes; it does nothing by default.
     */
    protected void itemNotifyDataSetChanged(){

    }

    protected void hideBackBtn() {
        mBaseActionBar.hideBackBtn();
    }


    protected CmCustomActionBar getBaseActionBar() {
        return mBaseActionBar;
    }

    protected View getBaseStatusBar() {
        return mBaseStatusBar;
    }


    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    @Override
    public void onActionBarMenuViewClick() {

    }

    /**
     * 控制悬浮播放框是否显示
     */
    protected void setFloatViewVisible(boolean isVisible) {
        // Does nothing before the float view exists, that is, before setContentView has run.
        if (mFloatPlayerView != null) {
            if (isVisible) {
                mFloatPlayerView.setVisibility(View.VISIBLE);
                mFloatViewVisible = true;
            } else {
                mFloatPlayerView.setVisibility(View.GONE);
                mFloatViewVisible = false;
            }
            mFloatPlayerView.setFloatIconView();
        }
    }

    private void setAppPlayUiListener() {
        //获取手机播放状态和内容
        setAppUiPlayStateView(PlayManager.getInstance().getAppPlayState());
        setAppUiPlayInfoView(PlayManager.getInstance().getPhoneCurrentVoiceInfo());
        // Progress callbacks are posted to the UI thread before touching the view, and only the
        // current progress is used; the index, buffer and duration are ignored. The info and state
        // callbacks update the views directly.
        AppPlayControlManager.getInstance().setNttAppUiPlayProgressListener((currentProgress, playIndex, bufferPercentage, duration) -> runOnUiThread(() -> setAppUiPlayProgressView(currentProgress)));
        AppPlayControlManager.getInstance().setNttAppUiPlayInfoListener(this::setAppUiPlayInfoView);
        AppPlayControlManager.getInstance().setNttAppUiPlayStateListener(this::setAppUiPlayStateView);
    }

    private void setDevicePlayUiListener() {

        DevicePlayControlManager.getInstance().resetNttDevicePlayData();
        DevicePlayControlManager.getInstance().setNttDevicePlayBaseUiListener(new NttDevicePlayBaseUiListener() {
            @Override
            public void setDevicePlayStateUi(String state) {
                setDeviceUiPlayStateView(state);
            }

            @Override
            public void setDevicePlayTrackInfoUi(VoiceInfo voiceInfo) {
                setDeviceUiPlayInfoView(voiceInfo);
            }

            @Override
            public void setDevicePlayProgressUi(int position, int duration) {
                setDeviceUiPlayProgressView(position, duration);
            }
        });
    }
    private void setAppUiPlayProgressView(int process) {
        // App progress is passed straight through, unlike the device path, which computes a
        // percentage from position and duration.
        mFloatPlayerView.setFloatProgress(process);
    }

    /**
     * 设置进度
     *
     * @param position 当前播放进度
     * @param duration 总时长
     */
    private void setDeviceUiPlayProgressView(int position, int duration) {
        if (mFloatPlayerView != null) {
            // Float math keeps small ratios from truncating: position 30 of duration 120 gives 25.
            // A duration of 0 or less gives 0 instead of dividing by zero.
            mFloatPlayerView.setFloatProgress(duration > 0 ? (int) (position * 100.0f / duration) : 0);
        }
    }

    /**
     * 设置播放暂停状态
     *
     * @param state
     */
    private void setDeviceUiPlayStateView(String state) {
        if (mFloatPlayerView == null) {
            return;
        }
        // Only the exact string play resumes the animation; any other value, null included, pauses
        // it.
        if ("play".equals(state)) {
            mFloatPlayerView.animationResume();
        } else {
            mFloatPlayerView.animationPause();
        }
    }

    /**
     * 设置歌曲信息
     *
     * @param voiceInfo
     */
    private void setDeviceUiPlayInfoView(VoiceInfo voiceInfo) {
        // A null track leaves the current cover in place and skips the hook.
        if (voiceInfo == null) {
            return;
        }
        mFloatPlayerView.setFloatBackgroundView(voiceInfo.getCoverUrl());
        itemNotifyDataSetChanged();
    }


    private void setAppUiPlayStateView(int playState) {
        // 2 表示正在播放
        if (PlayData.APP_PLAY_STATE_PLAYING == playState) {
            mFloatPlayerView.animationResume();
        } else {
            mFloatPlayerView.animationPause();
        }
    }

    private void setAppUiPlayInfoView(VoiceInfo voiceInfo) {
        if (voiceInfo == null) {
            return;
        }
        mFloatPlayerView.setFloatBackgroundView(voiceInfo.getCoverUrl());
        itemNotifyDataSetChanged();
    }

    /**
     * 控制当前ActionBar 是否显示
     *
     * @param isGone true gone false visible
     */
    protected void setActionBarGone(boolean isGone) {
        if (isGone) {
            mBaseActionBar.setVisibility(View.GONE);
        } else {
            mBaseActionBar.setVisibility(View.VISIBLE);
        }
    }

    protected void setActionBarGone(boolean isGone, boolean isSameTop) {
        if (isSameTop) {
            // Grows the bar by the status bar height and pads its top by the same amount, so the
            // title sits below the status bar: a 56 px bar with a 24 px status bar becomes 80 px
            // with 24 px top padding. The height is added on every call, so repeating the call
            // grows the bar again.
            int statusBarHeight = BarUtils.getStatusBarHeight();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBaseActionBar.getLayoutParams();
            layoutParams.height += statusBarHeight;
            mBaseActionBar.setPadding(0, statusBarHeight, 0, 0);
        }
        setActionBarGone(isGone);
    }

    protected void showLoadingDialog(String msg, boolean isCancel) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Only one dialog at a time: while one is showing, later calls are ignored, their message
        // and cancel flag included, until dismissLoadingDialog clears the field.
        if (mCmLoadDialog == null) {
            mCmLoadDialog = new CmLoadDialog(this.mContext, msg);
            mCmLoadDialog.setCancelable(isCancel);
            mCmLoadDialog.show();
        }

    }

    protected void dismissLoadingDialog() {
        if (mCmLoadDialog != null) {
            mCmLoadDialog.dismiss();
            // Clearing the field lets the next showLoadingDialog call create a new dialog.
            mCmLoadDialog = null;
        }

    }

    /**
     * Created as a field initializer, so it already exists before onCreate runs and addFloatView
     * can attach it.
     */
    private View.OnClickListener onClickListener = v -> {
        // Does nothing when the privilege check fails; otherwise it opens the player screen, which
        // also gets the no-animation flag from startActivity.
        if (!AccountManager.getInstance().funcPrivilegeEnable(this,AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY,AccountManager.ACTION_PRIVILEGE_EXECUTE)) {
            return;
        }
        startActivity(new Intent(this, NewPlayActivity.class));
    };

    @Override
    public void onBackPressed() {
        // While the newbie guide is open, back asks whether to leave the guide instead of leaving
        // the screen.
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            NewbieGuideUIHelper.getInstance().dialogExitNewbieGuide(this);
        } else {
            super.onBackPressed();
        }
    }

    public void hideActionBarDivider() {
        mBaseActionBar.hideDivider();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            String currentCode = NoviceGuideMasterManager.getInstance().getCurrentCode();

            // An open guide with no current step code does nothing.
            if (TextUtils.isEmpty(currentCode)) {
                return;
            }

            //主页需要重新刷新引导
            if ("MainActivity".equals(getClass().getSimpleName())) {

                // MainActivity is matched by simple class name and re-shows the guide only for the
                // four home steps; any other activity re-shows it for any step.
                switch (currentCode) {
                    case "MainHome":
                    case "MainInteractionHome":
                    case "MainStudyHome":
                    case "MainBabyHome":
                        NewbieGuideUIHelper.getInstance().reShowGuideStep();
                        break;
                    default:
                        break;
                }
                return;
            }

            NewbieGuideUIHelper.getInstance().reShowGuideStep();
        }
    }
}

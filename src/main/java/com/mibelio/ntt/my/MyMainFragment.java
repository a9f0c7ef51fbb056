package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleBabyFunction;
import com.mibelio.ntt.adapter.RecyclerAdapterBabyDeviceCard;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.customui.CmScrollView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.AdList;
import com.mibelio.ntt.model.AdModel;
import com.mibelio.ntt.model.BabyFunctionEntity;
import com.mibelio.ntt.model.BabyPortalStateEntity;
import com.mibelio.ntt.model.FlowStatusEntity;
import com.mibelio.ntt.model.InvitationInfo;
import com.mibelio.ntt.model.InvitationItem;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.LoginHXTokenEntity;
import com.mibelio.ntt.model.MyBabyFunctionEntity;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UseBatteryPageInfo;
import com.mibelio.ntt.model.account.AccountBabies;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountBabyBody;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.BabyResourceLevel;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventGlobalUIDot;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.model.event.EventNotificationBody;
import com.mibelio.ntt.model.mqtt.DevStatus;
import com.mibelio.ntt.model.mqtt.DeviceConnectEvent;
import com.mibelio.ntt.model.mqtt.WifiSignalRet;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanor.tracker.base.DTrackFragmentHelper;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.hyphenate.easeim.DemoHelper;
import com.hyphenate.easeim.section.login.viewmodels.LoginFragmentViewModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the bound views, the fragment owns a Timer-based connection countdown and several
 * EventBus subscribers; the subscribers are registered in onCreate and unregistered in onDestroy,
 * so they live as long as the fragment object, not just its view.
 */
public class MyMainFragment extends BaseFragment {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; only 2, 3
     * and 4 have branches there, so a result returning with code 0 from the baby info screen is
     * not acted on.
     */
    private static final int REQUEST_CODE_EDIT_INFO = 0; // 请求码
    private static final int REQUEST_CODE_DEVICE_COVER = 2; // 请求码
    private static final int REQUEST_CODE_DEVICE_EVALUATION = 3; // 请求码
    private static final int REQUEST_CODE_MISSION_SCORE = 4; // 请求码

    @BindView(R.id.customer_service)
    ImageView mCustomerServiceIcon;
    @BindView(R.id.gold_logo)
    ImageView mGoldIcon;
    @BindView(R.id.Version_information)
    TextView mVersionInformation; // 版本
    @BindView(R.id.more_img)
    ImageView mMoreFamilyImage; // 更多家庭
    @BindView(R.id.baby_family_name)
    TextView mBabyFamilyName; // 家庭名
    @BindView(R.id.baby_setup)
    TextView mBabySetup; // 设置
    @BindView(R.id.baby_setting_new_flag)
    ImageView mBabySettingNewFlag; // 设置的新版本标记
    @BindView(R.id.baby_service_layout)
    LinearLayout mBabyServiceLayout; // 智能客服
    @BindView(R.id.ll_integral)
    LinearLayout mIntegral; // 成长中心积分
    /**
     * The five avatar slots mBabyCover, mBabyCoverOne to mBabyCoverFour are positions 0 to 4 in
     * one row, and each has a parallel container (mRlBabyIcon*), name label (mLlBabyName*), corner
     * mark (mBabySelectAngle*) and bubble (mBabyBubble*). The tag of each slot encodes what a tap
     * does: -1 opens the add-baby screen, -2 marks the current baby, and any other long is a
     * babyId for switchBaby.
     */
    @BindView(R.id.baby_cover)
    CircularImageView mBabyCover; // 小鸟
    @BindView(R.id.device_baby_name)
    TextView mDeviceBabyName; // 设备下方的昵称
    @BindView(R.id.baby_edit_image)
    ImageView mBabyEditImage; // 编辑
    @BindView(R.id.baby_select_angle)
    ImageView mBabySelectAngle; // 角标
    @BindView(R.id.baby_integral)
    TextView mBabyIntegral; // 成长中心积分
    @BindView(R.id.baby_cover_1)
    CircularImageView mBabyCoverOne; // 小鸟
    @BindView(R.id.device_baby_name_1)
    TextView mDeviceBabyName1; // 下方昵称
    @BindView(R.id.baby_cover_2)
    CircularImageView mBabyCoverTwo; // 小鸟
    @BindView(R.id.device_baby_name_2)
    TextView mDeviceBabyName2; // 下方昵称
    @BindView(R.id.baby_cover_3)
    CircularImageView mBabyCoverThree; // 小鸟
    @BindView(R.id.device_baby_name_3)
    TextView mDeviceBabyName3; // 下方昵称
    @BindView(R.id.baby_cover_4)
    CircularImageView mBabyCoverFour; // 小鸟
    @BindView(R.id.device_baby_name_4)
    TextView mDeviceBabyName4; // 下方昵称

    @BindView(R.id.recycle_device_function)
    RecyclerView mRvBabyDeviceFunction;
    @BindView(R.id.recycler_function)
    RecyclerView mRvBabyFunction;
    @BindView(R.id.tv_function_title_1)
    TextView mTvFunctionTitle1;
    @BindView(R.id.tv_function_title_2)
    TextView mTvFunctionTitle2;
    @BindView(R.id.ll_function_2)
    LinearLayout mLlFunction2;
    @BindView(R.id.ll_function_1)
    LinearLayout mLlFunction1;
    @BindView(R.id.layoutResLv)
    ViewGroup layoutResLv;
    @BindView(R.id.gResLv)
    Group gResLv;
    @BindView(R.id.tvResLvInfo)
    TextView tvResLvInfo;
    @BindView(R.id.tvResLvRate)
    TextView tvResLvRate;

    /**
     * Horizontal carousel of device cards for the current baby; mPagerSnapHelper snaps it one card
     * at a time and onScrollListener switches baby when the snapped card changes.
     */
    @BindView(R.id.baby_device_card_recycler)
    RecyclerView mBabyCardRecyclerView; // 设备卡片
    @BindView(R.id.my_main_refresh_layout)
    SmartRefreshLayout mMyMainRefreshLayout;
    @BindView(R.id.baby_scroll_view)
    CmScrollView mBabyScrollView;
    @BindView(R.id.baby_title_bg)
    View mBabyTitleBg;
    @BindView(R.id.ll_my_collection)
    LinearLayout mLLMyCollection;
    @BindView(R.id.baby_select_angle_1)
    ImageView mBabySelectAngle1;
    @BindView(R.id.baby_select_angle_2)
    ImageView mBabySelectAngle2;
    @BindView(R.id.baby_select_angle_3)
    ImageView mBabySelectAngle3;
    @BindView(R.id.baby_select_angle_4)
    ImageView mBabySelectAngle4;
    @BindView(R.id.ll_baby_name)
    LinearLayout mLlBabyName;
    @BindView(R.id.ll_baby_name_1)
    LinearLayout mLlBabyName1;
    @BindView(R.id.ll_baby_name_2)
    LinearLayout mLlBabyName2;
    @BindView(R.id.ll_baby_name_3)
    LinearLayout mLlBabyName3;
    @BindView(R.id.ll_baby_name_4)
    LinearLayout mLlBabyName4;
    @BindView(R.id.ll_cloud_disk)
    LinearLayout mLlMyCloud;
    @BindView(R.id.ll_shopping_mall)
    LinearLayout mLlShoppingMall;

    @BindView(R.id.baby_name_bubble)
    ImageView mBabyBubble;
    @BindView(R.id.baby_name_bubble_1)
    ImageView mBabyBubble1;
    @BindView(R.id.baby_name_bubble_2)
    ImageView mBabyBubble2;
    @BindView(R.id.baby_name_bubble_3)
    ImageView mBabyBubble3;
    @BindView(R.id.baby_name_bubble_4)
    ImageView mBabyBubble4;
    @BindView(R.id.rl_baby_icon)
    RelativeLayout mRlBabyIcon;
    @BindView(R.id.rl_baby_icon_1)
    RelativeLayout mRlBabyIcon1;
    @BindView(R.id.rl_baby_icon_2)
    RelativeLayout mRlBabyIcon2;
    @BindView(R.id.rl_baby_icon_3)
    RelativeLayout mRlBabyIcon3;
    @BindView(R.id.rl_baby_icon_4)
    RelativeLayout mRlBabyIcon4;

    /**
     * Banner filled by setBannerData from the "BabyPageVipAd" ad target; it is hidden when that
     * target returns no ads.
     */
    @BindView(R.id.banner)
    Banner<AdModel, BannerImageAdapter<AdModel>> mBanner;
    @BindView(R.id.baby_iv_ad)
    ImageView mBabyIvAd;

    /**
     * Seconds left in the connection countdown; decremented on the Timer's background thread by
     * startTimeout's task and reset to 30 each time a countdown starts.
     */
    private int mCountDown;
    /**
     * Horizontal layout manager of the card carousel, created in initRecycler; setCardData uses it
     * to scroll to deviceIndex.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * True until initView has run past its privilege check; it gates loadData, so setup of
     * listeners and adapters happens once per successful load. It turns true again when
     * getBabyData fails, allowing the next visibility change to rebuild.
     */
    private boolean mIsLoadDataEnable = true; // 是否加载数据
    /**
     * Set by a "taskRes" notification, by CmEventMessage types 1000 to 1002 and by tapping the
     * rating button; onResume and the mission-score result consume it to refetch baby data, and
     * while it is true initView fetches instead of reusing the cached baby.
     */
    private boolean mRefreshDataEnable = false; // 确保是否需要刷新数据
    private String mCurrentAppVersion; // 当前app 版本号
    /**
     * Created in loadView after loadData; onScrollListener checks it for null because a scroll can
     * be reported before loadView has attached it.
     */
    private PagerSnapHelper mPagerSnapHelper = null;
    /**
     * Position of the card that is current in the carousel; setCardData sets it to the index of
     * the current baby's device in the card list, the scroll listener updates it after a swipe,
     * and every adapter call for status, wifi or connection targets this position.
     */
    private int deviceIndex = 0; // 当前滚动到设备的位置
    /**
     * Family whose babies are drawn; chosen by matching Family.getUid() with the current baby's
     * familyId in getBabyFamilyList and getBabyData, or replaced from the switch-family dialog.
     * When no family matches, the previous value stays.
     */
    private Family mFamily;
    /**
     * Family picked in the switch-family dialog but not yet confirmed; the confirm button reads it
     * and, when it is still null, just closes the dialog.
     */
    private Family dialogFamily;
    private List<Family> mFamilyList; // 家庭圈
    private MainActivity mActivity; // mainActivity
    /**
     * babyId most recently switched to, or found for the current baby in setCardData; switchBaby
     * makes no request when the resolved id equals it.
     */
    private long mBabiesId = 0;
    /**
     * The two function lists are mutated in place (clear, addAll, add, remove) and then announced
     * with notifyDataSetChanged; setCardData gives these same objects to the grid adapters, which
     * is why they are final and never reassigned.
     */
    private final List<BabyFunctionEntity> babyFunctionOne = new ArrayList<>(); // 小鸟page功能列表
    private final List<BabyFunctionEntity> babyFunctionTwo = new ArrayList<>(); // 设备功能列表
    private RecycleBabyFunction mAdapterBabyFunction;
    private RecycleBabyFunction mAdapterBabyDeviceFunction;
    private RecyclerAdapterBabyDeviceCard adapterBabyDeviceCard;
    /**
     * Mirrors the last firmware dot event (type 102); it is only read when function items are
     * built, so a change appears after the next getDeviceFunction call.
     */
    private boolean isShowUnread = false; // 是否展示固件更新小红点
    /**
     * Non-null while a countdown is running; cancelled and nulled by startTimeout before a new
     * one, by onPause, by upDeviceStatus when a status with S equal to 0 arrives, and by the task
     * itself when the count reaches 0.
     */
    private Timer mTimer;
    /**
     * Set true when getBabyData fails and false when it succeeds; onEventDateUpdate retries
     * loading only while it is true.
     */
    private boolean mIsLoadDataFail; // 数据加载是否失败
    /**
     * Counts type-7 data events received after a failure; retries happen for counts 0 and 1, so at
     * most two retries follow, and the shown code does not reset it.
     */
    private int mLoadDataFailCount; // 数据加载失败次数
    /**
     * Time in milliseconds of the last connection event acted on; onUpdateDeviceOffLine ignores
     * events that arrive within 10000 ms of it.
     */
    private long mUpdateDeviceTimer = 0; // mqtt连接状态上次刷新时间
    /**
     * Once the reported value exceeds 100 px, the title text, settings icon and family arrow turn
     * to text_1 and the title background fades in with alpha equal to the value divided by 50 dp
     * in pixels; for example 150 over 150 px gives alpha 1. At or below 100 the title reverts to
     * white over a transparent background. setCompoundDrawableTintList needs API 23, hence the
     * version check.
     */
    private final CmScrollView.ScrollViewListener onScrollViewListener = (x, y, oldx, oldy) -> {
        int scrollValue = y - oldx;
        if (scrollValue > 100) {
            float temp = (float) scrollValue / UtUIHelper.dipToPx(mActivity.getApplicationContext(), 50);
            mBabyFamilyName.setTextColor(ContextCompat.getColor(mActivity, R.color.text_1));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBabySetup.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.text_1)));
            }
            mMoreFamilyImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.text_1)));
            mBabySetup.setTextColor(ContextCompat.getColor(mActivity, R.color.text_1));
            mBabyTitleBg.setAlpha(temp);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBabySetup.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.white)));
            }
            mMoreFamilyImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.white)));
            mBabyFamilyName.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            mBabySetup.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            mBabyTitleBg.setAlpha(0.0f);
        }
    };
    /**
     * Pull-to-refresh handler. When the fragment is detached the spinner is stopped as failed at
     * once; privilege 1 redraws the empty layout without any network call; otherwise the family
     * list is reloaded and its callbacks, or the getBabyData chain after them, stop the spinner.
     */
    private final OnRefreshListener onRefreshListener = refreshLayout -> {
        if (!isAdded()) {
            mMyMainRefreshLayout.finishRefresh(false);
            return;
        }
        if (AccountManager.getInstance().getUserPrivilege() == 1) {
            initEmptyBabyView();
            mMyMainRefreshLayout.finishRefresh();
        } else {
            getBabyFamilyList();
        }
    };
    /**
     * One listener serves every clickable view and dispatches on the view id; views not listed
     * fall through to the empty default and do nothing.
     */
    private final View.OnClickListener onClickListener = v -> {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.baby_setup:
                // 设置
                handleSetting();
                break;
            case R.id.baby_service_layout:
                // 智能客服
                handleCustomerQiYu();
                break;
            case R.id.ll_integral:
                // 成长中心积分
                handleOpenMineMissionScore();
                break;
            // All five avatar slots share this case; what happens is decided by the tag set in
            // setFamilyChildIcon or setSelectBabyStyle, not by which slot was tapped.
            case R.id.baby_cover:
            case R.id.baby_cover_1:
            case R.id.baby_cover_2:
            case R.id.baby_cover_3:
            case R.id.baby_cover_4:
                switchBigBaby(v);
                break;
            case R.id.baby_family_name:
                // 显示切换家庭dialog
                showSwitchFamilyDialog();
                break;
            case R.id.ll_baby_name:
            case R.id.ll_baby_name_1:
            case R.id.ll_baby_name_2:
            case R.id.ll_baby_name_3:
            case R.id.ll_baby_name_4:
                // 小鸟名点击去用户信息页
                modifyData();
                break;
            case R.id.ll_my_collection:
                // 小鸟收藏点击去我的收藏
                myCollectAlbumPager();
                break;
            case R.id.ll_cloud_disk:
                // 小鸟云空间
                myCloudAlbumPager();
                break;
            case R.id.ll_shopping_mall:
                // 小鸟商城
                shoppingMall();
                break;
            default:
        }
    };

    /**
     * Banner clicks jump only when the ad carries a jump model; ads without one do nothing on tap.
     */
    private final OnBannerListener<AdModel> onBannerListener = (data, position) -> {
        if (data != null && data.getJump() != null) {
            DJumpManager.getInstance().jumpTo(data.getJump());
        }
    };

    /**
     * Both parameters are ignored and no arguments Bundle is attached, so every instance starts
     * the same way.
     */
    public static MyMainFragment newInstance(String param1, String param2) {
        return new MyMainFragment();
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice, which could happen if onCreate ran again on this object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册eventbus
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_main;
    }

    /**
     * loadData runs first so listeners and adapters exist when data arrives; getBabyFamilyList
     * then starts the network chain, and the snap helper is attached last to the carousel that
     * initRecycler configured.
     */
    @Override
    protected void loadView() {
        loadData();
        UtImageLoader.displayLocalImage(mActivity, mCustomerServiceIcon, R.drawable.ui_service);
        UtImageLoader.displayLocalImage(mActivity, mGoldIcon, R.drawable.ui_gold_logo);
        getBabyFamilyList();
        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mBabyCardRecyclerView);
    }

    /**
     * Fetches the families, stores them both in AccountManager and in mFamilyList, selects the
     * family that holds the current baby, then chains into getBabyData. A null response or null
     * family list stops the refresh as failed and does not call getBabyData; a failure does the
     * same when the fragment is still attached.
     */
    private void getBabyFamilyList() {
        BenewApi.getInstance().getFamilyList(new BenewBaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                if (accountFamilyList == null || accountFamilyList.getFamilies() == null) {
                    if (isAdded()) {
                        mMyMainRefreshLayout.finishRefresh(false);
                    }
                    return;
                }
                LogUtils.e("开始更新家庭圈信息！");
                AccountManager.getInstance().setFamilyList(accountFamilyList.getFamilies());
                mFamilyList = accountFamilyList.getFamilies();
                AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
                if (accountBaby != null) {
                    for (Family family : mFamilyList) {
                        if (family.getUid() == accountBaby.getFamilyId()) {
                            mFamily = family;
                            break;
                        }
                    }
                }
                getBabyData();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) {
                    return;
                }
                mMyMainRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * When the server reports the rights flag as true, appends a privilege activation entry that
     * opens an H5 page to the device function list and refreshes its grid; a false flag or a
     * failure leaves the list unchanged.
     */
    private void getFunctionState() {
        BenewApi.getInstance().getFunctionState(new BenewBaseObserver<BabyPortalStateEntity>() {
            @Override
            public void onSuccess(BabyPortalStateEntity babyPortalStateEntity) {
                LogUtils.d("请求成功 --》" + babyPortalStateEntity.getBaiduRights());
                if (babyPortalStateEntity.getBaiduRights()) {
                    BabyFunctionEntity babyFunctionEntity = new BabyFunctionEntity();
                    babyFunctionEntity.setIcon(R.drawable.icon_device_privilege);
                    babyFunctionEntity.setName("特权激活");
                    String linkUrl = "https://cloud.example/fh5/activate/privilege?flag=false&from=ac";
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("AppActiveH5Home");
                    Map<String, Object> params = new HashMap<>();
                    params.put("linkUrl", linkUrl);
                    jumpModel.setParams(params);
                    babyFunctionEntity.setJump(jumpModel);
                    babyFunctionTwo.add(babyFunctionEntity);
                    if (mAdapterBabyDeviceFunction != null) {
                        mAdapterBabyDeviceFunction.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                LogUtils.d("请求失败 失败信息 " + t.getErrorDetail());
            }
        });
    }

    /**
     * 显示小鸟图标
     */
    private void setFamilyChildIcon() {
        // 如果家庭里有小鸟
        if (mFamily != null && mFamily.getUniformBabies() != null && mFamily.getUniformBabies().size() != 0) {
            // 当前选中的小鸟
            AccountBaby mBaby = AccountManager.getInstance().getCurrentBaby();
            // selectedIndex stays 0 when the current baby is not among the visible babies; in that
            // case unselectedBabyList ends up holding all of them.
            int selectedIndex = 0;  // 保存选中小鸟所在的下标
            List<AccountBaby> unselectedBabyList = new ArrayList<>(); // 保存未选中的小鸟
            List<AccountBaby> babyList = new ArrayList<>();
            // Babies marked hidden are left out of babyList, so they get no slot, while the
            // five-baby limit checks below still count them through getUniformBabies().
            for (AccountBaby accountBaby : mFamily.getUniformBabies()) {
                if (!accountBaby.isHidden()) {
                    LogUtils.d("未被隐藏的宝宝ID -> " + accountBaby.getUniformBabyId());
                    babyList.add(accountBaby);
                }
            }
            // The switch is on the number of visible babies. With 0 the first slot becomes an add
            // button tagged -1; with 1 the lone baby fills the first slot; with 2 or more
            // setSelectBabyStyle places the current baby. For example, with three visible babies
            // where the current one is second, selectedIndex is 1 and the unselected list holds
            // the first and third, so the first goes to slot 0, the current baby to the enlarged
            // slot 1 and the third to slot 2.
            switch (babyList.size()) {
                case 0:
                    mRlBabyIcon1.setVisibility(View.INVISIBLE);
                    mRlBabyIcon2.setVisibility(View.INVISIBLE);
                    mBabyCover.setImageResource(R.drawable.icon_add_baby);
                    mRlBabyIcon3.setVisibility(View.INVISIBLE);
                    mRlBabyIcon4.setVisibility(View.INVISIBLE);
                    mBabyCover.setTag(-1L);
                    // 重置位置
                    mLlBabyName.setVisibility(View.VISIBLE);
                    mLlBabyName1.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setVisibility(View.INVISIBLE);
                    mLlBabyName4.setVisibility(View.INVISIBLE);
                    mBabyBubble.setVisibility(View.GONE);
                    mBabyBubble1.setVisibility(View.GONE);
                    mBabyBubble2.setVisibility(View.GONE);
                    mBabyBubble3.setVisibility(View.GONE);
                    mBabyBubble4.setVisibility(View.GONE);
                    break;
                // Single visible baby: slot 0 is enlarged to 65 dp and shows the current baby's
                // avatar, and slot 2 becomes an add button unless the family already has five or
                // more babies.
                case 1:
                    mRlBabyIcon1.setVisibility(View.INVISIBLE);
                    mRlBabyIcon3.setVisibility(View.INVISIBLE);
                    mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                    UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                    // The limit uses the full list including hidden babies, so a family with one
                    // visible and four hidden babies shows no add button.
                    if (mFamily.getUniformBabies().size() >= 5) {
                        mRlBabyIcon2.setVisibility(View.INVISIBLE);
                    } else {
                        mRlBabyIcon2.setVisibility(View.VISIBLE);
                        mBabyCoverTwo.setImageResource(R.drawable.icon_add_baby);
                        mBabyCoverTwo.setTag(-1L);
                    }
                    mRlBabyIcon4.setVisibility(View.INVISIBLE);
                    mLlBabyName.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mActivity, R.color.white_type_3)));
                    mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
                    mLlBabyName1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName.setVisibility(View.VISIBLE);
                    mLlBabyName1.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setVisibility(View.INVISIBLE);
                    mLlBabyName4.setVisibility(View.INVISIBLE);
                    mBabyBubble.setVisibility(View.VISIBLE);
                    mBabyBubble1.setVisibility(View.GONE);
                    mBabyBubble2.setVisibility(View.GONE);
                    mBabyBubble3.setVisibility(View.GONE);
                    mBabyBubble4.setVisibility(View.GONE);
                    mBabySelectAngle.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Splits the visible babies into the current one, whose position becomes
                    // selectedIndex, and the others kept in their original order; that order
                    // decides which slots they fill in setSelectBabyStyle.
                    for (int i = 0; i < babyList.size(); i++) {
                        AccountBaby accountBaby = babyList.get(i);
                        if (accountBaby.getUniformBabyId() == mBaby.getUniformBabyId()) {
                            selectedIndex = i;
                        } else {
                            unselectedBabyList.add(accountBaby);
                        }
                    }
                    mRlBabyIcon1.setVisibility(View.VISIBLE);
                    mRlBabyIcon2.setVisibility(View.VISIBLE);
                    mRlBabyIcon3.setVisibility(View.INVISIBLE);
                    mRlBabyIcon4.setVisibility(View.INVISIBLE);
                    setSelectBabyStyle(unselectedBabyList, selectedIndex);
                    break;
                case 3:
                    for (int i = 0; i < babyList.size(); i++) {
                        AccountBaby accountBaby = babyList.get(i);
                        if (accountBaby.getUniformBabyId() == mBaby.getUniformBabyId()) {
                            selectedIndex = i;
                        } else {
                            unselectedBabyList.add(accountBaby);
                        }
                    }
                    // Three visible babies use slots 0 to 2 plus slot 4 for the add button, while
                    // slot 3 stays invisible; setSelectBabyStyle decides which slot holds the add
                    // icon.
                    mRlBabyIcon1.setVisibility(View.VISIBLE);
                    mRlBabyIcon2.setVisibility(View.VISIBLE);
                    mRlBabyIcon3.setVisibility(View.INVISIBLE);
                    // 展示添加图标
                    mRlBabyIcon4.setVisibility(View.VISIBLE);
                    setSelectBabyStyle(unselectedBabyList, selectedIndex);
                    break;
                default:
                    for (int i = 0; i < babyList.size(); i++) {
                        AccountBaby accountBaby = babyList.get(i);
                        if (accountBaby.getUniformBabyId() == mBaby.getUniformBabyId()) {
                            selectedIndex = i;
                        } else {
                            unselectedBabyList.add(accountBaby);
                        }
                    }
                    mRlBabyIcon1.setVisibility(View.VISIBLE);
                    mRlBabyIcon2.setVisibility(View.VISIBLE);
                    mRlBabyIcon3.setVisibility(View.VISIBLE);
                    mRlBabyIcon4.setVisibility(View.VISIBLE);
                    setSelectBabyStyle(unselectedBabyList, selectedIndex);
                    break;
            }
        } else {
            mRlBabyIcon1.setVisibility(View.INVISIBLE);
            mRlBabyIcon2.setVisibility(View.INVISIBLE);
            mBabyCover.setImageResource(R.drawable.icon_add_baby);
            mRlBabyIcon.setBackground(null);
            mRlBabyIcon3.setVisibility(View.INVISIBLE);
            mRlBabyIcon4.setVisibility(View.INVISIBLE);
            mBabyCover.setTag(-1L);
            mBabySelectAngle.setVisibility(View.GONE);
            // 重置位置
            mLlBabyName.setVisibility(View.VISIBLE);
            mLlBabyName1.setVisibility(View.INVISIBLE);
            mLlBabyName2.setVisibility(View.INVISIBLE);
            mLlBabyName3.setVisibility(View.INVISIBLE);
            mLlBabyName4.setVisibility(View.INVISIBLE);
            mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
            mBabyBubble.setVisibility(View.GONE);
            mBabyBubble1.setVisibility(View.GONE);
            mBabyBubble2.setVisibility(View.GONE);
            mBabyBubble3.setVisibility(View.GONE);
            mBabyBubble4.setVisibility(View.GONE);
        }
    }

    /**
     * 根据选中的小鸟下标进行布局
     *
     * @param unselectedBabyList 保存未选中的小鸟
     * @param selectedIndex      选中小鸟的下标
     */
    private void setSelectBabyStyle(List<AccountBaby> unselectedBabyList, int selectedIndex) {
        // The selected baby occupies slot selectedIndex at 65 dp and the unselected babies fill
        // the remaining slots in order at 45 dp. A slot showing the selected baby is tagged -2,
        // slots showing another baby get a babyId from getBabyId(list, i), and a free slot may be
        // tagged -1 as the add button.
        AccountBaby mBaby = AccountManager.getInstance().getCurrentBaby();
        // 选中下标大于4时只取前4个未选中的小鸟
        if (selectedIndex > 4) {
            unselectedBabyList = unselectedBabyList.subList(0, 4);
        }
        // Without a current baby nothing is placed and only an error toast appears, so the slots
        // keep whatever the caller set.
        if (mBaby != null) {
            // The outer switch is on the selected position and the inner one on how many others
            // there are. A selected index of i means i babies come before it, so the unselected
            // list has at least i entries, which is why the higher cases handle fewer sizes.
            switch (selectedIndex) {
                case 0:
                    // With the current baby first, one other baby goes to slot 1; two go to slots
                    // 1 and 2 with slot 4 as the add button; three fill slots 1 to 3 with slot 4
                    // as the add button; four or more fill slots 1 to 4 and leave no add button.
                    switch (unselectedBabyList.size()) {
                        case 1:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCover.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            // Slot 2 is the add button here because only slots 0 and 1 hold
                            // babies; when the family has five or more babies the add slot is
                            // hidden instead.
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon2.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverTwo.setImageResource(R.drawable.icon_add_baby); // 添加加号
                                mBabyCoverTwo.setTag(-1L); // 记录下标，方便后面的点击事件跳转到添加小鸟
                            }
                            mRlBabyIcon2.setBackground(null);
                            // Tags each unselected slot with a babyId that switchBaby can use, so
                            // tapping it switches directly without looking up the baby again.
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 0));
                            break;
                        case 2:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCover.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon4.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverFour.setTag(-1L);
                            }
                            mRlBabyIcon4.setBackground(null);
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 1));
                            break;
                        case 3:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCover.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon4.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverFour.setTag(-1L);
                            }
                            mRlBabyIcon4.setBackground(null);
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 1));
                            mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 2));
                            break;
                        // Four or more others fill every slot; there is no add button in this
                        // layout, so the five-baby limit is not checked here.
                        default:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(3).getAvatarUrl(), mBabyCoverFour, R.drawable.icon_cover_def_1);
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCover.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 1));
                            mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 2));
                            mBabyCoverFour.setTag(getBabyId(unselectedBabyList, 3));
                            break;
                    }
                    // Only the selected slot's corner mark is shown; the other four are removed
                    // from the layout.
                    mBabySelectAngle1.setVisibility(View.GONE);
                    mBabySelectAngle2.setVisibility(View.GONE);
                    mBabySelectAngle.setVisibility(View.VISIBLE);
                    mBabySelectAngle3.setVisibility(View.GONE);
                    mBabySelectAngle4.setVisibility(View.GONE);
                    // 重置位置
                    mLlBabyName.setVisibility(View.VISIBLE);
                    mLlBabyName1.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setVisibility(View.INVISIBLE);
                    mLlBabyName4.setVisibility(View.INVISIBLE);
                    // The highlighted background goes on the selected slot's label, which is the
                    // only label left visible.
                    mLlBabyName.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mActivity, R.color.white_type_3)));
                    // The selected label uses WRAP_CONTENT with weight 0 while the others get
                    // width 0 and weight 1, so the visible label sits in the same row position as
                    // the enlarged avatar above it.
                    mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
                    mLlBabyName1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mBabyBubble.setVisibility(View.VISIBLE);
                    mBabyBubble1.setVisibility(View.GONE);
                    mBabyBubble2.setVisibility(View.GONE);
                    mBabyBubble3.setVisibility(View.GONE);
                    mBabyBubble4.setVisibility(View.GONE);
                    break;
                // Current baby in slot 1: the first unselected baby moves to slot 0, and the rest
                // follow in slots 2 to 4 in the same pattern as case 0.
                case 1:
                    switch (unselectedBabyList.size()) {
                        case 1:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverOne.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon2.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverTwo.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverTwo.setTag(-1L);
                            }
                            mRlBabyIcon2.setBackground(null);
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            break;
                        // Two others: slot 0 and slot 2 show them, the current baby is enlarged in
                        // slot 1, and slot 4 is the add button unless the family has five or more
                        // babies.
                        case 2:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverOne.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon4.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverFour.setTag(-1L);
                            }
                            mRlBabyIcon4.setBackground(null);
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 1));
                            break;
                        case 3:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverOne.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon4.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverFour.setTag(-1L);
                            }
                            mRlBabyIcon4.setBackground(null);
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 1));
                            mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 2));
                            break;
                        default:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(3).getAvatarUrl(), mBabyCoverFour, R.drawable.icon_cover_def_1);
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverOne.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 1));
                            mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 2));
                            mBabyCoverFour.setTag(getBabyId(unselectedBabyList, 3));
                            break;
                    }
                    mBabySelectAngle1.setVisibility(View.VISIBLE);
                    mBabySelectAngle2.setVisibility(View.GONE);
                    mBabySelectAngle.setVisibility(View.GONE);
                    mBabySelectAngle3.setVisibility(View.GONE);
                    mBabySelectAngle4.setVisibility(View.GONE);
                    // 重置位置
                    mLlBabyName.setVisibility(View.INVISIBLE);
                    mLlBabyName1.setVisibility(View.VISIBLE);
                    mLlBabyName2.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setVisibility(View.INVISIBLE);
                    mLlBabyName4.setVisibility(View.INVISIBLE);
                    mLlBabyName1.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mActivity, R.color.white_type_3)));
                    mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
                    mLlBabyName2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mBabyBubble.setVisibility(View.GONE);
                    mBabyBubble1.setVisibility(View.VISIBLE);
                    mBabyBubble2.setVisibility(View.GONE);
                    mBabyBubble3.setVisibility(View.GONE);
                    mBabyBubble4.setVisibility(View.GONE);
                    break;
                // Current baby in slot 2: the first two unselected babies fill slots 0 and 1, a
                // third goes to slot 3, a fourth to slot 4; with only two others slot 4 becomes
                // the add button.
                case 2:
                    switch (unselectedBabyList.size()) {
                        case 2:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverTwo.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon4.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverFour.setTag(-1L);
                            }
                            mRlBabyIcon4.setBackground(null);
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 1));
                            break;
                        case 3:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverTwo.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            if (mFamily.getUniformBabies().size() >= 5) {
                                mRlBabyIcon4.setVisibility(View.INVISIBLE);
                            } else {
                                mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                                mBabyCoverFour.setTag(-1L);
                            }
                            mRlBabyIcon4.setBackground(null);
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 1));
                            mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 2));
                            break;
                        default:
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                            UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(3).getAvatarUrl(), mBabyCoverFour, R.drawable.icon_cover_def_1);
                            mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                            mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                            mBabyCoverTwo.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                            mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                            mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 1));
                            mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 2));
                            mBabyCoverFour.setTag(getBabyId(unselectedBabyList, 3));
                            break;
                    }
                    mBabySelectAngle1.setVisibility(View.GONE);
                    mBabySelectAngle2.setVisibility(View.VISIBLE);
                    mBabySelectAngle.setVisibility(View.GONE);
                    mBabySelectAngle3.setVisibility(View.GONE);
                    mBabySelectAngle4.setVisibility(View.GONE);
                    // 重置位置
                    mLlBabyName.setVisibility(View.INVISIBLE);
                    mLlBabyName1.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setVisibility(View.VISIBLE);
                    mLlBabyName3.setVisibility(View.INVISIBLE);
                    mLlBabyName4.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mActivity, R.color.white_type_3)));
                    mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
                    mLlBabyName3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mBabyBubble.setVisibility(View.GONE);
                    mBabyBubble1.setVisibility(View.GONE);
                    mBabyBubble2.setVisibility(View.VISIBLE);
                    mBabyBubble3.setVisibility(View.GONE);
                    mBabyBubble4.setVisibility(View.GONE);
                    break;
                // Current baby in slot 3: three others fill slots 0 to 2 with slot 4 as the add
                // button, while four others fill slots 0 to 2 and 4.
                case 3:
                    if (unselectedBabyList.size() == 3) {
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                        mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                        mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mBabyCoverThree.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                        if (mFamily.getUniformBabies().size() >= 5) {
                            mRlBabyIcon4.setVisibility(View.INVISIBLE);
                        } else {
                            mBabyCoverFour.setImageResource(R.drawable.icon_add_baby);
                            mBabyCoverFour.setTag(-1L);
                        }
                        mRlBabyIcon4.setBackground(null);
                        mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                        mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 1));
                        mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 2));
                    } else {
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(3).getAvatarUrl(), mBabyCoverFour, R.drawable.icon_cover_def_1);
                        mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                        mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mBabyCoverThree.setTag(-2L); // 记录下标，方便后面的点击事件处理位置(选中的替换)
                        mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                        mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 1));
                        mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 2));
                        mBabyCoverFour.setTag(getBabyId(unselectedBabyList, 3));
                    }
                    mBabySelectAngle1.setVisibility(View.GONE);
                    mBabySelectAngle2.setVisibility(View.GONE);
                    mBabySelectAngle.setVisibility(View.GONE);
                    mBabySelectAngle3.setVisibility(View.VISIBLE);
                    mBabySelectAngle4.setVisibility(View.GONE);
                    // 重置位置
                    mLlBabyName.setVisibility(View.INVISIBLE);
                    mLlBabyName1.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setVisibility(View.VISIBLE);
                    mLlBabyName4.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mActivity, R.color.white_type_3)));
                    mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
                    mLlBabyName4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mBabyBubble.setVisibility(View.GONE);
                    mBabyBubble1.setVisibility(View.GONE);
                    mBabyBubble2.setVisibility(View.GONE);
                    mBabyBubble3.setVisibility(View.VISIBLE);
                    mBabyBubble4.setVisibility(View.GONE);
                    break;
                // Current baby in slot 4 means at least four others precede it, which fills slots
                // 0 to 3; there is no free slot for an add button.
                case 4:
                    if (unselectedBabyList.size() >= 4) {
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), mBaby.getAvatarUrl(), mBabyCoverFour, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(0).getAvatarUrl(), mBabyCover, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(1).getAvatarUrl(), mBabyCoverOne, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(2).getAvatarUrl(), mBabyCoverTwo, R.drawable.icon_cover_def_1);
                        UtImageLoader.displayImage(mActivity.getApplicationContext(), unselectedBabyList.get(3).getAvatarUrl(), mBabyCoverThree, R.drawable.icon_cover_def_1);
                        mRlBabyIcon4.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 65), UtUIHelper.dipToPx(mActivity, 65)));
                        mRlBabyIcon.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon1.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon2.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mRlBabyIcon3.setLayoutParams(new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, 45), UtUIHelper.dipToPx(mActivity, 45)));
                        mBabyCoverFour.setTag(-2L);
                        mBabyCover.setTag(getBabyId(unselectedBabyList, 0));
                        mBabyCoverOne.setTag(getBabyId(unselectedBabyList, 1));
                        mBabyCoverTwo.setTag(getBabyId(unselectedBabyList, 2));
                        mBabyCoverThree.setTag(getBabyId(unselectedBabyList, 3));
                    }
                    mBabySelectAngle1.setVisibility(View.GONE);
                    mBabySelectAngle2.setVisibility(View.GONE);
                    mBabySelectAngle.setVisibility(View.GONE);
                    mBabySelectAngle3.setVisibility(View.GONE);
                    mBabySelectAngle4.setVisibility(View.VISIBLE);
                    // 重置位置
                    mLlBabyName.setVisibility(View.INVISIBLE);
                    mLlBabyName1.setVisibility(View.INVISIBLE);
                    mLlBabyName2.setVisibility(View.INVISIBLE);
                    mLlBabyName3.setVisibility(View.INVISIBLE);
                    mLlBabyName4.setVisibility(View.VISIBLE);
                    mLlBabyName4.setBackground(UtUIHelper.getGradientDrawable(25, ContextCompat.getColor(mActivity, R.color.white_type_3)));
                    mLlBabyName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    mLlBabyName4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));
                    mBabyBubble.setVisibility(View.GONE);
                    mBabyBubble1.setVisibility(View.GONE);
                    mBabyBubble2.setVisibility(View.GONE);
                    mBabyBubble3.setVisibility(View.GONE);
                    mBabyBubble4.setVisibility(View.VISIBLE);
                    break;
                // Selected positions above 4 have no slot in this row, so avatars, marks and
                // labels are left as they were.
                default:
                    break;
            }
        } else {
            UtToast.showToast("出错啦！");
        }
    }

    /**
     * Stores the class's simple name under id_fragment_name_tag on the root view, so code reading
     * that tag id can identify this fragment.
     */
    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    /**
     * When the page becomes visible, a global AppData.UP_BABY_DATA request takes priority and
     * triggers a full pull refresh from the top; otherwise a pending hide switches to another
     * baby. A missing family triggers a family reload, and loadData runs if the first load has not
     * completed. The tracker is told about every visibility change, visible or not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LogUtils.d("mymainfragment -> setUserVisibleHint");
            // The flag is cleared before the refresh starts, so onResume, which checks the same
            // flag, does not start a second refresh.
            if (AppData.UP_BABY_DATA) {
                AppData.UP_BABY_DATA = false;
                mBabyScrollView.scrollTo(0, 0);
                mMyMainRefreshLayout.autoRefresh();
            } else {
                // pendingHideBabyId is nonzero after a hide event; switchBaby(false, 0) then picks
                // a baby through getBabyId(), which skips that id.
                if (pendingHideBabyId != 0) {
                    switchBaby(false, 0);
                }
            }
            if (mFamily == null) {
                getBabyFamilyList();
            }
            if (mIsLoadDataEnable) {
                loadData();
            }
        }
        DTrackFragmentHelper.setUserPageVisibleHint(isVisibleToUser, MyMainFragment.class.getSimpleName());
    }

    /**
     * Runs setup only while the page is visible and the first load has not completed; initView
     * then clears mIsLoadDataEnable, so later calls skip rebuilding adapters. For privilege 1,
     * initView leaves the flag true, so setup repeats on every visibility change.
     */
    private void loadData() {
        if (getUserVisibleHint()) {
            // 加载数据
            if (mIsLoadDataEnable) {
                // 设置监听
                setOnClickListener();
                initRecycler();
                initView();
            }
        }
    }

    /**
     * The cast requires the host to be MainActivity, otherwise a ClassCastException is thrown; the
     * reference is kept until onDetach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (MainActivity) context;
        }
    }

    /**
     * Clearing mActivity here is why several callbacks check isAdded() before touching views or
     * the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Stopping the countdown here halts its background Timer thread; the card is marked FAILED
     * because no timeout will end the connecting state after this.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // adapterBabyDeviceCard is set whenever mTimer is, because startTimeout is only
            // reached from places where the adapter already exists.
            adapterBabyDeviceCard.setConnectionStatus(RecyclerAdapterBabyDeviceCard.ConnectionStatus.FAILED);
        }
    }

    // 设置监听
    private void setOnClickListener() {
        // 设置
        mBabySetup.setOnClickListener(onClickListener);
        // 智能客服
        mBabyServiceLayout.setOnClickListener(onClickListener);
        // 成长中心积分
        mIntegral.setOnClickListener(onClickListener);
        // 刷新布局
        mMyMainRefreshLayout.setOnRefreshListener(onRefreshListener);
        // 设置刷新视图
        mMyMainRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        // 禁用加载更多
        mMyMainRefreshLayout.setEnableLoadMore(false);
        // 垂直scroll view监听
        mBabyScrollView.setOnScrollViewListener(onScrollViewListener);
        // 家庭名称
        mBabyFamilyName.setOnClickListener(onClickListener);
        // 昵称+图像
        mLlBabyName.setOnClickListener(onClickListener);
        mLlBabyName1.setOnClickListener(onClickListener);
        mLlBabyName2.setOnClickListener(onClickListener);
        mLlBabyName3.setOnClickListener(onClickListener);
        mLlBabyName4.setOnClickListener(onClickListener);
        // The avatar slots share the same listener as the labels, but they route to switchBigBaby,
        // which reads their tags.
        mBabyCover.setOnClickListener(onClickListener);
        mBabyCoverOne.setOnClickListener(onClickListener);
        mBabyCoverTwo.setOnClickListener(onClickListener);
        mBabyCoverThree.setOnClickListener(onClickListener);
        mBabyCoverFour.setOnClickListener(onClickListener);
        mLlMyCloud.setOnClickListener(onClickListener);
        mLLMyCollection.setOnClickListener(onClickListener);
        mLlShoppingMall.setOnClickListener(onClickListener);
    }

    /**
     * 初始化小鸟信息布局
     */
    private void initBabyInfoView() {
        // The spinner is stopped first so it ends even when privilege 2 returns early with the
        // empty layout.
        mMyMainRefreshLayout.finishRefresh();
        if (AccountManager.getInstance().getUserPrivilege() == 2) {
            initEmptyBabyView();
            return;
        }
        // 显示小鸟图标
        setFamilyChildIcon();
        // 数据
        viewDeviceRecordData();
        // 小鸟名称，家庭名称
        viewBabyInfo();
        // 卡片 和 功能列表
        viewDeviceMode();

        // The calls below run after the layout so they read the current baby and family that
        // getBabyData stored; the level and ad requests are asynchronous and fill their views when
        // the replies arrive.
        showVersionInformation();

        getBabyResLv();

        // The same ad request is made twice with different targets: "babyhomeads" feeds the single
        // image mBabyIvAd and "BabyPageVipAd" feeds the banner.
        getBabyAdInfo("babyhomeads");

        getBabyAdInfo("BabyPageVipAd");
    }

    /**
     * 显示积分
     */
    private void viewDeviceRecordData() {
        // Points default to 0 when no current baby is set; the value is narrowed to int before
        // formatting.
        AccountBaby mBaby = AccountManager.getInstance().getCurrentBaby();
        int mPoint = 0;
        if (mBaby != null) {
            mPoint = (int) mBaby.getPoints();
        }
        mBabyIntegral.setText(formatFontStyle(UtStringHelper.formatCount(mPoint), "个"));
    }

    /**
     * 分开处理文字的字体大小
     *
     * @param firstContent  第一段字
     * @param secondContent 第二段字
     */
    private SpannableStringBuilder formatFontStyle(String firstContent, String secondContent) {
        // Builds one string from two parts and sizes each part separately in dip. If the first
        // part is "12" and the second "个", the spans cover 0 to 2 and 2 to 3. Both parts are
        // currently 12 dip.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(firstContent);
        int one = builder.length();
        builder.append(secondContent);
        int two = builder.length();
        // 分别设置字体大小(单位dip)
        builder.setSpan(new AbsoluteSizeSpan(12, true), 0, one, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text appended after the second part take the same size.
        builder.setSpan(new AbsoluteSizeSpan(12, true), one, two, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 卡片 和 功能列表
     */
    private void viewDeviceMode() {
        // Skipped when detached because both calls touch views and adapters.
        if (!isAdded()) {
            return;
        }
        // getDeviceFunction is asynchronous, so setCardData first hands the grids their current
        // lists, and the network reply later refills those same lists and notifies the adapters.
        getDeviceFunction();
        // 设置card数据 和 功能列表
        setCardData();
    }

    /**
     * The reply is a list of groups: group 0 fills the baby function grid and group 1 the device
     * function grid, each with its title. A group that is null or has no item list hides its
     * section. A null reply hides both, while a failure leaves everything as it was.
     */
    private void getDeviceFunction() {
        BenewApi.getInstance().getDeviceFunction(new BenewBaseObserver<List<MyBabyFunctionEntity>>() {
            @Override
            public void onSuccess(List<MyBabyFunctionEntity> data) {
                if (!isAdded()) {
                    return;
                }
                if (data != null) {
                    // With two or more groups both lists are cleared and rebuilt; with exactly one
                    // group only the baby list is rebuilt and the device list keeps its previous
                    // items.
                    int mSize = data.size();
                    if (mSize >= 2) {
                        // 小鸟功能给第一个
                        babyFunctionOne.clear();
                        MyBabyFunctionEntity myBabyFunctionEntity = data.get(0);
                        if (myBabyFunctionEntity != null && myBabyFunctionEntity.getList() != null) {
                            mTvFunctionTitle1.setText(myBabyFunctionEntity.getName());
                            babyFunctionOne.addAll(myBabyFunctionEntity.getList());
                            mLlFunction1.setVisibility(View.VISIBLE);
                            if (mAdapterBabyFunction != null) {
                                mAdapterBabyFunction.notifyDataSetChanged();
                            }
                        } else {
                            mLlFunction1.setVisibility(View.GONE);
                        }

                        // 设备功能给第二个
                        babyFunctionTwo.clear();
                        // Extra groups after the second are ignored.
                        MyBabyFunctionEntity myBabyFunctionEntity2 = data.get(1);
                        if (myBabyFunctionEntity2 != null && myBabyFunctionEntity2.getList() != null) {
                            mTvFunctionTitle2.setText(myBabyFunctionEntity2.getName());
                            babyFunctionTwo.addAll(myBabyFunctionEntity2.getList());

                            // Only the index of a "FlowExchange" item is recorded during the loop
                            // and the removal happens afterwards, because removing inside the loop
                            // would shift the indexes still to be visited; if several match, only
                            // the last one is removed.
                            int removeIndex = -1;
                            List<BabyFunctionEntity> list = babyFunctionTwo;
                            for (int i = 0; i < list.size(); i++) {
                                BabyFunctionEntity function = list.get(i);

                                // 为固件更新/设备升级功能添加小红点
                                if ("UpgradeDeviceVersion".equals(function.getCode()) || "DeviceUpgrade".equals(function.getCode())) {
                                    function.setShowUnread(isShowUnread);
                                }
                                // FlowExchange is hidden for users without VIP portal rights.
                                if ("FlowExchange".equals(function.getCode())) {
                                    if (!AccountManager.getInstance().getVipRightsPortal()) {
                                        removeIndex = i;
                                    }
                                }
                            }
                            // Removing through list removes from babyFunctionTwo itself, since
                            // both names refer to the same list.
                            if (removeIndex >= 0) {
                                list.remove(removeIndex);
                            }
                            mLlFunction2.setVisibility(View.VISIBLE);
                            if (mAdapterBabyDeviceFunction != null) {
                                mAdapterBabyDeviceFunction.notifyDataSetChanged();
                            }
                        } else {
                            mLlFunction2.setVisibility(View.GONE);
                        }
                    } else if (mSize == 1) {
                        // 小鸟功能给第一个
                        babyFunctionOne.clear();
                        MyBabyFunctionEntity myBabyFunctionEntity = data.get(0);
                        if (myBabyFunctionEntity != null && myBabyFunctionEntity.getList() != null) {
                            mTvFunctionTitle1.setText(myBabyFunctionEntity.getName());
                            babyFunctionOne.addAll(myBabyFunctionEntity.getList());
                            mLlFunction1.setVisibility(View.VISIBLE);
                            if (mAdapterBabyFunction != null) {
                                mAdapterBabyFunction.notifyDataSetChanged();
                            }
                        } else {
                            mLlFunction1.setVisibility(View.GONE);
                        }
                    }
                    // 判断是否有流量兑换券
                    if (!AccountManager.getInstance().getVipRightsPortal()) {
                        // Removes the first item named "流量兑换券" for users without VIP rights. The
                        // return right after the removal matters: continuing a for-each over an
                        // ArrayList after changing it throws ConcurrentModificationException.
                        for (BabyFunctionEntity entity : babyFunctionTwo){
                            if (entity.getName().equals("流量兑换券")){
                                babyFunctionTwo.remove(entity);
                                if (mAdapterBabyDeviceFunction != null) {
                                    mAdapterBabyDeviceFunction.notifyDataSetChanged();
                                }
                                return;
                            }
                        }
                    } else {
                        // For users with VIP rights a coupon entry that opens an H5 page is
                        // appended after the server items.
                        BabyFunctionEntity babyFunctionEntity = new BabyFunctionEntity();
                        babyFunctionEntity.setIcon(R.drawable.icon_flow_coupon);
                        babyFunctionEntity.setName("流量兑换券");
                        String linkUrl = "https://cloud.example/fh5/traffic/redeem";
                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode("AppActiveH5Home");
                        Map<String, Object> params = new HashMap<>();
                        params.put("linkUrl", linkUrl);
                        jumpModel.setParams(params);
                        babyFunctionEntity.setJump(jumpModel);
                        babyFunctionTwo.add(babyFunctionEntity);
                        if (mAdapterBabyDeviceFunction != null) {
                            mAdapterBabyDeviceFunction.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A null reply hides both function sections while leaving the lists untouched.
                    mLlFunction1.setVisibility(View.GONE);
                    mLlFunction2.setVisibility(View.GONE);
                }
            }

            // On failure nothing changes: both sections keep the items and visibility from the
            // last successful load.
            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * Builds function items from parallel arrays indexed by position. params may be shorter than
     * name, and the items beyond it get a jump without params. If icon or code is shorter, the
     * IndexOutOfBoundsException is caught, so items built before the failing index stay in the
     * list; for example three names with two icons add two items and then log.
     */
    private void setBabyAndDeviceFunctionData(String[] name, int[] icon, String[] code, List<Map<String, Object>> params, boolean isBaby) {
        int i = 0;
        try {
            for (; i < name.length; i++) {
                BabyFunctionEntity babyFunctionEntity = new BabyFunctionEntity();
                babyFunctionEntity.setIcon(icon[i]);
                babyFunctionEntity.setName(name[i]);
                // 为固件版本功能添加小红点
                if (name[i].equals("固件版本")) {
                    babyFunctionEntity.setShowUnread(isShowUnread);
                }
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode(code[i]);
                // Only params is length-checked, so it alone may be shorter than name.
                if (i < params.size()) {
                    jumpModel.setParams(params.get(i));
                }
                babyFunctionEntity.setJump(jumpModel);
                if (isBaby) {
                    babyFunctionOne.add(babyFunctionEntity);
                } else {
                    babyFunctionTwo.add(babyFunctionEntity);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // ArrayIndexOutOfBoundsException from the arrays is a subclass of
            // IndexOutOfBoundsException, so array mismatches land here too.
            LogUtils.e("下标越界了！请检查数据！");
            e.printStackTrace();
        }
    }

    /**
     * For each code, removes the first baby function whose jump code matches; a code without a
     * match is ignored, and repeating a code removes successive matches. Unlike removeTwo, a null
     * array is not checked.
     */
    private void removeOne(String... codes) {
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            for (BabyFunctionEntity ecf : babyFunctionOne) {
                // The break right after the removal stops the for-each before its next step, which
                // would otherwise throw ConcurrentModificationException.
                if (ecf.getJump().getCode().equals(code)) {
                    babyFunctionOne.remove(ecf);
                    break;
                }
            }
        }
    }


    /**
     * Same removal by jump code as removeOne but on the device function list, with a guard for a
     * null varargs array.
     */
    private void removeTwo(String... codes) {
        if (codes == null) {
            return;
        }
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            for (BabyFunctionEntity ecf : babyFunctionTwo) {
                if (ecf.getJump().getCode().equals(code)) {
                    babyFunctionTwo.remove(ecf);
                    break;
                }
            }
        }
    }

    /**
     * On resume the current card is redrawn, then one of two paths runs: a pending global refresh
     * request, or a pending hide that triggers a baby switch. Finally a refresh request raised
     * while away refetches baby data, but only after the first load has finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("mymainfragment -> onResume getUserVisibleHint() -> " + getUserVisibleHint(), "isUpHideBabyId -> " + pendingHideBabyId);
        if (getUserVisibleHint()) {
            // Rebinding the card at deviceIndex lets it show device state that changed while the
            // page was paused.
            if (adapterBabyDeviceCard != null) {
                adapterBabyDeviceCard.notifyItemChanged(deviceIndex);
            }
        }
        // The same AppData.UP_BABY_DATA handling as in setUserVisibleHint; whichever runs first
        // clears the flag, so one refresh happens.
        if (getUserVisibleHint() && AppData.UP_BABY_DATA) {
            AppData.UP_BABY_DATA = false;
            mBabyScrollView.scrollTo(0, 0);
            mMyMainRefreshLayout.autoRefresh();
        } else {
            if (getUserVisibleHint() && pendingHideBabyId != 0) {
                LogUtils.d("aa");
                switchBaby(false, 0);
            }
        }
        // !mIsLoadDataEnable means the first load completed; before that initView will fetch
        // anyway, so the flag is left for it.
        if (mRefreshDataEnable && !mIsLoadDataEnable) {
            mRefreshDataEnable = false;
            getBabyData();
        }
    }

    /**
     * Opens the points page in the React activity under the "CoinHome" route with isMain true; the
     * request code lets onActivityResult reload the baby if a refresh was requested in the
     * meantime. Users failing the privilege check see a dialog instead.
     */
    private void handleOpenMineMissionScore() {
        //APP功能配置
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        Intent intent = new Intent(mActivity, ReactMainActivity.class);
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean("isMain", true);
        Bundle bundle = ReactMainActivity.encodeRouteBundle("CoinHome", resultBundle);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_MISSION_SCORE);
    }

    /**
     * 切换小鸟
     */
    private void switchBigBaby(View v) {
        // Uses the EXECUTE action rather than DIALOG, so the privilege check behaves differently
        // from the other entry points.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_EXECUTE)) {
            return;
        }
        // A slot with no tag set has not been laid out yet and is ignored.
        if (v.getTag() == null) {
            return;
        }
        // Every tag set on these slots is a long, either a literal such as -1L or the long
        // returned by getBabyId; a tag of 0 comes from a baby with no babies entries and falls
        // through to switchBaby(true, 0), which then resolves an id from deviceIndex.
        long id = (long) v.getTag();
        if (id == -1) {
            // 跳转到添加小鸟
            Intent intent = new Intent(mActivity, AccountBabyInfoActivity.class);
            intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 1);
            startActivity(intent);
            return;
        }
        // 如果点击的是选中的小鸟
        if (id == -2) {
            modifyData();
            return;
        }
        // Any other tag is the babyId of the tapped baby, passed directly so switchBaby does not
        // resolve one from the card position.
        switchBaby(true, (long) v.getTag());
    }

    /**
     * 客服
     */
    private void handleCustomerQiYu() {
        // Opens the customer assistant through DJumpManager, using getActivity() rather than the
        // cached mActivity.
        DJumpManager.getInstance().toAiAssistantCustomer(getActivity());
    }

    /**
     * setting 设置
     */
    private void handleSetting() {
        // The settings screen is started without a request code, so its result does not come back
        // here.
        startActivity(new Intent(mActivity, SettingActivity.class));
    }

    /**
     * 获取小鸟数据
     */
    private void getBabyData() {
        // Fetches the current baby. Success resolves its family, updates the card adapter and
        // AccountManager, marks the device status when a device is bound, and redraws through
        // initBabyInfoView; failure redraws from the cached state and allows the next visibility
        // change to reload.
        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                // The flags are cleared before the isAdded check, so a reply that arrives after
                // detach still ends the pending refresh and failure state.
                mRefreshDataEnable = false;
                mIsLoadDataFail = false;
                if (!isAdded()) {
                    return;
                }
                // mFamilyList is normally set by getBabyFamilyList or initRecycler; without it or
                // without a baby, the selected family is kept.
                if (accountBaby != null && mFamilyList != null) {
                    for (Family family : mFamilyList) {
                        if (family.getUid() == accountBaby.getFamilyId()) {
                            mFamily = family;
                            break;
                        }
                    }
                }
                // The adapter is null before initRecycler has run; in that case the card picks up
                // the baby later through setCardData.
                if (adapterBabyDeviceCard != null) {
                    adapterBabyDeviceCard.setAccountBaby(accountBaby, deviceIndex);
                }
                // The reply is stored even when null, which clears the current baby; updateFamily
                // then runs against whatever was stored.
                AccountManager.getInstance().setCurrentBaby(accountBaby);
                AccountManager.getInstance().updateFamily();
                // A non-empty deviceId sets device status 5 in DeviceInfoManager.
                if (accountBaby != null && !StringUtils.isEmpty(accountBaby.getDeviceId())) {
                    DeviceInfoManager.getInstance().setDeviceStatus(5);
                }
                // The refresh is finished as successful here and finished again at the start of
                // initBabyInfoView.
                mMyMainRefreshLayout.finishRefresh(true);
                initBabyInfoView();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) {
                    return;
                }
                // Marking the failure lets onEventDateUpdate retry; the layout is still drawn from
                // what AccountManager already holds.
                mIsLoadDataFail = true;
                mMyMainRefreshLayout.finishRefresh(false);
                initBabyInfoView();
                mIsLoadDataEnable = true;
            }
        });
    }

    /**
     * Requests the resource level for the current uniform baby id; a failure is shown the same way
     * as no data, by hiding the level group.
     */
    private void getBabyResLv() {
        long uid = AccountManager.getInstance().getUniformBabyId();
        BenewApi.getInstance().getBabyLevelDetail(uid, new BenewBaseObserver<BabyResourceLevel>() {
            @Override
            public void onSuccess(BabyResourceLevel res) {
                setBabyResLv(res);
            }

            @Override
            public void onFailure(ResponseError t) {
                super.onFailure(t);
                setBabyResLv(null);
            }
        });
    }

    /**
     * Null hides the level group and stops. Otherwise a non-empty level shows it in the server
     * colour on a white background with a re-rate button, and an empty level shows a not-yet-rated
     * prompt on a light yellow background.
     */
    private void setBabyResLv(BabyResourceLevel res) {
        boolean success = res != null;
        gResLv.setVisibility(success ? View.VISIBLE : View.GONE);
        if (!success) {
            return;
        }

        // 展示
        boolean isEvaluated = !TextUtils.isEmpty(res.getLevel());
        // The first four of the eight radii get 10 dp and the last four 0, giving rounded corners
        // on one side of the strip.
        float radius = SizeUtils.dp2px(10);
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        // Tapping the rate button sets mRefreshDataEnable before jumping, so the level is reloaded
        // when the page resumes.
        tvResLvRate.setOnClickListener(v -> {
            mRefreshDataEnable = true;
            DJumpManager.getInstance().jumpTo(res.getJump());
        });
        if (isEvaluated) {
            layoutResLv.setBackground(UtUIHelper.getGradientDrawable(Color.WHITE, radii));
            SpannableString span = new SpannableString("宝宝CEFR等级为：" + res.getLevel());
            // The fixed prefix "宝宝CEFR等级为：" is 10 characters long (2, 4, 3 and 1 for the colon),
            // so starting the colour at index 10 colours only the level; for a level "A1" the span
            // covers 10 to 12.
            span.setSpan(new ForegroundColorSpan(UtUIHelper.parseColor(res.getColour())), 10, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvResLvInfo.setText(span);
            tvResLvRate.setText("重新评级");
            tvResLvRate.setBackground(UtUIHelper.getGradientDrawable(13, "#FFB604"));
        } else {
            layoutResLv.setBackground(UtUIHelper.getGradientDrawable("#FFF1BF", radii));
            tvResLvInfo.setText("宝宝CEFR未评级");
            tvResLvRate.setText("立即评级");
            tvResLvRate.setBackground(UtUIHelper.getGradientDrawable(13, "#FF7040"));
        }
    }

    /**
     * 获取邀请信息
     */
    private void getInvitationInfo() {
        // A user id of 0 means no account, so no request is made.
        if (AccountManager.getInstance().getCurrentUserId() == 0) {
            return;
        }
        BenewApi.getInstance().getInvitationInfo(new BaseObserver<InvitationInfo>() {
            @Override
            public void onSuccess(InvitationInfo invitationInfo) {
                if (!isAdded()) {
                    return;
                }
                if (invitationInfo == null) {
                    return;
                }
                // Items are added only when the server sets the show status; each goes through
                // addInviteOrVerifyItem, which skips duplicates.
                InvitationInfo.DataBean data = invitationInfo.getData();
                if (data != null && data.isShowStatus()) {
                    // 根据类型来进行展示
                    for (int i = 0; i < data.getItems().size(); i++) {
                        InvitationItem item = data.getItems().get(i);
                        addInviteOrVerifyItem(item);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) {
                    return;
                }
            }
        });
    }

    /**
     * 展示邀请或验证的内容
     */
    private void addInviteOrVerifyItem(InvitationItem item) {
        // Appends an invitation or verification entry that opens the item's URL in an H5 page. It
        // expects babyFunctionOne to already hold at least two items, because it compares the
        // title with the names of the last two entries and returns when either matches; this stops
        // the same entry being appended on repeated loads.
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        //判断要添加的功能item与当前功能list末尾两项是否相同，相同则跳过
        if (babyFunctionOne.get(babyFunctionOne.size() - 1).getName().equals(item.getTitle())) {
            return;
        } else if (babyFunctionOne.get(babyFunctionOne.size() - 2).getName().equals(item.getTitle())) {
            return;
        }
        BabyFunctionEntity babyFunctionEntity = new BabyFunctionEntity();
        // The type "invite" gets the invitation icon; any other type, including null, gets the
        // alternate icon.
        if ("invite".equals(item.getType())) {
            babyFunctionEntity.setIcon(R.drawable.ui_invitation);
        } else {
            babyFunctionEntity.setIcon(R.drawable.ui_invitation_icon);
        }
        babyFunctionEntity.setName(item.getTitle());
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("AppActiveH5Home");
        Map<String, Object> params = new HashMap<>();
        params.put("linkUrl", url);
        jumpModel.setParams(params);
        babyFunctionEntity.setJump(jumpModel);
        babyFunctionOne.add(babyFunctionEntity);
        if (mAdapterBabyFunction != null) {
            mAdapterBabyFunction.notifyDataSetChanged();
        }
    }

    /**
     * 获取小鸟页广告
     */
    private void getBabyAdInfo(String target) {
        // Loads ads for a target. "BabyPageVipAd" (case-insensitive) goes straight to the banner,
        // even when the list is null. Any other target shows the first ad's cover in mBabyIvAd,
        // sized from its URL and wired to its jump, and hides the image when there is no usable
        // ad.
        BenewApi.getInstance().getAdInfo(target, new BaseObserver<AdList>() {
            @Override
            public void onSuccess(AdList data) {
                if (!isAdded()) {
                    return;
                }
                if (data != null) {
                    List<AdModel> list = data.getData();
                    if ("BabyPageVipAd".equalsIgnoreCase(target)) {
                        setBannerData(list);
                        return;
                    }

                    // Ads after the first are ignored for the single-image target.
                    if (list != null && !list.isEmpty()) {
                        AdModel model = list.get(0);
                        if (model != null) {
                            String coverUrl = model.getCoverUrl();
                            if (!TextUtils.isEmpty(coverUrl)) {
                                // The height is set before loading the image, so the view has its
                                // final size when the image arrives.
                                setupBabyAdWH(coverUrl);
                                // 展示图片内容
                                UtImageLoader.displayImage(mActivity, model.getCoverUrl(), mBabyIvAd, R.drawable.icon_cover_def_2);
                                mBabyIvAd.setVisibility(View.VISIBLE);
                                JumpModel jump = model.getJump();
                                if (jump != null) {
                                    mBabyIvAd.setOnClickListener(v -> DJumpManager.getInstance().jumpTo(jump));
                                }
                            }
                            // An ad with an empty cover URL returns here without changing the
                            // image's visibility, so the image keeps its previous state.
                            return;
                        }
                    }
                }
                mBabyIvAd.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded()) {
                    return;
                }
                mBabyIvAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The banner is hidden for null or empty lists. On the first call it gets an adapter, a circle
     * indicator, a 3000 ms auto-loop and the click listener; later calls only replace the data, so
     * the listener and timing set the first time are kept.
     */
    private void setBannerData(List<AdModel> list) {
        if (list == null || list.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        // The second setAdapter argument, true, turns on infinite looping in the Banner library.
        if (mBanner.getAdapter() == null) {
            mBanner.setAdapter(new BannerImageAdapter<AdModel>(list) {
                @Override
                public void onBindView(BannerImageHolder holder, AdModel data, int position, int size) {
                    UtImageLoader.displayImage(mActivity, data.getCoverUrl(), holder.imageView);
                    LogUtils.d("当前加载的url -> " + data.getCoverUrl());
                }
            }, true)
                    .setIndicator(new CircleIndicator(mActivity))
                    .setLoopTime(3000)
                    .isAutoLoop(true)
                    .setOnBannerListener(onBannerListener)
                    .start();
            return;
        }
        mBanner.setDatas(list);
    }

    /**
     * 按广告图链接中的宽高参数调整广告图高度
     */
    private void setupBabyAdWH(String url) {
        // Sizes the ad image from the "w" and "h" query parameters of its URL: height = (app
        // screen width - 30 dp) * h / w. For example w=690 and h=230 on a 1080 px wide screen at
        // density 3 give 990 px * 0.333, about 330 px.
        try {
            ViewGroup.LayoutParams layoutParams = mBabyIvAd.getLayoutParams();
            if (layoutParams != null) {
                Uri uri = Uri.parse(url);
                String w = uri.getQueryParameter("w");
                String h = uri.getQueryParameter("h");
                // The 30 dp subtracted from the screen width is assumed to match the image's
                // horizontal margins in the layout.
                int appScreenWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30);
                // A missing parameter makes Float.parseFloat(null) throw NullPointerException, and
                // text that is not a number throws NumberFormatException; both are caught below
                // and the height stays unchanged.
                float aspectRatio = Float.parseFloat(h) / Float.parseFloat(w);
                // With h equal to 0 the ratio is 0 and the layout height is not changed.
                if (aspectRatio != 0) {
                    layoutParams.height = (int) (appScreenWidth * aspectRatio);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新头像视图
     */
    private void refreshCoverView(String coverPath) {
        // Shows a local cover file directly in the first avatar slot; a blank path is ignored.
        // decodeFile returns null for a missing or unreadable file, which leaves the slot empty.
        if (UtStringHelper.isBlank(coverPath)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
        mBabyCover.setImageBitmap(null);
        mBabyCover.setImageBitmap(bitmap);
    }

    /**
     * 更新小鸟头像
     */
    private void patchBabyInfo(String avatarKey, String coverPath) {
        // Sends a new avatar key for the current baby. A blank key, or a baby that is missing or
        // has id 0, stops before any request. On success the local file is shown and then deleted,
        // the returned baby is stored, and the family list is reloaded, which chains into
        // getBabyData.
        if (UtStringHelper.isBlank(avatarKey)) {
            return;
        }
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getUniformBabyId() == 0) {
            return;
        }
        AccountBabyBody body = new AccountBabyBody();
        body.setAvatar(avatarKey);
        BenewApi.getInstance().patchBabyInfo(currentBaby.getUniformBabyId(), body, new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                // refreshCoverView must run before deleteCacheCover, because it decodes the file
                // that deleteCacheCover removes.
                refreshCoverView(coverPath);
                deleteCacheCover(coverPath);
                AccountManager.getInstance().setCurrentBaby(accountBaby);
                getBabyFamilyList();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 删除缓存的头像文件
     */
    private void deleteCacheCover(String coverPath) {
        // Deletes the cached cover file when it exists; a blank path or missing file is ignored,
        // and the result of delete() is not checked.
        if (UtStringHelper.isBlank(coverPath)) {
            return;
        }
        File file = new File(coverPath);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }

    /**
     * Chooses how to fill the page. Privilege 1 gets the empty layout and an ended refresh.
     * Otherwise the first load is marked done, and the page is drawn from the cached current baby,
     * or fetched when there is none or a refresh was requested. For example, after a "taskRes"
     * notification mRefreshDataEnable is true, so getBabyData runs even though a baby is cached.
     */
    private void initView() {
        if (!isAdded()) {
            return;
        }
        if (AccountManager.getInstance().getUserPrivilege() == 1) {
            // 初始化无小鸟布局
            initEmptyBabyView();
            mMyMainRefreshLayout.finishRefresh();
            return;
        }
        // Clearing the flag here is what stops loadData from running setup again on later
        // visibility changes.
        mIsLoadDataEnable = false;
        if (AccountManager.getInstance().getCurrentBaby() != null && !mRefreshDataEnable) {
            // 初始化小鸟数据
            initBabyInfoView();
        } else {
            // 获取小鸟数据
            getBabyData();
        }
    }

    /**
     * Fills the baby name labels, the family title and the family arrow from AccountManager and
     * the fields; with no current baby nothing is changed.
     */
    private void viewBabyInfo() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        if (baby == null) {
            return;
        }
        // 小鸟名，设备大昵称
        if (!UtStringHelper.isBlank(baby.getName())) {
            // The name is written into all five labels because setSelectBabyStyle shows only the
            // label under the selected slot, wherever that slot is.
            mDeviceBabyName.setText(UtFontSizeHelper.formatFontStyleBold(baby.getName(), 18));
            mDeviceBabyName1.setText(UtFontSizeHelper.formatFontStyleBold(baby.getName(), 18));
            mDeviceBabyName2.setText(UtFontSizeHelper.formatFontStyleBold(baby.getName(), 18));
            mDeviceBabyName3.setText(UtFontSizeHelper.formatFontStyleBold(baby.getName(), 18));
            mDeviceBabyName4.setText(UtFontSizeHelper.formatFontStyleBold(baby.getName(), 18));
        } else {
            mDeviceBabyName.setText("");
            mDeviceBabyName1.setText("");
            mDeviceBabyName2.setText("");
            mDeviceBabyName3.setText("");
            mDeviceBabyName4.setText("");
        }
        // For a family named "A" with three members the title reads "A的家庭(3人)"; without a family
        // the title keeps its previous text.
        if (mFamily != null) {
            String familyName = mFamily.getName() + "的家庭" + "(" + mFamily.getMembers().size() + "人)";
            // 家名
            mBabyFamilyName.setText(familyName);
        }
        // 多个家庭时显示切换箭头
        if (mFamilyList != null && mFamilyList.size() > 1) {
            // The arrow appears only with more than one family, matching showSwitchFamilyDialog,
            // which does nothing with one family or fewer.
            mMoreFamilyImage.setVisibility(View.VISIBLE);
        } else {
            mMoreFamilyImage.setVisibility(View.GONE);
        }
    }

    // 初始化 无小鸟 布局
    private void initEmptyBabyView() {
        // 数据
        viewDeviceRecordData();
        // 家名
        mBabyFamilyName.setVisibility(View.GONE);
        // 箭头
        mMoreFamilyImage.setVisibility(View.GONE);
        // 显示小鸟图标
        setFamilyChildIcon();

        // The function grids and the card carousel are still loaded, so the page keeps its
        // function entries without a baby.
        viewDeviceMode();

        // Privilege 1 prompts a login; other users without a baby are prompted to add one.
        if (AccountManager.getInstance().getUserPrivilege() == 1) {
            mDeviceBabyName.setText("点击登录");
        } else {
            mDeviceBabyName.setText("添加宝宝");
        }
        // 编辑
        mBabyEditImage.setVisibility(View.GONE);
        // 评级
        setBabyResLv(null);
    }


    /**
     * 刷新固件小红点
     *
     * @param showUnread true 显示， false 不显示
     */
    private void executeEventRefreshFirmwareDot(boolean showUnread) {
        // Only stores the value; the firmware dot on the grid item is set when getDeviceFunction
        // or setBabyAndDeviceFunctionData next builds that item.
        isShowUnread = showUnread;
    }

    /**
     * Shows or hides the new-version flag next to the settings entry right away.
     */
    private void executeEventRefreshSoftwareDot(boolean showUnread) {
        if (showUnread) {
            mBabySettingNewFlag.setVisibility(View.VISIBLE);
        } else {
            mBabySettingNewFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 首界面小红点更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGlobalUIDot(EventGlobalUIDot event) {
        // Delivered on the main thread; type 102 updates the firmware dot, type 103 the settings
        // flag, and other types are ignored.
        if (event == null) {
            return;
        }
        if (102 == event.getType()) {
            // 首页固件的小红点
            executeEventRefreshFirmwareDot(event.isVisible());
        } else if (103 == event.getType()) {
            executeEventRefreshSoftwareDot(event.isVisible());
        }
    }

    /**
     * Uniform baby id reported as hidden by another screen. getBabyId() skips it when picking a
     * baby, and switchBaby clears it after a switch that reloads the page or after a failure.
     */
    private long pendingHideBabyId = 0; // 隐藏小鸟的id

    /**
     * 更新是否要取消隐藏状态
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUpdateHideBaby(Map<String, Object> map) {
        // EventBus delivers events by class, so every Map posted on the bus reaches this method;
        // only a nonzero "HIDE_BABY_DATA_ID" entry changes state. It runs on the posting thread
        // and only writes the field, and the switch itself happens on the next resume or
        // visibility change.
        if (UtMapGetter.getMapObject2Long(map, "HIDE_BABY_DATA_ID") != 0) {
            pendingHideBabyId = UtMapGetter.getMapObject2Long(map, "HIDE_BABY_DATA_ID");
            LogUtils.d("收到eventbus更新事件");
        }
    }

    /**
     * Pushes device state into the current card. A null status is rebuilt from the values cached
     * in DeviceInfoManager (status, charge and battery). A real status with S equal to 0 while the
     * countdown runs stops the countdown and posts a type-5 data update.
     */
    private void upDeviceStatus(DevStatus devStatus) {
        if (adapterBabyDeviceCard == null) {
            return;
        }
        LogUtils.d("收到设备状态信息 -> " + (devStatus == null ? null : devStatus.toString()));
        // setCardData calls this with null, so a fresh card list shows the last known device state
        // at once.
        if (devStatus == null) {
            int s = DeviceInfoManager.getInstance().getDeviceStatus();
            int c = DeviceInfoManager.getInstance().getChargeState();
            int b = DeviceInfoManager.getInstance().getBatteryValue();
            DevStatus rt = new DevStatus();
            rt.setS(s);
            rt.setC(c);
            rt.setB(b);
            adapterBabyDeviceCard.setDevStatus(rt, deviceIndex);
        } else {
            // 关闭定时器，通知首页更新
            if (mTimer != null) {
                // S equal to 0 is treated as the device having answered, so the connection timeout
                // is no longer needed.
                if (devStatus.getS() == 0) {
                    mTimer.cancel();
                    mTimer = null;
                    EventController.postEventDataUpdateMessage("更新首页红条", 5);
                }
            }
            adapterBabyDeviceCard.setDevStatus(devStatus, deviceIndex);
        }
    }

    /**
     * 设备状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevStatus(DevStatus devStatus) {
        // Filters before updating the card: the page must be visible, privilege must not be 1 or
        // 2, the status must be non-null and the device must be online. A status with S equal to 0
        // also triggers a wifi signal query.
        LogUtils.d("DevStatus 收到设备电池状态信息！" + devStatus);
        if (!getUserVisibleHint()) {
            return;
        }
        int privilege = AccountManager.getInstance().getUserPrivilege();
        if (privilege == 1 || privilege == 2) {
            return;
        }
        if (devStatus == null) {
            return;
        }
        if (!DeviceInfoManager.getInstance().isDeviceOnline()) {
            return;
        }
        // 发送命令获取设备wifi状态
        if (devStatus.getS() == 0) {
            LogUtils.d("MQTT 开始发送获取网络状态命令");
            sendGetWifiSignalCmd();
        }
        upDeviceStatus(devStatus);
    }

    /**
     * 获取设备wifi状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiSignalRet(WifiSignalRet wifiSignalRet) {
        // Forwards wifi signal results to the current card; null results and a missing adapter are
        // ignored.
        if (wifiSignalRet == null) {
            return;
        }
        // 转发wifi状态给小鸟显示
        if (adapterBabyDeviceCard != null) {
            adapterBabyDeviceCard.setWifiSignalRet(wifiSignalRet, deviceIndex);
        }
    }

    /**
     * 更新设备是否离线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDeviceOffLine(DeviceConnectEvent deviceConnectEvent) {
        // Connection events are throttled: one is handled, and others within the next 10 seconds
        // are dropped. For example, events at 0 s, 4 s and 11 s are handled, dropped and handled.
        // While the page is hidden, events are dropped without moving the time mark.
        if (adapterBabyDeviceCard == null) {
            return;
        }
        // The time mark moves even when the event itself is null.
        if (System.currentTimeMillis() - 10000 > mUpdateDeviceTimer && getUserVisibleHint()) {
            mUpdateDeviceTimer = System.currentTimeMillis();
            if (deviceConnectEvent != null) {
                // 收到 MQTT 连接状态
                if (deviceConnectEvent.isConnect()) {
                    // On connect, the wifi signal is requested when DeviceInfoManager has no SSID
                    // yet.
                    if (DeviceInfoManager.getInstance().getSsid() == null) {
                        sendGetWifiSignalCmd();
                    }
                    adapterBabyDeviceCard.setConnectionSuccessStatus(deviceIndex);
                } else {
                    adapterBabyDeviceCard.setConnectionFailed(deviceIndex);
                }
            }
        }
    }

    /**
     * A notification with cmd "taskRes" only raises mRefreshDataEnable; the reload happens on the
     * next resume or on return from the points page.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventNotificationBody(EventNotificationBody bean) {
        if (bean == null) {
            return;
        }
        if (!"taskRes".equals(bean.getCmd())) {
            return;
        }
        mRefreshDataEnable = true;
    }

    /**
     * Message types 1000, 1001 and 1002 request a reload the same way; the work waits until the
     * page resumes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCmEventMessage(CmEventMessage bean) {
        if (bean == null) {
            return;
        }
        if (bean.getType() == 1002
                || bean.getType() == 1001
                || bean.getType() == 1000) {
            mRefreshDataEnable = true;
        }
    }

    /**
     * 发送命令获取网络状态
     */
    private void sendGetWifiSignalCmd() {
        // Sends the wifi signal query; the reply reaches this fragment as a WifiSignalRet event in
        // onWifiSignalRet.
        NetHelper.getInstance().sendGetWifiSignalCmd();
    }

    /**
     * Unregistering here pairs with registration in onCreate and stops events from reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Branches on requestCode only; resultCode is not checked, and code 0 from the baby info
     * screen has no branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cover result carries "avatarKey" and "coverPath"; patchBabyInfo is called only when
        // the success extra is true.
        if (requestCode == REQUEST_CODE_DEVICE_COVER) {
            if (data == null) {
                return;
            }
            // 判断是否需要刷新
            if (data.getBooleanExtra(AppData.INTENT_COVER_UPDATE_SUCCESS_ENABLE, false)) {
                patchBabyInfo(data.getStringExtra("avatarKey"), data.getStringExtra("coverPath"));
            }
            return;
        }
        // An evaluation result with the refresh extra redraws only the names and family title,
        // without a network call.
        if (requestCode == REQUEST_CODE_DEVICE_EVALUATION) {
            if (data == null) {
                return;
            }
            if (data.getBooleanExtra(AppData.INTENT_EVALUATION_REFRESH_ENABLE, false)) {
                // 刷新小鸟信息
                viewBabyInfo();
            }
            return;
        }
        // Returning from the points page reloads the baby when a refresh was requested meanwhile,
        // and the flag is cleared first so the reload runs once.
        if (requestCode == REQUEST_CODE_MISSION_SCORE) {
            if (mRefreshDataEnable) {
                mRefreshDataEnable = false;
                getBabyData();
            }
        }
    }

    // 显示版本信息
    private void showVersionInformation() {
        // Shows the app version alone, or with the firmware version when the current baby has one.
        // For versionName X and firmware Y the text is "当前APP版本:VX,当前固件版本:VY".
        AccountBaby mBabyData = AccountManager.getInstance().getCurrentBaby();
        mCurrentAppVersion = getAppVersion();
        if (mBabyData == null || mBabyData.getSwVer() == null) {
            mVersionInformation.setText("当前APP版本:V" + mCurrentAppVersion);
        } else {
            mVersionInformation.setText("当前APP版本:V" + mCurrentAppVersion + "," + "当前固件版本:V" + mBabyData.getSwVer());
        }
    }

    /**
     * Reads versionName of this app's own package from PackageManager; returns null when the
     * package cannot be found, which the caller shows as "null".
     */
    private String getAppVersion() {
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the baby info screen in edit mode (func type 0, compared with 1 for adding a baby in
     * switchBigBaby); users failing the privilege check see a dialog.
     */
    private void modifyData() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        Intent intent = new Intent(mActivity, AccountBabyInfoActivity.class);
        intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 0);
        startActivityForResult(intent, REQUEST_CODE_EDIT_INFO);
    }

    /**
     * Jumps to the store home through DJumpManager after the same privilege check.
     */
    private void shoppingMall() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("YouzanStoreHome");
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * Opens the album home at index 0 after the privilege check.
     */
    private void myCollectAlbumPager() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("MineAlbumHome");
        Map<String, Object> params = new HashMap<>();
        params.put("index", 0);
        jumpModel.setParams(params);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * Opens the cloud storage home after the privilege check.
     */
    private void myCloudAlbumPager() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("MineCloudStorageHome");
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * Retries a failed load when a type-7 data update arrives, provided the fragment is attached
     * to its activity and the last load failed. With counts 0 and 1 a retry runs; from 2 on the
     * event only increments the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        if (eventDataUpdate == null || mActivity == null) {
            return;
        }
        if (eventDataUpdate.getType() != 7) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (!mIsLoadDataFail) {
            return;
        }
        // The retry branches mirror initView: a cached baby is reused unless a refresh was
        // requested, otherwise the baby is fetched.
        if (mLoadDataFailCount < 2) {
            if (AccountManager.getInstance().getCurrentBaby() != null && !mRefreshDataEnable) {
                // 初始化小鸟数据
                initBabyInfoView();
            } else {
                // 获取小鸟数据
                getBabyData();
            }
        }
        mLoadDataFailCount++;
    }

    /**
     * Creates the carousel and the two grid adapters and wires their listeners; loadData calls it
     * once per completed first load.
     */
    private void initRecycler() {
        // Falls back to the list in AccountManager when the family list has not arrived from
        // getBabyFamilyList yet.
        if (mFamilyList == null || mFamilyList.size() == 0) {
            mFamilyList = AccountManager.getInstance().getFamilyList();
        }
        // 设备卡片
        AccountBaby accountbaby = AccountManager.getInstance().getCurrentBaby();
        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mBabyCardRecyclerView.setLayoutManager(mLayoutManager);
        // The card adapter starts with no data; setCardData fills it later with the current baby's
        // cards.
        adapterBabyDeviceCard = new RecyclerAdapterBabyDeviceCard(R.layout.item_baby_device_card, null, accountbaby);
        mBabyCardRecyclerView.setAdapter(adapterBabyDeviceCard);
        adapterBabyDeviceCard.setCardChildClickListener(new RecyclerAdapterBabyDeviceCard.onDeviceCardChildClickListener() {
            @Override
            public void onBindDevice() {
                // Binding a device needs a baby, so this uses the EMPTY_BABY privilege level and
                // opens device selection.
                if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                Intent intent = new Intent(mActivity, ConfigDeviceSelectActivity.class);
                startActivity(intent);
            }

            @Override
            public void onUnbind(String deviceId) {
                // On M1OS devices the SIM service state is checked first; other devices confirm
                // with a dialog. In that dialog the positive button is labelled "取消" and closes
                // it, and the negative button labelled "确定" unbinds.
                if (DeviceTypeUtils.INSTANCE.isM1OS()) {
                    getSIMBindStatus(deviceId);
                } else {
                    new CmAlertDialog(mActivity)
                            .getInstance()
                            .setCancelable(false)
                            .setTitle("提示").setMessage("确定要解除绑定吗？")
                            .setPositiveButton("取消", (di, i) -> di.dismiss())
                            .setNegativeButton("确定", (di, i) -> {
                                di.dismiss();
                                onUnBindDevice(deviceId);
                            }).create().show();
                }
            }

            @Override
            public void onClickResolveOffline() {
                // The offline help page is opened without a privilege check.
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("CommonDeviceOffline");
                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });
        // The scroll listener is added each time this method runs on the same RecyclerView.
        mBabyCardRecyclerView.addOnScrollListener(onScrollListener);
        // 小鸟功能
        mRvBabyFunction.setLayoutManager(new GridLayoutManager(mActivity, 5));
        // Nested scrolling is turned off so the outer scroll view handles the vertical scrolling
        // of both 5-column grids.
        mRvBabyFunction.setNestedScrollingEnabled(false);
        mAdapterBabyFunction = new RecycleBabyFunction(R.layout.item_baby_function, null);
        mRvBabyFunction.setAdapter(mAdapterBabyFunction);
        mAdapterBabyFunction.setOnItemClickListener(onItemClickListener);
        // 设备功能
        mRvBabyDeviceFunction.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mRvBabyDeviceFunction.setNestedScrollingEnabled(false);
        mAdapterBabyDeviceFunction = new RecycleBabyFunction(R.layout.item_baby_function, null);
        mRvBabyDeviceFunction.setAdapter(mAdapterBabyDeviceFunction);
        // Both grids share one item listener; it reads the item from the adapter passed to it, so
        // the same code serves either grid.
        mAdapterBabyDeviceFunction.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Handles a tap on a function in either grid. Family circle jumps without checks. A code
     * present in the device list needs NORMAL privilege, every tap then needs EMPTY_DEVICE
     * privilege, and chat codes go through loginHx. The remaining codes are dispatched below.
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            BabyFunctionEntity bff = (BabyFunctionEntity) adapter.getData().get(position);
            if ("AccountFamilyCircle".equals(bff.getJump().getCode())) {
                DJumpManager.getInstance().jumpTo(bff.getJump());
                return;
            }

            // The device check matches by jump code, so an item in the baby grid whose code also
            // appears in the device list is checked too.
            for (BabyFunctionEntity babyFunction : babyFunctionTwo) {
                if (babyFunction.getJump().getCode().equals(bff.getJump().getCode())) {
                    // 设备功能权限校验
                    if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                }
            }
            // APP功能配置
            if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                return;
            }
            // 拦截环信跳转是否登录
            if (bff.getJump().getCode().equals("ParentChildChat") || bff.getJump().getCode().equals("networkCall")) {
                // Chat screens need a chat login first; loginHx jumps straight away when
                // auto-login is already set.
                loginHx(bff.getJump());
                return;
            }
            // Battery and flow codes go through a server check before any jump; other codes jump
            // directly.
            switch (bff.getJump().getCode()) {
                case "DeviceBatteryUsedHome":
                    getBatteryInfo();
                    break;
                case "FlowManage":
                    getFlowMealStatus(bff.getJump());
                    break;
                case "ChitChatMessage":
                    // 微聊权限校验
                    if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    DJumpManager.getInstance().jumpTo(bff.getJump());
                    break;
                // For firmware that isM1DeviceUpUpgrade accepts, the item's jump code is rewritten
                // to "DeviceUpgrade" before the jump. The change stays on the item, so later taps
                // on it take the default branch.
                case "UpgradeDeviceVersion": {
                    AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                    if (currentBaby != null && DeviceTypeUtils.INSTANCE.isM1DeviceUpUpgrade(currentBaby.getSwVer())) {
                        bff.getJump().setCode("DeviceUpgrade");
                    }
                    DJumpManager.getInstance().jumpTo(bff.getJump());
                }
                break;
                default:
                    DJumpManager.getInstance().jumpTo(bff.getJump());
            }
        }
    };

    /**
     * RecyclerView 的 scroll 监听事件
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // After the carousel stops, the snapped card becomes deviceIndex, and a change of card
        // switches to its baby through switchBaby(true, 0), which looks up the babyId from the new
        // position.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state is handled, so a switch is made once per finished swipe, not
            // while the cards are moving.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取RecyclerView的布局管理器
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if (mPagerSnapHelper != null) {
                        View centerView = mPagerSnapHelper.findSnapView(linearLayoutManager);
                        if (centerView != null) {
                            // 获取当前居中Item的位置
                            int anInt = linearLayoutManager.getPosition(centerView);
                            // Swiping back onto the same card sends no switch.
                            if (deviceIndex != anInt) {
                                deviceIndex = anInt;
                                switchBaby(true, 0L);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 设置卡片数据
     */
    private void setCardData() {
        // Builds the card list for the current baby: its babies entries plus a trailing "添加设备"
        // placeholder, with deviceIndex pointing at the current device. It then resets the
        // connection view and starts the timeout, gives the function lists to the grids, and
        // pushes cached device state.
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        List<AccountBabies> babiesList = new ArrayList<>();
        List<Family> familyList = mFamilyList;
        // Without a family list or a current baby the carousel keeps its previous cards, but the
        // grids and device status below are still updated.
        if (familyList != null && baby != null) {
            for (Family family : familyList) {
                List<AccountBaby> uniformBabies = family.getUniformBabies();
                for (AccountBaby uniformBaby : uniformBabies) {
                    // Babies with uniform id 0 are excluded from matching, so an unsaved baby
                    // cannot pick up another baby's cards.
                    if (uniformBaby.getUniformBabyId() != 0 && uniformBaby.getUniformBabyId() == baby.getUniformBabyId()) {
                        babiesList = uniformBaby.getBabies();
                        for (int i = 0; i < uniformBaby.getBabies().size(); i++) {
                            AccountBabies babies = uniformBaby.getBabies().get(i);
                            // deviceIndex is the position in the babies list whose babyId equals
                            // the current baby's uid; with no match it keeps its previous value.
                            if (babies.getBabyId() == baby.getUid()) {
                                mBabiesId = babies.getBabyId();
                                deviceIndex = i;
                            }
                            // An existing placeholder card is removed by name before a new one is
                            // appended below, so repeated calls do not stack add cards.
                            if (babies.getName().equals("添加设备")) {
                                babiesList.remove(babies);
                            }
                        }
                    }
                }
            }
            if (adapterBabyDeviceCard != null) {
                // 添加加号
                AccountBabies accountBabies = new AccountBabies();
                accountBabies.setName("添加设备");
                accountBabies.setInfo("");
                babiesList.add(accountBabies);
                // The adapter is put into the connecting state and its old device status cleared
                // before the new data is shown, so stale status from another baby is not
                // displayed.
                adapterBabyDeviceCard.setConnectionStatus(RecyclerAdapterBabyDeviceCard.ConnectionStatus.ON_CONNECTION);
                adapterBabyDeviceCard.clearDevStatus();
                startTimeout();
                adapterBabyDeviceCard.setNewData(babiesList);
                // Scrolls so the current device card starts 15 dp from the left edge.
                mLayoutManager.scrollToPositionWithOffset(deviceIndex, UtUIHelper.dipToPx(mActivity, 15));
            }
        }
        // Hands the same list objects the network callbacks mutate, so later notifyDataSetChanged
        // calls show their updates.
        mAdapterBabyFunction.setNewData(babyFunctionOne);
        mAdapterBabyDeviceFunction.setNewData(babyFunctionTwo);
        // 更新设备状态
        upDeviceStatus(null);
    }

    /**
     * 切换家庭
     */
    private void showSwitchFamilyDialog() {
        // Bottom sheet listing the families with the current one preselected; confirm switches
        // mFamily and then the baby through switchBaby(false, 0), which picks a baby in the new
        // family. Fewer than two families shows nothing.
        if (mFamilyList == null || mFamilyList.size() <= 1) {
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.find_play_voice_more_dialog, null);
        RecyclerView mRecyclerDialog = inflate.findViewById(R.id.more_recycle_view);
        TextView titleDialog = inflate.findViewById(R.id.find_voice_title);
        TextView cancelDialog = inflate.findViewById(R.id.cancel);
        TextView confirmDialog = inflate.findViewById(R.id.find_voice_cancel);
        View lineDialog = inflate.findViewById(R.id.view_line);
        lineDialog.setVisibility(View.GONE);
        // 创建视图对象
        mRecyclerDialog.setLayoutManager(new LinearLayoutManager(mActivity));
        titleDialog.setText("切换家庭");
        cancelDialog.setText("取消");
        confirmDialog.setText("确定");
        confirmDialog.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        confirmDialog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        confirmDialog.setBackground(new GradientDrawableWidget().setupActiveStatus());
        // 创建弹出框
        DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setContentHolder(new ViewHolder(inflate))
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .setGravity(Gravity.BOTTOM)
                // true：可以通过返回键退出dialog
                .setCancelable(true)
                .create();
        dialogPlus.show();
        // With no match the first family stays preselected.
        int defaultSelected = 0;
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (mFamily == null) {
                return;
            }
            if (family.getUid() == mFamily.getUid()) {
                defaultSelected = i;
            }
        }
        // 设置 RecyclerView 适配器
        RecyclerSelectFamily adapter = new RecyclerSelectFamily(R.layout.dialog_single_choice_item, mFamilyList, defaultSelected);
        mRecyclerDialog.setAdapter(adapter);
        // Tapping a row only records the choice and moves the selection mark; nothing switches
        // until confirm.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dialogFamily = (Family) adapter1.getData().get(position);
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
        // 确认
        confirmDialog.setOnClickListener(v -> {
            // 切换操作
            if (dialogFamily == null) {
                // Confirming without picking a row just closes the sheet.
                dialogPlus.dismiss();
                return;
            }
            // mFamily is replaced before switchBaby so getBabyId() searches the new family.
            mFamily = dialogFamily;
            // 切换小鸟
            switchBaby(false, 0L);
            UtToast.showToast("切换到" + mFamily.getName() + "的家庭");
            dialogPlus.dismiss();
        });
        // 取消
        cancelDialog.setOnClickListener(v -> dialogPlus.dismiss());
    }

    /**
     * 切换小鸟所需要的babiesId
     *
     * @param unselectedBabyList 未选中的小鸟列表
     * @param i                  当前位置
     */
    private long getBabyId(List<AccountBaby> unselectedBabyList, int i) {
        // Picks the babyId to switch to for one unselected baby: the first babies entry with a
        // non-empty deviceId, or else the first entry; 0 when the baby has no entries. For
        // example, entries [id 7 without device, id 9 with device] give 9, and [id 7 without
        // device] gives 7.
        long babyId = 0;
        if (unselectedBabyList.get(i).getBabies() == null || unselectedBabyList.get(i).getBabies().size() == 0) {
            return babyId;
        }
        for (AccountBabies babies : unselectedBabyList.get(i).getBabies()) {
            if (babies.getDeviceId() != null && babies.getDeviceId().length() > 0) {
                babyId = babies.getBabyId();
                break;
            }
        }
        // A babyId of 0 counts as not found, so a matching entry whose id is 0 also falls back to
        // the first entry.
        if (babyId == 0) {
            babyId = unselectedBabyList.get(i).getBabies().get(0).getBabyId();
        }
        return babyId;
    }

    /**
     * 切换小鸟所需要的babiesId
     *
     * @param position 所在位置PositionIndex
     */
    private long getBabyId(int position) {
        // Returns the babyId of the card at a position within the current baby's babies list in
        // mFamily; 0 when there is no family, no current baby, no match or the position is past
        // the end, and switchBaby treats 0 as nothing to do.
        if (mFamily != null) { // 如果家庭圈存在
            AccountBaby mBaby = AccountManager.getInstance().getCurrentBaby();
            if (mBaby != null) {
                for (AccountBaby accountBaby : mFamily.getUniformBabies()) {
                    if (accountBaby.getUniformBabyId() == mBaby.getUniformBabyId()) {
                        if (position >= accountBaby.getBabies().size()) {
                            return 0;
                        }
                        return accountBaby.getBabies().get(position).getBabyId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 切换小鸟所需要的babies
     */
    private long getBabyId() {
        // Picks a baby to switch to in mFamily, ignoring hidden babies and pendingHideBabyId. It
        // returns the first device-bound babies entry among them. Otherwise it returns the first
        // entry of the last qualifying baby, or of the first baby in the family when none
        // qualifies.
        if (mFamily == null) {
            return 0;
        }
        // t records the last qualifying baby that had no device. For example, with babies [hidden,
        // visible without device, visible without device], t ends at 2 and that baby's first entry
        // is returned; it stays 0 when nothing qualifies.
        int t = 0;
        for (int i = 0; i < mFamily.getUniformBabies().size(); i++) {
            AccountBaby accountBaby = mFamily.getUniformBabies().get(i);
            LogUtils.d("当前循环 -> " + accountBaby.getUniformBabyId());
            if (!accountBaby.isHidden() && (accountBaby.getUniformBabyId() != pendingHideBabyId)) {
                // 取到的设备ID进行切换
                for (AccountBabies babies : accountBaby.getBabies()) {
                    if (babies.getDeviceId() != null && babies.getDeviceId().length() > 0) {
                        long babyId = babies.getBabyId();
                        LogUtils.d("设备id -> " + babies.getBabyId());
                        return babyId;
                    }
                }
                t = i;
            }
        }
        LogUtils.d("没有找到，取一个没被隐藏的");
        return mFamily.getUniformBabies().get(t).getBabies().get(0).getBabyId();
    }

    /**
     * @param isPosition                   是否按当前设备卡片位置切换
     * @param requestedBabyId 要切换的babyId，为0时自动选取
     */
    private void switchBaby(boolean isPosition, long requestedBabyId) {
        // Switches the account to another baby. A babyId of 0 is resolved from the card position
        // or from getBabyId(). Nothing happens when the id is still 0 or equals mBabiesId. On
        // success device state is reset, the album screen is notified and the page reloads: by
        // card position only the baby data is fetched, otherwise the whole page refreshes.
        long babyId = requestedBabyId;
        if (babyId == 0) {
            if (isPosition) {
                babyId = getBabyId(deviceIndex);
            } else {
                babyId = getBabyId();
            }
        }
        LogUtils.d("babyId -> " + babyId, "mBabiesId -> " + mBabiesId);
        if (babyId != 0 && mBabiesId != babyId) {
            // mBabiesId is set before the request, so a second trigger for the same baby while the
            // request runs sends nothing.
            mBabiesId = babyId;
            showLoadingDialog("", false);
            BenewApi.getInstance().switchBaby(babyId, new BenewBaseObserver<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    dismissLoadingDialog();
                    UtToast.showToast("切换成功");
                    // 重置设备信息状态
                    DeviceInfoManager.getInstance().resetDeviceInfo();
                    // Clearing the current baby makes the next initView fetch the new baby instead
                    // of drawing the old one.
                    AccountManager.getInstance().setCurrentBaby(null);
                    // 清空卡片设备状态并重新开始连接计时
                    if (adapterBabyDeviceCard != null) {
                        adapterBabyDeviceCard.clearDevStatus();
                        startTimeout();
                    }
                    // 通知我的相册切换小鸟
                    EventMyAlbum eventMyAlbum = new EventMyAlbum();
                    // The album refresh event is posted before the isAdded check, so it goes out
                    // even when this fragment is detached.
                    eventMyAlbum.setToRefresh(true);
                    EventBus.getDefault().post(eventMyAlbum);
                    if (!isAdded()) {
                        return;
                    }
                    // 更新小鸟信息
                    if (isPosition) {
                        // After a card swipe only the baby data is reloaded, keeping the scroll
                        // position and the family list.
                        getBabyData();
                        mActivity.playClear();
                    } else {
                        // 刷新页面数据
                        mActivity.playClear();
                        mBabyScrollView.scrollTo(0, 0);
                        pendingHideBabyId = 0;
                        mMyMainRefreshLayout.autoRefresh();
                    }
                }

                @Override
                public void onFailure(ResponseError t) {
                    // On failure the page is redrawn from what is cached and the pending hide is
                    // dropped.
                    dismissLoadingDialog();
                    UtToast.showToast("切换失败");
                    // 初始化当前的信息内容
                    initView();
                    pendingHideBabyId = 0;
                }
            });
        }
    }

    //region --延时无响应处理
    private void startTimeout() {
        // 开始一个计时器
        if (mTimer != null) {
            // Any running countdown is cancelled first, so only one Timer exists at a time.
            mTimer.cancel();
            mTimer = null;
        }
        // No countdown for an account without a device id or when the device is already online.
        if (AccountManager.getInstance().getDeviceId() == 0) {
            return;
        }
        if (DeviceInfoManager.getInstance().isDeviceOnline()) {
            return;
        }
        // A 30-tick countdown, one tick per second starting immediately. Ticks where the count is
        // 27, 24, down to 3 send a play info request (9 in all). The tick that reaches 0, about 29
        // s after the start, marks the card failed, sets device status 2 and posts a type-5 data
        // update.
        mTimer = new Timer();
        mCountDown = 30;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mCountDown--;
                LogUtils.d("设备MQTT连接倒计时" + mCountDown);
                if (mCountDown <= 0) {
                    mTimer.cancel();
                    mTimer = null;
                    // The task runs on the Timer's thread, so the card and the event are updated
                    // on the UI thread.
                    ThreadUtils.runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            adapterBabyDeviceCard.setConnectionFailed(deviceIndex);
                            DeviceInfoManager.getInstance().setDeviceStatus(2);
                            EventController.postEventDataUpdateMessage("更新首页红条", 5);
                        }
                    });
                } else {
                    if (mCountDown % 3 == 0) {
                        NetHelper.getInstance().sendPlayInfo();
                    }
                }
            }
        };
        mTimer.schedule(timerTask, 0, 1000);
    }
    //endregion

    //region --进入电池详情

    /**
     * 获取 电池使用情况
     */
    private void getBatteryInfo() {
        // The server decides whether battery usage opens the newer routed page with isMain true or
        // the native BatteryActivity; a failure shows a toast.
        BenewApi.getInstance().getUseBatteryNewPage(new BenewBaseObserver<UseBatteryPageInfo>() {
            @Override
            public void onSuccess(UseBatteryPageInfo res) {
                if (res.isShouldUseNewPage()) {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("BatteryStatsInfomationHome");
                    Map<String, Object> params = new HashMap<>();
                    params.put("isMain", true);
                    jumpModel.setParams(params);
                    DJumpManager.getInstance().jumpTo(mActivity, jumpModel);
                } else {
                    Intent intent = new Intent(mActivity, BatteryActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                UtToast.showToast("请求失败");
            }
        });
    }
    //endregion

    /**
     * 解绑设备
     */
    private void onUnBindDevice(String deviceId) {
        // Unbinds a device behind a loading dialog; success reloads the family list, which chains
        // into getBabyData and redraws the cards.
        showLoadingDialog("", false);
        BenewApi.getInstance().relieveBabyDevice(deviceId, new BaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby data) {
                if (!isAdded()) {
                    return;
                }
                dismissLoadingDialog();
                getBabyFamilyList();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                // The error toast reads the detail message from the error's detail object.
                UtToast.showErrorToast(mActivity, t.getErrorDetail().getDetail());
            }
        });
    }

    /**
     * Reads the SIM service state before unbinding. State "UN_OPEN" unbinds immediately; any other
     * state shows a warning dialog whose confirm button unbinds, with the countdown option turned
     * on and set to 10. A null reply or a failure does nothing.
     */
    private void getSIMBindStatus(String deviceId) {
        BenewApi.getInstance().getFlowMealStatus(new BenewBaseObserver<FlowStatusEntity>() {
            @Override
            public void onSuccess(FlowStatusEntity flowMealStatus) {
                if (flowMealStatus == null) {
                    return;
                }
                if ("UN_OPEN".equals(flowMealStatus.getState())) {
                    onUnBindDevice(deviceId);
                } else {
                    new CmAlertDialog(mActivity)
                            .getInstance()
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("当前设备已激活牛听听王卡服务，解绑设备会回收号码，换绑新设备进来后，新设备需要重新实名认证，不建议随意换绑，请慎重选择。")
                            .setPositiveButton("取消", (di, i) -> di.dismiss())
                            .setNegativeButton("确定", (di, i) -> {
                                di.dismiss();
                                onUnBindDevice(deviceId);
                            }).setShowCountDown(true)
                            .setCountDownNumber(10).create().show();
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Gates a flow-related jump on the service state. "UN_OPEN" and "EXPIRED" follow the jump
     * returned by the server instead, and a null reply or state does nothing. Other states
     * continue to the requested screen, through loginHx for "ParentChildChat".
     */
    private void getFlowMealStatus(JumpModel jump) {
        BenewApi.getInstance().getFlowMealStatus(new BenewBaseObserver<FlowStatusEntity>() {
            @Override
            public void onSuccess(FlowStatusEntity flowMealStatus) {
                if (flowMealStatus == null || flowMealStatus.getState() == null) {
                    return;
                }
                switch (flowMealStatus.getState()) {
                    case "UN_OPEN":
                    case "EXPIRED":
                        DJumpManager.getInstance().jumpTo(flowMealStatus.getJump());
                        return;
                }
                if ("ParentChildChat".equals(jump.getCode())) {
                    loginHx(jump);
                } else {
                    DJumpManager.getInstance().jumpTo(jump);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Opens a chat screen, logging in first when DemoHelper has no auto-login: a token is fetched
     * from the server, login runs through the activity-scoped LoginFragmentViewModel, and the user
     * name, nickname and avatar are stored in DemoHelper before the jump.
     */
    private void loginHx(JumpModel jumpModel) {
        // 环信已自动登录时直接跳转
        if (DemoHelper.getInstance().getAutoLogin()) {
            DJumpManager.getInstance().jumpTo(jumpModel);
            return;
        }
        showLoadingDialog("正在登录……", false);
        BenewApi.getInstance().loginHx(new BenewBaseObserver<LoginHXTokenEntity>() {
            @Override
            public void onSuccess(LoginHXTokenEntity loginHXTokenEntity) {
                if (loginHXTokenEntity == null) {
                    return;
                }
                // The ViewModel is scoped to mActivity, so it is shared with other users of
                // LoginFragmentViewModel in the same activity.
                LoginFragmentViewModel model = new ViewModelProvider(mActivity).get(LoginFragmentViewModel.class);
                model.login(loginHXTokenEntity.getUsername(), loginHXTokenEntity.getToken(), true, mActivity);
                DemoHelper.getInstance().setUsername(loginHXTokenEntity.getUsername());
                DemoHelper.getInstance().setNickname(loginHXTokenEntity.getNickname());
                DemoHelper.getInstance().setMyAvatar(loginHXTokenEntity.getAvatarUrl());
                // The jump follows the login call directly, without waiting for a login result.
                DJumpManager.getInstance().jumpTo(jumpModel);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Callback contract with a single int flag describing a navigation from this page.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 此界面跳转
         */
        void onFragmentInteraction(int flag);
    }
}

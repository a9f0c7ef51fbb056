/*
 * Shows one album's detail screen and carries out the actions the user can take on it. Loading
 * runs in a fixed order: setupViews first fetches the ids of albums already in the calendar (when
 * a baby is selected), then initAlbumInfo fetches the album, and getAlbumInfo's success callback
 * builds the tab pager once and redraws every header section through setAlbumInfo. Each action
 * (collect, add to cloud, subscribe, bind key or NFC, join or quit a course, share, blacklist,
 * delete) calls BenewApi and then either patches the local Album flags and redraws, or fetches the
 * album again with getAlbumInfo. EventBus messages set mRefreshDataEnable, and onResume consumes
 * that flag to fetch the album and track list again.
 */
package com.mibelio.ntt.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData2;
import com.mibelio.ntt.album.AlbumModifyActivity;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.comment.FindBookReviewFragment;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.CmStarView;
import com.mibelio.ntt.listener.CmCurrentFragment;
import com.mibelio.ntt.listener.CmCurrentFragmentImpl;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CollectAlbums;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.CourseBaseInfoRet;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.NfcBindData;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.ShareRet;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.aiassistant.CustomerEntry;
import com.mibelio.ntt.model.event.CmEventMessage;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Screen state lives in mAlbum, the last album the server returned, and in a few flags derived
 * from it. Almost every view* method reads mAlbum, so it must run only after getAlbumInfo has
 * stored a non-null album. Click handlers also read isRemotePlay and mCommodityPay, and both are
 * filled in while the album is rendered.
 */
public class FindMainVoiceActivity extends BaseActivity {

    @BindView(R.id.ll_line)
    View mLlLine;
    @BindView(R.id.Album_bg)
    LinearLayout mAlbumBg;
    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_title)
    CmMarqueeTextView mLayoutTopActionBarTitle;
    @BindView(R.id.layout_top_action_bar_right)
    ImageView mLayoutTopActionBarRight;
    @BindView(R.id.album_cover)
    RoundedImageView mAlbumCover;
    @BindView(R.id.album_announcer)
    TextView mAlbumAnnouncer;
    @BindView(R.id.album_track_count)
    TextView mAlbumTrackCount;
    @BindView(R.id.album_play_count)
    TextView mAlbumPlayCount;
    @BindView(R.id.album_bind_nfc_btn)
    TextView mAlbumBindNfcBtn;
    @BindView(R.id.album_collect_btn)
    TextView mAlbumCollectBtn;
    @BindView(R.id.album_info)
    TextView mAlbumInfo;
    @BindView(R.id.album_bind_key_btn)
    TextView mAlbumBindKeyBtn;
    @BindView(R.id.find_main_voice_head_layout)
    LinearLayout mFindMainVoiceHeadLayout;
    /**
     * Strip that is made visible only while the header is almost fully collapsed (scroll ratio
     * above 0.9), next to the enlarged sliding tab.
     */
    @BindView(R.id.filler_strip)
    View mFillerStrip;
    @BindView(R.id.album_label)
    LinearLayout mAlbumLabel;
    @BindView(R.id.album_add_course_btn)
    TextView mAlbumAddCourseBtn;
    @BindView(R.id.find_main_voice_slid_tab)
    SlidingTabLayout mFindMainVoiceSlidTab;
    @BindView(R.id.album_ad_image_view)
    RoundedImageView mAlbumAdImageView;
    @BindView(R.id.tv_album_score)
    TextView mTvAlbumScore;
    /**
     * Outer scroll container. It collapses the album header before the current tab page scrolls,
     * and its scroll ratio drives the header fade, the button enabling and the top bar look.
     */
    @BindView(R.id.find_main_voice_scrollable_layout)
    ScrollableLayout mFindMainVoiceScrollableLayout;
    /**
     * Pager for the tab pages built in viewBaseFragment. Scroll delegation and fling forwarding
     * ask it for the current page.
     */
    @BindView(R.id.find_main_voice_tab_viewpager)
    ViewPager mFindMainVoiceTabViewpager;
    @BindView(R.id.album_add_course_layout)
    LinearLayout mAlbumAddCourseLayout;
    @BindView(R.id.album_subscribe_btn)
    LinearLayout mAlbumSubscribeBtn;
    @BindView(R.id.album_collect_layout)
    LinearLayout mAlbumCollectLayout;
    /**
     * Kept only so getCalendarList can read the calendar range when it rebuilds the calendar after
     * a course is removed.
     */
    private MusicApplication mApplication;
    @BindView(R.id.subscribe_btn)
    TextView mSubscribeBtn;
    @BindView(R.id.album_bind_key_layout)
    LinearLayout mAlbumBindKeyLayout;
    @BindView(R.id.ll_score_and_star)
    LinearLayout mLlScoreAndStar;
    @BindView(R.id.album_bind_nfc_layout)
    LinearLayout mAlbumBindNfcLayout;
    @BindView(R.id.ll_resume)
    LinearLayout mLlResume;
    /**
     * Edit marker on the cover. viewTopLayout shows it only for privilege above 2 on a
     * non-generated album of the current family.
     */
    @BindView(R.id.album_edit_flag)
    RoundedImageView mAlbumEditFlag;
    @BindView(R.id.ll_tab_earn)
    LinearLayout mLlTabEarn;
    @BindView(R.id.ll_advertisement_bg)
    LinearLayout mLlAdvertisementBg;
    @BindView(R.id.album_detail_head_layout)
    LinearLayout mAlbumDetailHeadLayout;
    @BindView(R.id.album_function_layout)
    LinearLayout mAlbumFunctionLayout;
    @BindView(R.id.find_main_content_layout)
    LinearLayout mFindMainContentLayout;
    /**
     * Second title in the top bar. It gets the album name only once the scroll ratio passes 0.9
     * and is cleared below that.
     */
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mLayoutTopActionBarTitleOne;
    @BindView(R.id.vip_free)
    LinearLayout mVipFreeIcon;
    @BindView(R.id.content_label_layout)
    RelativeLayout mContentLabelLayout;
    @BindView(R.id.price_layout)
    LinearLayout mPriceLayout;
    @BindView(R.id.album_original_price_text)
    TextView mAlbumOriginalPriceText;
    @BindView(R.id.album_current_price_text)
    TextView mAlbumCurrentPriceText;
    @BindView(R.id.album_vip_purchase_btn)
    TextView mAlbumVipPurchaseBtn;
    @BindView(R.id.album_single_purchase)
    TextView mAlbumSinglePurchase;
    @BindView(R.id.album_purchase_layout)
    RelativeLayout mAlbumPurchaseLayout;
    @BindView(R.id.album_listen_free_Btn)
    LinearLayout mAlbumListenFreeBtn;
    @BindView(R.id.album_star)
    CmStarView mAlbumStar;
    @BindView(R.id.album_pay_coin_cost)
    TextView mAlbumPayCoinCost;
    @BindView(R.id.album_pay_vip_cost)
    TextView mAlbumPayVipCost;
    @BindView(R.id.album_pay_vip_des)
    LinearLayout mAlbumPayVipDes;
    /**
     * Same object as the activity. It is set in loadView before any view or dialog code uses it.
     */
    private Context mContext;
    /**
     * Baby read once in loadView. The family ownership checks (edit flag, cover click, isMyFamily,
     * delete rights) compare the album's familyId with this snapshot, so switching baby later does
     * not change it.
     */
    private AccountBaby mFamily;

    /**
     * Request code for CalendarEditCourseActivity. onActivityResult uses it to fetch the album
     * again after the calendar changed.
     */
    private static final int REQUEST_CODE_JOIN_CALENDAR_FROM_CONTENT = 3;
    private static final int REQUEST_CODE_PAY_ALBUM = 4;

    private Album mAlbum;

    /**
     * One-shot flag set by EventBus messages (EventDataUpdate type 4, CmEventMessage type 1000).
     * executeRefreshAlbumInfo clears it on the next onResume and fetches the album again.
     */
    private boolean mRefreshDataEnable;
    /**
     * Audio tab page. It is created once, and only when this field is still null, so later album
     * fetches reuse it and push new data through refreshAlbumInfo.
     */
    private FindMainVoiceFragment mFindMainVoiceFragment;
    /**
     * Track sort key passed to the audio page. Subscribe albums and recording stories are forced
     * back to "def_asc".
     */
    private String mTrackOrderType = "def_asc";
    /**
     * Records that a sort entry was picked in the open sort dialog, so the list reloads only once,
     * when that dialog closes.
     */
    private boolean mIsOrderChange;
    /**
     * Intent value AppData.INTENT_CALENDAR_COURSE_ACTION, defaulting to 0. A value of 1 puts the
     * course button into pick-and-return mode: handleCalendarEvent hands the album back to the
     * caller instead of joining the course here.
     */
    private int mCalendarAction;
    /**
     * Resource type of the album. It starts as BASIC_ALBUM and is replaced whenever the server
     * returns a non-blank resource type. It decides which sections show and which delete and sort
     * flows apply.
     */
    private String mAlbumType = AppData.BASIC_ALBUM;
    /**
     * The sale list entry whose "title" matches the single-purchase label. When it has a "jump"
     * map, the top-right button shows "more" and the more dialog offers a buy entry.
     */
    private Map<String, Object> mCommodityPay;


    /**
     * Id string of the last getAlbumInfo call. The cloud and collection-folder requests use it.
     * After a refresh it holds the numeric uid text rather than the web id the screen was opened
     * with.
     */
    private String mEncUid;

    /**
     * Comment category passed to the review tab. setCommentType maps the album type to it, and
     * unknown types keep the previous value.
     */
    private String mCommentType = "album";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_main_voice;
    }

    /**
     * Base-class hook that runs once when the view is ready. It registers for EventBus, wires the
     * back button so the user can leave before the album loads, and then starts loading through
     * setupViews.
     */
    @Override
    protected void loadView() {
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // loadView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        mLayoutTopActionBarBack.setOnClickListener(onClickListener);
        try {
            // Until viewScrollLayout installs the real delegate, the child is reported as never
            // able to scroll, so the outer layout handles all vertical scrolling while no tab
            // pages exist yet.
            mFindMainVoiceScrollableLayout.setCanScrollVerticallyDelegate(direction -> false);
        } catch (Exception e) {
            LogUtils.e("错误！e.getMessage() --> " + e.getMessage());
        }

        mFamily = AccountManager.getInstance().getCurrentBaby();
        setupViews();
    }

    /**
     * On API 23 and later, content is drawn behind a translucent status bar and the status icons
     * are dark. Older versions get a plain white status bar with alpha 100.
     */
    @Override
    protected void setBaseStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    /**
     * Reload hook from the base class, for example after an error state. It repeats the whole load
     * chain, the calendar ids included.
     */
    @Override
    protected void onRefreshData() {
        setupViews();
    }

    /**
     * Loads the calendar ids before the album whenever a baby is selected, so isAlbumRealInCourse
     * has current data when the course button is first drawn. Without a baby the album is loaded
     * at once.
     */
    private void setupViews() {
        setActionBarGone(true);
        if (AccountManager.getInstance().getCurrentBaby() != null) {
            getCalendarCellIds();
        } else {
            initAlbumInfo();
        }
        // On the first call the ad view still has its layout-defined visibility. On later calls it
        // keeps whatever viewAdContent last set.
        if (mAlbumAdImageView.getVisibility() == View.VISIBLE) {
            mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
        }

    }

    /**
     * Both outcomes continue to initAlbumInfo, so a failed id request never blocks the album. On
     * failure the stored ids are cleared, and every course check then reads the album as not in
     * the calendar.
     */
    private void getCalendarCellIds() {
        setBaseViewState(VIEW_STATE_LOADING);
        BaseObserver<CalendarIds> observer = new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds ret) {
                LogUtils.d("请求结果", GsonUtils.toJson(ret));
                AccountManager.getInstance().setCalendarIds(ret);
                initAlbumInfo();
            }

            @Override
            public void onFailure(ResponseError t) {
                AccountManager.getInstance().setCalendarIds(null);
                initAlbumInfo();
            }
        };
        // Devices that support the new course flow read joined resources from a different
        // endpoint. The result type is the same CalendarIds either way.
        if (UtDeviceVersionManager.INSTANCE.isSupportNewEdify()) {
            BenewApi.getInstance().getEdifyJoinedResources(observer);
        } else {
            BenewApi.getInstance().getCalendarCellIds(observer);
        }
    }

    /**
     * Runs from an async callback, so it gives up if the activity is already closing. A non-blank
     * "album_web_id" extra wins over the local "albumId" extra.
     */
    private void initAlbumInfo() {
        if (isFinishing()) return;
        String encUid = getIntent().getStringExtra("album_web_id");
        if (!UtStringHelper.isBlank(encUid)) {
            openAlbumFromWeb(encUid);
        } else {
            openAlbumFromLocal();
        }
    }

    /**
     * The "albumId" extra may arrive as Long, Integer or String and is turned into text, so Long
     * 42 becomes "42". Any other type leaves the id as an empty string, which is then sent as is.
     */
    private void openAlbumFromLocal() {
        Object obj = getIntent().getExtras().get("albumId");
        String encUid = "";
        if (obj instanceof Long || obj instanceof Integer || obj instanceof String) {
            encUid = String.valueOf(obj);
        }
        // Read here rather than in getAlbumInfo, so only the local entry path can put the screen
        // into pick-and-return course mode.
        mCalendarAction = getIntent().getIntExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 0);
        if (AppData.RECORDING_STORY.equals(mAlbumType)) {
            mTrackOrderType = "def_asc";
        }
        setBaseViewState(VIEW_STATE_LOADING);
        getAlbumInfo(encUid);
    }

    /**
     * Web-opened albums pass the web id straight to the same fetch. The calendar action stays 0
     * and no loading state is set here.
     */
    private void openAlbumFromWeb(String encUid) {
        getAlbumInfo(encUid);
    }

    /**
     * Every fetch of the album, first load or refresh, goes through here. The callback's parameter
     * is also named mAlbum and hides the field, so the field is reached as
     * FindMainVoiceActivity.this.mAlbum. The order inside is: store the album, take type and
     * comment type from it, find the single-purchase entry, set the top-right icon, build the tabs
     * once, then the rating stars, then the full header redraw.
     */
    private void getAlbumInfo(String encUid) {
        mEncUid = encUid;
        BenewApi.getInstance().getAlbumsByIds(encUid, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album mAlbum) {
                // The response can arrive after the user has left. Touching views then is
                // pointless, so the callback stops.
                if (isFinishing()) return;
                setBaseViewState(VIEW_STATE_NORMAL);
                if (mAlbum != null) {
                    FindMainVoiceActivity.this.mAlbum = mAlbum;
                    if (!UtStringHelper.isBlank(FindMainVoiceActivity.this.mAlbum.getResourceType())) {
                        mAlbumType = FindMainVoiceActivity.this.mAlbum.getResourceType();
                        setCommentType(mAlbumType);
                    }

                    // Only the first sale entry whose "title" equals the single-purchase label is
                    // kept. If no entry matches, mCommodityPay keeps the value from an earlier
                    // fetch, or stays null.
                    if (mAlbum.getSaleList() != null) {
                        for (Map<String, Object> entry : mAlbum.getSaleList()) {
                            if (UtMapGetter.getMapObject2String(entry, "title").equals("单购专辑")) {
                                mCommodityPay = entry;
                                break;
                            }
                        }
                    }

                    // A user id of 0 hides the top-right action entirely. The scroll listener
                    // repeats this check each time it changes the icon.
                    if (AccountManager.getInstance().getCurrentUserId() == 0) {
                        mLayoutTopActionBarRight.setVisibility(View.GONE);
                    } else {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_white);
                    }

                    // Runs before viewBaseFragment, so on the first load the audio page is created
                    // with the forced ascending order.
                    if (AppData.SUBSCRIBE_ALBUM.equals(mAlbum.getResourceType())) {
                        mTrackOrderType = "def_asc";
                    }
                    viewBaseFragment();
                    initAlbumStar();
                    setAlbumInfo();
                } else {
                    // A successful call without an album body shows the empty-data state instead
                    // of the error state.
                    setBaseViewState(VIEW_STATE_EMPTY_DATA, "未找到该专辑");
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) return;
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Called on every setAlbumInfo, so it re-attaches the same shared listener each time. The ad
     * image gets its listener only in viewAdContent, when an ad image is present.
     */
    private void setOnClickListener() {
        mAlbumAnnouncer.setOnClickListener(onClickListener);
        mLayoutTopActionBarRight.setOnClickListener(onClickListener);
        mAlbumCover.setOnClickListener(onClickListener);
        mAlbumBindNfcBtn.setOnClickListener(onClickListener);
        mAlbumCollectBtn.setOnClickListener(onClickListener);
        mAlbumBindKeyBtn.setOnClickListener(onClickListener);
        mAlbumAddCourseBtn.setOnClickListener(onClickListener);
        mAlbumSubscribeBtn.setOnClickListener(onClickListener);
        mVipFreeIcon.setOnClickListener(onClickListener);
        mAlbumListenFreeBtn.setOnClickListener(onClickListener);
        mLlResume.setOnClickListener(onClickListener);
    }

    /**
     * Full header redraw. It runs after each fetch and again after local flag changes such as
     * collect, so each view* step must set both states of what it controls rather than assume
     * fresh views. The newbie guide is also started again on every call.
     */
    private void setAlbumInfo() {
        if (mAlbum != null) {
            setOnClickListener();
            viewBaseAlbumInfo();
            viewAlbumLabel();
            viewAlbumBindKey();
            viewAlbumCollect();
            viewCourseCalendarView();
            refreshAlbumInfo();
            executeNewbieGuide();
        }
    }


    /**
     * viewContentPrice must run before viewAdContent, because the ad background choice reads the
     * visibility of the free-listen button that viewContentPrice has just set.
     */
    private void viewBaseAlbumInfo() {
        viewTopLayout();
        viewContentPrice();
        viewAdContent();
        viewSubscribeAlbum();
        viewFuncLayout();
        viewScrollLayout();
        dataCollection();
    }

    /**
     * Each of the four function buttons gets its own map with the album uid and name, for the
     * tracking helper.
     */
    private void dataCollection() {
        Map<String, Object> en1 = new HashMap<>();
        en1.put("uid", mAlbum.getUid());
        en1.put("name", mAlbum.getName());
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumBindNfcBtn, en1);

        Map<String, Object> en2 = new HashMap<>();
        en2.put("uid", mAlbum.getUid());
        en2.put("name", mAlbum.getName());
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumCollectBtn, en2);

        Map<String, Object> en3 = new HashMap<>();
        en3.put("uid", mAlbum.getUid());
        en3.put("name", mAlbum.getName());
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumBindKeyBtn, en3);

        Map<String, Object> en4 = new HashMap<>();
        en4.put("uid", mAlbum.getUid());
        en4.put("name", mAlbum.getName());
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumAddCourseBtn, en4);
    }

    /**
     * Decides whether the function row shows and whether it is dimmed. Not purchasable: the row
     * hides if the album is unplayable, a subscription that is not finished, or a daily listen,
     * except that an unplayable album that is favorited keeps its current visibility and is dimmed
     * instead. Purchasable: unplayable and favorited shows the row dimmed; not favorited and
     * either a subscription or unplayable hides it; anything else shows it. The course button is
     * not dimmed while the album is in the course, so it can still be used to quit.
     */
    private void viewFuncLayout() {
        if (!mAlbum.isEnablePurchase()) {
            if (!mAlbum.isPlayalbe() || (AppData.SUBSCRIBE_ALBUM.equals(mAlbumType) && !mAlbum.isOver()) || AppData.DAILY_LISTEN.equals(mAlbumType)) {
                // Collected but unplayable: dim the functions and leave the layout visibility untouched
                if (!mAlbum.isPlayalbe() && mAlbum.isFavorited()) {
                    mAlbumBindNfcBtn.setAlpha((float) 0.5);
                    mAlbumBindKeyBtn.setAlpha((float) 0.5);
                    if (!isAlbumRealInCourse())
                        mAlbumAddCourseBtn.setAlpha((float) 0.5);
                    return;
                }
                mAlbumFunctionLayout.setVisibility(View.GONE);
            } else {
                mAlbumFunctionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!mAlbum.isPlayalbe() && mAlbum.isFavorited()) {
                mAlbumFunctionLayout.setVisibility(View.VISIBLE);
                mAlbumBindNfcBtn.setAlpha((float) 0.5);
                mAlbumBindKeyBtn.setAlpha((float) 0.5);
                if (!isAlbumRealInCourse())
                    mAlbumAddCourseBtn.setAlpha((float) 0.5);
            } else if (!mAlbum.isFavorited() && (AppData.SUBSCRIBE_ALBUM.equals(mAlbum.getResourceType()) || !mAlbum.isPlayalbe())) {
                mAlbumFunctionLayout.setVisibility(View.GONE);
            } else {
                mAlbumFunctionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the header: introduction with a fallback text, title, cover with its mask labels,
     * announcer, track count and play count, edit flag, palette background and the NFC or remote
     * button. setCompoundDrawables draws at the drawable's bounds, so every icon gets explicit
     * bounds from its minimum size first.
     */
    private void viewTopLayout() {
        mLlResume.setVisibility(View.VISIBLE);
        if (mAlbum.getIntroduce() != null && mAlbum.getIntroduce().length() > 0) {
            mAlbumInfo.setText(mAlbum.getIntroduce());
        } else {
            mAlbumInfo.setText("这家伙很懒，什么也没有留下");
        }

        String albumTitle = mAlbum.getName();
        mLayoutTopActionBarTitle.setText(albumTitle);

        UtImageLoader.displayImage(getApplicationContext(), mAlbum.getCoverUrl(), mAlbumCover, R.drawable.icon_cover_def_1);
        setCoverLabelView();
        Drawable drawableRight = ContextCompat.getDrawable(getApplicationContext(), R.drawable.white_arrow);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        Drawable drawableLeft = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_list_anchor_white);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mAlbumAnnouncer.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        mAlbumAnnouncer.setText(mAlbum.getAnnouncerName());

        Drawable trackCountDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_audio_quantity_white);
        trackCountDrawable.setBounds(0, 0, trackCountDrawable.getMinimumWidth(), trackCountDrawable.getMinimumHeight());
        mAlbumTrackCount.setCompoundDrawables(trackCountDrawable, null, null, null);
        // Track count goes through formatCount and gets the unit suffix. The play count below uses
        // the same formatter without a suffix.
        mAlbumTrackCount.setText(UtStringHelper.formatCount(mAlbum.getTrackCnt()) + "首");

        Drawable playCountDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_play_white);
        playCountDrawable.setBounds(0, 0, playCountDrawable.getMinimumWidth(), playCountDrawable.getMinimumHeight());
        mAlbumPlayCount.setCompoundDrawables(playCountDrawable, null, null, null);
        mAlbumPlayCount.setText(UtStringHelper.formatCount(mAlbum.getPlayCnt()));

        // The edit flag needs privilege above 2 and an album owned by the current family (familyId
        // above 0 and equal to the baby's) that was not generated. The cover click in
        // onClickListener uses the same ownership test to open the editor.
        if (AccountManager.getInstance().getUserPrivilege() > 2) {
            if (mFamily != null && mAlbum.getFamilyId() > 0 && mAlbum.getFamilyId() == mFamily.getFamilyId() && !mAlbum.isGenerated())
                mAlbumEditFlag.setVisibility(View.VISIBLE);
            else
                mAlbumEditFlag.setVisibility(View.GONE);
        } else {
            mAlbumEditFlag.setVisibility(View.GONE);
        }

        viewTopBackgroundGrass();

        // Computed only here, so isRemotePlay is meaningful only after the first render. On
        // M1-series, R2 and N1PRO devices the NFC button becomes a remote push button, and the
        // same flag changes the click handling, the collection tip and the course button wording.
        isRemotePlay = DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isN1PRO();
        // Label choice: remote push on remote-play devices; otherwise the "bound NFC card" text
        // when nfcId is non-zero, else the bind prompt.
        mAlbumBindNfcBtn.setText(isRemotePlay ? "远程推送" : (mAlbum.getNfcId() != 0 ? "已绑定NFC卡" : "绑定NFC"));
        Drawable nfcDrawable = getDrawable(isRemotePlay ? R.drawable.ui_remote_white : R.drawable.ui_nfc_white);
        nfcDrawable.setBounds(0, 0, nfcDrawable.getMinimumWidth(), nfcDrawable.getMinimumHeight());
        mAlbumBindNfcBtn.setCompoundDrawables(null, nfcDrawable, null, null);

        // Official listens hide both the announcer and the play count. Subscribe albums hide only
        // the announcer.
        if (AppData.OFFICIAL_LISTEN.equals(mAlbumType)) {
            mAlbumAnnouncer.setVisibility(View.GONE);
            mAlbumPlayCount.setVisibility(View.GONE);
        } else if (AppData.SUBSCRIBE_ALBUM.equals(mAlbumType)) {
            mAlbumAnnouncer.setVisibility(View.GONE);
        }
    }

    /**
     * Connects the outer scroll layout to whichever tab page is current. Vertical scroll and fling
     * questions are sent to that page, and the scroll listener restyles the header from the
     * collapse ratio. The casts assume every pager page extends BasePagerFragment.
     */
    private void viewScrollLayout() {
        mFindMainVoiceScrollableLayout.setAutoMaxScroll(true);
        final CmCurrentFragment currentFragment = new CmCurrentFragmentImpl(mFindMainVoiceTabViewpager, getSupportFragmentManager());
        try {
            mFindMainVoiceScrollableLayout.setCanScrollVerticallyDelegate(direction -> {
                Fragment fragment = currentFragment.currentFragment();
                // With no current page the child is treated as unable to scroll, so the outer
                // layout keeps the gesture.
                return fragment != null && ((BasePagerFragment) fragment).canScrollVertically(direction);
            });
        } catch (Exception e) {
            LogUtils.e("错误！e.getMessage() --> " + e.getMessage());
        }

        // A fling that runs out at the outer layout is passed to the current page, which continues
        // it from y.
        mFindMainVoiceScrollableLayout.setOnFlingOverListener((y, duration) -> {
            BasePagerFragment current = (BasePagerFragment) currentFragment.currentFragment();
            if (current != null) {
                current.onFlingOver(0, y);
            }
        });

        // ratio is the collapsed part of the header: y 300 with maxY 600 gives 0.5, so the header
        // alpha is 0.5. Above 0.5 the cover and the four function buttons are disabled, so
        // half-hidden controls cannot be tapped. At exactly 0.5 they stay enabled.
        mFindMainVoiceScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> {
            float ratio = ((float) y) / maxY;
            mFindMainVoiceHeadLayout.setAlpha(1 - ratio);
            double trigeRatio = 0.9;
            if (ratio > 0.5) {
                mAlbumCover.setEnabled(false);
            } else {
                mAlbumCover.setEnabled(true);
            }
            if (ratio > 0.5) {
                mAlbumBindNfcBtn.setEnabled(false);
                mAlbumCollectBtn.setEnabled(false);
                mAlbumBindKeyBtn.setEnabled(false);
                mAlbumAddCourseBtn.setEnabled(false);
            } else {
                mAlbumBindNfcBtn.setEnabled(true);
                mAlbumCollectBtn.setEnabled(true);
                mAlbumBindKeyBtn.setEnabled(true);
                mAlbumAddCourseBtn.setEnabled(true);
            }
            // Above half collapse the bar background alpha equals the ratio itself. For example,
            // 0.8 gives alpha 0.8.
            if (ratio > .5) {
                mLayoutTopActionBarBackground.setAlpha(ratio - .5f + .5f);
            } else if (ratio < .5) {
                mLayoutTopActionBarBackground.setAlpha(ratio - .5f);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFindMainVoiceSlidTab.getLayoutParams();
            long mCurrentUserId = AccountManager.getInstance().getCurrentUserId();
            // Past 0.9 the header counts as collapsed: the album name moves into the bar, the text
            // and back icon turn dark, and the right icon becomes "more" when a purchase jump
            // exists or the album can be deleted, and share otherwise. The else branch mirrors
            // each of these choices with white icons for the expanded state.
            if (ratio > trigeRatio) {
                String albumTitle = mAlbum.getName();
                mLayoutTopActionBarTitleOne.setText(albumTitle);
                UtUIHelper.setTextBold(mLayoutTopActionBarTitleOne);
                mLayoutTopActionBarTitleOne.setTextColor(ContextCompat.getColor(mContext,R.color.text_1));
                mLayoutTopActionBarTitle.setTextColor(ContextCompat.getColor(mContext,R.color.black_type_1));
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_black);
                if (mCurrentUserId == 0) {
                    mLayoutTopActionBarRight.setVisibility(View.GONE);
                } else {
                    if (mCommodityPay != null && mCommodityPay.get("jump") != null) {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_black);
                    } else if (isAlbumDeleteEnable()) {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_black);
                    } else {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_share);
                    }
                }

                // Background combinations follow the visibility of the free-listen button and the
                // ad strip. When collapsed, every visible part switches to plain white. When
                // expanded, the topmost visible part gets the rounded-top drawable.
                if (mAlbumListenFreeBtn.getVisibility() == View.VISIBLE) {
                    mAlbumListenFreeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                    mLlAdvertisementBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                    mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                } else if (mLlAdvertisementBg.getVisibility() == View.VISIBLE && mAlbumListenFreeBtn.getVisibility() == View.GONE) {
                    mLlAdvertisementBg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_4));
                    mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                } else if (mLlAdvertisementBg.getVisibility() == View.GONE && mAlbumListenFreeBtn.getVisibility() == View.GONE) {
                    mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                }

                mFillerStrip.setVisibility(View.GONE);
                // Inside this branch ratio is already above 0.9, so the test only caps it at 1.
                // The tab strip shrinks to 35dp with 15-size text and the filler strip shows. The
                // expanded branch restores 57dp and 18-size text.
                if (ratio > .9 && ratio <= 1) {
                    layoutParams.width = ScreenUtils.getScreenWidth();
                    layoutParams.height = UtUIHelper.dipToPx(mContext, 35);
                    mFindMainVoiceSlidTab.setLayoutParams(layoutParams);
                    mFindMainVoiceSlidTab.setTextsize(15f);
                    mFillerStrip.setVisibility(View.VISIBLE);
                }
            } else {
                mFillerStrip.setVisibility(View.GONE);
                if (mAlbumListenFreeBtn.getVisibility() == View.VISIBLE) {
                    mAlbumListenFreeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.free_membership_bg));
                    mLlAdvertisementBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                    mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                } else if (mLlAdvertisementBg.getVisibility() == View.VISIBLE && mAlbumListenFreeBtn.getVisibility() == View.GONE) {
                    mLlAdvertisementBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
                    mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                } else if (mLlAdvertisementBg.getVisibility() == View.GONE && mAlbumListenFreeBtn.getVisibility() == View.GONE) {
                    mFindMainContentLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
                }

                mLayoutTopActionBarTitleOne.setText("");
                mLayoutTopActionBarTitle.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_white);
                if (mCurrentUserId == 0) {
                    mLayoutTopActionBarRight.setVisibility(View.GONE);
                } else {
                    if (mCommodityPay != null && mCommodityPay.get("jump") != null) {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_white);
                    } else if (isAlbumDeleteEnable()) {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_more_white);
                    } else {
                        mLayoutTopActionBarRight.setImageResource(R.drawable.ui_share_white);
                    }
                }
                layoutParams.width = UtUIHelper.getScreenWidth(mContext);
                layoutParams.height = UtUIHelper.dipToPx(mContext, 57);
                mFindMainVoiceSlidTab.setLayoutParams(layoutParams);
                mFindMainVoiceSlidTab.setTextsize(18f);
            }
        });

    }

    /**
     * Draws the price area. When free-listen info exists, a purchasable album shows the VIP-free
     * icon, and a non-purchasable one shows the free-listen button with its single and VIP prices.
     * The backgrounds are then chosen from the resulting visibility. A non-empty sale list shows
     * the purchase bar and hides the floating view; otherwise the bar hides and the floating view
     * returns.
     */
    private void viewContentPrice() {
        if (null == mAlbum)
            return;
        if (mAlbum.isEnablePurchase() && mAlbum.getFreeInfo() != null) {
            mVipFreeIcon.setVisibility(View.VISIBLE);
            mAlbumListenFreeBtn.setVisibility(View.GONE);
        }
        if (!mAlbum.isEnablePurchase() && mAlbum.getFreeInfo() != null) {
            mVipFreeIcon.setVisibility(View.GONE);
            mAlbumListenFreeBtn.setVisibility(View.VISIBLE);
            int price = mAlbum.getPrice();
            mAlbumPayCoinCost.setText(UtFontSizeHelper.formatFontStyleBold("单购:" + price + "牛币", 15));
            mAlbumPayVipCost.setText("VIP: 0牛币");
            Map<String, Object> en = new HashMap<>();
            en.put("uid", mAlbum.getUid());
            en.put("name", mAlbum.getName());
            TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumListenFreeBtn, en);
        }
        if (mAlbumListenFreeBtn.getVisibility() == View.VISIBLE) {
            mVipFreeIcon.setVisibility(View.GONE);
            mAlbumListenFreeBtn.setBackground(mContext.getResources().getDrawable(R.drawable.free_membership_bg));
            mLlAdvertisementBg.setBackground(mContext.getResources().getDrawable(R.drawable.white_bg));
            mFindMainContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.white_bg));
        }
        if (mLlAdvertisementBg.getVisibility() == View.VISIBLE && mAlbumListenFreeBtn.getVisibility() == View.GONE) {
            mLlAdvertisementBg.setBackground(mContext.getResources().getDrawable(R.drawable.album_details_fillet_tab));
            mFindMainContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.white_bg));
        }
        if (mLlAdvertisementBg.getVisibility() == View.GONE && mAlbumListenFreeBtn.getVisibility() == View.GONE) {
            mFindMainContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.album_details_fillet_tab));
        }
        List<Map<String, Object>> saleList = mAlbum.getSaleList();
        if (saleList != null && saleList.size() > 0) {
            if (mAlbum != null) {
                int price = mAlbum.getPrice();
                int marketPrice = mAlbum.getMarketPrice();
                mAlbumVipPurchaseBtn.setText(UtFontSizeHelper.formatFontStyleBold("会员免费畅听", 14));
                mAlbumSinglePurchase.setText(UtFontSizeHelper.formatFontStyleBold("单购专辑", 14));
                new GradientDrawableWidget().setupActiveStatus(mAlbumVipPurchaseBtn);
                // The struck-through original price hides when it equals the current price, for
                // example 30 and 30. Its text is still set, but nothing shows it again on a later
                // render.
                if (marketPrice == price) {
                    mAlbumOriginalPriceText.setVisibility(View.GONE);
                }
                String currentText = "单购:" + price + "牛币";
                mAlbumCurrentPriceText.setText(currentText);
                String marketText = "原价" + marketPrice + "牛币";
                mAlbumOriginalPriceText.setText(UtFontSizeHelper.formatFontStyleStrike(marketText));
            }

            // Only the first two sale entries get buttons, and any further entries are ignored.
            // The fixed labels set just above are replaced by each entry's own "title" in
            // viewPurchaseItem.
            if (saleList.size() == 1) {
                mAlbumVipPurchaseBtn.setVisibility(View.VISIBLE);
                mAlbumSinglePurchase.setVisibility(View.GONE);
                viewPurchaseItem(saleList.get(0), mAlbumVipPurchaseBtn);
                Map<String, Object> en = new HashMap<>();
                en.put("uid", mAlbum.getUid());
                en.put("name", mAlbum.getName());
                TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumVipPurchaseBtn, en);
            } else {
                mAlbumVipPurchaseBtn.setVisibility(View.VISIBLE);
                mAlbumSinglePurchase.setVisibility(View.VISIBLE);
                viewPurchaseItem(saleList.get(0), mAlbumVipPurchaseBtn);
                viewPurchaseItem(saleList.get(1), mAlbumSinglePurchase);
                Map<String, Object> en1 = new HashMap<>();
                en1.put("uid", mAlbum.getUid());
                en1.put("name", mAlbum.getName());
                TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumVipPurchaseBtn, en1);
                TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumSinglePurchase, en1);
            }
            mAlbumPurchaseLayout.setVisibility(View.VISIBLE);
            setFloatViewVisible(false);
        } else {
            mAlbumPurchaseLayout.setVisibility(View.GONE);
            setFloatViewVisible(true);
        }
    }

    /**
     * Labels the button with the entry's "title" and binds its click to that same entry's jump. A
     * null entry leaves the button as it was.
     */
    private void viewPurchaseItem(Map<String, Object> purchaseInfo, TextView textView) {
        if (null == purchaseInfo)
            return;

        textView.setText(UtFontSizeHelper.formatFontStyleBold(UtMapGetter.getMapObject2String(purchaseInfo, "title"), 14));
        textView.setOnClickListener(v -> executeClickPurchase(purchaseInfo));
    }

    private void executePurchaseVip(Map<String, Object> jump) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        if (jump != null) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
            jumpModel.setParams((Map<String, Object>) jump.get("params"));
            DJumpManager.getInstance().jumpTo(jumpModel);
        }
    }

    /**
     * A line ad with a blank "image" hides the ad row. A non-blank one shows it with the click
     * listener. A null line ad leaves both views as they were. Tracking data is bound to the ad
     * view in every case.
     */
    private void viewAdContent() {
        if (null == mAlbum)
            return;
        Map<String, Object> lineAd = mAlbum.getLineAd();
        if (lineAd != null) {
            String lineAdUrl = UtMapGetter.getMapObject2String(lineAd, "image");
            if (UtStringHelper.isBlank(lineAdUrl)) {
                mAlbumAdImageView.setVisibility(View.GONE);
                mLlAdvertisementBg.setVisibility(View.GONE);
            } else {
                mFindMainContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.white_bg));
                mAlbumAdImageView.setVisibility(View.VISIBLE);
                mLlAdvertisementBg.setVisibility(View.VISIBLE);
                if (mAlbumListenFreeBtn.getVisibility() == View.VISIBLE) {
                    mLlAdvertisementBg.setBackground(mContext.getResources().getDrawable(R.drawable.white_bg));
                } else {
                    mLlAdvertisementBg.setBackground(mContext.getResources().getDrawable(R.drawable.album_details_fillet_tab));
                }
                mAlbumAdImageView.setOnClickListener(onClickListener);
                UtImageLoader.displayImage(getApplicationContext(), lineAdUrl, mAlbumAdImageView);
            }
        }
        Map<String, Object> en = new HashMap<>();
        en.put("uid", mAlbum.getUid());
        en.put("name", mAlbum.getName());
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, mAlbumAdImageView, en);
    }

    /**
     * Only subscribe albums and daily listens have the subscribe button drawn. For other types its
     * visibility stays as the layout set it.
     */
    private void viewSubscribeAlbum() {
        if (AppData.SUBSCRIBE_ALBUM.equals(mAlbumType) || AppData.DAILY_LISTEN.equals(mAlbumType)) {
            viewSubscribeBtn();
        }
    }

    /**
     * Builds the tabs and their pages once, in a fixed order: audio, then word list (when
     * enabled), reviews (when enabled and the ROM is not Huawei), and recommendations (when
     * enabled and the device is not a Max). With only one tab the strip and its divider line hide.
     * Tab width is (screen width minus 2dp) split evenly and converted to dp: on a 1080px screen
     * at density 3 with three tabs, (1080 − 6) / 3 = 358px, about 119.3dp.
     */
    private void viewBaseFragment() {
        if (null == mFindMainVoiceFragment && mAlbum != null) {
            String[] titles;
            List<String> listTitle = new ArrayList<>();
            ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
            listTitle.add("音频");
            mFindMainVoiceFragment = FindMainVoiceFragment.getInstance(mAlbum, mAlbumType, mTrackOrderType);
            fragmentArrayList.add(mFindMainVoiceFragment);
            if (mAlbum.isShowWordDict()) {
                listTitle.add("词汇");
                FindWordFragment findWordFragment = FindWordFragment.getInstance(mAlbum);
                if (!fragmentArrayList.contains(findWordFragment))
                    fragmentArrayList.add(findWordFragment);
            }
            if (mAlbum.isEnableComment() && !RomUtils.isHuawei()) {
                listTitle.add("评价");
                FindBookReviewFragment findBookReviewFragment = FindBookReviewFragment.getInstance(mAlbum.getUid(), mCommentType);
                if (!fragmentArrayList.contains(findBookReviewFragment))
                    fragmentArrayList.add(findBookReviewFragment);
            }
            if (mAlbum.isEnableRecommend() && !DeviceTypeUtils.isMax()) {
                listTitle.add("推荐");
                FindMainSimilarityFragment similarityFragment = FindMainSimilarityFragment.getInstance(mAlbum.getUid());
                if (!fragmentArrayList.contains(similarityFragment))
                    fragmentArrayList.add(similarityFragment);
            }

            if (listTitle.size() > 1)
                mFindMainVoiceSlidTab.setVisibility(View.VISIBLE);
            else {
                mFindMainVoiceSlidTab.setVisibility(View.GONE);
                mLlLine.setVisibility(View.GONE);
            }
            titles = listTitle.toArray(new String[0]);

            mFindMainVoiceSlidTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), (float) (UtUIHelper.getScreenWidth(getApplicationContext()) - UtUIHelper.dipToPx(mContext.getApplicationContext(), 2)) / fragmentArrayList.size()));
            mFindMainVoiceSlidTab.setViewPager(mFindMainVoiceTabViewpager, titles, FindMainVoiceActivity.
                    this, fragmentArrayList);
            // The first title is bolded by hand because the page listener only fires on later page
            // changes.
            mFindMainVoiceSlidTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mFindMainVoiceTabViewpager.addOnPageChangeListener(onPageChangeListener);
            // The audio title is always added first, so this lookup resolves to index 0.
            mFindMainVoiceTabViewpager.setCurrentItem(getVoicePosition(titles));
            setTrackDataContent();
        }
    }

    /**
     * Returns the index of the audio title, or 0 when it is missing or the array is null or empty.
     */
    private int getVoicePosition(String[] titles) {
        if (titles != null && titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                if ("音频".equals(titles[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mFindMainVoiceSlidTab, FindMainVoiceActivity.this, R.id.album_detail_tab_item);
    }

    /**
     * Shows at most four category labels and stops once their combined name length exceeds 12
     * characters. Names of length 4, 5 and 4 add up to 4, 9 and 13, so only the first two are
     * shown. The old labels are removed first so a redraw does not duplicate them.
     */
    private void viewAlbumLabel() {
        mAlbumLabel.removeAllViews();
        if (mAlbum != null) {
            LinearLayout.LayoutParams paramsLabel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLabel.setMargins(
                    UtUIHelper.dipToPx(getApplicationContext(), 3),
                    UtUIHelper.dipToPx(getApplicationContext(), 3),
                    UtUIHelper.dipToPx(getApplicationContext(), 3),
                    UtUIHelper.dipToPx(getApplicationContext(), 3)
            );
            int count = Math.min(mAlbum.getCategories().size(), 4);
            int length = 0;
            for (int i = 0; i < count; i++) {
                String name = mAlbum.getCategories().get(i).getName();
                length += name.length();
                if (length > 12) {
                    break;
                }
                mAlbumLabel.addView(getLabelItemView(name), paramsLabel);
            }
        }
    }

    /**
     * Builds one white-on-rounded category chip with text size 12 and 6dp by 2dp padding.
     */
    private TextView getLabelItemView(String title) {
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setBackgroundResource(R.drawable.cm_button_solid_white_1);
        textView.setPadding(
                UtUIHelper.dipToPx(getApplicationContext(), 6),
                UtUIHelper.dipToPx(getApplicationContext(), 2),
                UtUIHelper.dipToPx(getApplicationContext(), 6),
                UtUIHelper.dipToPx(getApplicationContext(), 2)
        );
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        textView.setTextSize(12);
        return textView;
    }

    /**
     * Overlays the cover labels described by the album's "mask" entries. An entry of type "image"
     * becomes a 40 by 20 image label. Any other type becomes a text label with the entry's colors.
     * A null or empty mask returns before touching the label layout, and null entries are skipped.
     */
    private void setCoverLabelView() {
        List<Map<String, Object>> mask = mAlbum.getMask();
        if (mask == null || mask.size() == 0) {
            return;
        } else {
            mContentLabelLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < mask.size(); i++) {
            Map<String, Object> map = mask.get(i);
            if (null != map) {
                String position = UtMapGetter.getMapObject2String(map, "position");
                String type = UtMapGetter.getMapObject2String(map, "type");
                String content = UtMapGetter.getMapObject2String(map, "content");
                String textColor = UtMapGetter.getMapObject2String(map, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(map, "bgColor");
                if ("image".equals(type)) {
                    mContentLabelLayout.addView(UtUIHelper.addLabelImageView(mContext, position, 40, 20, content));
                } else {
                    mContentLabelLayout.addView(UtUIHelper.addLabelTextView(mContext, position, content, 28, 14, textColor, bgColor, 8));
                }
            }
        }

    }

    // Sort-order picker; the voice list reloads on dismiss when the order was changed
    private void dialogOrder() {
        ViewGroup holderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_sort_view, null);
        TextView cancel = (TextView) holderView.findViewById(R.id.sort_view_cancel);
        RecyclerView recyclerView = (RecyclerView) holderView.findViewById(R.id.recycle_view);
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setOnDismissListener(dialogPlus -> {
                    if (mIsOrderChange) {
                        refreshVoiceList();
                        mIsOrderChange = false;
                    }
                })
                .create();
        dialog.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterCmData2 sortAdapter = new RecycleAdapterCmData2(R.layout.sort_item_view, initSortData(), mTrackOrderType);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            dialog.dismiss();
            CmData cmData = (CmData) adapter.getData().get(position);
            if (cmData != null) {
                mTrackOrderType = cmData.getType();
                sortAdapter.setTrackOrderType(mTrackOrderType);
                mIsOrderChange = true;
            }
        });
        recyclerView.setAdapter(sortAdapter);
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private List<CmData> initSortData() {
        List<CmData> sortList = new ArrayList<>();
        if (!AppData.SUBSCRIBE_ALBUM.equals(mAlbumType)) {
            CmData defAsc = new CmData();
            defAsc.setName(getString(R.string.layout_sort_view_string_1));
            defAsc.setType("def_asc");
            sortList.add(defAsc);
            CmData defDesc = new CmData();
            defDesc.setName(getString(R.string.layout_sort_view_string_2));
            defDesc.setType("def_desc");
            sortList.add(defDesc);
        }
        CmData createAsc = new CmData();
        createAsc.setName(getString(R.string.layout_sort_view_string_3));
        createAsc.setType("create_asc");
        sortList.add(createAsc);
        CmData createDesc = new CmData();
        createDesc.setName(getString(R.string.layout_sort_view_string_4));
        createDesc.setType("create_desc");
        sortList.add(createDesc);
        return sortList;
    }

    /**
     * Reloads the audio page with the current sort key. It does nothing before the page exists.
     */
    private void refreshVoiceList() {
        if (mFindMainVoiceFragment != null) {
            mFindMainVoiceFragment.refreshAlbumVoiceList(mTrackOrderType);
        }
    }

    /**
     * Passes a freshly fetched album to the existing audio page. It does nothing before
     * viewBaseFragment has created it.
     */
    private void refreshAlbumInfo() {
        if (mFindMainVoiceFragment != null) {
            mFindMainVoiceFragment.refreshAlbumInfo(mAlbum);
        }
    }

    /**
     * Keeps exactly the selected tab title bold and sets every other title to normal, because the
     * tab widget does not restyle them itself.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int tabCount = mFindMainVoiceSlidTab.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TextView textView = mFindMainVoiceSlidTab.getTitleView(i);
                if (textView != null) {
                    if (i == position) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * One listener is shared by every header control and dispatches on view id. Several cases
     * re-check album state that the header also shows as dimming, so a dimmed button stays inert
     * even though it is enabled.
     */
    private final View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.layout_top_action_bar_right:
                executeClickTopRight();
                break;
            case R.id.ll_resume:
            case R.id.album_cover:
                // The cover and the introduction open the album editor for non-generated albums
                // owned by the current family, after the privilege check passes. For any other
                // album they show the read-only detail sheet. With no album or no baby the click
                // does nothing.
                if (mAlbum != null && mFamily != null) {
                    if (mAlbum.getFamilyId() > 0 && mAlbum.getFamilyId() == mFamily.getFamilyId() && !mAlbum.isGenerated()) {
                        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
                            return;
                        Intent intent = new Intent(mContext, AlbumModifyActivity.class);
                        intent.putExtra("albumId", mAlbum.getUid());
                        intent.putExtra(AppData.ALBUM_TYPE, AppData.PERSON_TRACK);
                        startActivity(intent);
                    } else {
                        dialogAlbumDetailInfo();
                    }
                } else {
                    return;
                }
                break;
            case R.id.album_announcer:
                executeClickHostDetail();
                break;
            case R.id.album_bind_nfc_btn:
                // On remote-play devices the NFC button pushes the album to the device. On other
                // devices a favorited but unplayable album ignores the tap, matching its dimmed
                // look.
                if (this.isRemotePlay) {
                    executeClickRemotePlay();
                } else {
                    if (!mAlbum.isPlayalbe()&&mAlbum.isFavorited())return;
                    executeClickBindNfc();
                }
                break;
            case R.id.album_bind_key_btn:
                // M1-series devices ignore the bind-key tap. viewAlbumBindKey also hides the key
                // layout on those devices.
                if (DeviceTypeUtils.INSTANCE.isM1Series())
                    return;
                if (!mAlbum.isPlayalbe()&&mAlbum.isFavorited())return;
                executeClickBindKey();
                break;
            case R.id.album_add_course_btn:
                // The course tap is ignored when the button is dimmed (not in course, unplayable,
                // favorited). It is also ignored when the album is already in the course on a
                // device with the new course flow, where the label reads as already joined and
                // there is no in-app exit.
                if (!isAlbumRealInCourse() && !mAlbum.isPlayalbe() && mAlbum.isFavorited()) return;
                if (isAlbumRealInCourse() && UtDeviceVersionManager.INSTANCE.isSupportNewEdify())
                    return;
                executeClickCourse();
                break;
            case R.id.album_collect_btn:
                // Cloud albums from another family are added to the cloud disk instead of
                // collected. collectIsAddCloud makes the same choice for the button label.
                if (collectIsAddCloud()) {
                    addCloudDisk();
                } else {
                    executeClickCollect();
                }
                break;
            case R.id.album_subscribe_btn:
                executeClickSubscribe();
                break;
            case R.id.vip_free:
            case R.id.album_listen_free_Btn:
                JumpVipInterface();
                break;
            case R.id.album_ad_image_view:
                executeClickAdView();
                break;
            case R.id.layout_top_action_bar_back:
                finish();
                break;

            default:
                break;
        }
    };

    /**
     * Set by viewTopLayout. It stays false until the first render.
     */
    private boolean isRemotePlay;

    /**
     * Turns a sale entry's "jump" map into a JumpModel from its "code" and "params" and hands it
     * to the jump manager. The privilege check comes first, and an entry without "jump" does
     * nothing.
     */
    private void executeClickPurchase(Map<String, Object> purchaseInfo) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        Map<String, Object> jump = (Map<String, Object>) purchaseInfo.get("jump");
        if (jump != null) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
            jumpModel.setParams((Map<String, Object>) jump.get("params"));
            DJumpManager.getInstance().jumpTo(jumpModel);
        }
    }

    /**
     * Follows the line ad's "jump" map in the same way as a purchase. It stops quietly when the
     * album, the ad or the jump is missing.
     */
    private void executeClickAdView() {
        if (null == mAlbum)
            return;
        Map<String, Object> lineAd = mAlbum.getLineAd();
        if (null == lineAd)
            return;

        Map<String, Object> jump = (Map<String, Object>) lineAd.get("jump");
        if (null == jump) {
            return;
        }
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(UtMapGetter.getMapObject2String(jump, "code"));
        jumpModel.setParams((Map<String, Object>) jump.get("params"));
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    private void executeClickTopRight() {
        if (null == mAlbum)
            return;
        dialogMoreFunc();
    }

    /**
     * Confirms, then plays the audio page's list on the device. The push action is wired to the
     * negative button and cancel to the positive one. The device must report status 0, and the
     * list must be non-empty. The selected position is clamped to at least 0, so no selection (−1)
     * starts from the first track.
     */
    private void executeClickRemotePlay() {
        DialogViewInfo viewInfo = new DialogViewInfo();
        viewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        viewInfo.setMessage("是否远程推送该专辑到设备播放");
        viewInfo.setNegativeName("推送");
        viewInfo.setPositiveName("取消");
        DialogUtil.getInstance().createDefaultDialog(mContext, viewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onNegativeButtonClick(View view) {
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG))
                    return;
                if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                    UtToast.showToast("当前设备不在线哦！");
                } else {
                    AlbumVoiceList albumVoiceList = null;
                    int selectPos = -1;
                    if (mFindMainVoiceFragment != null) {
                        albumVoiceList = mFindMainVoiceFragment.getVoiceList();
                        selectPos = Math.max(0, mFindMainVoiceFragment.getSelectPos());
                    }
                    if (albumVoiceList != null && albumVoiceList.getVoiceInfo() != null && albumVoiceList.getVoiceInfo().size() > 0) {
                        PlayManager.getInstance().funcPlayVoice(mContext, mAlbum != null ? mAlbum.getUid() : 0L, albumVoiceList, selectPos, false, "temp", getTraceId());
                    } else {
                        UtToast.showToast("还没选择任何音频呢！");
                    }
                }
            }

            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    /**
     * On API 23 and later the permissions-dispatcher helper checks the runtime permission before
     * calling handleBindNfc. A denial leads to showNoPermissionTips. Older versions call
     * handleBindNfc directly.
     */
    private void executeClickBindNfc() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        if (null == mAlbum)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FindMainVoiceActivityPermissionsDispatcher.handleBindNfcWithPermissionCheck(FindMainVoiceActivity.this);
        } else {
            handleBindNfc();
        }
    }

    /**
     * Opens the announcer page. Channel albums add the "isChannel" flag.
     */
    private void executeClickHostDetail() {
        if (null == mAlbum)
            return;
        Intent intent = new Intent(mContext, FindAnnouncerDetailActivity.class);
        intent.putExtra("announcerId", mAlbum.getAnnouncerId());
        if (AppData.CHANNEL_ALBUM.equals(mAlbumType)) {
            intent.putExtra("isChannel", true);
        }
        startActivity(intent);
    }

    /**
     * Uses the ACCOUNT_PRIVILEGE_NORMAL check, while collect, course, NFC and subscribe use
     * ACCOUNT_PRIVILEGE_EMPTY_DEVICE.
     */
    private void executeClickBindKey() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        if (null == mAlbum)
            return;
        dialogBindKey();
    }

    private void executeClickCourse() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        handleCalendarEvent();
    }

    /**
     * A favorited album goes into the remove-from-folders flow. An album with tracks is collected:
     * M1-series and R2 devices first pick a folder, and other devices post straight to the default
     * folder (id −1). An album with no tracks only shows a toast.
     */
    private void executeClickCollect() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        if (null == mAlbum)
            return;
        if (this.mAlbum.isFavorited()) {
            deleteCollectAlbum();
        } else if (this.mAlbum.getTrackCnt() > 0) {
            if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2()) {
                showChangePath(null);
            } else
                postWholeAlbum(-1L, false, "默认收藏夹");
        } else {
            UtToast.showToast("该专辑没有音频");
        }
    }

    /**
     * Adds the album to the cloud disk by the last fetched id. On success it broadcasts the
     * album-list refresh, opens the cloud storage home and closes this screen. With no id yet it
     * does nothing.
     */
    private void addCloudDisk() {
        if (null == mEncUid) return;
        showLoadingDialog("正在加载中...", false);
        BenewApi.getInstance().AlbumAddCloud(mEncUid, new BenewBaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                UtToast.showToast("加入云盘成功");
                dismissLoadingDialog();
                executePostRefreshAlbumEvent();
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("MineCloudStorageHome");
                DJumpManager.getInstance().jumpTo(jumpModel);
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                UtToast.showToast("加入失败");

            }
        });
    }

    /**
     * Shows a blocking loading dialog and toggles the subscription based on the album's current
     * flag. Both callbacks dismiss the dialog.
     */
    private void executeClickSubscribe() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        if (null == mAlbum)
            return;

        showLoadingDialog("加载中...", true);
        if (mAlbum.isSubscribed()) {
            executeUnSubscribeAlbum(mAlbum);
        } else {
            executeSubscribeAlbum(mAlbum);
        }
    }


    /**
     * Finished albums hide the subscribe button. Otherwise it shows either the subscribed style or
     * the plus-icon subscribe style, and clears the icon when subscribed.
     */
    private void viewSubscribeBtn() {
        if (null == mAlbum)
            return;
        if (mAlbum.isOver()) {
            mAlbumSubscribeBtn.setVisibility(View.GONE);
        } else {
            mAlbumSubscribeBtn.setVisibility(View.VISIBLE);
            if (mAlbum.isSubscribed()) {
                mSubscribeBtn.setText("已订阅");
                mSubscribeBtn.setCompoundDrawables(null, null, null, null);
                mSubscribeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
            } else {
                mSubscribeBtn.setText("订阅");
                Drawable drawableLeft = ContextCompat.getDrawable(mContext, R.drawable.ui_white_plus);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                mSubscribeBtn.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
                mSubscribeBtn.setCompoundDrawables(drawableLeft, null, null, null);
                mSubscribeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
            }
        }
    }

    /**
     * On success the local flag is flipped and the button redrawn without fetching the album
     * again. setRefreshSubscribeData also marks the result so the caller can refresh its
     * subscription list.
     */
    private void executeUnSubscribeAlbum(Album album) {
        BenewApi.getInstance().deleteAlbumSubscribe(album.getUid(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                if (isFinishing()) return;
                dismissLoadingDialog();
                UtToast.showToast("已取消订阅");
                setRefreshSubscribeData();
                mAlbum.setSubscribed(false);
                viewSubscribeBtn();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) return;
                dismissLoadingDialog();
            }
        });
    }

    private void executeSubscribeAlbum(Album album) {
        BenewApi.getInstance().postAlbumSubscribe(album.getUid(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                if (isFinishing()) return;
                dismissLoadingDialog();
                UtToast.showToast("订阅成功");
                setRefreshSubscribeData();
                mAlbum.setSubscribed(true);
                viewSubscribeBtn();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) return;
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets RESULT_OK with the subscribe-refresh flag. A later setResult in the same session, such
     * as the course pick, replaces it.
     */
    private void setRefreshSubscribeData() {
        Intent intent = new Intent();
        intent.putExtra(AppData.INTENT_SUBSCRIBE_LIST_REFRESH_ENABLE, true);
        setResult(Activity.RESULT_OK, intent);
    }


    /**
     * Collects the album into folder realUid, where −1 stands for the default folder. The collect
     * button is disabled until a callback re-enables it, so repeated taps cannot post twice. The
     * update event is posted before the isFinishing check, so other screens learn of the change
     * even if this one is closing.
     */
    private void postWholeAlbum(long realUid, boolean needDefaultAlert, String name) {
        if (null == mAlbum)
            return;
        mAlbumCollectBtn.setEnabled(false);
        this.showLoadingDialog("正在加载中...", false);

        Map<String, Object> params = new HashMap<>();
        params.put("albumIds", new Long[]{this.mAlbum.getUid()});

        BenewBaseObserver<AlbumCollectionEntity> mObserver = new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity album) {
                EventController.postEventDataUpdateMessage("收藏专辑", 3);
                if (isFinishing()) return;
                dismissLoadingDialog();
                // The tip's extra button shows only for the default-folder case (−1), and its
                // bind-key action hides on remote-play devices. Left offers key binding for basic
                // albums at privilege 4 on non-M1 devices. Right reopens folder selection using
                // the returned folder's realUid.
                UtPushNotification.INSTANCE.showCollectionTips("成功收藏至 " + name, realUid == -1 ? View.VISIBLE : View.GONE, isRemotePlay ? View.GONE : View.VISIBLE, new UniversalCallbackInterface() {
                    @Override
                    public void onLeftButton(Object leftContent, DialogPlus dialog) {
                        if (AppData.BASIC_ALBUM.equals(mAlbumType) && AccountManager.getInstance().getUserPrivilege() == 4 && !DeviceTypeUtils.INSTANCE.isM1Series()) {
                            dialogBindKey();
                        }
                    }

                    @Override
                    public void onRightButton(Object rightContent, String callBackType, DialogPlus dialog) {
                        showChangePath(album == null ? null : String.valueOf(album.getRealUid()));
                    }
                });
                // The local favorited flag is set and the header redrawn right away instead of
                // fetching the album again.
                FindMainVoiceActivity.this.mAlbum.setFavorited(true);
                setAlbumInfo();
                executePostRefreshAlbumEvent();
                mAlbumCollectBtn.setEnabled(true);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) return;
                mAlbumCollectBtn.setEnabled(true);
                dismissLoadingDialog();
            }
        };
        BenewApi.getInstance().insertAlbumToCollection(params, realUid, needDefaultAlert, "COLLECTION", mObserver);
    }

    /**
     * Adds the album to several chosen folders in one request. Success updates the local flag and
     * redraws like postWholeAlbum. Failure only closes the loading dialog.
     */
    private void multiInsertAlbums(List<Long> collectionIds, String realUid) {
        showLoadingDialog("正在提交数据…", true);

        Map<String, Object> params = new HashMap<>();
        params.put("albumIds", new Long[]{this.mAlbum.getUid()});
        params.put("collectionIds", collectionIds);

        BenewBaseObserver<Boolean> observer = new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                EventController.postEventDataUpdateMessage("收藏专辑", 3);
                if (isFinishing()) return;
                dismissLoadingDialog();
                UtToast.showToast("收藏成功");
                FindMainVoiceActivity.this.mAlbum.setFavorited(true);
                setAlbumInfo();
                executePostRefreshAlbumEvent();
                mAlbumCollectBtn.setEnabled(true);
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        };

        BenewApi.getInstance().multiInsertAlbums(params, realUid, "COLLECTION", observer);
    }

    /**
     * The folder picker runs in CLOUD or COLLECTION mode, following collectIsAddCloud. Left opens
     * folder creation. Right returns either one Long or a list: one id goes through postWholeAlbum
     * with that folder's name, and several ids go through multiInsertAlbums.
     */
    private void showChangePath(String realUid) {
        UtPushNotification.INSTANCE.showChangePathDialog(false, collectIsAddCloud() ? "CLOUD" : "COLLECTION", 0, realUid, new UniversalCallbackInterface() {
            @Override
            public void onLeftButton(Object leftContent, DialogPlus dialog) {
                showInputDialog(realUid);
            }

            @Override
            public void onRightButton(Object rightContent, String callBackType, DialogPlus dialog) {
                if (rightContent instanceof Long) {
                    postWholeAlbum((Long) rightContent, true, callBackType);
                } else if (rightContent instanceof List) {
                    List<Long> ids = (List<Long>) rightContent;
                    if (ids.size() == 1) {
                        postWholeAlbum(ids.get(0), true, callBackType);
                    } else {
                        multiInsertAlbums(ids, realUid);
                    }
                }
            }
        });
    }

    /**
     * Only a "text" callback carrying a String creates a folder. Cancelling or any other callback
     * does nothing.
     */
    private void showInputDialog(String realUid) {
        UtPushNotification.INSTANCE.showTipsDialog(mContext, "创建收藏夹", null, "收藏夹名称", true, "取消", "确定", true, new UniversalCallbackInterface() {
            @Override
            public void onLeftButton(Object leftContent, DialogPlus dialog) {

            }

            @Override
            public void onRightButton(Object rightContent, String callBackType, DialogPlus dialog) {
                if ("text".equals(callBackType) && rightContent instanceof String) {
                    postCreateCollection((String) rightContent, realUid);
                }
            }
        });
    }

    /**
     * Creates a folder already holding this album. Without realUid the album is then also posted
     * into the new folder by its returned id, which shows the collect tip. With realUid the album
     * is instead removed from that older folder, so the net effect is a move.
     */
    private void postCreateCollection(String name, String realUid) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("coverKey", null);
        if (this.mAlbum != null) {
            params.put("albumIds", new Long[]{this.mAlbum.getUid()});
        }
        showLoadingDialog("", true);

        BenewBaseObserver<AlbumCollectionEntity> observer = new BenewBaseObserver<AlbumCollectionEntity>() {
            @Override
            public void onSuccess(AlbumCollectionEntity entity) {
                if (realUid != null) {
                    deleteCollectionAlbum(realUid);
                } else {
                    postWholeAlbum(entity.getRealUid(), false, entity.getName());
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        };

        BenewApi.getInstance().postCreateCollection(AccountManager.getInstance().getUniformBabyId(), "COLLECTION", params, observer);
    }


    /**
     * Removes this album from folder mRealUid. The loading dialog opened by postCreateCollection
     * is closed in both callbacks.
     */
    private void deleteCollectionAlbum(String mRealUid) {
        Map<String, Object> params = new HashMap<>();
        params.put("albumIds", new Long[]{this.mAlbum.getUid()});
        BenewApi.getInstance().deleteCollectionAlbum(params, mRealUid, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadingDialog();
                UtToast.showToast("编辑成功");
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the folders that may hold this album. Only a non-empty list opens the selection
     * dialog. An empty or failed result only closes the loading dialog.
     */
    private void getCanUpdatePage() {
        showLoadingDialog("正在加载中...", false);
        BenewApi.getInstance().getCanUpdatePage(mEncUid, AccountManager.getInstance().getUniformBabyId(), new BenewBaseObserver<CollectAlbums>() {
            @Override
            public void onSuccess(CollectAlbums data) {
                if (data != null && data.getDatas() != null && !data.getDatas().isEmpty()) {
                    dismissLoadingDialog();
                    showSelectCancelDialog(data.getDatas());
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Collects the realUid of every folder returned for this album and removes the album from all
     * of them. An empty list only closes the loading dialog.
     */
    private void getAlbumToCollection() {
        showLoadingDialog("正在加载中...", false);
        BenewApi.getInstance().getAlbumToCollection(mEncUid, AccountManager.getInstance().getUniformBabyId(), new BenewBaseObserver<List<AlbumCollectionEntity>>() {
            @Override
            public void onSuccess(List<AlbumCollectionEntity> entityBaseDatas) {
                if (entityBaseDatas != null && !entityBaseDatas.isEmpty()) {
                    List<Long> ids = new ArrayList<>();
                    for (AlbumCollectionEntity entities : entityBaseDatas) {
                        ids.add(entities.getRealUid());
                    }
                    postNoCollectionAlbum(ids);
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Pre-selects the folders that already hold the album and remembers them. On confirm,
     * removeIds holds the folders that were unticked: before {1, 2} and after {2, 3} gives
     * collectionIds {2, 3} and removeIds {1}. The left button does nothing.
     */
    private void showSelectCancelDialog(List<AlbumCollectionEntity> mEntities) {
        if (mEntities == null) {
            UtToast.showToast("当前专辑没有被收藏！");
            return;
        }
        List<Long> selectedIds = new ArrayList<>();
        for (AlbumCollectionEntity entities : mEntities) {
            if (entities == null) continue;
            if (entities.getAlbumContained()) {
                selectedIds.add(entities.getRealUid());
            }
            entities.setSelected(entities.getAlbumContained());
        }
        UtPushNotification.INSTANCE.showSelectCollectionDialog(mEntities, false, View.GONE, new UniversalCallbackInterface() {
            @Override
            public void onRightButton(Object rightContent, String callBackType, DialogPlus dialog) {
                if (rightContent instanceof List) {
                    List<Long> selectedIdsMax = (List<Long>) rightContent;
                    List<Long> removeIds = new ArrayList<>();
                    for (Long id : selectedIds) {
                        boolean isSelected = false;
                        for (Long updateId : selectedIdsMax) {
                            if (updateId.equals(id)) {
                                isSelected = true;
                                break;
                            }
                        }
                        if (!isSelected) {
                            removeIds.add(id);
                        }
                    }
                    postUpdateCollectionAlbum(selectedIdsMax, removeIds);
                }
            }

            @Override
            public void onLeftButton(Object leftContent, DialogPlus dialog) {

            }
        }, "选择收藏夹", true);
    }

    /**
     * Sends the new folder set and the removals in one request, then fetches the album again so
     * the favorited state and the buttons follow the server.
     */
    private void postUpdateCollectionAlbum(List<Long> selectedIdsMax, List<Long> removeIds) {
        showLoadingDialog("正在加载中...", false);
        Map<String, Object> params = new HashMap<>();
        if (mAlbum != null)
            params.put("albumIds", new Long[]{this.mAlbum.getUid()});
        params.put("collectionIds", selectedIdsMax);
        params.put("removeCollectionIds", removeIds);
        BenewApi.getInstance().postUpdateCollectionAlbum(params, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (mAlbum != null)
                    getAlbumInfo(String.valueOf(mAlbum.getUid()));
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * After removal it broadcasts the album-list refresh and closes the screen, because the album
     * is no longer collected.
     */
    private void postNoCollectionAlbum(List<Long> ids) {
        Map<String, Object> params = new HashMap<>();
        if (mAlbum != null)
            params.put("albumIds", new Long[]{this.mAlbum.getUid()});
        params.put("collectionIds", ids);
        BenewApi.getInstance().postNoCollectionAlbum(params, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                EventController.postEventDataUpdateMessage("更新专辑列表", 4);
                finish();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A basic album bound to a device key cannot be uncollected and only gets a toast. Otherwise a
     * favorited album opens the folder selection flow.
     */
    private void deleteCollectAlbum() {
        if (AppData.BASIC_ALBUM.equals(mAlbumType) && mAlbum != null && !UtStringHelper.isBlank(mAlbum.getChannel())) {
            UtToast.showToast("该专辑已经绑定按键了，不能取消收藏");
            return;
        }
        if (mAlbum != null && this.mAlbum.isFavorited()) {
            getCanUpdatePage();
        }
    }

    private void viewAlbumCollect() {
        if (null == mAlbum) {
            mAlbumCollectLayout.setVisibility(View.GONE);
        } else {
            mAlbumCollectLayout.setVisibility(View.VISIBLE);
            viewCollect();
        }
    }

    /**
     * Compares family ids only, without the familyId-above-0 test that the edit flag uses. An
     * album with familyId 0 therefore counts as the family's own when the baby's familyId is also
     * 0.
     */
    private boolean isMyFamily() {
        return mAlbum != null && mFamily != null && mAlbum.getFamilyId() == mFamily.getFamilyId();
    }

    /**
     * Case-insensitive comparison with the album's resource type. A null album or type is never a
     * match.
     */
    private boolean compareType(String argType) {
        return mAlbum != null && mAlbum.getResourceType() != null && mAlbum.getResourceType().equalsIgnoreCase(argType);
    }

    /**
     * True for cloud albums of another family. These offer "add to cloud" instead of collect, and
     * the folder picker runs in CLOUD mode.
     */
    private boolean collectIsAddCloud() {
        return compareType(AppData.CLOUD_ALBUM) && !isMyFamily();
    }

    /**
     * Three states for the collect button: add-to-cloud, collected (tap to remove), and not
     * collected. The cloud state wins even when the album is favorited.
     */
    private void viewCollect() {
        if (null == mAlbum)
            return;
        if (collectIsAddCloud()) {
            Drawable addCloudDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_collection);
            addCloudDrawable.setBounds(0, 0, addCloudDrawable.getMinimumWidth(), addCloudDrawable.getMinimumHeight());
            mAlbumCollectBtn.setCompoundDrawables(null, addCloudDrawable, null, null);
            mAlbumCollectBtn.setText("加入到云盘");
        } else if (mAlbum.isFavorited()) {
            Drawable collectDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_is_collection);
            collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
            mAlbumCollectBtn.setCompoundDrawables(null, collectDrawable, null, null);
            mAlbumCollectBtn.setText("取消收藏");
        } else {
            Drawable noCollectDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_collection);
            noCollectDrawable.setBounds(0, 0, noCollectDrawable.getMinimumWidth(), noCollectDrawable.getMinimumHeight());
            mAlbumCollectBtn.setCompoundDrawables(null, noCollectDrawable, null, null);
            mAlbumCollectBtn.setText("收藏");
        }
    }

    /**
     * Bottom sheet with the four device keys. Each key dismisses the sheet and binds the favorited
     * copy when favoritedId is above 0, and the album uid otherwise. An album already bound to one
     * of the four channels only gets a toast.
     */
    private void dialogBindKey() {

        if (hasBindKey()) {
            UtToast.showToast("该专辑已经绑定了按键");
            return;
        }

        ViewGroup holderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_key_bind_view, null);
        TextView cancel = (TextView) holderView.findViewById(R.id.listen_bind_cancel);
        ImageView keyEnglish = (ImageView) holderView.findViewById(R.id.key_english);
        ImageView keyGuoxue = (ImageView) holderView.findViewById(R.id.key_guoxue);
        ImageView keyMusic = (ImageView) holderView.findViewById(R.id.key_music);
        ImageView keyStory = (ImageView) holderView.findViewById(R.id.key_story);
        TextView keyBindTitle = (TextView) holderView.findViewById(R.id.key_bind_title);

        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.album_details_fillet_tab);
        dialog.show();
        keyBindTitle.setText("绑定专辑到按键");
        cancel.setOnClickListener(v -> dialog.dismiss());

        keyEnglish.setOnClickListener(v -> {
            dialog.dismiss();
            if (null == mAlbum)
                return;
            postDeviceBindKey("english", mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
        });

        keyGuoxue.setOnClickListener(v -> {
            dialog.dismiss();
            if (null == mAlbum)
                return;
            postDeviceBindKey("guoxue", mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
        });

        keyMusic.setOnClickListener(v -> {
            dialog.dismiss();
            if (null == mAlbum)
                return;
            postDeviceBindKey("music", mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
        });

        keyStory.setOnClickListener(v -> {
            dialog.dismiss();
            if (null == mAlbum)
                return;
            postDeviceBindKey("story", mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
        });
    }

    /**
     * Only privilege-4 users see which key is bound. Any other privilege, a blank channel, or an
     * unknown channel shows the plain bind-key look.
     */
    private void viewKeyView() {
        if (AccountManager.getInstance().getUserPrivilege() == 4 && !UtStringHelper.isBlank(mAlbum.getChannel())) {
            switch (mAlbum.getChannel()) {
                case "english":
                    mAlbumBindKeyBtn.setText("已绑定英语");
                    mAlbumBindKeyBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    Drawable mAlbumEnglish = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_binding_english);
                    mAlbumEnglish.setBounds(0, 0, mAlbumEnglish.getMinimumWidth(), mAlbumEnglish.getMinimumHeight());
                    mAlbumBindKeyBtn.setCompoundDrawables(null, mAlbumEnglish, null, null);
                    break;
                case "guoxue":
                    mAlbumBindKeyBtn.setText("已绑定国学");
                    mAlbumBindKeyBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    Drawable mAlbumGuoXue = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_binding_international);
                    mAlbumGuoXue.setBounds(0, 0, mAlbumGuoXue.getMinimumWidth(), mAlbumGuoXue.getMinimumHeight());
                    mAlbumBindKeyBtn.setCompoundDrawables(null, mAlbumGuoXue, null, null);
                    break;
                case "music":
                    mAlbumBindKeyBtn.setText("已绑定音乐");
                    mAlbumBindKeyBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    Drawable mAlbumMusic = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_binding_music);
                    mAlbumMusic.setBounds(0, 0, mAlbumMusic.getMinimumWidth(), mAlbumMusic.getMinimumHeight());
                    mAlbumBindKeyBtn.setCompoundDrawables(null, mAlbumMusic, null, null);
                    break;
                case "story":
                    mAlbumBindKeyBtn.setText("已绑定故事");
                    mAlbumBindKeyBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    Drawable mAlbumStory = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_binding_story);
                    mAlbumStory.setBounds(0, 0, mAlbumStory.getMinimumWidth(), mAlbumStory.getMinimumHeight());
                    mAlbumBindKeyBtn.setCompoundDrawables(null, mAlbumStory, null, null);
                    break;
                default:
                    Drawable mAlbumDefault = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_binding_button);
                    mAlbumDefault.setBounds(0, 0, mAlbumDefault.getMinimumWidth(), mAlbumDefault.getMinimumHeight());
                    mAlbumBindKeyBtn.setCompoundDrawables(null, mAlbumDefault, null, null);
                    mAlbumBindKeyBtn.setText("绑定按键");
                    mAlbumBindKeyBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    break;
            }
        } else {
            Drawable mAlbumDefault = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_binding_button);
            mAlbumDefault.setBounds(0, 0, mAlbumDefault.getMinimumWidth(), mAlbumDefault.getMinimumHeight());
            mAlbumBindKeyBtn.setCompoundDrawables(null, mAlbumDefault, null, null);
            mAlbumBindKeyBtn.setText("绑定按键");
            mAlbumBindKeyBtn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
    }

    /**
     * The key row hides on M1-series and R2 devices and for albums that are neither the family's
     * own nor favorited. Below privilege 4 it is drawn at half opacity. The opacity is set even
     * when the row is hidden, so it is already right if a later render shows it.
     */
    private void viewAlbumBindKey() {
        if (mAlbum != null) {

            if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2()) {
                mAlbumBindKeyLayout.setVisibility(View.GONE);
            } else {
                if (isMyFamily()) {
                    mAlbumBindKeyLayout.setVisibility(View.VISIBLE);
                    viewKeyView();
                } else {
                    if (mAlbum.isFavorited()) {
                        mAlbumBindKeyLayout.setVisibility(View.VISIBLE);
                        viewKeyView();
                    } else {
                        mAlbumBindKeyLayout.setVisibility(View.GONE);
                    }
                }
            }

            if (AccountManager.getInstance().getUserPrivilege() < 4) {
                mAlbumBindKeyLayout.setAlpha((float) 0.5);
            } else {
                mAlbumBindKeyLayout.setAlpha((float) 1.0);
            }
        } else {
            mAlbumBindKeyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the album to a device key by channel name. On success it fetches the album again to
     * show the new channel, then posts the key-bound event and the album-list refresh. Failure is
     * ignored.
     */
    private void postDeviceBindKey(String key, long uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", key);
        BenewApi.getInstance().postAlbumBindKey(params, uid, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album album) {
                if (isFinishing()) return;
                if (mAlbum != null) {
                    getAlbumInfo(String.valueOf(mAlbum.getUid()));
                    UtToast.showToast("绑定成功");
                    EventController.postEventDataUpdateMessage("绑定按键", 3);
                    executePostRefreshAlbumEvent();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * Posts an update event of type 4. When such an EventDataUpdate reaches onEventDateUpdate, it
     * sets mRefreshDataEnable, so the next onResume fetches this album again.
     */
    private void executePostRefreshAlbumEvent() {
        EventController.postEventDataUpdateMessage("更新专辑列表", 4);
    }


    /**
     * Bottom "more" sheet. Share, and delete when isAlbumDeleteEnable allows it, are shown only
     * for albums that cannot be purchased. Buy appears when the single-purchase entry has a jump.
     * Blacklist keeps its layout visibility.
     */
    private void dialogMoreFunc() {
        ViewGroup holderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_album_detail_more_view, null);
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.show();

        TextView share = holderView.findViewById(R.id.album_detail_more_share);
        TextView delete = holderView.findViewById(R.id.album_detail_more_delete);
        TextView vipBuy = holderView.findViewById(R.id.album_detail_more_buy);
        TextView black = holderView.findViewById(R.id.album_detail_more_black_list);
        if (!mAlbum.isEnablePurchase()) {
            share.setVisibility(View.VISIBLE);
            if (this.isAlbumDeleteEnable()) {
                delete.setVisibility(View.VISIBLE);
            }
        }
        int position = mFindMainVoiceSlidTab.getCurrentTab();
        TextView currentTitle = mFindMainVoiceSlidTab.getTitleView(position);
        String title = (String) currentTitle.getText();
        if (mCommodityPay != null && mCommodityPay.get("jump") != null) {
            vipBuy.setVisibility(View.VISIBLE);
            vipBuy.setOnClickListener(v -> {
                dialog.dismiss();
                executeClickPurchase(mCommodityPay);
            });
        } else {
            vipBuy.setVisibility(View.GONE);
        }

        share.setOnClickListener(v -> {
            dialog.dismiss();
            // Share and blacklist start 300 ms after dismissing, so the sheet can close before the
            // next dialog or request.
            new Handler().postDelayed(() -> getShareAlbumLink(), 300);
        });

        black.setOnClickListener(v -> {
            dialog.dismiss();
            new Handler().postDelayed(() -> postAlbumToBlackList(), 300);
        });


        delete.setOnClickListener(v -> {
            dialog.dismiss();
            dialogDeleteAlbumTips();
        });

        TextView cancel = holderView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Tracking data for the share, delete and buy entries. It falls back to album id 0 when no
        // album is set.
        Map<String, Object> en = new HashMap<>();
        en.put("albumId", null != mAlbum ? mAlbum.getUid() : 0L);
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, holderView, R.id.album_detail_more_share, share.getText().toString(), en);
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, holderView, R.id.album_detail_more_delete, delete.getText().toString(), en);
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, holderView, R.id.album_detail_more_buy, vipBuy.getText().toString(), en);
    }

    /**
     * Deletion is offered only for the current family's own albums that are not bound to a key,
     * not generated and not in the course. With no album or no baby it returns false.
     */
    private boolean isAlbumDeleteEnable() {
        if (mAlbum != null && mFamily != null) {
            if (!UtStringHelper.isBlank(mAlbum.getChannel())) return false;

            if (mAlbum.getFamilyId() == mFamily.getFamilyId()) {
                if (AppData.RECORDING_STORY.equals(mAlbumType) && mAlbum.isGenerated()) {
                    return false;
                }

                if (mAlbum.isGenerated()) {
                    return false;
                }

                if (isAlbumRealInCourse()) return false;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * After confirmation, recording stories are deleted outright. Any other type is removed from
     * every folder instead.
     */
    private void dialogDeleteAlbumTips() {
        new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("温馨提示")
                .setMessage("是否需要从所有收藏夹当中删除该专辑?")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (di, i) -> {
                    di.dismiss();
                    if (AppData.RECORDING_STORY.equals(mAlbumType)) {
                        deleteAlbum();
                    } else {
                        getAlbumToCollection();
                    }

                })
                .create()
                .show();
    }

    /**
     * Deletes the album on the server, broadcasts the album-list refresh and closes the screen.
     */
    private void deleteAlbum() {
        if (null == mAlbum)
            return;
        showLoadingDialog("正在删除专辑", true);
        BenewApi.getInstance().deleteAlbum(mAlbum.getUid(), new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object done) {
                if (isFinishing()) return;
                dismissLoadingDialog();
                UtToast.showToast("删除成功");
                executePostRefreshAlbumEvent();
                finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Package-private so the permissions dispatcher can call it. It hands the favorited copy's id
     * (or the uid) and the name to the scan flow, which binds the album to a card.
     */
    void handleBindNfc() {
        if (null == mAlbum)
            return;
        NfcBindData nfcBindData = new NfcBindData();
        nfcBindData.setType("album");
        nfcBindData.setUid(mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
        nfcBindData.setName(mAlbum.getName());
        new UtQRContentHandle(nfcBindData, this).initQRActivity();
    }

    /**
     * Forwards the result to the permissions dispatcher, which then calls handleBindNfc or the
     * denial tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FindMainVoiceActivityPermissionsDispatcher.onRequestPermissionsResult(FindMainVoiceActivity.this, requestCode, grantResults);
    }

    /**
     * Package-private for the dispatcher. The dialog cannot be cancelled, and "go to settings"
     * opens this app's system details page so the permission can be granted.
     */
    void showNoPermissionTips() {
        CmAlertDialog build = new CmAlertDialog(this).getInstance().setTitle("权限申请").setMessage("在设置-应用-牛听听-权限中开启相机权限,以正常使用牛听听").setPositiveButton("拒绝", (dialog, which) -> dialog.dismiss()).setNegativeButton("去设置", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            startActivity(intent);
        }).create();
        build.setCancelable(false);
        build.show();
    }


    /**
     * Tints the header background from the cover's palette once the bitmap has loaded. A blank
     * cover URL or a null bitmap leaves the background as it was.
     */
    private void viewTopBackgroundGrass() {
        if (null == mAlbum)
            return;
        String url = mAlbum.getCoverUrl();
        if (UtStringHelper.isBlank(url)) {
            return;
        }
        UtImageLoader.getImageBitmap(getApplicationContext(), url, t -> {
            if (t != null) {
                UtUIHelper.setPaletteView(mAlbumBg, t);
            }
        });
    }

    /**
     * Asks the share helper for a link to the favorited copy when favoritedId is above 0, and to
     * the album itself otherwise. Only a success opens the share sheet.
     */
    private void getShareAlbumLink() {
        long targetUid = mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid();
        UtShareHelper.getInstance().getShareAlbumLink(targetUid, new UtShareHelper.CallbackShareRet() {
            @Override
            public void onSuccess(ShareRet shareRet) {
                dialogShare(shareRet);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Adds the album to the blacklist. Success shows a tip whose right button opens the blacklist
     * page. Failure calls the base handling and then shows a toast.
     */
    private void postAlbumToBlackList() {
        long albumId = mAlbum.getUid();
        BenewApi.getInstance().postAddAlbumToBlackList(albumId, new BenewBaseObserver<CustomerEntry>() {
            @Override
            public void onSuccess(CustomerEntry result) {
                UtPushNotification.INSTANCE.showAlbumToBlackListTips("该专辑成功加入黑名单", View.VISIBLE, "查看", new UniversalCallbackInterface() {
                    @Override
                    public void onRightButton(Object rightContent, String callBackType, DialogPlus dialog) {
                        JumpModel jumpModel = new JumpModel();
                        jumpModel.setCode("AlbumBlackList");
                        DJumpManager.getInstance().jumpTo(jumpModel);
                    }

                    @Override
                    public void onLeftButton(Object leftContent, DialogPlus dialog) {
                    }
                });

            }

            @Override
            public void onFailure(ResponseError error) {
                super.onFailure(error);
                UtToast.showToast("加入黑名单失败");
            }
        });
    }

    /**
     * Share sheet for a link that is already fetched. The two share targets need the share app
     * installed and differ only in the numeric code passed to shareAlbum. Copy-link uses the link
     * from targetRet.
     */
    private void dialogShare(ShareRet targetRet) {
        if (null == mAlbum)
            return;

        ViewGroup holderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_share, null);
        TextView shareFriends = (TextView) holderView.findViewById(R.id.share_friends_textview);
        TextView shareCommunity = (TextView) holderView.findViewById(R.id.share_community_textview);
        TextView shareCancel = (TextView) holderView.findViewById(R.id.share_cancel);
        TextView copyLink = (TextView) holderView.findViewById(R.id.share_copy_link_txt);

        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.show();

        shareFriends.setOnClickListener(v -> {
            dialog.dismiss();
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
                return;
            }
            UtShareHelper.getInstance().shareAlbum(getApplicationContext(), mAlbum.getCoverUrl(), mAlbum.getName(), 2000, targetRet);
        });

        shareCommunity.setOnClickListener(v -> {
            dialog.dismiss();
            if (!WXShareManager.isWXAppInstalled()) {
                UtToast.showErrorToast(getApplicationContext(), "没有安装微信");
                return;
            }
            UtShareHelper.getInstance().shareAlbum(getApplicationContext(), mAlbum.getCoverUrl(), mAlbum.getName(), 1000, targetRet);
        });

        copyLink.setOnClickListener(v -> {
            dialog.dismiss();
            UtShareHelper.getInstance().shareCopyLink(targetRet.getLink());
        });


        shareCancel.setOnClickListener(v -> dialog.dismiss());
        Map<String, Object> en = new HashMap<>();
        en.put("uid", mAlbum.getUid());
        en.put("name", mAlbum.getName());
        en.put("link", targetRet.getLink());
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, shareFriends, en);
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, shareCommunity, en);
        TrackBindDataHelper.bindTrackButtonViewContent(FindMainVoiceActivity.this, copyLink, en);
    }

    /**
     * True only for the four known key channels. Any other non-null channel counts as unbound
     * here.
     */
    private boolean hasBindKey() {
        if (mAlbum != null && mAlbum.getChannel() != null) {
            String channel = mAlbum.getChannel();
            return channel.equals("story") || channel.equals("english") || channel.equals("guoxue") || channel.equals("music");
        }
        return false;
    }

    /**
     * In pick-and-return mode (action 1) the button always reads as join. Remote-play devices use
     * schedule wording: in course it reads as already joined on new-flow devices or as a delete
     * prompt otherwise. Other devices switch between the join and quit icons and labels.
     */
    private void viewCourseCalendarView() {
        if (mCalendarAction == 1) {
            Drawable courseJoin = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_sheet_cal_join);
            courseJoin.setBounds(0, 0, courseJoin.getMinimumWidth(), courseJoin.getMinimumHeight());
            mAlbumAddCourseBtn.setCompoundDrawables(null, courseJoin, null, null);
            mAlbumAddCourseBtn.setText("加入课表");
        } else {
            if (isRemotePlay) {
                Drawable courseJoin = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_sheet_cal_join);
                courseJoin.setBounds(0, 0, courseJoin.getMinimumWidth(), courseJoin.getMinimumHeight());
                mAlbumAddCourseBtn.setCompoundDrawables(null, courseJoin, null, null);
                if (isAlbumRealInCourse()) {
                    if (UtDeviceVersionManager.INSTANCE.isSupportNewEdify()) {
                        mAlbumAddCourseBtn.setText("已加入日程");
                    } else {
                        mAlbumAddCourseBtn.setText("删除日程");
                    }
                } else {
                    mAlbumAddCourseBtn.setText("加入日程");
                }
            } else {
                if (isAlbumRealInCourse()) {
                    Drawable courseQuit = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_quit_schedule);
                    courseQuit.setBounds(0, 0, courseQuit.getMinimumWidth(), courseQuit.getMinimumHeight());
                    mAlbumAddCourseBtn.setCompoundDrawables(null, courseQuit, null, null);
                    mAlbumAddCourseBtn.setText("退出课表");
                } else {
                    Drawable courseJoin = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_sheet_cal_join);
                    courseJoin.setBounds(0, 0, courseJoin.getMinimumWidth(), courseJoin.getMinimumHeight());
                    mAlbumAddCourseBtn.setCompoundDrawables(null, courseJoin, null, null);
                    mAlbumAddCourseBtn.setText("加入课表");
                }
            }
        }
    }

    /**
     * In pick-and-return mode an album with tracks is returned to the caller as a
     * CourseBaseInfoRet, and the screen finishes. The course limit blocks only albums not already
     * in the course. Otherwise an in-course album goes to the exit confirmation, and a new album
     * with tracks joins unless the limit is reached. Empty albums only get a toast.
     */
    private void handleCalendarEvent() {
        if (null == mAlbum)
            return;
        if (mCalendarAction == 1) {
            if (mAlbum.getTrackCnt() > 0) {
                if (AccountManager.getInstance().isJoinCalendarOverLimit() && !isAlbumRealInCourse()) {
                    UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                    return;
                }
                if (isAlbumRealInCourse()) {
                    Intent intentBack = new Intent();
                    Bundle bundle = new Bundle();
                    CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
                    courseBaseInfoRet.setCourseId(mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
                    courseBaseInfoRet.setCourseName(mAlbum.getName());
                    courseBaseInfoRet.setCourseDurationCount(mAlbum.getDurationCount());
                    courseBaseInfoRet.setCourseTrackCount(mAlbum.getTrackCnt());
                    bundle.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
                    intentBack.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intentBack);
                    finish();
                } else {
                    if (mAlbum != null) {
                        Intent intentBack = new Intent();
                        Bundle bundle = new Bundle();
                        CourseBaseInfoRet courseBaseInfoRet = new CourseBaseInfoRet();
                        courseBaseInfoRet.setCourseId(mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
                        courseBaseInfoRet.setCourseName(mAlbum.getName());
                        courseBaseInfoRet.setCourseDurationCount(mAlbum.getDurationCount());
                        courseBaseInfoRet.setCourseTrackCount(mAlbum.getTrackCnt());

                        bundle.putParcelable(AppData.INTENT_BUNDLE_COURSE_BASE_INFO_RET, courseBaseInfoRet);
                        intentBack.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intentBack);
                        finish();
                    }
                }
            } else {
                UtToast.showToast("不能添加空专辑到课表");
            }
        } else {
            if (isAlbumRealInCourse()) {
                showExitCourseTips();
            } else {
                if (mAlbum.getTrackCnt() > 0) {
                    if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                        UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，选择退出其他的熏陶课程才能开始新的课程！");
                        return;
                    }

                    joinCalendarCourse();
                } else {
                    UtToast.showToast("不能添加空专辑到课表");
                }
            }
        }
    }

    /**
     * The album counts as in course when either its uid or its favorited copy's id (when above 0)
     * is in the stored calendar ids.
     */
    private boolean isAlbumRealInCourse() {
        return mAlbum != null && (AccountManager.getInstance().isAlbumInCalendar(mAlbum.getUid()) || (mAlbum.getFavoritedId() > 0 && AccountManager.getInstance().isAlbumInCalendar(mAlbum.getFavoritedId())));
    }

    /**
     * New-flow devices open the plan adjuster through a jump with the album as both source and
     * resource. Other devices open the course editor for a result, which onActivityResult handles;
     * M1-series devices also add the schedule flag.
     */
    private void joinCalendarCourse() {
        if (null == mAlbum)
            return;
        if (UtDeviceVersionManager.INSTANCE.isSupportNewEdify()) {
            JumpModel jumpModel = new JumpModel();
            jumpModel.setCode("EdifyAdjustPlanNew");
            Map<String, Object> params = new HashMap<>();
            params.put("sourceType", "ALBUM");
            params.put("sourceId", mAlbum.getUid());
            params.put("resourceId", mAlbum.getUid());
            params.put("name", mAlbum.getName());
            jumpModel.setParams(params);
            DJumpManager.getInstance().jumpTo(jumpModel);
        } else {
            Intent intent = new Intent(mContext, CalendarEditCourseActivity.class);
            CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
            calendarCourseInfo.setAlbumId(mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
            calendarCourseInfo.setCourseName(mAlbum.getName());
            calendarCourseInfo.setCourseType(AppData.CALENDAR_COURSE_ALBUM);
            calendarCourseInfo.setCourseAction(0);
            CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
            courseAlbumParam.setCourseDurationCount(mAlbum.getDurationCount());
            courseAlbumParam.setCourseTrackCount(mAlbum.getTrackCnt());
            courseAlbumParam.setUid(mAlbum.getFavoritedId() > 0 ? mAlbum.getFavoritedId() : mAlbum.getUid());
            calendarCourseInfo.setCourseAlbumParam(courseAlbumParam);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
            intent.putExtras(bundle);
            if (DeviceTypeUtils.INSTANCE.isM1Series())
                intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO_FROM, CalendarEditCourseActivity.IS_ADD_SCHEDULE);

            startActivityForResult(intent, REQUEST_CODE_JOIN_CALENDAR_FROM_CONTENT);
        }
    }

    /**
     * M1-series devices must be online before a course can be quit. Confirming starts the calendar
     * rewrite.
     */
    private void showExitCourseTips() {
        if (DeviceTypeUtils.INSTANCE.isM1Series() && !DeviceInfoManager.getInstance().isDeviceOnline()) {
            UtToast.showToast(getString(R.string.string_device_offlin_text));
            return;
        }
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要将当前专辑内容从课表中退出？")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (di, i) -> {
                    di.dismiss();
                    getCalendarList();
                })
                .create().show();
    }

    /**
     * Removes the course by fetching the whole calendar, dropping every cell whose uid matches the
     * course id, and posting the rest with the app's calendar range. The course button stays
     * disabled until a callback re-enables it. Posting happens only when the fetched calendar has
     * cells.
     */
    private void getCalendarList() {
        if (mAlbum != null) {
            mAlbumAddCourseBtn.setEnabled(false);
            BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
                @Override
                public void onSuccess(CalendarList calendarList) {
                    if (isFinishing()) return;
                    if (calendarList != null && calendarList.getCells() != null && calendarList.getCells().size() > 0) {
                        CalendarPost calendarPost = new CalendarPost();
                        long courseId = getCalendarAlbumId();
                        List<Cell> cells = new ArrayList<>();
                        for (Cell cell : calendarList.getCells()) {
                            if (cell.getUid() != courseId) {
                                cells.add(cell);
                            }
                        }
                        calendarPost.setCells(cells);
                        calendarPost.setRange(mApplication.getCalendarRange());
                        postCalendarList(calendarPost, courseId);
                    }
                }

                @Override
                public void onFailure(ResponseError t) {
                    if (isFinishing()) return;
                    mAlbumAddCourseBtn.setEnabled(true);
                }
            });
        }
    }

    /**
     * Picks the id under which the course is stored: the favorited copy's id when that is in the
     * calendar, else the uid. The uid is also the fallback when neither matches.
     */
    private long getCalendarAlbumId() {
        if (mAlbum == null) return 0;
        if (mAlbum.getFavoritedId() > 0 && AccountManager.getInstance().isAlbumInCalendar(mAlbum.getFavoritedId())) {
            return mAlbum.getFavoritedId();
        } else if (AccountManager.getInstance().isAlbumInCalendar(mAlbum.getUid())) {
            return mAlbum.getUid();
        }
        return mAlbum.getUid();
    }

    /**
     * After the calendar is rewritten, the cached ids drop this album, the course and album-list
     * events are posted, and the album is fetched again so the button shows the join state.
     */
    private void postCalendarList(CalendarPost calendarPost, long albumId) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (isFinishing()) return;
                refreshCurrentCalendarIds(albumId);
                EventController.postEventDataUpdateMessage("更新课表", 1);
                mAlbumAddCourseBtn.setEnabled(true);
                executePostRefreshAlbumEvent();
                if (mAlbum != null)
                    getAlbumInfo(String.valueOf(mAlbum.getUid()));
                UtToast.showSuccessToast(getApplicationContext(), getString(R.string.exit_edify_succuess));
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) return;
                mAlbumAddCourseBtn.setEnabled(true);
            }
        });
    }

    /**
     * Long.valueOf makes this remove(Object) rather than remove(int index), so the album id is
     * taken out of the list instead of the element at that position. An emptied list is stored as
     * null.
     */
    private void refreshCurrentCalendarIds(long albumId) {
        CalendarIds ids = AccountManager.getInstance().getCalendarIds();
        if (ids == null || ids.getAlbumIds() == null) return;
        ids.getAlbumIds().remove(Long.valueOf(albumId));
        if (ids.getAlbumIds().size() == 0) {
            AccountManager.getInstance().setCalendarIds(null);
        }
    }

    /**
     * Pairs with the guarded register in loadView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every return to the screen checks the one-shot refresh flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        executeRefreshAlbumInfo();
    }

    /**
     * Read-only bottom sheet with the cover, the announcer, the name and the introduction. An
     * empty introduction shows the same fallback text as the header.
     */
    private void dialogAlbumDetailInfo() {
        if (null == mAlbum)
            return;
        ViewGroup holderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_album_edit_detail, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialogPlus.show();

        RoundedImageView albumCover = (RoundedImageView) holderView.findViewById(R.id.album_info_dialog_cover);
        UtImageLoader.displayImage(mContext, mAlbum.getCoverUrl(), albumCover, R.drawable.icon_cover_def_1);
        TextView author = (TextView) holderView.findViewById(R.id.album_info_dialog_author);
        author.setText("主播：" + mAlbum.getAnnouncerName());

        TextView title = (TextView) holderView.findViewById(R.id.album_info_dialog_title);
        title.setText(mAlbum.getName());

        ImageView dismiss = (ImageView) holderView.findViewById(R.id.album_info_dialog_close);
        dismiss.setOnClickListener(v -> dialogPlus.dismiss());

        TextView desc = (TextView) holderView.findViewById(R.id.album_info_dialog_des);
        if (!TextUtils.isEmpty(mAlbum.getIntroduce())) {
            desc.setText(mAlbum.getIntroduce());
        } else {
            desc.setText("这家伙很懒，什么也没有留下");
        }
    }

    private int getWindowHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        FindMainVoiceActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        FindMainVoiceActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return dm.heightPixels - rect.top;
    }

    /**
     * Passes the base-class notification on to the audio page, if it exists.
     */
    @Override
    protected void itemNotifyDataSetChanged() {
        if (mFindMainVoiceFragment != null) {
            mFindMainVoiceFragment.itemNotifyDataSetChanged();
        }
    }

    /**
     * A calendar edit that reports ACTION_CALENDAR_UPDATE fetches the album again and broadcasts
     * the list refresh. For the pay request code the album and the track list are fetched again
     * whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_JOIN_CALENDAR_FROM_CONTENT) {
            if (data != null && data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false)) {
                if (null == mAlbum)
                    return;
                executePostRefreshAlbumEvent();
                getAlbumInfo(String.valueOf(mAlbum.getUid()));
            }
        } else if (requestCode == REQUEST_CODE_PAY_ALBUM) {
            if (mAlbum != null) {
                getAlbumInfo(String.valueOf(mAlbum.getUid()));
                refreshVoiceList();
            }
        }
    }

    /**
     * The flag is cleared before the album check, so one event causes at most one refresh, and it
     * is used up even if no album has loaded yet.
     */
    private void executeRefreshAlbumInfo() {
        if (mRefreshDataEnable) {
            mRefreshDataEnable = false;
            if (null == mAlbum) return;
            getAlbumInfo(String.valueOf(mAlbum.getUid()));
            refreshVoiceList();
        }
    }

    /**
     * Ignored while finishing or with no baby. Type 4 marks this screen and the audio page for a
     * refresh. Type 6 only relabels the NFC button as bound, without fetching the album again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventMessage) {
        if (isFinishing())
            return;
        if (AccountManager.getInstance().getCurrentBaby() == null)
            return;
        if (null == eventMessage)
            return;
        if (eventMessage.getType() == 4) {
            mRefreshDataEnable = true;
            if (mFindMainVoiceFragment != null) {
                mFindMainVoiceFragment.updateRefreshDataEnable();
            }
        }

        if (eventMessage.getType() == 6) {
            mAlbumBindNfcBtn.setText("已绑定NFC卡");
        }
    }

    /**
     * Type 1000 only sets the refresh flag, which is then used on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmEventMessage(CmEventMessage eventMessage) {
        if (isFinishing())
            return;
        if (null == eventMessage)
            return;
        if (eventMessage.getType() == 1000) {
            mRefreshDataEnable = true;
        }
    }

    /**
     * Starts the guide for this screen and continues with the step that matches the template "uid"
     * the guide returns. Other ids are ignored.
     */
    private void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("AlbumDetail", map -> {
            int templateId = UtMapGetter.getMapObject2Int(map, "uid");
            if (templateId == 118) {
                showGuide118Step2();
            } else if (templateId == 125) {
                showGuide125Step2();
            } else if (templateId == 129) {
                showGuide129Step2();
            }
        });
    }

    /**
     * The guide's action runs the same course flow as the button. When the course limit is reached
     * for an album not yet in the course, the guide's precondition dialog is shown instead.
     */
    private void showGuide129Step2() {
        NewbieGuideUIHelper.getInstance().showGuide129Step2(mAlbumAddCourseLayout, this, () -> {
            if (AccountManager.getInstance().isJoinCalendarOverLimit() && !isAlbumRealInCourse()) {
                NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 9);
                return;
            }
            handleCalendarEvent();
        });
    }

    /**
     * The step-2 callback chains into step 3.
     */
    private void showGuide118Step2() {
        NewbieGuideUIHelper.getInstance().showGuide118Step2(this, this::showGuide118Step3);
    }

    /**
     * The last step closes the screen when it completes.
     */
    private void showGuide118Step3() {
        NewbieGuideUIHelper.getInstance().showGuide118Step3(this, this::finish);
    }

    /**
     * Marks playback as started from the app before the audio page plays its guided track.
     */
    private void showGuide125Step2() {
        NewbieGuideUIHelper.getInstance().showGuide125Step2(this, () -> {
            PlayManager.getInstance().setAppPlay(true);
            if (mFindMainVoiceFragment != null) {
                mFindMainVoiceFragment.executeGuidePlayTrack();
            }
        });
    }

    /**
     * Opens the VIP home page through a jump with code "VIPHome" and no parameters.
     */
    private void JumpVipInterface() {
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("VIPHome");
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    /**
     * The score is halved for the star row: 8.6 gives 4.3 stars, while the text shows 8.6 itself.
     * A score of 0 or below hides the whole block. The pill background uses a 30f radius on all
     * eight corner values.
     */
    private void initAlbumStar(){
        if (mAlbum != null&&mAlbum.getScore()>0){
            mAlbumStar.setMark((float) (mAlbum.getScore()/2.0));
            mAlbumStar.setStarBackgroundBitmap(ContextCompat.getDrawable(mContext,R.drawable.icon_star_ash));
            mTvAlbumScore.setText(String.valueOf(mAlbum.getScore()));
            mLlScoreAndStar.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.bg_8), new float[]{30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f}));
            mLlScoreAndStar.setVisibility(View.VISIBLE);
        }else {
            mLlScoreAndStar.setVisibility(View.GONE);
        }
    }
    /**
     * Maps basic, subscribe and official-listen types to their comment categories. A blank or
     * other type keeps the current value, so the review tab uses "album" unless a mapped type
     * arrives.
     */
    private void setCommentType(String key){
        if (UtStringHelper.isBlank(key)){
            return;
        }
        if (key.equals(AppData.BASIC_ALBUM)){
            mCommentType = "album";
        }else if (key.equals(AppData.SUBSCRIBE_ALBUM)){
            mCommentType = "subscribealbum";
        }else if (key.equals(AppData.OFFICIAL_LISTEN)){
            mCommentType = "officiallisten";
        }
    }
}

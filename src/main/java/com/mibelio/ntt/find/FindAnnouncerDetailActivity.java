/*
 * Shows the profile page of an announcer or, when launched as a channel, of a channel: a header
 * with avatar, name, counts and intro, a follow button, and a pager of content fragments under a
 * collapsing header. loadView reads the id and channel flag from the launching intent and calls
 * one of two endpoints. The channel response is mapped into the same Announcer model, and both
 * success paths then run setUpViews, setHostInfo, getVipCheck, dialogSubscribeTips and
 * viewTopBackgroundGrass in that order. mAnnouncer is the shared state: the scroll listener, click
 * handlers and follow callbacks read the field when they run, and follow responses replace it.
 * Each successful follow, unfollow or channel-switch change sets result code 100 with an update
 * flag for the calling screen.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.TabPagerAdapter;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmExpandableTextView;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.listener.CmCurrentFragment;
import com.mibelio.ntt.listener.CmCurrentFragmentImpl;
import com.mibelio.ntt.login.CertificatePhoneActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.MemoryAnnouncer;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VipVerify;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.subscribe.SubscribeRecommendActivity;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.jaeger.library.StatusBarUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class FindAnnouncerDetailActivity extends BaseActivity {
    @BindView(R.id.anchor_bg)
    LinearLayout mAnchorBg;
    @BindView(R.id.find_announcer_detail_header_img)
    RoundedImageView mFindAnnouncerDetailHeaderImg;
    @BindView(R.id.find_announcer_detail_name_txt)
    TextView mFindAnnouncerDetailNameTxt;
    @BindView(R.id.find_announcer_detail_fans_txt)
    TextView mFindAnnouncerDetailFansTxt;
    @BindView(R.id.find_announcer_detail_play_count_txt)
    TextView mFindAnnouncerDetailPlayCountTxt;
    @BindView(R.id.find_announcer_detail_collect_count_txt)
    TextView mFindAnnouncerDetailCollectCountTxt;
    @BindView(R.id.find_announcer_detail_authorization_text)
    TextView mFindAnnouncerDetailAuthorizationText;
    @BindView(R.id.find_announcer_detail_authorization_layout)
    RelativeLayout mFindAnnouncerDetailAuthorizationLayout;
    @BindView(R.id.find_announcer_detail_detail_btn)
    Button mFindAnnouncerDetailDetailBtn;
    @BindView(R.id.find_announcer_detail_info_txt)
    CmExpandableTextView mFindAnnouncerDetailInfoTxt;
    @BindView(R.id.find_announcer_detail_main_tab)
    SlidingTabLayout mFindAnnouncerDetailMainTab;
    @BindView(R.id.find_announcer_detail_main_viewpager)
    ViewPager mFindAnnouncerDetailMainViewpager;
    @BindView(R.id.find_announcer_detail_layout)
    LinearLayout mFindAnnouncerDetailLayout;
    @BindView(R.id.find_announcer_detail_head_view)
    RelativeLayout mFindAnnouncerDetailHeadView;
    @BindView(R.id.find_announcer_detail_scrollable_layout)
    ScrollableLayout mFindAnnouncerDetailScrollableLayout;
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mLayoutTopActionBarTitleOne;
    @BindView(R.id.filler_strip)
    View mFillerStrip;
    @BindView(R.id.layout_top_action_bar_right)
    Button mLayoutTopActionBarRight;
    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.expandable_text)
    TextView mExpandableText;
    @BindView(R.id.expand_collapse)
    ImageButton mExpandCollapse;
    @BindView(R.id.et_search)
    EditText mEdSearch;
    @BindView(R.id.switch_memory_resources)
    SwitchButton mSwitchMemoryResources;
    @BindView(R.id.ll_memory_resources)
    LinearLayout mMemoryResourcesLayout;
    @BindView(R.id.follow_one)
    ImageView mFollowOne;
    @BindView(R.id.follow)
    ImageView mFollow;

    /**
     * Kept so the VIP sync can refresh its list; null until setUpViews runs.
     */
    private FindAnnouncerAlbumFragment mFindAnnouncerAlbumFragment;
    /**
     * Created only for the non-channel two-tab layout, so it stays null for channels;
     * refreshVipContentList checks for that.
     */
    private FindAnnouncerVoiceFragment mFindAnnouncerVoiceFragment;
    /**
     * The profile on screen. It is null until a load returns a non-null body, and follow responses
     * replace it, so code that reads it must run after a successful load.
     */
    private Announcer mAnnouncer;
    private Context mContext;
    /**
     * From the "announcerId" extra, 0 when absent. Both info loads and the channel calls use it,
     * while non-channel follow and unfollow send mAnnouncer's uid instead.
     */
    private long mAnnouncerId;
    /**
     * Tab width in pixels: half the screen width after taking away 2dp. It is converted to dp
     * before being handed to the tab layout.
     */
    private int mTabWidth;
    /**
     * Read from the "isChannel" extra. It picks the load endpoint, the single-tab layout, the
     * channel follow path and whether the switch row can appear.
     */
    protected boolean isChannel = false;//是否是频道
    /**
     * 有频道权限。true = 开启;false = 关闭
     */
    private boolean mMemoryEnable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_announcer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to the views of this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadView() {
        setActionBarGone(true);
        mContext = this;
        mLayoutTopActionBarBack.setOnClickListener(onClickListener);
        // Worked example: a 1080px-wide screen at density 3 gives 2dp = 6px, so (1080 - 6) / 2 =
        // 537px per tab.
        mTabWidth = (UtUIHelper.getScreenWidth(getApplicationContext()) - UtUIHelper.dipToPx(getApplicationContext(), 2)) / 2;
        // Without an intent the defaults stand: id 0, not a channel, switch off.
        if (getIntent() != null) {
            mAnnouncerId = getIntent().getLongExtra("announcerId", 0);
            isChannel = getIntent().getBooleanExtra("isChannel",false);
            mMemoryEnable = getIntent().getBooleanExtra("HasPortalRight",false);
        }
        // The loading state stays until one of the callbacks sets normal or error.
        setBaseViewState(VIEW_STATE_LOADING);
        if (isChannel){
            getNewAnnouncerInfo();
        }else {
            getAnnouncerInfo();
        }
    }

    @Override
    protected void onRefreshData() {
        // Retry loads as the screen first did: the endpoint isChannel picks, under the loading state.
        loadView();
    }

    @Override
    protected void setBaseStatusBar() {
        // From Android M the status bar is made translucent over the header image. The
        // light-status-bar flag gives dark icons, and layout-fullscreen lets content draw under
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else {
            // Older versions get a plain white status bar with alpha 100 instead of the
            // translucent overlay.
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white),100);
        }
    }

    /**
     * 获取纸书 channel 主播信息 新接口
     */
    private void getNewAnnouncerInfo() {
        // Channel endpoint. It returns a MemoryAnnouncer, which the success path converts into an
        // Announcer so that the rest of the screen works with one model.
        BenewApi.getInstance().getNewAnnouncerInfo(mAnnouncerId, new BenewBaseObserver<MemoryAnnouncer>() {

            @Override
            public void onSuccess(MemoryAnnouncer memoryAnnouncer) {
                // The normal state is set before the null check, so a null body shows an empty
                // page instead of the error view.
                setBaseViewState(VIEW_STATE_NORMAL);
                if (memoryAnnouncer !=null) {
                    // Field mapping: cover becomes the avatar URL, followed becomes subscribed,
                    // and introduce becomes the info text. Counts and vendor VIP are not copied,
                    // so they keep the new Announcer's defaults.
                    mAnnouncer = new Announcer();
                    mAnnouncer.setUid(memoryAnnouncer.getUid());
                    mAnnouncer.setName(memoryAnnouncer.getName());
                    mAnnouncer.setAvatarUrl(memoryAnnouncer.getCover());
                    mAnnouncer.setSubscribed(memoryAnnouncer.isFollowed());
                    mAnnouncer.setCanSubscribe(memoryAnnouncer.isCanSubscribe());
                    mAnnouncer.setInfo(memoryAnnouncer.getIntroduce());
                    // The server value replaces the HasPortalRight extra read in loadView, before
                    // setHostInfo sets the switch from it.
                    mMemoryEnable = memoryAnnouncer.isHasPortalRight();//有无频道权限
                    // mAnnouncer must be assigned before these calls: setUpViews passes its uid to
                    // the fragments, and the others read its name, flags and avatar.
                    setUpViews();
                    setHostInfo();
                    getVipCheck();
                    dialogSubscribeTips();
                    viewTopBackgroundGrass();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                // Any failure switches to the error state, whose retry loads again, and brings
                // back the action bar.
                setActionBarGone(false);
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * 获取主播信息
     */
    private void getAnnouncerInfo() {
        // Non-channel endpoint. It returns an Announcer directly, so no mapping is needed.
        BenewApi.getInstance().getHostInfo(mAnnouncerId, new BaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcerResult) {
                setBaseViewState(VIEW_STATE_NORMAL);
                if (announcerResult != null) {
                    mAnnouncer = announcerResult;
                    setUpViews();
                    setHostInfo();
                    getVipCheck();
                    dialogSubscribeTips();
                    viewTopBackgroundGrass();
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                setActionBarGone(false);
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * 设置所有订阅(频道)相关的view
     */
    private void setUpViews() {
        // Channels get one album tab, and others get album plus recent-update tabs. Each fragment
        // receives the announcer uid, which is why mAnnouncer must already be set.
        String[] title ;
        List<Fragment> fragmentList;
        if (isChannel){
            title = new String[]{"发布的专辑"};
            mFindAnnouncerAlbumFragment = FindAnnouncerAlbumFragment.getInstance(mAnnouncer.getUid());
            fragmentList = new ArrayList<>();
            fragmentList.add(mFindAnnouncerAlbumFragment);
        }else {
            title = new String[]{"发布的专辑", "最近更新"};
            mFindAnnouncerAlbumFragment = FindAnnouncerAlbumFragment.getInstance(mAnnouncer.getUid());
            mFindAnnouncerVoiceFragment = FindAnnouncerVoiceFragment.getInstance(mAnnouncer.getUid());
            fragmentList = new ArrayList<>();
            fragmentList.add(mFindAnnouncerAlbumFragment);
            fragmentList.add(mFindAnnouncerVoiceFragment);
        }
        // 使用绝对宽度
        mFindAnnouncerDetailMainTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), mTabWidth));
        TabPagerAdapter fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, title);
        mFindAnnouncerDetailMainViewpager.setAdapter(fragmentAdapter);
        mFindAnnouncerDetailMainTab.setViewPager(mFindAnnouncerDetailMainViewpager);
        mFindAnnouncerDetailMainTab.setOnTabSelectListener(onTabSelectListener);
        mFindAnnouncerDetailMainViewpager.setCurrentItem(0);
        mFindAnnouncerDetailMainViewpager.addOnPageChangeListener(onPageChangeListener);
        // Only the first title is bolded here, because onPageSelected fires only on later page
        // changes.
        mFindAnnouncerDetailMainTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The tab strip is hidden for channels and when DeviceTypeUtils.isMax() is true, but the
        // pager still shows the first page.
        if (isChannel || DeviceTypeUtils.isMax()) {
            mFindAnnouncerDetailMainTab.setVisibility(View.GONE);
        }
        setTrackDataContent();
        // Resolves the page fragment that is currently visible in the pager. Both delegates below
        // cast it to BasePagerFragment, so every page fragment must extend it.
        CmCurrentFragment cmCurrentFragment = new CmCurrentFragmentImpl(mFindAnnouncerDetailMainViewpager, getSupportFragmentManager());
        // The ScrollableLayout asks the visible page whether it can still scroll in the given
        // direction. A missing fragment answers false, so the header takes the scroll.
        mFindAnnouncerDetailScrollableLayout.setCanScrollVerticallyDelegate(direction -> {
            BasePagerFragment fragment = (BasePagerFragment) cmCurrentFragment.currentFragment();
            return fragment != null && fragment.canScrollVertically(direction);
        });
        // A fling that runs past the header is forwarded to the visible page with the y value the
        // layout reports.
        mFindAnnouncerDetailScrollableLayout.setOnFlingOverListener((y, velocityY) -> {
            BasePagerFragment fragment = (BasePagerFragment) cmCurrentFragment.currentFragment();
            if (fragment != null) {
                fragment.onFlingOver(0, y);
            }
        });
        // The top-bar follow button starts hidden and only appears in the collapsed state below.
        mLayoutTopActionBarRight.setVisibility(View.GONE);
        // Collapse progress in the range 0 to 1 drives the top bar. For example, y = 90 with maxY
        // = 100 gives 0.9, which is not above 0.9 and so keeps the expanded look, while y = 95
        // gives 0.95 and switches to the collapsed look.
        mFindAnnouncerDetailScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> {
            float alphaValue = (float) y / maxY;
            mLayoutTopActionBarBackground.setAlpha(alphaValue);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFindAnnouncerDetailMainTab.getLayoutParams();
            // Collapsed: black back arrow, announcer name as the title and white backgrounds. The
            // name is read from mAnnouncer on every scroll event, so it reflects any later
            // replacement.
            if (alphaValue > 0.9) {
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_black);
                mLayoutTopActionBarTitleOne.setText(mAnnouncer.getName());
                // The top follow button is shown only for channels that allow subscribing; for
                // non-channels it stays hidden in both states.
                if (isChannel){
                    if (mAnnouncer.isCanSubscribe()){
                        mLayoutTopActionBarRight.setVisibility(View.VISIBLE);
                    }
                }
                mFindAnnouncerDetailMainTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                mMemoryResourcesLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_bg));
                // The small follow icon beside the title shows only while not subscribed.
                if (mAnnouncer.getSubscribed()) {
                    mFollowOne.setVisibility(View.GONE);
                }
                else {
                    mFollowOne.setVisibility(View.VISIBLE);
                }
                // Collapsed tabs span the screen width at 35dp high with text size 15.
                layoutParams.width = ScreenUtils.getScreenWidth();
                layoutParams.height = UtUIHelper.dipToPx(mContext,35);
                mFindAnnouncerDetailMainTab.setLayoutParams(layoutParams);
                mFindAnnouncerDetailMainTab.setTextsize(15);
            } else {
                mLayoutTopActionBarRight.setVisibility(View.GONE);
                mFindAnnouncerDetailMainTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));
                mMemoryResourcesLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.free_membership_bg));
                mLayoutTopActionBarTitleOne.setText("");
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_white);
                mFollowOne.setVisibility(View.GONE);
                mFillerStrip.setVisibility(View.GONE);
                layoutParams.width = UtUIHelper.getScreenWidth(mContext);
                layoutParams.height = UtUIHelper.dipToPx(mContext,57);
                mFindAnnouncerDetailMainTab.setLayoutParams(layoutParams);
                mFindAnnouncerDetailMainTab.setTextsize(18);
            }
            // The header fades out as the bar background fades in, so the two opacities always add
            // up to 1.
            mFindAnnouncerDetailHeadView.setAlpha(1 - alphaValue);
        });
    }

    private void setTrackDataContent() {
        // Hands the tab strip to TrackBindDataHelper together with this activity and the tab item
        // id.
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mFindAnnouncerDetailMainTab, this, R.id.announce_detail_tab_item);
    }

    private void getVipCheck() {
        // This runs only when the announcer carries a non-blank vendor VIP value; otherwise the
        // authorization row keeps its layout visibility.
        if (mAnnouncer != null && !UtStringHelper.isBlank(mAnnouncer.getVendorVip())) {
            BenewApi.getInstance().getVipCheck(mAnnouncer.getVendorVip(), new BaseObserver<VipVerify>() {
                @Override
                public void onSuccess(VipVerify vipVerify) {
                    if (vipVerify != null) {
                        // Any non-null result shows the row. The click listener is attached in
                        // both cases, but the synced case disables the text, so taps only reach
                        // getVipVerify while verification is needed.
                        mFindAnnouncerDetailAuthorizationLayout.setVisibility(View.VISIBLE);
                        mFindAnnouncerDetailAuthorizationText.setOnClickListener(onClickListener);
                        if (vipVerify.isNeedVerify()) {
                            mFindAnnouncerDetailAuthorizationText.setText("同步");
                            mFindAnnouncerDetailAuthorizationText.setBackgroundResource(R.drawable.button_solid_yellow_selector);
                            mFindAnnouncerDetailAuthorizationText.setPadding(UtUIHelper.dipToPx(getApplicationContext(), 18), UtUIHelper.dipToPx(getApplicationContext(), 6), UtUIHelper.dipToPx(getApplicationContext(), 18), UtUIHelper.dipToPx(getApplicationContext(), 6));
                            mFindAnnouncerDetailAuthorizationText.setEnabled(true);
                        } else {
                            mFindAnnouncerDetailAuthorizationText.setText("已同步");
                            mFindAnnouncerDetailAuthorizationText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
                            // A background resource of 0 removes the button background, so the
                            // text shows as a plain label.
                            mFindAnnouncerDetailAuthorizationText.setBackgroundResource(0);
                            mFindAnnouncerDetailAuthorizationText.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onFailure(ResponseError t) {

                }
            });
        }
    }

    private void setHostInfo() {
        // Reads mAnnouncer without a null check, so it must only be called after a non-null
        // announcer is stored.
        UtImageLoader.displayImage(getApplicationContext(), mAnnouncer.getAvatarUrl(), mFindAnnouncerDetailHeaderImg);
        mFindAnnouncerDetailNameTxt.setText(getSpannableString(mAnnouncer.getName()));
        // The fan count is shown for non-channels even when it is zero.
        if (!isChannel){
            mFindAnnouncerDetailFansTxt.setText("粉丝:" + UtStringHelper.formatNumberCount(mAnnouncer.getSubscriptionCnt()));
        }else {
            mFindAnnouncerDetailFansTxt.setVisibility(View.GONE);
        }
        // The play count and the collect count are hidden when they are zero or negative, and
        // always hidden for channels.
        if (!isChannel && mAnnouncer.getPlayCnt()>0){
            mFindAnnouncerDetailPlayCountTxt.setText("播放次数:" + UtStringHelper.formatNumberCount(mAnnouncer.getPlayCnt()));
        }else {
            mFindAnnouncerDetailPlayCountTxt.setVisibility(View.GONE);
        }
        if (!isChannel && mAnnouncer.getLikeCnt()>0){
            mFindAnnouncerDetailCollectCountTxt.setText("收藏次数:" + UtStringHelper.formatNumberCount(mAnnouncer.getLikeCnt()));
        }else {
            mFindAnnouncerDetailCollectCountTxt.setVisibility(View.GONE);
        }
        String info = mAnnouncer.getInfo();
        // A blank intro, meaning null, empty or whitespace as UtStringHelper judges it, is
        // replaced by a fixed placeholder sentence.
        if (UtStringHelper.isBlank(info)) {
            info = "这家伙很懒，什么也没留下";
        }
        mFindAnnouncerDetailInfoTxt.setText(info);
        // The channel switch row appears only for a channel the user already follows.
        if (isChannel && mAnnouncer.getSubscribed()){
            //是我的频道
            mMemoryResourcesLayout.setVisibility(View.VISIBLE);
            mSwitchMemoryResources.setCheckedImmediatelyNoEvent(mMemoryEnable);
            // The listener is attached after the silent set, so restoring the stored value does
            // not post a change; only user toggles call postChannelM1Enable.
            mSwitchMemoryResources.setOnCheckedChangeListener((buttonView, isChecked) -> postChannelM1Enable(isChecked));
        }else {
            mMemoryResourcesLayout.setVisibility(View.GONE);
        }

        // For channels that cannot be subscribed to, every follow control is hidden and no click
        // listener is attached.
        if (isChannel && !mAnnouncer.isCanSubscribe()){
            mLayoutTopActionBarRight.setVisibility(View.GONE);
            mFindAnnouncerDetailDetailBtn.setVisibility(View.GONE);
            mFollow.setVisibility(View.GONE);
            mFollowOne.setVisibility(View.GONE);
        }else {
            mFindAnnouncerDetailDetailBtn.setOnClickListener(onClickListener);
            mLayoutTopActionBarRight.setOnClickListener(onClickListener);
            // The two buttons show the same state: the following label and common style when
            // subscribed, and the follow label and active style when not.
            mLayoutTopActionBarRight.setText(mAnnouncer.getSubscribed() ? "已关注" : "关注");
            mFindAnnouncerDetailDetailBtn.setText(!mAnnouncer.getSubscribed() ? "关注" : "已关注");
            if (mAnnouncer.getSubscribed()) {
                mFindAnnouncerDetailDetailBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
                mLayoutTopActionBarRight.setBackground(new GradientDrawableWidget().setupCommonStatus());
                mFindAnnouncerDetailDetailBtn.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
                mFollow.setVisibility(View.GONE);
            }
            else {
                mFindAnnouncerDetailDetailBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                mLayoutTopActionBarRight.setBackground(new GradientDrawableWidget().setupActiveStatus());
                mFindAnnouncerDetailDetailBtn.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
                mFollow.setVisibility(View.VISIBLE);
            }
        }

    }

    private SpannableStringBuilder getSpannableString(String value) {
        // Returns an empty builder for blank input, so the name view is cleared instead of showing
        // whitespace.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (UtStringHelper.isBlank(value)) {
            return spannableString;
        }
        spannableString.append(value);
        // EXCLUSIVE_INCLUSIVE makes text appended at the end also bold, while text inserted at the
        // start is not.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, value.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void initEditListener() {
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL) {
                    UtToast.showToast("搜索 -》 " + v.getText().toString());
                    // 隐藏键盘
                    IBinder ibinder = v.getWindowToken();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
                    // 更新专辑
                    if (mFindAnnouncerAlbumFragment != null) {
                        mFindAnnouncerAlbumFragment.refreshAlbumList(v.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    //绑定手机号
    private void showBindPhoneNumberDialog() {
        // The second button closes the dialog and opens CertificatePhoneActivity with the back
        // flag set to true.
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("请先绑定手机号")
                .setPositiveButton("暂不", null)
                .setNegativeButton("去绑定", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, CertificatePhoneActivity.class);
                    intent.putExtra(AppData.ACTION_CERTIFICATE_PHONE_NUMBER_IS_BACK, true);
                    startActivity(intent);
                })
                .create().show();
    }

    /**
     * One listener serves the back arrow, the authorization text and both follow buttons, and
     * dispatches on the view id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_top_action_bar_back:
                    finish();
                    break;
                case R.id.find_announcer_detail_authorization_text:
                    // Syncing needs a logged-in account that has both a calling code and a phone
                    // number. Without an account nothing happens; with a blank phone field the
                    // bind dialog is shown instead.
                    Announcer announcer = AccountManager.getInstance().getAnnouncer();
                    if (announcer != null) {
                        if (UtStringHelper.isBlank(announcer.getCallingCode())
                                || UtStringHelper.isBlank(announcer.getPhoneNumber())) {
                            showBindPhoneNumberDialog();
                        } else {
                            getVipVerify();
                        }
                    }
                    break;
                case R.id.find_announcer_detail_detail_btn://关注按钮
                case R.id.layout_top_action_bar_right://顶部关注按钮
                    // When the privilege check fails, the method returns before the buttons are
                    // disabled, so they stay usable.
                    if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    // Both buttons are disabled until the request finishes, to prevent duplicate
                    // requests; every callback and early return below enables them again.
                    mFindAnnouncerDetailDetailBtn.setEnabled(false);
                    mLayoutTopActionBarRight.setEnabled(false);

                    // Channels use their own follow call, which handles both the already-following
                    // case and re-enabling the buttons.
                    if (isChannel){
                        //如果是频道
                        postMemoryFollow();
                        return;
                    }
                    // The current subscribed flag decides the action: unsubscribe when already
                    // following, subscribe otherwise.
                    if (mAnnouncer.getSubscribed()) {
                        showLoadingDialog("", true);
                        BenewApi.getInstance().deleteHostSubscribe(mAnnouncer.getUid(), new BaseObserver<Announcer>() {
                            @Override
                            public void onSuccess(Announcer announcer) {
                                dismissLoadingDialog();
                                mFindAnnouncerDetailDetailBtn.setText("关注");
                                mFindAnnouncerDetailDetailBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                                mFindAnnouncerDetailDetailBtn.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
                                mLayoutTopActionBarRight.setText("关注");
                                mLayoutTopActionBarRight.setBackground(new GradientDrawableWidget().setupActiveStatus());
                                // The small title icon reappears only if the top follow button is
                                // currently visible, meaning the header is collapsed on a
                                // subscribable channel.
                                if (mLayoutTopActionBarRight.getVisibility() == View.VISIBLE) {
                                    mFollowOne.setVisibility(View.VISIBLE);
                                }
                                mFollow.setVisibility(View.VISIBLE);
                                // Replacing the announcer lets the scroll listener and the next
                                // tap see the new subscribed state and the updated fan count.
                                mAnnouncer = announcer;
                                //从进这个activity的intent取pos
                                int pos = getIntent().getIntExtra("pos",0);
                                mFindAnnouncerDetailFansTxt.setText("粉丝：" + UtStringHelper.formatNumberCount(mAnnouncer.getSubscriptionCnt()));
                                UtToast.showToast("已取消关注");
                                //发回上一个页面
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("host", mAnnouncer);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("pos", pos);
                                intent.putExtra(AppData.ACTION_ANNOUNCER_UPDATE, true);
                                // Result code 100 returns the updated announcer under
                                // "bundle"/"host", the "pos" extra echoed from the launching
                                // intent, and the update flag.
                                setResult(100,intent);
                                mFindAnnouncerDetailDetailBtn.setEnabled(true);
                                mLayoutTopActionBarRight.setEnabled(true);
                            }

                            @Override
                            public void onFailure(ResponseError t) {
                                // On failure the labels are left as they were, and only the
                                // buttons are enabled again.
                                dismissLoadingDialog();
                                mFindAnnouncerDetailDetailBtn.setEnabled(true);
                                mLayoutTopActionBarRight.setEnabled(true);
                            }
                        });
                    } else {
                        // The subscribe request sends only the announcer uid.
                        AnnouncerPost hostPost = new AnnouncerPost();
                        hostPost.setAnnouncerId(mAnnouncer.getUid());
                        showLoadingDialog("", true);
                        BenewApi.getInstance().postHostSubscribe(hostPost, new BaseObserver<Announcer>() {
                            @Override
                            public void onSuccess(Announcer announcer) {
                                dismissLoadingDialog();
                                mFindAnnouncerDetailDetailBtn.setText("已关注");
                                mFindAnnouncerDetailDetailBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
                                mFindAnnouncerDetailDetailBtn.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
                                mLayoutTopActionBarRight.setText("已关注");
                                mLayoutTopActionBarRight.setBackground(new GradientDrawableWidget().setupCommonStatus());
                                mFollowOne.setVisibility(View.GONE);
                                mFollow.setVisibility(View.GONE);
                                // As in the unfollow path, the response becomes the current
                                // announcer, so the next tap unsubscribes.
                                mAnnouncer = announcer;
                                //从进这个activity的intent取pos
                                int pos = getIntent().getIntExtra("pos",0);
                                mFindAnnouncerDetailFansTxt.setText("粉丝：" + UtStringHelper.formatNumberCount(mAnnouncer.getSubscriptionCnt()));
                                UtToast.showToast("已关注");
                                //发回上一个页面
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("host", mAnnouncer);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("pos", pos);
                                intent.putExtra(AppData.ACTION_ANNOUNCER_UPDATE, true);
                                setResult(100,intent);
                                mFindAnnouncerDetailDetailBtn.setEnabled(true);
                                mLayoutTopActionBarRight.setEnabled(true);
                            }

                            @Override
                            public void onFailure(ResponseError t) {
                                dismissLoadingDialog();
                                mFindAnnouncerDetailDetailBtn.setEnabled(true);
                                mLayoutTopActionBarRight.setEnabled(true);
                            }
                        });
                    }
                    break;
            }
        }
    };

    private final OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Bolds the selected tab's title and sets every other title to normal; titles that
            // return null are skipped.
            int tabCount = mFindAnnouncerDetailMainTab.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TextView tabTextView = mFindAnnouncerDetailMainTab.getTitleView(i);
                if (tabTextView != null) {
                    if (i == position) {
                        tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void getVipVerify() {
        // Shows a loading dialog that cannot be cancelled (the false argument) while the VIP value
        // is verified; nothing is sent if the announcer or its VIP value is missing.
        if (mAnnouncer != null && !UtStringHelper.isBlank(mAnnouncer.getVendorVip())) {
            showLoadingDialog("正在同步...", false);
            BenewApi.getInstance().getVipVerify(mAnnouncer.getVendorVip(), new BaseObserver<Done>() {
                @Override
                public void onSuccess(Done done) {
                    dismissLoadingDialog();
                    mFindAnnouncerDetailAuthorizationText.setText("已同步");
                    mFindAnnouncerDetailAuthorizationText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1));
                    mFindAnnouncerDetailAuthorizationText.setBackgroundResource(0);
                    mFindAnnouncerDetailAuthorizationText.setEnabled(false);
                    UtToast.showToast("已同步成功");
                    // After a successful sync the content lists are reloaded so that newly
                    // unlocked items appear.
                    refreshVipContentList();
                }

                @Override
                public void onFailure(ResponseError t) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void refreshVipContentList() {
        if (mFindAnnouncerAlbumFragment != null) {
            // A null filter reloads the full album list.
            mFindAnnouncerAlbumFragment.refreshAlbumList(null);
        }
        if (mFindAnnouncerVoiceFragment != null) {
            mFindAnnouncerVoiceFragment.refreshVoices();
        }
    }

    /**
     * 弹出提示
     */
    private void dialogSubscribeTips() {
        // Channels never see this tip.
        if (isChannel){
            return;
        }
        String actionSubscribe = "tips_pop_subscribe_5";
        // The preference flag limits the tip to one showing; once the flag is stored, later visits
        // return here.
        if (UtSharePreferences.getInstance().getBoolean(actionSubscribe)) {
            return;
        }

        new CmAlertDialog(mContext).getInstance()
                .setTitle("提示")
                .setMessage("连载故事的更新推送已经改到\"订阅\"了哦！")
                .setPositiveButton("知道了", null)
                .setNegativeButton("去订阅", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(mContext, SubscribeRecommendActivity.class));
                })
                .create().show();
        // The flag is stored right after the dialog is shown, whichever button the user picks
        // later.
        UtSharePreferences.getInstance().put(actionSubscribe, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that a pending request may still be holding open when the screen
        // is destroyed.
        dismissLoadingDialog();
    }

    private void viewTopBackgroundGrass() {
        // With no announcer or a blank avatar URL, the header background keeps its layout default.
        if (mAnnouncer == null) {
            return;
        }
        String imageUrl = mAnnouncer.getAvatarUrl();
        if (UtStringHelper.isBlank(imageUrl)) {
            return;
        }
        UtImageLoader.getImageBitmap(getApplicationContext(), imageUrl, bitmap -> {
            if (bitmap != null) {
                // The avatar bitmap is handed to UtUIHelper.setPaletteView, which styles the
                // header background from it; a failed load (null bitmap) changes nothing.
                UtUIHelper.setPaletteView(mAnchorBg, bitmap);
            }
        });
    }
    /**
     *
     * 纸书 channel 关注
     */
    private void postMemoryFollow() {
        // Channels can only be followed here. When the user already follows, the buttons are
        // enabled again and a toast is shown, without a network call.
        if (mAnnouncer.getSubscribed()) {
            mFindAnnouncerDetailDetailBtn.setEnabled(true);
            mLayoutTopActionBarRight.setEnabled(true);
            UtToast.showToast("您已经关注他啦~");
            return;
        }
        //纸书 channel 关注
        BenewApi.getInstance().postMemoryFollow(mAnnouncerId, new BenewBaseObserver<MemoryAnnouncer>() {

            @Override
            public void onSuccess(MemoryAnnouncer memoryAnnouncer) {
                // Same mapping as the channel load. setUpViews is not run again because the tabs
                // already exist; only the header, the VIP row, the tip and the background are
                // refreshed.
                if (memoryAnnouncer != null){
                    mAnnouncer = new Announcer();
                    mAnnouncer.setUid(memoryAnnouncer.getUid());
                    mAnnouncer.setName(memoryAnnouncer.getName());
                    mAnnouncer.setAvatarUrl(memoryAnnouncer.getCover());
                    mAnnouncer.setSubscribed(memoryAnnouncer.isFollowed());
                    mAnnouncer.setCanSubscribe(memoryAnnouncer.isCanSubscribe());
                    mAnnouncer.setInfo(memoryAnnouncer.getIntroduce());
                    mMemoryEnable = memoryAnnouncer.isHasPortalRight();//有无频道权限
                    setHostInfo();
                    getVipCheck();
                    dialogSubscribeTips();
                    viewTopBackgroundGrass();
                }
                // This part runs even when the body is null: the result is set, the switch row is
                // shown and the header is redrawn from whatever mAnnouncer holds.
                Intent intent = new Intent();
                intent.putExtra(AppData.ACTION_ANNOUNCER_UPDATE, true);
                setResult(100, intent);
                mMemoryResourcesLayout.setVisibility(View.VISIBLE);
                mFindAnnouncerDetailDetailBtn.setEnabled(true);
                mLayoutTopActionBarRight.setEnabled(true);
                setHostInfo();
            }

            @Override
            public void onFailure(ResponseError t) {
                // On failure only the buttons are enabled again, and the follow state shown stays
                // the same.
                mFindAnnouncerDetailDetailBtn.setEnabled(true);
                mLayoutTopActionBarRight.setEnabled(true);
            }
        });
    }

    /**
     * 开启或关闭 M1存听
     * @param isOpen 是否开启
     */
    private void postChannelM1Enable(boolean isOpen) {
        // The loading dialog covers the request, and the switch already shows the user's new
        // position while it runs.
        showLoadingDialog("", true);
        // Sends the position the user chose; the success path then updates the stored flag by
        // inverting it.
        BenewApi.getInstance().postChannelM1Enable(mAnnouncerId, isOpen, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                dismissLoadingDialog();
                // Inverting the stored flag and setting the switch silently keeps the switch and
                // mMemoryEnable equal without firing the listener again. For example, turning the
                // switch on from off stores true.
                mMemoryEnable = !mMemoryEnable;
                mSwitchMemoryResources.setCheckedImmediatelyNoEvent(mMemoryEnable);
                Intent intent = new Intent();
                intent.putExtra(AppData.ACTION_ANNOUNCER_UPDATE, true);
                setResult(100, intent);
                mMemoryResourcesLayout.setVisibility(View.VISIBLE);
                UtToast.showToast("修改成功！");
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                // On failure the switch goes back to the stored value, and no change event is
                // fired.
                mSwitchMemoryResources.setCheckedImmediatelyNoEvent(mMemoryEnable);
                UtToast.showErrorToast(mContext, "修改失败，请稍后再试试吧！");
            }

        });
    }
}

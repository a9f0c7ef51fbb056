/*
 * Loads one album from the server through BenewApi, fills a collapsing header with it, and shows
 * its tracks in a single-tab ViewPager below. loadView starts the request. On success, the album
 * is stored in mAlbum and the tab pager, header views and score row are built in that order. The
 * header and the pager sit inside a ScrollableLayout whose scroll listener fades the header and
 * swaps the top bar between a light and a dark look. A subscribe button toggles the subscription
 * through the API and sets an OK result so the calling screen knows to refresh its list. Tapping
 * the cover opens a bottom dialog with the album details.
 */
package com.mibelio.ntt.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.CmStarView;
import com.mibelio.ntt.listener.CmCurrentFragment;
import com.mibelio.ntt.listener.CmCurrentFragmentImpl;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.noties.scrollable.ScrollableLayout;

/**
 * 专辑详情页面
 */
public class SubscribeAlbumActivity extends BaseActivity {

    @BindView(R.id.album_cover)
    RoundedImageView mAlbumCover;
    @BindView(R.id.album_play_count)
    TextView mAlbumPlayCount;
    @BindView(R.id.album_announcer)
    TextView mAlbumAnnouncer;
    @BindView(R.id.album_track_count)
    TextView mAlbumTrackCount;
    @BindView(R.id.layout_top_action_bar_title)
    TextView mLayoutTopActionBarTitle;
    @BindView(R.id.album_info)
    TextView mAlbumInfo;
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_right)
    ImageView mLayoutTopActionBarRight;
    @BindView(R.id.layout_top_action_bar)
    RelativeLayout mLayoutTopActionBar;
    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;
    @BindView(R.id.album_bg)
    LinearLayout mAlbumBg;
    @BindView(R.id.album_detail_head_layout)
    LinearLayout mAlbumDetailHeadLayout;

    @BindView(R.id.album_function_layout)
    LinearLayout mAlbumFunctionLayout;
    @BindView(R.id.album_collect_btn)
    TextView mAlbumCollectBtn;

    @BindView(R.id.album_add_course_btn)
    TextView mAlbumAddCourseBtn;

    @BindView(R.id.album_bind_nfc_btn)
    TextView mAlbumBindNfcBtn;
    @BindView(R.id.album_bind_key_btn)
    TextView mAlbumBindKeyBtn;

    @BindView(R.id.album_collect_layout)
    LinearLayout mAlbumCollectLayout;

    @BindView(R.id.album_add_course_layout)
    LinearLayout mAlbumAddCourseLayout;

    @BindView(R.id.album_bind_nfc_layout)
    LinearLayout mAlbumBindNfcLayout;
    @BindView(R.id.album_bind_key_layout)
    LinearLayout mAlbumBindKeyLayout;

    @BindView(R.id.album_subscribe_btn)
    LinearLayout mAlbumSubscribeBtn;
    @BindView(R.id.subscribe_btn)
    TextView mSubscribeBtn;
    @BindView(R.id.v_top)
    View mViewTop;
    @BindView(R.id.subscribe_album_head_layout)
    LinearLayout mSubscribeAlbumHeadLayout;
    @BindView(R.id.subscribe_album_tab)
    SlidingTabLayout mSubscribeTab;
    @BindView(R.id.subscribe_tab_viewpager)
    ViewPager mSubscribeViewPager;
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mTopTitle;
    @BindView(R.id.album_label)
    LinearLayout mAlbumLabel;
    @BindView(R.id.tv_album_score)
    TextView mTvAlbumScore;
    @BindView(R.id.content_label_layout)
    RelativeLayout mContentLabelLayout;
    @BindView(R.id.ll_resume)
    LinearLayout mLlResume;
    @BindView(R.id.ll_score_and_star)
    LinearLayout mLlScoreAndStar;
    @BindView(R.id.album_star)
    CmStarView mAlbumStar;
    /**
     * Holds this activity so that callbacks and lambdas can pass it wherever a Context is needed.
     */
    private Context mContext;
    @BindView(R.id.ll_tab_earn)
    LinearLayout mLlTabEarn;
    @BindView(R.id.subscribe_album_scrollable_layout)
    ScrollableLayout mSubscribeAlbumScrollableLayout;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.album_edit_flag)
    RoundedImageView mAlbumEditFlag;

    /**
     * Null until getAlbumInfo succeeds with non-null data; several methods return early while it
     * is null.
     */
    private Album mAlbum;
    /**
     * Created in initSubscribeTab; itemNotifyDataSetChanged forwards refreshes to it only once it
     * exists.
     */
    private SubscribeTrackFragment mSubscribeTrack;

    /**
     * Hides the function row and the right action-bar icon up front, then starts the album
     * request; every view that depends on album data is filled in later, from the request
     * callback.
     */
    @Override
    protected void loadView() {
        mContext = this;
        setActionBarGone(true);
        // The listener field is initialised when the activity is constructed, so it already exists
        // here.
        mLayoutTopActionBarBack.setOnClickListener(onClickListener);

        //初始化UI
        mAlbumFunctionLayout.setVisibility(View.GONE);
        mLayoutTopActionBarRight.setVisibility(View.GONE);

        setupViews();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_album;
    }

    @Override
    protected void setBaseStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M), so only those devices get a
        // transparent bar with dark icons over full-screen content; older ones get a solid white
        // bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        } else {
            // The last argument is the alpha StatusBarUtil blends into the bar colour, on its
            // 0–255 scale.
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void setupViews() {
        getAlbumInfo();
    }


    private void getAlbumInfo() {
        //获取专辑详情
        setBaseViewState(VIEW_STATE_LOADING);
        // On success with a null body the view state is still set to normal, but no views are
        // filled in.
        BenewApi.getInstance().getDailyListen(new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album data) {
                setBaseViewState(VIEW_STATE_NORMAL);
                if (data != null) {
                    mAlbum = data;
                    //初始化订阅页
                    initSubscribeTab();
                    //初始化基础数据
                    initBaseAlbumView();
                    //初始化星星评价
                    initAlbumStar();
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });

    }

    //初始化基础数据
    private void initBaseAlbumView() {

        //初始化Head
        viewBaseAlbumInfo();
    }

    /**
     * Fills the header from mAlbum, then wires the ScrollableLayout. The pager's current fragment
     * decides whether the inner content can still scroll, and the scroll fraction drives every
     * fade.
     */
    private void viewBaseAlbumInfo() {
        if (null == mAlbum)
            return;

        // Kept final because the scroll listener below captures it to show as the collapsed title.
        final String name = mAlbum.getName();
        mLayoutTopActionBarTitle.setText(name);

        UtImageLoader.displayImage(mContext, mAlbum.getCoverUrl(), mAlbumCover, R.drawable.icon_cover_def_1);
        setCoverLabelView();


        mAlbumCover.setOnClickListener(onClickListener);

        mAlbumAnnouncer.setVisibility(View.GONE);

        Drawable quantityDrawable1 = ContextCompat.getDrawable(mContext, R.drawable.ui_audio_quantity_white);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size first.
        quantityDrawable1.setBounds(0, 0, quantityDrawable1.getMinimumWidth(), quantityDrawable1.getMinimumHeight());
        mAlbumTrackCount.setCompoundDrawables(quantityDrawable1, null, null, null);
        mAlbumTrackCount.setText(UtStringHelper.formatCount(mAlbum.getTrackCnt()) + "首");

        mAlbumPlayCount.setVisibility(View.GONE);
        mLlResume.setVisibility(View.VISIBLE);

        if (null != mAlbum.getIntroduce() && mAlbum.getIntroduce().length() > 0) {
            mAlbumInfo.setText(mAlbum.getIntroduce());
        } else {
            mAlbumInfo.setText("这家伙很懒，什么也没有留下");
        }

        mAlbumSubscribeBtn.setVisibility(View.VISIBLE);

        if (mAlbum.isSubscribed()) {
            // viewSubscribeBtn below sets this same background again, according to the current
            // state.
            mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
        } else {
            mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
        }
        mAlbumSubscribeBtn.setOnClickListener(onClickListener);
        viewSubscribeBtn(); //订阅按钮
        viewAlbumLabel(); //标签

        showBackgroundGrass(mAlbum.getCoverUrl());

        mAlbumEditFlag.setVisibility(View.GONE);

        // 以屏幕宽度为准手动测量简介区域
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(UtUIHelper.getScreenWidth(MusicApplication.getInstance()), View.MeasureSpec.EXACTLY);
        mLlResume.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        mSubscribeAlbumScrollableLayout.setAutoMaxScroll(true);
        // Looks up the fragment currently shown by the pager, so each scroll callback talks to the
        // visible page.
        CmCurrentFragment currentFragmentHelper = new CmCurrentFragmentImpl(mSubscribeViewPager, getSupportFragmentManager());

        // The outer layout lets the inner list consume the gesture only while the current fragment
        // can still scroll that way; with no fragment it reports false.
        mSubscribeAlbumScrollableLayout.setCanScrollVerticallyDelegate(direction -> {
            BasePagerFragment currentFragment = (BasePagerFragment) currentFragmentHelper.currentFragment();
            return currentFragment != null && currentFragment.canScrollVertically(direction);
        });

        // Hands leftover fling movement to the current fragment, passing 0 and the y value the
        // layout reports.
        mSubscribeAlbumScrollableLayout.setOnFlingOverListener((y, velocity) -> {
            BasePagerFragment currentFragment = (BasePagerFragment) currentFragmentHelper.currentFragment();
            if (currentFragment != null) {
                currentFragment.onFlingOver(0, y);
            }
        });

        mSubscribeAlbumScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> {
            // Fraction of the header that has scrolled away. For example, with y = 240 and maxY =
            // 300 the factor is 0.8: the header alpha becomes 0.2, the cover stops taking taps,
            // and the bar turns white with a black back icon and the title shown.
            float transparentFactor = (float) y / (float) maxY;
            mSubscribeAlbumHeadLayout.setAlpha(1 - transparentFactor);
            if (transparentFactor > 0.5) {
                mAlbumCover.setEnabled(false);
            } else {
                mAlbumCover.setEnabled(true);
            }
            mLayoutTopActionBarBackground.setAlpha(transparentFactor);
            // At exactly 0.5 this takes the else branch, so the dark look starts only once the
            // header is more than half gone.
            if (transparentFactor > 0.5) {
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_black);
                mTopTitle.setText(name);
                mTopTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_type_1));
                mTopTitle.setVisibility(View.VISIBLE);
                mViewTop.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                mLayoutTopActionBarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_white);
                mTopTitle.setVisibility(View.INVISIBLE);
                mTopTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_type_1));
                mViewTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));

            }

            if (mSubscribeTab != null && mSubscribeTab.getVisibility() == View.VISIBLE) {
                // The tab background switches to solid white only past 0.8, later than the bar's
                // 0.5 threshold. The check has an effect only when the tab is visible, which needs
                // more than one tab.
                if (transparentFactor > 0.8) {
                    mSubscribeTab.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    mSubscribeTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.album_details_fillet_tab));

                }
            }


        });

    }

    /**
     * Each mask entry is a map with position, type, content, textColor and bgColor keys. An entry
     * of type "image" adds an image label sized 40 by 20, and any other type adds a text label.
     * Null entries are skipped. A null or empty list returns before the label layout is made
     * visible.
     */
    private void setCoverLabelView() {

        List<Map<String, Object>> mList = mAlbum.getMask();
        if (mList == null || mList.size() == 0) {
            return;
        }

        mContentLabelLayout.setVisibility(View.VISIBLE);

        for (int index = 0; index < mList.size(); index++) {
            Map<String, Object> mObject = mList.get(index);

            if (mObject != null) {
                String position = UtMapGetter.getMapObject2String(mObject, "position");
                String type = UtMapGetter.getMapObject2String(mObject, "type");
                String content = UtMapGetter.getMapObject2String(mObject, "content");
                String contentTextColor = UtMapGetter.getMapObject2String(mObject, "textColor");
                String contentBgColor = UtMapGetter.getMapObject2String(mObject, "bgColor");

                if ("image".equals(type)) {
                    View LabelImageView = UtUIHelper.addLabelImageView(mContext, position, 40, 20, content);
                    mContentLabelLayout.addView(LabelImageView);
                } else {
                    TextView LabelTextView = UtUIHelper.addLabelTextView(mContext, position, content, 28, 14, contentTextColor, contentBgColor, 8);
                    mContentLabelLayout.addView(LabelTextView);
                }
            }
        }
    }


    /**
     * Shows "已订阅" with no icon for a subscribed album, and "订阅" with a plus icon 3dp from the text
     * otherwise. The background also follows the state, so calling this after the flag changes
     * updates the whole button.
     */
    private void viewSubscribeBtn() {
        if (null == mAlbum)
            return;
        if (mAlbum.isSubscribed()) {
            mSubscribeBtn.setText("已订阅");
            mSubscribeBtn.setCompoundDrawables(null, null, null, null);
            mSubscribeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupCommonStatus());
        } else {
            mSubscribeBtn.setText("订阅");

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ui_white_plus);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSubscribeBtn.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
            mSubscribeBtn.setCompoundDrawables(drawable, null, null, null);
            mSubscribeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mAlbumSubscribeBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
        }
    }

    /**
     * Removes any earlier labels, then adds at most four category labels while their combined name
     * length stays at 12 characters or fewer. For example, names of length 4, 5 and 4 give running
     * totals of 4, 9 and 13, so only the first two are added. The loop stops at the first label
     * that crosses the limit, even if a shorter label follows it.
     */
    private void viewAlbumLabel() {
        mAlbumLabel.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(UtUIHelper.dipToPx(getApplicationContext(), 3), UtUIHelper.dipToPx(getApplicationContext(), 3), UtUIHelper.dipToPx(getApplicationContext(), 3), UtUIHelper.dipToPx(getApplicationContext(), 3));
        int limitCount = mAlbum.getCategories().size() > 4 ? 4 : mAlbum.getCategories().size();
        int labelCount = 0;
        for (int i = 0; i < limitCount; i++) {

            String labelTitle = mAlbum.getCategories().get(i).getName();
            labelCount += labelTitle.length();
            if (labelCount > 12) {
                break;
            }
            mAlbumLabel.addView(getLabelItemView(labelTitle), layoutParams);
        }
    }

    /**
     * Builds one white-text category chip at 12sp, with 6dp horizontal and 2dp vertical padding.
     */
    private TextView getLabelItemView(String labeTitle) {
        TextView label = new TextView(mContext);
        label.setText(labeTitle);
        label.setBackgroundResource(R.drawable.cm_button_solid_white_1);
        label.setPadding(UtUIHelper.dipToPx(getApplicationContext(), 6), UtUIHelper.dipToPx(getApplicationContext(), 2), UtUIHelper.dipToPx(getApplicationContext(), 6), UtUIHelper.dipToPx(getApplicationContext(), 2));
        label.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        label.setTextSize(12);
        return label;
    }

    /**
     * Loads the cover as a bitmap and passes it to setPaletteView for both background layouts. If
     * the bitmap comes back null, both layouts stay as they were.
     */
    private void showBackgroundGrass(String imgSrc) {
        UtImageLoader.getImageBitmap(mContext.getApplicationContext(), imgSrc, bitmap -> {
            if (bitmap != null) {
                UtUIHelper.setPaletteView(mAlbumBg, bitmap);
                UtUIHelper.setPaletteView(mLlBg, bitmap);
            }
        });
    }


    /**
     * The account privilege check runs first and may show its own dialog; if it fails, nothing
     * else happens. A loading dialog then stays up until the chosen request's callback dismisses
     * it.
     */
    private void executeClickSubscribe() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }

        if (null == mAlbum)
            return;
        showLoadingDialog("加载中...", true);
        if (mAlbum.isSubscribed()) {//若已经订阅

            //取消订阅
            executeUnSubscribeAlbum(mAlbum);
        } else {
            executeSubscribeAlbum(mAlbum);
        }


    }

    /**
     * On success the local flag flips to false, the button is redrawn, and the result is marked
     * for refresh. On failure only the loading dialog is closed, with no message shown.
     */
    private void executeUnSubscribeAlbum(Album album) {
        BenewApi.getInstance().deleteAlbumSubscribe(album.getUid(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissLoadingDialog();
                UtToast.showToast("已取消订阅");
                setResultData();
                mAlbum.setSubscribed(false);
                viewSubscribeBtn();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Mirrors the unsubscribe flow, but sets the flag to true and shows an error toast on failure.
     * The local flag changes only after the server confirms.
     */
    private void executeSubscribeAlbum(Album album) {

        BenewApi.getInstance().postAlbumSubscribe(album.getUid(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                dismissLoadingDialog();
                UtToast.showToast("订阅成功");
                setResultData();
                mAlbum.setSubscribed(true);
                viewSubscribeBtn();
            }

            @Override
            public void onFailure(ResponseError e) {
                UtToast.showErrorToast(getApplicationContext(), "订阅失败");
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Tells the calling screen to reload its subscription list. Each call replaces the result with
     * the same RESULT_OK intent, so repeated toggles still leave a single refresh flag.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra(AppData.INTENT_SUBSCRIBE_LIST_REFRESH_ENABLE, true);
        setResult(RESULT_OK, intent);
    }

    /**
     * Dispatches by view id. The back icon finishes the activity, the subscribe button toggles the
     * subscription, and the cover opens the detail dialog.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.layout_top_action_bar_back: {
                finish();
            }
            break;
            case R.id.album_subscribe_btn: {
                executeClickSubscribe();
            }

            break;
            case R.id.album_cover: {
                dialogAlbumDetailInfo();
            }
            break;
        }
    };

    /**
     * Inflates the dialog layout without a parent, shows it as a cancelable bottom sheet, and only
     * then fills in the cover, the announcer name, the title and the intro, using the same
     * fallback text as the header when the intro is null or empty.
     */
    private void dialogAlbumDetailInfo() {
        if (null != mAlbum) {
            ViewGroup mLayoutAlbumDetailDialog = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_album_edit_detail, null);
            DialogPlus dialog = DialogPlus
                    .newDialog(mContext)
                    .setContentHolder(new ViewHolder(mLayoutAlbumDetailDialog))
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM)
                    .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                    .create();
            dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
            dialog.show();


            RoundedImageView mAlbumPortrait = (RoundedImageView) mLayoutAlbumDetailDialog.findViewById(R.id.album_info_dialog_cover);
            UtImageLoader.displayImage(getApplicationContext(), mAlbum.getCoverUrl(), mAlbumPortrait, R.drawable.icon_cover_def_1);
            TextView mTextViewAuthor = (TextView) mLayoutAlbumDetailDialog.findViewById(R.id.album_info_dialog_author);
            mTextViewAuthor.setText("主播：" + mAlbum.getAnnouncerName());
            TextView mTextViewTitle = (TextView) mLayoutAlbumDetailDialog.findViewById(R.id.album_info_dialog_title);
            mTextViewTitle.setText(mAlbum.getName());

            ImageView mImgClose = (ImageView) mLayoutAlbumDetailDialog.findViewById(R.id.album_info_dialog_close);
            // The close icon dismisses the dialog; tapping outside also closes it, because
            // setCancelable is true.
            mImgClose.setOnClickListener(v -> dialog.dismiss());

            TextView mEdtTextAlbumInfo = (TextView) mLayoutAlbumDetailDialog.findViewById(R.id.album_info_dialog_des);
            if (null != mAlbum.getIntroduce() && mAlbum.getIntroduce().length() > 0) {
                mEdtTextAlbumInfo.setText(mAlbum.getIntroduce());
            } else {
                mEdtTextAlbumInfo.setText("这家伙很懒，什么也没有留下");
            }
        }
    }

    @Override
    protected void onRefreshData() {

    }

    /**
     * Called by the base class when item data changes. Before the album has loaded there is no
     * fragment yet, so the call does nothing.
     */
    @Override
    protected void itemNotifyDataSetChanged() {
        if (mSubscribeTrack != null) {
            mSubscribeTrack.notifyDataSetChanged();
        }

    }

    /**
     * Builds one "音频" tab holding a SubscribeTrackFragment for the album. With a single title the
     * tab strip is hidden and mViewTop is shown in its place; the strip appears only when there is
     * more than one title.
     */
    private void initSubscribeTab() {
        ArrayList<String> mTabTitles = new ArrayList<>();
        ArrayList<Fragment> mTabFragmentLists = new ArrayList<>();
        mTabTitles.add("音频");
        mSubscribeTrack = new SubscribeTrackFragment(mAlbum);
        if (!mTabFragmentLists.contains(mSubscribeTrack)) {
            mTabFragmentLists.add(mSubscribeTrack);
        }

        if (mTabTitles.size() > 1) {
            mSubscribeTab.setVisibility(View.VISIBLE);
            mViewTop.setVisibility(View.GONE);
        } else {
            mViewTop.setVisibility(View.VISIBLE);
            mSubscribeTab.setVisibility(View.GONE);
        }
        final String[] tabs = mTabTitles.toArray(new String[0]);
        // Each tab gets an equal share of the screen width minus 2dp, converted back with px2dp.
        // For example, on a 1080-pixel screen where 2dp measures 6 pixels, one fragment gets 1074
        // pixels before conversion.
        mSubscribeTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(),(float) (UtUIHelper.getScreenWidth(getApplicationContext())- UtUIHelper.dipToPx( mContext.getApplicationContext(),2))/mTabFragmentLists.size()));
        mSubscribeTab.setViewPager(mSubscribeViewPager, tabs, this, mTabFragmentLists);
        // The first title starts bold. Later, both tab taps and pager swipes re-bold whichever tab
        // is selected.
        mSubscribeTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSubscribeViewPager.addOnPageChangeListener(onPageChangeListener);
        mSubscribeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                int currentCount = mSubscribeTab.getTabCount();
                for (int i = 0; i < currentCount; i++) {
                    TextView discoverItemTitle = mSubscribeTab.getTitleView(i);
                    if (discoverItemTitle != null) {
                        if (i == position) {
                            discoverItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            discoverItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Halves the score to get the mark for the star view, so a score of 7 gives a mark of 3.5,
     * while the text shows the raw 7. A score of zero or less hides the whole score row.
     */
    private void initAlbumStar() {
        if (mAlbum != null && mAlbum.getScore() > 0) {
            mAlbumStar.setMark((float) (mAlbum.getScore() / 2.0));
            mAlbumStar.setStarBackgroundBitmap(ContextCompat.getDrawable(mContext, R.drawable.icon_star_ash));
            mTvAlbumScore.setText(String.valueOf(mAlbum.getScore()));
            // All eight radii are 30, giving the score row four equally rounded corners.
            mLlScoreAndStar.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.bg_8), new float[]{30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f}));
            mLlScoreAndStar.setVisibility(View.VISIBLE);
        } else {
            mLlScoreAndStar.setVisibility(View.GONE);
        }

    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        // Handles swipes, which do not pass through onTabSelect. It bolds the selected title and
        // sets the others back to normal, skipping any title view that is null.
        @Override
        public void onPageSelected(int position) {
            int currentCount = mSubscribeTab.getTabCount();
            for (int i = 0; i < currentCount; i++) {
                TextView discoverItemTitle = mSubscribeTab.getTitleView(i);
                if (discoverItemTitle != null) {
                    if (i == position) {
                        discoverItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        discoverItemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}

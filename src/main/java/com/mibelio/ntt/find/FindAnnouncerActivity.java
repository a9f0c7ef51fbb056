/*
 * Screen with a sliding tab bar over a pager of announcer pages: an announcer list and, unless the
 * intent hides the tab, a followed list. Intent extras read in loadView set the two mode flags,
 * and setupViews, the page listener and setNavigationBar all branch on them, so the flags must be
 * set before those run. The page listener keeps the top bar's filter button, its icon and the bold
 * tab title in step with the current page. Fragment callbacks and the filter button are forwarded
 * to the held page fragments.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

public class FindAnnouncerActivity extends BaseActivity
        implements FindAttentionFragment.OnFragmentInteractionListener, FindAnnouncerFragment.OnFragmentInteractionListener {

    @BindView(R.id.find_announcer_tab)
    SlidingTabLayout mFindAnnouncerTab;
    @BindView(R.id.find_announcer_viewpager)
    ViewPager mFindAnnouncerViewpager;


    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mLayoutTopActionBarTitleOne;
    @BindView(R.id.layout_top_action_bar_right)
    Button mLayoutTopActionBarRight;
    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;
    @BindView(R.id.follow_one)
    ImageView mFollowOne;

    private Context mContext;
    private FindAnnouncerFragment mFindAnnouncerFragment;
    private FindAttentionFragment mFindAttentionFragment;


    //是否是频道入口 知名品牌
    public boolean isChannel = false;

    /**
     * Set from the intent; when true, only the announcer page is created and the tab strip is
     * hidden.
     */
    public boolean hideTab = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_announcer;
    }

    @Override
    protected void loadView() {
        mContext = this;
        // Both flags are read before setupViews because the tab titles, page count and top bar
        // setup depend on them.
        isChannel = getIntent().getBooleanExtra("isChannel", false);
        hideTab = getIntent().getBooleanExtra("hideTab", false);
        setupViews();
        setActionBarGone(true);
        setOnClickListener();
        setNavigationBar();
    }

    @Override
    protected void setBaseStatusBar() {
        // From API 23 the layout extends under the status bar with dark status bar icons; below
        // that the bar is tinted white with an alpha argument of 100.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void setupViews() {
        setFloatViewVisible(false);

        getBaseActionBar().getActionBarRightText().setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 3));

        int marginPx = UtUIHelper.dipToPx(getApplicationContext(), 2);
        int screenWidth = UtUIHelper.getScreenWidth(getApplicationContext());
        // Two tabs share the screen width less the margin: for a 1080 px screen where dipToPx
        // gives 6, each tab is (1080 - 6) / 2 = 537 px before the px2dp conversion.
        int tabWidthPx = (screenWidth - marginPx) / 2;
        mFindAnnouncerTab.setTabWidth(UtUIHelper.px2dp(getResources(), tabWidthPx));

        mFindAnnouncerTab.setVisibility(hideTab ? View.GONE : View.VISIBLE);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Two titles are passed even when hideTab leaves one fragment; the strip is hidden in that
        // case.
        final String[] titles = {isChannel ? "推荐" : "金牌主播", "已关注"};
        mFindAnnouncerFragment = FindAnnouncerFragment.newInstance();
        // The limit matches the page count, 1 or 2, so no page is torn down when swiping.
        mFindAnnouncerViewpager.setOffscreenPageLimit(hideTab ? 1 : 2);
        fragments.add(mFindAnnouncerFragment);
        if (!hideTab) {
            mFindAttentionFragment = FindAttentionFragment.newInstance();
            fragments.add(mFindAttentionFragment);
        }
        mFindAnnouncerTab.setViewPager(mFindAnnouncerViewpager, titles, this, fragments);
        // The page listener is added afterwards, so the first tab's bold title is set directly
        // here.
        mFindAnnouncerTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mFindAnnouncerViewpager.addOnPageChangeListener(onPageChangeListener);

        setTrackDataContent();
    }

    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mFindAnnouncerTab,this,R.id.announce_tab_item);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Outside channel mode the filter button and icon show only on the first page; in
            // channel mode they stay hidden on every page.
            if (!isChannel) {
                if (i == 0) {
                    mLayoutTopActionBarRight.setVisibility(View.VISIBLE);
                    mFollowOne.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    mLayoutTopActionBarRight.setVisibility(View.INVISIBLE);
                    mFollowOne.setVisibility(View.INVISIBLE);
                }
            } else {
                mLayoutTopActionBarRight.setVisibility(View.INVISIBLE);
                mFollowOne.setVisibility(View.INVISIBLE);
            }
            // Bolds only the selected tab title and resets the rest; missing title views are
            // skipped.
            int count = mFindAnnouncerTab.getTabCount();
            for (int index = 0; index < count; index++) {
                TextView tabView = mFindAnnouncerTab.getTitleView(index);
                if (tabView != null) {
                    if (index == i) {
                        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onFragmentInteraction(int position) {
        // Position picks which page reloads its list; the followed fragment is null when hideTab
        // is set, hence the checks.
        if (position == 0) {
            if (mFindAnnouncerFragment != null) mFindAnnouncerFragment.refreshListData();
        } else if (position == 1) {
            if (mFindAttentionFragment != null) mFindAttentionFragment.refreshListData();
        }
    }

    private void setOnClickListener() {
        mLayoutTopActionBarBack.setOnClickListener(onClickListener);
        mLayoutTopActionBarRight.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.layout_top_action_bar_back: {
                finish();
                break;
            }
            // The filter button always acts on the announcer page, not the followed page.
            case R.id.layout_top_action_bar_right: {
                if (mFindAnnouncerFragment != null) {
                    mFindAnnouncerFragment.dialogFilterView();
                }
                break;
            }
        }
    };


    private void setNavigationBar() {
        UtUIHelper.setTextBold(mLayoutTopActionBarTitleOne);

        String mode;
        // Outside channel mode the title reads the announcer label and the right button becomes a
        // ringed filter button with an icon; channel mode hides both and uses the brand label.
        if (!isChannel) {
            mode = "主播";
            mLayoutTopActionBarRight.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cm_button_ring_hl));
            mLayoutTopActionBarRight.setText("筛选");
            mLayoutTopActionBarRight.setTextColor(ContextCompat.getColor(mContext, R.color.main_text));
            mFollowOne.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_screen));
            mFollowOne.setVisibility(View.VISIBLE);
        } else {
            mLayoutTopActionBarRight.setVisibility(View.INVISIBLE);
            mFollowOne.setVisibility(View.INVISIBLE);
            mode = "知名品牌";
        }
        mLayoutTopActionBarTitleOne.setText(mode);
        // The back icon and white bar background are set the same way in both modes.
        mLayoutTopActionBarBack.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ui_back_black));
        mLayoutTopActionBarBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

    }
}

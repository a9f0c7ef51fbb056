/*
 * Builds a two-tab screen of daily arrangements, one EdifyTodayFragment for the current day and
 * one for the day after, shown in a ViewPager under a SlidingTabLayout inside a ScrollableLayout.
 * loadView runs setupViews, which picks both day indices from the calendar, wires the tabs and
 * pager, and hands vertical-scroll and fling decisions to whichever page is current. How far the
 * outer layout has scrolled decides the colours of the custom action bar and the fade of the
 * header. When a fragment reports a change through updateTimeLine, both fragments reload their
 * timelines.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.TabPagerAdapter;
import com.mibelio.ntt.listener.CmCurrentFragment;
import com.mibelio.ntt.listener.CmCurrentFragmentImpl;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Implements the fragments' update callback so that a change reported by one day's page refreshes
 * both pages.
 */
public class EdifyTodayActivity extends BaseActivity implements EdifyTodayFragment.OnUpdateTimeLine {

    @BindView(R.id.edify_custom_today_head_layout)
    LinearLayout mEdifyCustomTodayHeadLayout;
    @BindView(R.id.edify_custom_today_tab)
    SlidingTabLayout mEdifyCustomTodayTab;
    @BindView(R.id.edify_custom_today_viewpager)
    ViewPager mEdifyCustomTodayViewpager;
    @BindView(R.id.edify_custom_today_scrollable_layout)
    ScrollableLayout mEdifyCustomTodayScrollableLayout;

    @BindView(R.id.edify_today_back)
    ImageView mEdifyTodayBack;
    @BindView(R.id.edify_today_title)
    TextView mEdifyTodayTitle;
    @BindView(R.id.edify_today_action_bar_line)
    View mEdifyTodayActionBarLine;
    @BindView(R.id.edify_today_action_bar_layout)
    RelativeLayout mEdifyTodayActionBarLayout;
    @BindView(R.id.edify_today_statistic)
    TextView mEdifyTodayStatistic;
    @BindView(R.id.edify_custom_tab_layout)
    LinearLayout mEdifyCustomTabLayout;

    /**
     * Set to this in loadView before setupViews runs, because setupViews reads it for the click
     * handler and the dp conversion.
     */
    private Context mContext;

    /**
     * Tab titles, where index 0 is the current day's tab and index 1 the next day's; fragments are
     * added to mFragments in the same order.
     */
    private String[] mTitles = {"今天", "明天"};
    private List<Fragment> mFragments = new ArrayList<>();
    private EdifyTodayFragment mEdifyTodayFragment; //今天排课
    /**
     * Both fragment references stay null until setupViews runs, which is why updateTimeLine checks
     * them.
     */
    private EdifyTodayFragment mEdifyNextDayFragment;

    @Override
    protected void loadView() {
        // Hides the base action bar, since this layout draws its own back icon, title and
        // statistic text.
        setActionBarGone(true);
        mContext = this;
        setupViews();
    }

    /**
     * One shared handler for two views: the back icon closes the screen and the statistic text
     * opens EdifyStatisticActivity. Any other id falls through and does nothing.
     */
    private View.OnClickListener onClickListener =
            view -> {
                switch (view.getId()) {
                    case R.id.edify_today_back:
                        finish();
                        break;
                    case R.id.edify_today_statistic:
                        startActivity(new Intent(mContext, EdifyStatisticActivity.class));
                        break;
                    default:

                }
            };

    private void initOnClickListener() {
        mEdifyTodayBack.setOnClickListener(onClickListener);
        mEdifyTodayStatistic.setOnClickListener(onClickListener);
    }

    private void setupViews() {
        mEdifyTodayTitle.setText("今日安排");
        mEdifyTodayStatistic.setText("熏陶统计");
        initOnClickListener();
        // A third of the screen width in pixels, converted to dp before it is passed to
        // setTabWidth. For example, 1080 px gives 360 px.
        int tabWidth = UtUIHelper.getScreenWidth(getApplicationContext()) / 3;
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
        // a 0 to 6 index with Sunday as 0. For example, Tuesday is 3, giving today 2 and next day
        // 3.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek < 7) {
            mEdifyTodayFragment = EdifyTodayFragment.getInstance(dayOfWeek - 1, mTitles[0]);
            mEdifyNextDayFragment = EdifyTodayFragment.getInstance(dayOfWeek, mTitles[1]);
            mFragments.add(mEdifyTodayFragment);
            mFragments.add(mEdifyNextDayFragment);
        } else {
            // Saturday (7) has no day 7 after it, so the next-day page wraps to index 0 (Sunday),
            // while today stays 6.
            mEdifyTodayFragment = EdifyTodayFragment.getInstance(dayOfWeek - 1, mTitles[0]);
            mEdifyNextDayFragment = EdifyTodayFragment.getInstance(0, mTitles[1]);
            mFragments.add(mEdifyTodayFragment);
            mFragments.add(mEdifyNextDayFragment);
        }
        mEdifyCustomTodayTab.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), tabWidth));
        TabPagerAdapter tabPagerAdapter =
                new TabPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mEdifyCustomTodayViewpager.setAdapter(tabPagerAdapter);
        mEdifyCustomTodayTab.setViewPager(mEdifyCustomTodayViewpager);
        // Opens on the first tab, the current day.
        mEdifyCustomTodayViewpager.setCurrentItem(0);
        // currentFragment() is asked inside each callback below rather than once, so scroll and
        // fling handling follows the page the user has swiped to.
        CmCurrentFragment currentFragment =
                new CmCurrentFragmentImpl(mEdifyCustomTodayViewpager, getSupportFragmentManager());
        // The outer layout asks the current page whether it can still scroll in that direction.
        // With no current page the answer is false.
        mEdifyCustomTodayScrollableLayout.setCanScrollVerticallyDelegate(
                direction -> {
                    BasePagerFragment fragment =
                            (BasePagerFragment) currentFragment.currentFragment();
                    return fragment != null && fragment.canScrollVertically(direction);
                });
        // When the outer layout's fling runs out, its remaining vertical velocity is passed to the
        // current page, with 0 as the first argument.
        mEdifyCustomTodayScrollableLayout.setOnFlingOverListener(
                (velocityY, duration) -> {
                    BasePagerFragment fragment =
                            (BasePagerFragment) currentFragment.currentFragment();
                    if (fragment != null) {
                        fragment.onFlingOver(0, velocityY);
                    }
                });
        mEdifyCustomTodayScrollableLayout.addOnScrollChangedListener(
                (y, oldY, maxY) -> {
                    // Fraction of the header scrolled away. For example, maxY 500 and y 350 give
                    // 0.7, so the title, statistic text and back icon turn dark, the divider stays
                    // hidden and the header alpha is 0.3. At y 475 (0.95) the divider shows as
                    // well.
                    float percent = (float) y / maxY;
                    double b = percent;
                    if (b > 0.6) {
                        mEdifyTodayTitle.setTextColor(
                                ContextCompat.getColor(getApplicationContext(), R.color.black));
                        mEdifyTodayStatistic.setTextColor(
                                ContextCompat.getColor(getApplicationContext(), R.color.black));
                        mEdifyTodayBack.setImageResource(R.drawable.cm_back);
                    }else {
                        mEdifyTodayTitle.setTextColor(
                                ContextCompat.getColor(getApplicationContext(), R.color.white));
                        mEdifyTodayStatistic.setTextColor(
                                ContextCompat.getColor(getApplicationContext(), R.color.white));
                        mEdifyTodayBack.setImageResource(R.drawable.cm_back_white);
                    }

                    // The divider under the action bar appears only once the header is about 90%
                    // scrolled away.
                    if (b < 0.9)  mEdifyTodayActionBarLine.setVisibility(View.GONE);
                    else mEdifyTodayActionBarLine.setVisibility(View.VISIBLE);
                    mEdifyCustomTodayHeadLayout.setAlpha(1 - percent);
                });

    setTrackDataContent();
    }

    /**
     * Attaches tracking data to the sliding tab, passing this activity and the
     * schedule_today_tab_item id.
     */
    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(
                mEdifyCustomTodayTab, this, R.id.schedule_today_tab_item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_today;
    }

    @Override
    public void updateTimeLine() {
        if (mEdifyTodayFragment != null && mEdifyNextDayFragment != null) {
            mEdifyTodayFragment.getTimelineArrangement();
            mEdifyNextDayFragment.getTimelineArrangement();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}

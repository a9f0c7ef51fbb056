/*
 * Shows a listening-statistics screen: a header of today's totals drawn as styled text, and below
 * it a tabbed pager of three chart pages inside a ScrollableLayout. onCreate inflates the layout,
 * binds the annotated view fields through ButterKnife, then calls setupViews. setupViews fills the
 * header texts from fixed numbers, builds the pager and wires the scroll callbacks. When the
 * ScrollableLayout must decide whether the gesture belongs to the page content, it asks the page
 * that CmCurrentFragment reports as current.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.TabPagerAdapter;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.customui.CmCustomActionBar;
import com.mibelio.ntt.listener.CmCurrentFragment;
import com.mibelio.ntt.listener.CmCurrentFragmentImpl;
import com.mibelio.ntt.util.UtUIHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class EdifyStatisticActivity extends AppCompatActivity implements CmCustomActionBar.OnActionBarClickListener {
    /**
     * Holds this activity; it is set in onCreate before setupViews reads it for the tab width.
     */
    private Context mContext;
    @BindView(R.id.edify_statistic_action_bar)
    CmCustomActionBar mEdifyStatisticActionBar;
    @BindView(R.id.edify_statistic_today_progress)
    CmArcProgress mEdifyStatisticTodayProgress;
    @BindView(R.id.edify_statistic_today_des)
    TextView mEdifyStatisticTodayDes;
    @BindView(R.id.edify_statistic_today_item_1)
    TextView mEdifyStatisticTodayItem1;
    @BindView(R.id.edify_statistic_today_item_2)
    TextView mEdifyStatisticTodayItem2;
    @BindView(R.id.edify_statistic_today_item_3)
    TextView mEdifyStatisticTodayItem3;
    @BindView(R.id.edify_statistic_tab_layout)
    SlidingTabLayout mEdifyStatisticTabLayout;
    @BindView(R.id.edify_statistic_viewpager)
    ViewPager mEdifyStatisticViewpager;
    @BindView(R.id.edify_statistic_scrollable_layout)
    ScrollableLayout mEdifyStatisticScrollableLayout;

    /**
     * Tab titles, matched by index to mFragments in TabPagerAdapter, so both lists must stay the
     * same length (three).
     */
    private String[] mTitles = {"周", "月", "年"};
    /**
     * Filled only by setupViews, which runs once per onCreate; a second call would append three
     * more pages.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before binding, because ButterKnife looks every bound id up
        // in this view tree and fails on any it cannot find.
        setContentView(R.layout.activity_edify_statistic);
        ButterKnife.bind(this);

        mContext = this;

        setupViews();
    }

    private void setupViews() {
        mEdifyStatisticActionBar.setViewResource("熏陶统计", R.drawable.ui_share);

        // With 120 and 5 the header reads "今日聆听", a large bold "120" followed by "m", then
        // "相当于在学校上5节课".
        mEdifyStatisticTodayDes.setText(getSpannableString1(120,5));
        // Each item shows a bold number, a unit and a label line; for example 3 becomes "3 个" over
        // "总课程聆听个数".
        mEdifyStatisticTodayItem1.setText(getSpannableString2(3, " 个", "\n总课程聆听个数"));
        mEdifyStatisticTodayItem2.setText(getSpannableString2(39, " 个", "\n总课时聆听个数"));
        mEdifyStatisticTodayItem3.setText(getSpannableString2(2393, " m", "\n总累计聆听"));

        // Three separate instances of the same page class, one per tab title.
        mFragments.add(new EdifyStatisticFragment());
        mFragments.add(new EdifyStatisticFragment());
        mFragments.add(new EdifyStatisticFragment());
        // Each tab gets a quarter of the screen width; that pixel value is passed through
        // UtUIHelper.px2dp before SlidingTabLayout receives it.
        mEdifyStatisticTabLayout.setTabWidth(UtUIHelper.px2dp(mContext.getResources(), UtUIHelper.getScreenWidth(getApplicationContext()) / 4));
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mEdifyStatisticViewpager.setAdapter(mAdapter);
        // The tab strip is attached only after the pager has its adapter, so it can read the page
        // titles.
        mEdifyStatisticTabLayout.setViewPager(mEdifyStatisticViewpager);
        mEdifyStatisticViewpager.setCurrentItem(0);

        //绑定ViewPager至ScrollableLayout来实现viewpager的能够滑动的效果
        CmCurrentFragment mCurrentFragment = new CmCurrentFragmentImpl(
                mEdifyStatisticViewpager, getSupportFragmentManager());

        //代理滑动委托
        mEdifyStatisticScrollableLayout.setCanScrollVerticallyDelegate(direction -> {

            // The cast assumes every page is a BasePagerFragment, which holds for the three
            // EdifyStatisticFragment pages added above; any other page type would throw
            // ClassCastException here.
            BasePagerFragment fragment = (BasePagerFragment)mCurrentFragment.currentFragment();
            if (fragment != null) {
                return fragment.canScrollVertically(direction);
            }
            // With no current page the content is reported as unable to scroll, so the scrollable
            // layout keeps the gesture.
            return false;
        });

        mEdifyStatisticScrollableLayout.setOnFlingOverListener((velocityY, scroller) -> {

            // A fling that runs past the header is handed to the visible page, with 0 as the first
            // argument and velocityY as the second.
            BasePagerFragment fragment = (BasePagerFragment)mCurrentFragment.currentFragment();
            if (fragment != null) {
                fragment.onFlingOver(0, velocityY);
            }
        });

        mEdifyStatisticScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> {
        });
    }

    /**
     * Records span boundaries while appending. Tracing sound=120, course=5: "今日聆听\n" gives s_1=5,
     * "120" gives e_1=8, "m\n" gives e_2=10, and the closing sentence ends at e_3=20.
     */
    private SpannableStringBuilder getSpannableString1(int sound, int course){

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("今日聆听\n");
        int s_1 = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(sound));
        int e_1 = spannableStringBuilder.length();
        spannableStringBuilder.append("m\n");
        int e_2 = spannableStringBuilder.length();
        spannableStringBuilder.append("相当于在学校上");
        spannableStringBuilder.append(String.valueOf(course));
        spannableStringBuilder.append("节课");
        int e_3 = spannableStringBuilder.length();

        // Sizes are in dip because the second argument is true. For the trace above, 0–5 gets
        // 10dp, the number 5–8 gets 30dp, bold and dark, 8–10 gets 10dp, and the sentence 10–20
        // gets 8dp.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), 0, s_1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(30, true), s_1, e_1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), s_1, e_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1)),
                s_1, e_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), e_1, e_2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(8, true), e_2, e_3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;

    }

    /**
     * Styles only the number and the unit; sInfo keeps the TextView's own size and color. Tracing
     * data=3 with " 个": e_1=1 and e_2=3.
     */
    private SpannableStringBuilder getSpannableString2(int data, String s, String sInfo){

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(String.valueOf(data));
        int e_1 = spannableStringBuilder.length();
        spannableStringBuilder.append(s);
        int e_2 = spannableStringBuilder.length();
        spannableStringBuilder.append(sInfo);
        int e_3 = spannableStringBuilder.length();

        // The number 0–e_1 gets 20dp, bold and the dark color; the unit e_1–e_2 gets 14dp.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(20, true), 0, e_1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, e_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_1)),
                0, e_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), e_1, e_2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back tap closes this screen.
     */
    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    /**
     * A tap on the share icon set in setupViews has no effect.
     */
    @Override
    public void onActionBarMenuViewClick() {
    }
}

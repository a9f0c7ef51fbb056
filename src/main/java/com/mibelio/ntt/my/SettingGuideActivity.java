/*
 * Shows a six-page swipeable introduction, then sends the user on to login or the main screen.
 * loadView records that the guide was shown and calls setupViews, which inflates every page into
 * one list. That list both sizes the indicator dot row and backs the pager adapter, so dot index
 * and page index always match. Page changes recolor the dots through onPageSelected. onDestroy
 * cancels the first page's finger animation.
 */
package com.mibelio.ntt.my;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是主页引导页功能
 */
public class SettingGuideActivity extends BaseActivity {
    @BindView(R.id.guide_viewpager)
    ViewPager mGuideViewpager;
    /**
     * Dot row: initBottomPagerViews puts one ImageView per page in it, and onPageSelected recolors
     * them by child index.
     */
    @BindView(R.id.guide_layout)
    LinearLayout mGuideLayout;
    private Context mContext;
    private ObjectAnimator mTranslationX;

    @Override
    protected void loadView() {
        mContext = this;
        // 上下文引用,以及一些参数配置
        setActionBarGone(true);
        // The flag is stored as true as soon as the guide opens, so it is set even if the user
        // leaves before the last page.
        UtSharePreferences.getInstance().put("preferences_main_guide_visible", true);
        setupViews();
    }

    @Override
    protected void setBaseStatusBar() {
        // The light status bar flag needs API 23, so newer devices get a transparent bar drawn
        // over with dark icons, and older ones get a solid white bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void setupViews() {
        // List order is pager order: index 0 is the animated intro page, indexes 1 to 5 are image
        // pages, and only index 5 carries the finish button.
        List<View> mList = new ArrayList<>();
        addPageOne(mList);
        addPage(mList, R.drawable.icon_main_guide_2, R.drawable.icon_main_guide_bottom_2, false);
        addPage(mList, R.drawable.icon_main_guide_3, R.drawable.icon_main_guide_bottom_3, false);
        addPage(mList, R.drawable.icon_main_guide_4, R.drawable.icon_main_guide_bottom_4, false);
        addPage(mList, R.drawable.icon_main_guide_5, R.drawable.icon_main_guide_bottom_5, false);
        addPage(mList, R.drawable.icon_main_guide_6, R.drawable.icon_main_guide_bottom_6, true);

        // Dots come from the same list the adapter receives, six here, so dot i always belongs to
        // page i.
        initBottomPagerViews(mList.size());
        GuideViewPagerAdapter mGuideViewPagerAdapter = new GuideViewPagerAdapter(mList);
        mGuideViewpager.setAdapter(mGuideViewPagerAdapter);

        // ViewPager滑动动态变化事件
        mGuideViewpager.setOnPageChangeListener(onPageChangeListener);
    }

    private void addPageOne(List<View> mList) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.setting_guide_viewpager_one, null);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FFB604"), Color.parseColor("#FFD321")});
        rootView.setBackground(drawable);
        mList.add(rootView);

        final ImageView imageView = rootView.findViewById(R.id.guide_finger);
        // The end value converts 30dp to pixels at the screen density, e.g. -90 px at density 3,
        // so the shift is the same physical distance on every screen.
        mTranslationX = ObjectAnimator.ofFloat(imageView, "translationX", 0, -SizeUtils.dp2px(30));
        mTranslationX.setDuration(1000);
        // Five repeats mean six runs of 1000 ms each, so the hint plays for about six seconds
        // before onAnimationEnd hides the finger.
        mTranslationX.setRepeatCount(5);
        mTranslationX.start();
        mTranslationX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel also triggers onAnimationEnd, and clearing the field stops holding the animator
        // and the finger view it targets.
        if (mTranslationX != null) {
            mTranslationX.cancel();
            mTranslationX = null;
        }
    }

    /**
     * Builds one image page from the shared layout: id fills the main cover and guideId fills the
     * bottom image. Only when isLastPage is true is guide_btn styled, made visible and wired to
     * onClickListener. Other pages keep the button's visibility from the layout.
     */
    private void addPage(List<View> mList, int id, int guideId, boolean isLastPage) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.setting_guide_viewpager, null);
        ImageView coverImg = rootView.findViewById(R.id.guide_cover);
        ImageView coverBottomImg = rootView.findViewById(R.id.guide_cover_bottom);
        coverImg.setImageResource(id);
        coverBottomImg.setImageResource(guideId);
        if (isLastPage) {
            TextView guideBtn = rootView.findViewById(R.id.guide_btn);
            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            gradientDrawableWidget.setupActiveStatus(guideBtn);
            guideBtn.setVisibility(View.VISIBLE);
            guideBtn.setOnClickListener(onClickListener);
        }
        mList.add(rootView);
    }

    /**
     * Clears and refills the dot row with size ImageViews that share one params object with 5dp
     * margins on each side. Dot 0 stands for the intro page. It is hidden but still takes child
     * index 0, which keeps child index equal to page index for onPageSelected. Dot 0 starts
     * highlighted and the rest start with the default image.
     */
    private void initBottomPagerViews(int size) {
        //创建底部指示位置的点点
        mGuideLayout.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(UtUIHelper.dipToPx(getApplicationContext(), 5), UtUIHelper.dipToPx(getApplicationContext(), 5), UtUIHelper.dipToPx(getApplicationContext(), 5), UtUIHelper.dipToPx(getApplicationContext(), 5));
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            if (i == 0) {
                iv.setVisibility(View.GONE);
            }
            iv.setLayoutParams(lp);
            if (i == 0) {
                iv.setImageResource(R.drawable.icon_guide_hl);
            } else {
                iv.setImageResource(R.drawable.icon_guide_def);
            }
            mGuideLayout.addView(iv);
        }
    }

    /**
     * Serves a fixed list of prebuilt views. instantiateItem attaches the view at position and
     * returns that same view as its key, which isViewFromObject matches by identity. Views are
     * never rebuilt, so destroyItem only detaches one, and a page keeps its state when it returns.
     */
    private static class GuideViewPagerAdapter extends PagerAdapter {
        private List<View> mList;

        GuideViewPagerAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only the last page's button uses this listener. A current user id of 0 opens LoginActivity
     * with its close button hidden; any other id opens MainActivity. Both paths clear the task
     * stack above the target and finish the guide.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.guide_btn: {
                    if (AccountManager.getInstance().getCurrentUserId() == 0) {
                        Intent it = new Intent(mContext, LoginActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it.putExtra("isLoginCloseBtnGone", true);
                        startActivity(it);
                        finish();
                    } else {
                        Intent it = new Intent(mContext, MainActivity.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);
                        finish();
                    }
                }
                break;
            }
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Highlights the dot at the new position and resets its neighbours, since a swipe can come
        // from either side. With six dots, selecting 3 lights dot 3 and clears dots 2 and 4.
        // Selecting 5 lights dot 5, clears dot 4 and hides the row. Page 0 only hides the row.
        @Override
        public void onPageSelected(int position) {
            int size = mGuideLayout.getChildCount();
            if (size > 0) {
                if (position == 0) {
                    mGuideLayout.setVisibility(View.GONE);
                } else {
                    mGuideLayout.setVisibility(View.VISIBLE);
                    ((ImageView) mGuideLayout.getChildAt(position)).setImageResource(R.drawable.icon_guide_hl);
                    // maxSize is the last page index; there is no child at position + 1 there, so
                    // only the left neighbour is reset.
                    int maxSize = size - 1;
                    if (position == maxSize) {
                        ((ImageView) mGuideLayout.getChildAt(position - 1)).setImageResource(R.drawable.icon_guide_def);
                        mGuideLayout.setVisibility(View.GONE);
                    } else {
                        ((ImageView) mGuideLayout.getChildAt(position + 1)).setImageResource(R.drawable.icon_guide_def);
                        ((ImageView) mGuideLayout.getChildAt(position - 1)).setImageResource(R.drawable.icon_guide_def);
                        mGuideLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}

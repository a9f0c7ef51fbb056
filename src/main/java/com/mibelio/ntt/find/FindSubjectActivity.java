package com.mibelio.ntt.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.CategoryBase;
import com.mibelio.ntt.model.CategoryBaseList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one subject's categories as tabs, each backed by a FindSubjectFragment. A dot marks a tab
 * whose category update value differs from the one saved locally.
 */
public class FindSubjectActivity extends BaseActivity {
    private CategoryBaseList mCategoryBaseList;
    private int mSubjectId;
    private int mTagId;

    @BindView(R.id.find_subject_tab)
    SlidingTabLayout mFindSubjectTab;
    @BindView(R.id.find_subject_tab_layout)
    LinearLayout mFindSubjectTabLayout;
    @BindView(R.id.find_subject_viewpager)
    ViewPager mFindSubjectViewpager;

    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitle;

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mActionBarBack.setOnClickListener(onClickListener);
        // Picks the initially selected tab by category uid. With the default 0, the first tab
        // stays selected unless some category has uid 0.
        mTagId = getIntent().getIntExtra("tagId", 0);
        setActionBarGone(true);
        if (getIntent() != null) {
            mSubjectId = getIntent().getIntExtra(AppData.INTENT_SUBJECT_ID, 0);
            String strSubjectTitle = getIntent().getStringExtra(AppData.INTENT_SUBJECT_TITLE);
            mActionBarTitle.setText(strSubjectTitle);
            // Nothing is requested for a missing or non-positive subject id.
            if (mSubjectId > 0) {
                setBaseViewState(VIEW_STATE_LOADING);
                getCategorySubject();
            }
        }
    }

    @Override
    protected void onRefreshData() {
        // A refresh re-requests the same subject id that setupViews read.
        getCategorySubject();
    }

    private void getCategorySubject() {
        BenewApi.getInstance().getSubjectCategories(mSubjectId, new BaseObserver<CategoryBaseList>() {
            @Override
            public void onSuccess(CategoryBaseList category) {
                // Set before the tabs are built because loadSuccessData may still switch to state
                // 4 when the list is empty. The guide runs in either case.
                setBaseViewState(VIEW_STATE_NORMAL);
                mCategoryBaseList = category;
                loadSuccessData();
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void loadSuccessData() {
        if (mCategoryBaseList != null && mCategoryBaseList.getCategories() != null && mCategoryBaseList.getCategories().size() > 0) {
            String[] mTitles = new String[mCategoryBaseList.getCategories().size()];
            List<Fragment> mFragments = new ArrayList<>();
            // 添加fragment
            int selectedTab = 0;
            for (int i = 0; i < mCategoryBaseList.getCategories().size(); i++) {
                mTitles[i] = mCategoryBaseList.getCategories().get(i).getName();
                mFragments.add(FindSubjectFragment.getInstance(mSubjectId, mCategoryBaseList.getCategories().get(i)));
                if (mTagId == mCategoryBaseList.getCategories().get(i).getUid())
                    selectedTab = i;
            }
            mFindSubjectTab.setViewPager(mFindSubjectViewpager, mTitles, this, (ArrayList<Fragment>) mFragments);
            // The page listener is attached only at the end of this method. So the first tab's
            // larger text is applied by hand here.
            mFindSubjectViewpager.setCurrentItem(0);
            // 设置默认选中
            TextView mFirstTabView = mFindSubjectTab.getTitleView(0);
            if (mFirstTabView != null) {
                mFirstTabView.setTextSize(17.0F);
            }

            for (int i = 0; i < mCategoryBaseList.getCategories().size(); i++) {
                CategoryBase mCategory = mCategoryBaseList.getCategories().get(i);
                // One preference entry per category, e.g. uid 12 gives "subject_category_12",
                // holding its last seen update value.
                String mCatKey = "subject_category_" + mCategory.getUid();
                String mCatSaveTime = UtSharePreferences.getInstance().getString(mCatKey);

                // A category seen for the first time only stores its value and gets no dot.
                if (UtStringHelper.isBlank(mCatSaveTime)) {
                    UtSharePreferences.getInstance().put(mCatKey, mCategory.getLatestUpdated());
                } else if (!mCatSaveTime.equals(mCategory.getLatestUpdated())) {
                    // 显示小圆点
                    if (mFindSubjectTab.getTabCount() > i && i != 0) {
                        mFindSubjectTab.showDot(i);
                    }
                }
            }
            // Selection happens after dots are set and before the listener is added, so this
            // switch does not run onPageSelected.
            mFindSubjectTab.setCurrentTab(selectedTab);
            mFindSubjectViewpager.addOnPageChangeListener(onPageChangeListener);

            setTrackDataContent();
        } else {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        }
    }

    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mFindSubjectTab, this, R.id.subject_tab_item);
    }

    private void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("SubjectCatAlbumHome", map -> {
            // Only the guide step whose map reports uid 110 continues to step 3.
            if (UtMapGetter.getMapObject2Int(map, "uid") == 110) {
                showGuide110Step3();
            }
        });
    }

    private void showGuide110Step3() {
        NewbieGuideUIHelper.getInstance().showGuide110Step3(this, () -> {

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_subject;
    }

    /**
     * 界面切换监听
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            int count = mFindSubjectTab.getTabCount();
            // Keeps exactly one title at 17sp, the selected one, and the rest at 14sp.
            for (int j = 0; j < count; j++) {
                TextView tabView = mFindSubjectTab.getTitleView(j);
                if (tabView != null) {
                    if (j == i) {
                        tabView.setTextSize(17.0F);
                    } else {
                        tabView.setTextSize(14.0F);
                    }
                }
            }

            // The position is checked against the category list, which could differ in size from
            // the tab count.
            if (mCategoryBaseList != null && mCategoryBaseList.getCategories() != null && mCategoryBaseList.getCategories().size() > i) {
                CategoryBase category = mCategoryBaseList.getCategories().get(i);
                if (category != null) {
                    String key = "subject_category_" + category.getUid();
                    // Saving the viewed category's current value stops the dot from reappearing on
                    // the next load.
                    if (!UtSharePreferences.getInstance().getString(key).equals(category.getLatestUpdated())) {
                        UtSharePreferences.getInstance().put(key, category.getLatestUpdated());
                    }
                }
            }
            // Clears the selected tab's dot right away instead of waiting for a reload.
            mFindSubjectTab.hideMsg(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 统一处理点击事件
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the back button uses this listener. It closes the screen.
            if (view.getId() == R.id.action_bar_back) {
                finish();
            }
        }
    };
}

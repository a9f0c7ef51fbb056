/*
 * Loads the category theme list from BenewApi and shows it in a RecyclerView with a fixed
 * bottom-tips footer. Each successful load builds a new adapter, then requests psych tags and
 * starts the "AlbumCatHome" newbie guide. Guide steps 2 and 3 run in sequence, and finishing step
 * 3 opens FindCategoryActivity for the third category. A refresh repeats the whole load.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCategory;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.Category;
import com.mibelio.ntt.model.CategoryList;
import com.mibelio.ntt.model.PsychTags;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.SubTheme;
import com.mibelio.ntt.model.TagInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;

import java.util.ArrayList;
import java.util.List;

public class FindContentCategoryActivity extends BaseActivity {

    @BindView(R.id.content_category_recycle_view)
    RecyclerView mContentCategoryRecycleView;

    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by each successful load and read by guide step 3.
     */
    private List<Category> mCategoryList;

    private RecycleAdapterCategory mRecycleAdapterCategory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_content_category;
    }

    @Override
    protected void loadView() {
        mContext = this;
        mLinearLayoutManager = new LinearLayoutManager(this);
        mContentCategoryRecycleView.setLayoutManager(mLinearLayoutManager);
        getCategoryThemeList();
    }

    private void getCategoryThemeList() {
        // Runs on every load, so a refresh also sets the action bar title and shows the loading
        // state again.
        setBaseActionBarView("分类");
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getCategoryThemeList(new BenewBaseObserver<CategoryList>() {
            @Override
            public void onSuccess(CategoryList categoryList) {
                // The normal state is set before the null check, so a null response leaves an
                // empty list without the error state.
                setBaseViewState(VIEW_STATE_NORMAL);
                if (categoryList == null || categoryList.getData() == null) {
                    return;
                }
                mCategoryList = categoryList.getData();
                // The adapter exists before the guide starts and before psych tags are requested,
                // which addPsychCategoryView needs.
                loadDataView();
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        getCategoryThemeList();
    }

    private void getPsychTags() {
        // A failure is ignored, leaving the list as it is.
        BenewApi.getInstance().getPsychTags(true, 0, new BenewBaseObserver<PsychTags>() {
            @Override
            public void onSuccess(PsychTags psychTags) {
                addPsychCategoryView(psychTags);
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    private void addPsychCategoryView(PsychTags psychTags) {
        // Nothing happens without tags or before an adapter exists.
        if (psychTags == null || psychTags.getTagsList() == null) return;
        if (mRecycleAdapterCategory == null) return;
        final List<TagInfo> psychTagsList = new ArrayList<>();
        for (int i = 0; i < psychTags.getTagsList().size(); i++) {
            TagInfo item = psychTags.getTagsList().get(i);
            // The tag named "英语" is skipped; calling equals on the literal also copes with a null
            // name.
            if ("英语".equals(item.getName())) {
                continue;
            }
            psychTagsList.add(item);
        }
        // Puts the first row at the very top of the list.
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }


    private void loadDataView() {
        // A new adapter is built on each load, so the footer check in addFootView finds none on
        // it.
        mRecycleAdapterCategory = new RecycleAdapterCategory(R.layout.adapter_content_category_item_view, mCategoryList);
        mContentCategoryRecycleView.setAdapter(mRecycleAdapterCategory);
        addFootView();
        getPsychTags();
    }

    private void addFootView() {
        if (mRecycleAdapterCategory != null && mRecycleAdapterCategory.getFooterLayoutCount() == 0) {
            // A fresh footer is inflated for each adapter and shows the bottom-tips text instead
            // of a loading message.
            View footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer_view, null);
            TextView footerViewText = footerView.findViewById(R.id.footer_text);
            footerViewText.setText(R.string.string_bottom_tips);
            mRecycleAdapterCategory.addFooterView(footerView);
        }

    }


    /***********************************************************************************************
     * Newbie Guide
     ***********************************************************************************************/
    private void executeNewbieGuide() {
        NewbieGuideUIHelper.getInstance().startExecuteGuide("AlbumCatHome", map -> {
            // The map's "uid" is the guide's current step; only 109 is acted on here.
            int currentStepId = UtMapGetter.getMapObject2Int(map, "uid");
            if (currentStepId == 109) {//引导第2步
                showGuide109Step2();
            }
        });

    }

    private void showGuide109Step2() {
        // Finishing step 2 starts step 3.
        NewbieGuideUIHelper.getInstance().showGuide109Step2(this, () -> showGuide109Step3());
    }

    private void showGuide109Step3() {
        NewbieGuideUIHelper.getInstance().showGuide109Step3(this, () -> {
            // Needs at least three categories; the third (index 2) must be non-null and have tags,
            // or the guide ends without navigating.
            if (mCategoryList == null || mCategoryList.size() < 3) return;
            final Category category = mCategoryList.get(2);
            if (category == null) return;
            List<SubTheme> tagsList = category.getTags();
            if (tagsList == null || tagsList.size() == 0) return;
            Intent intent = new Intent(mContext, FindCategoryActivity.class);
            intent.putExtra("categoryId", category.getUid());
            intent.putExtra("categoryPos", 1);
            intent.putExtra("categoryTitle", category.getName());
            startActivity(intent);
        });

    }


}

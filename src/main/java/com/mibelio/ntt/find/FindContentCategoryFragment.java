/*
 * Shows a list of content categories in a vertical RecyclerView, loaded when the lazy fragment
 * first builds its view and again on refresh. After the category request succeeds, the list is
 * stored, a new adapter is built from it, a bottom footer is attached, and the psych tag request
 * starts. When the tags arrive, they are filtered and the list is scrolled back to the top. Failed
 * requests are ignored, so the screen keeps whatever it showed before.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseLazyFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCategory;
import com.mibelio.ntt.model.Category;
import com.mibelio.ntt.model.CategoryList;
import com.mibelio.ntt.model.PsychTags;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.TagInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class FindContentCategoryFragment extends BaseLazyFragment {
    /**
     * Assigned by the view binding class from the root view, and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.content_category_recycle_view)
    RecyclerView mContentCategoryRecycleView;
    private RecycleAdapterCategory mRecycleAdapterCategory;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Replaced on each successful fetch; the adapter holds this list.
     */
    private List<Category> mCategoryList;

    @Override
    protected void setBaseViewTag(View baseView) {

    }

    @Override
    protected void loadView(Bundle savedInstanceState) {
        mContext = getContext();
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mContentCategoryRecycleView.setLayoutManager(mLinearLayoutManager);

        // Starts the request chain: categories, then adapter and footer, then tags.
        getCategoryThemeList();
    }

    private void getCategoryThemeList() {
        BenewApi.getInstance().getCategoryThemeList(new BenewBaseObserver<CategoryList>() {
            @Override
            public void onSuccess(CategoryList categoryList) {
                // A null response or null data keeps the previous list and adapter in place.
                if (categoryList != null && categoryList.getData() != null) {
                    mCategoryList = categoryList.getData();
                    loadDataView();
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    @Override
    protected void onRefreshData() {
        // A successful refresh builds a new adapter, so the footer check starts again at zero.
        getCategoryThemeList();
    }

    private void getPsychTags() {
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
        if (psychTags != null) {
            if (psychTags.getTagsList() != null) {
                // Tags that arrive before any adapter exists are dropped.
                if (mRecycleAdapterCategory == null) {
                    return;
                }

                List<TagInfo> tagInfoList = new ArrayList<>();
                for (int i = 0; i < psychTags.getTagsList().size(); i++) {
                    TagInfo tagInfo = psychTags.getTagsList().get(i);
                    // skip the English tag
                    if ("英语".equals(tagInfo.getName())) {
                        continue;
                    }
                    tagInfoList.add(tagInfo);
                }
                // Moves the first item to the top with no offset, so the list starts at its
                // beginning after tags load.
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    private void loadDataView() {
        // A new adapter is made on each load instead of updating the old one.
        mRecycleAdapterCategory = new RecycleAdapterCategory(R.layout.adapter_content_category_item_view, mCategoryList);
        mContentCategoryRecycleView.setAdapter(mRecycleAdapterCategory);

        addFootView();
        getPsychTags();
    }

    private void addFootView() {
        if (mRecycleAdapterCategory != null) {
            // Only adds a footer when none is present, so a second call on the same adapter does
            // not add a duplicate.
            if (mRecycleAdapterCategory.getFooterLayoutCount() == 0) {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // Inflated with no parent, so the footer is attached only through the adapter.
                View footView = layoutInflater.inflate(R.layout.layout_loading_footer_view, null);
                ((TextView) footView.findViewById(R.id.footer_text)).setText(R.string.string_bottom_tips);
                mRecycleAdapterCategory.addFooterView(footView);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_content_category;
    }

}

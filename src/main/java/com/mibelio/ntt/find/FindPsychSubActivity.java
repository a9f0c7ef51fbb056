/*
 * Shows the sub-categories of one psychology tag passed in by the caller and opens a detail screen
 * for the one tapped. setUpViews reads the tag from the intent, sets the title and info text,
 * shows the loading state and requests the secondary tags by the tag's uid. The response either
 * fills a vertical RecyclerView or switches the base view to the error or empty state.
 * onRefreshData repeats the request for the same uid.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterPsychSub;
import com.mibelio.ntt.model.PsychTags;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.TagInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FindPsychSubActivity extends BaseActivity {

    @BindView(R.id.find_psych_sub_info_txt)
    TextView mFindPsychSubInfoTxt;

    @BindView(R.id.find_psych_title_left_txt)
    TextView mFindPsychTitleLeftTxt;

    @BindView(R.id.find_psych_title_right_txt)
    TextView mFindPsychTitleRightTxt;

    @BindView(R.id.age_layout)
    LinearLayout mAgeLayout;

    @BindView(R.id.find_psych_sub_recycle_view)
    RecyclerView mFindPsychSubRecycleView;

    private TagInfo mTagInfo;

    private List<TagInfo> mTagInfoList;

    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_psych_sub;
    }

    @Override
    protected void loadView() {
        setUpViews();
    }

    @Override
    protected void onRefreshData() {
        if (mTagInfo != null) {
            // Repeats the request for the tag read in setUpViews, and does nothing when no tag
            // arrived.
            getPsychTags(mTagInfo.getUid());
        }
    }

    private void setUpViews() {
        mContext = this;
        // Uses the same key as FindPsychActivity. When the extra is absent nothing is set and no
        // request is made, so the screen stays as inflated.
        mTagInfo = getIntent().getParcelableExtra("TagInfo");
        if (mTagInfo != null) {
            setBaseActionBarView(mTagInfo.getName());
            // Hides the info text when it is null or empty.
            if (mTagInfo.getInfo() != null && mTagInfo.getInfo().length() != 0) {
                mFindPsychSubInfoTxt.setText(mTagInfo.getInfo());
            } else {
                mFindPsychSubInfoTxt.setVisibility(View.GONE);
            }
            setBaseViewState(VIEW_STATE_LOADING);
            getPsychTags(mTagInfo.getUid());
        }
    }

    private void getPsychTags(long uid) {
        BenewApi.getInstance().getSecondaryPsychTags(uid, new BenewBaseObserver<PsychTags>() {
            @Override
            public void onSuccess(PsychTags result) {
                loadLayoutViews(result);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                //更新界面，让用户点击刷新
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void loadLayoutViews(PsychTags psychTags) {
        // Shows the normal state first, then replaces it with the empty state when the list is
        // null or has no items.
        setBaseViewState(VIEW_STATE_NORMAL);
        mTagInfoList = psychTags.getTagsList();
        if (mTagInfoList != null && mTagInfoList.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mFindPsychSubRecycleView.setLayoutManager(layoutManager);
            // A new adapter is built on each load, so a refresh rebuilds the whole list.
            RecycleAdapterPsychSub recyclerAdapter = new RecycleAdapterPsychSub(R.layout.adapter_find_psych_sub_view, mTagInfoList);
            mFindPsychSubRecycleView.setAdapter(recyclerAdapter);
            recyclerAdapter.setOnItemClickListener(onItemClickListener);
        } else {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter's data is mTagInfoList, and a null entry at the tapped position is
            // ignored.
            TagInfo tagInfo = (TagInfo) adapter.getData().get(position);
            if (tagInfo == null) {
                return;
            }
            Intent intent = new Intent(mContext, FindPsychSubVoiceActivity.class);
            // mTagInfo is non-null here because the list only loads after a tag was present. The
            // parent's name goes as the title and "age" is passed as an empty string.
            intent.putExtra("title", mTagInfo.getName());
            intent.putExtra("TagInfo", tagInfo);
            intent.putExtra("age", "");
            startActivity(intent);
        }
    };
}

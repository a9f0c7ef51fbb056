/*
 * Shows subjects in a RecyclerView page by page, asking BenewApi for mLimit items starting at
 * mOffset. A first page (offset 0) either creates the adapter with its listeners or refills the
 * existing one, then attaches a reusable footer. Later pages are requested when scrolling stops on
 * the last row and are appended until mTotal is reached; mIsLoading and mHasMoreData gate that
 * scroll trigger. A tap compares and stores the subject's latest-updated stamp, then opens
 * FindSubjectActivity for a result, and the list is redrawn afterwards if the stamp had changed.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterBoutiqueSubject;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Subject;
import com.mibelio.ntt.model.SubjectList;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FindBoutiqueSubjectActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    private Context mContext;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Advanced by mLimit before each scroll-triggered request and reset by onRefresh;
     * loadLayoutViews treats 0 as a first page that replaces the list.
     */
    private int mOffset = 0;//页面偏移量
    /**
     * Taken from each response and compared with mOffset + mLimit to decide whether another page
     * exists.
     */
    private int mTotal;//数据总数量
    private int mLimit = 20;//每次加载20条数据

    /**
     * Set when a request starts and cleared only at the end of loadLayoutViews; the scroll
     * listener starts no new page while it is true.
     */
    private boolean mIsLoading = false;
    private boolean mHasMoreData = false;
    private boolean mRefreshItemEnable = false;

    private View mFooterView;
    private TextView mFooterViewText;
    private List<Subject> mSubjectList;

    private RecycleAdapterBoutiqueSubject mRecycleAdapterBoutiqueSubject;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique_subject;
    }

    @Override
    protected void loadView() {
        mContext = this;
        initView();
    }

    private void initView() {
        setBaseActionBarView("精品专题");
        // Inflated without a parent so it can later be handed to the adapter as its footer, and
        // kept for reuse across refreshes.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        setBaseViewState(VIEW_STATE_LOADING);
        getSubjectList();
    }

    private void getSubjectList() {
        mIsLoading = true;
        BenewApi.getInstance().getSubjectList(mOffset, mLimit, new BaseObserver<SubjectList>() {
            @Override
            public void onSuccess(SubjectList subjectList) {
                // A null body or subject list returns without touching the views or mIsLoading.
                if (subjectList == null || subjectList.getSubjects() == null) {
                    return;
                }
                mTotal = subjectList.getTotal();
                mSubjectList = subjectList.getSubjects();
                loadLayoutViews();
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes loadLayoutViews replace the adapter's data instead of
        // appending to it.
        mOffset = 0;
        getSubjectList();
    }


    /**
     * Renders mSubjectList: a first page fills or creates the adapter, a later page is appended,
     * and the paging flags are then updated.
     */
    private void loadLayoutViews() {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (mOffset == 0) {
            if (mSubjectList.size() > 0) {
                // The adapter and its listeners are created only once; refreshes reuse it, so the
                // scroll listener is not added twice.
                if (mRecycleAdapterBoutiqueSubject == null) {
                    mRecycleAdapterBoutiqueSubject = new RecycleAdapterBoutiqueSubject(R.layout.adapter_boutique_subject_item_view, mSubjectList);
                    mRecycleView.setAdapter(mRecycleAdapterBoutiqueSubject);
                    mRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterBoutiqueSubject.setOnItemClickListener(onItemClickListener);
                } else {
                    mRecycleAdapterBoutiqueSubject.getData().clear();
                    mRecycleAdapterBoutiqueSubject.getData().addAll(mSubjectList);
                    mRecycleView.setAdapter(mRecycleAdapterBoutiqueSubject);
                }
                // A non-empty first page assumes more data; the mTotal check below can turn this
                // off at once.
                mHasMoreData = true;
                addFooterView();
                setFooterViewText("努力加载中...");
            } else {
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
            }
        } else {
            if (mRecycleAdapterBoutiqueSubject != null) {
                mRecycleAdapterBoutiqueSubject.getData().addAll(mSubjectList);
                mRecycleAdapterBoutiqueSubject.notifyDataSetChanged();
            }
        }

        // With mLimit 20 and mTotal 45: offset 0 gives 20 < 45 and offset 20 gives 40 < 45, so
        // paging continues; offset 40 gives 60 >= 45, so mHasMoreData is cleared and the footer
        // shows the end text.
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
            setFooterViewText(getString(R.string.activity_boutique_subject_string_1));
        }

        mIsLoading = false;

    }

    private void addFooterView() {
        // The footer-count check stops repeated refreshes from adding the same footer twice.
        if (mRecycleAdapterBoutiqueSubject != null && mRecycleAdapterBoutiqueSubject.getFooterLayoutCount() == 0) {
            //判断mFooterView是否已经被添加到了别的父控件，如果是，则把mFooterView从原有父控件中移除
            final ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterBoutiqueSubject.addFooterView(mFooterView);
        }
    }

    private void removeFooterView() {
        if (mRecycleAdapterBoutiqueSubject != null && mRecycleAdapterBoutiqueSubject.getFooterLayoutCount() > 0) {
            mRecycleAdapterBoutiqueSubject.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String text) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops with the last item visible; the adapter's count includes
            // the footer, so with 20 rows plus the footer (count 21), position 20 must be showing.
            if (mLinearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1
                    && mHasMoreData && !mIsLoading) {//滚动到底部
                // The offset moves before the request so that the response is treated as a later
                // page and appended.
                mOffset += mLimit;
                getSubjectList();
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        final Subject subject = (Subject) adapter.getData().get(position);
        executeClickItem(subject);
    };

    private void executeClickItem(Subject subject) {
        if (subject == null) return;
        refreshUpdateIcon(subject);
        Intent intent = new Intent(mContext, FindSubjectActivity.class);
        intent.putExtra(AppData.INTENT_SUBJECT_TITLE, subject.getName());
        intent.putExtra(AppData.INTENT_SUBJECT_ID, subject.getUid());
        startActivityForResult(intent, REQUEST_CODE_ITEM_CLICK_UPDATE);
    }

    private final static int REQUEST_CODE_ITEM_CLICK_UPDATE = 0x1;

    private void refreshUpdateIcon(Subject subject) {
        // The key joins type and uid with an underscore, so type 2 and uid 15 give "2_15"; a
        // stored stamp that differs from the current one is overwritten and flags a redraw.
        String key = subject.getType() + "_" + subject.getUid();
        String currentLatestUpdated = subject.getLatestUpdated();
        String historyLatestUpdated = UtSharePreferences.getInstance().getString(key);
        if (!historyLatestUpdated.equals(currentLatestUpdated)) {
            mRefreshItemEnable = true;
            UtSharePreferences.getInstance().put(key, currentLatestUpdated);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts; the flag is cleared only when an adapter exists to redraw.
        if (requestCode == REQUEST_CODE_ITEM_CLICK_UPDATE && mRefreshItemEnable) {
            if (mRecycleAdapterBoutiqueSubject != null) {
                mRecycleAdapterBoutiqueSubject.notifyDataSetChanged();
                mRefreshItemEnable = false;
            }
        }
    }

    /***********************************************************************************************
     * Newbie Guide
     ***********************************************************************************************/
    private void executeNewbieGuide() {
        // The callback's map carries the current step under "uid"; only step 110 is handled here.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("SubjectClass", map -> {
            int currentStepId = UtMapGetter.getMapObject2Int(map, "uid");
            if (currentStepId == 110) {//引导第2步
                showGuide110Step2();
            }
        });

    }

    private void showGuide110Step2() {
        // Uses the first subject of the latest page; nothing is shown if that page is empty.
        if (mSubjectList != null && mSubjectList.size() > 0) {
            final String title = mSubjectList.get(0).getName();
            final int subjectId = mSubjectList.get(0).getUid();
            // This path opens FindSubjectActivity with plain startActivity, so no stamp is stored
            // and no redraw follows.
            NewbieGuideUIHelper.getInstance().showGuide110Step2(this, () -> {
                Intent intent = new Intent(mContext, FindSubjectActivity.class);
                intent.putExtra(AppData.INTENT_SUBJECT_TITLE, title);
                intent.putExtra(AppData.INTENT_SUBJECT_ID, subjectId);
                startActivity(intent);
            });

        }

    }

}

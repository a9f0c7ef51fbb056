/*
 * Shows one category tab of a subject as a paged list of albums fetched from BenewApi, 20 at a
 * time. The request starts only once the views exist (loadView) and the tab is visible
 * (setUserVisibleHint), and loadData's flags make that a single first-page load. Each reply goes
 * through getSubjectList's observer into loadLayoutViews, which fills or extends the adapter and
 * decides whether more pages remain. The scroll listener asks for the next page when the list
 * stops at its end. A tapped album either follows its jump model or opens FindMainVoiceActivity,
 * and onActivityResult redraws the list if refreshUpdateIcon saw a newer track time.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSubject;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CategoryBase;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.subject.SubjectMainContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtSharePreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 发现专题tab 内容页
 * Use the {@link FindSubjectFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class FindSubjectFragment extends BaseFragment {

    /**
     * Matched in onActivityResult, so only returns from the album screen opened by an item click
     * are handled.
     */
    private static final int REQUEST_CODE_ITEM_CLICK = 1;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    /**
     * Set in onAttach and cleared in onDetach. Because of the cast there, the host must be a
     * FindSubjectActivity.
     */
    private FindSubjectActivity mActivity;
    private View mFooterView;
    private TextView mFooterViewText;
    private LinearLayoutManager mLinearLayoutManager;

    private CategoryBase mCategoryBase;
    private String mTabTitle;
    private int mSubjectId;
    /**
     * Item total from the last successful reply. It is compared with mOffset + mLimit to decide
     * whether another page exists.
     */
    private int mTotal;

    private RecycleAdapterSubject mRecycleAdapterSubject;

    /**
     * Start index of the page requested next. A value of 0 means the reply replaces the list, and
     * any other value means it is appended.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * True while a request is in flight, which keeps the scroll listener from starting a second
     * one.
     */
    private boolean mIsLoading = false;
    private boolean mHasMoreData = false;
    /**
     * One-shot gate for loadData. It is cleared when a load starts and set again only by a failure
     * or onRefreshData.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Set in loadView, so a visibility hint that arrives before the views exist does not touch
     * them.
     */
    private boolean mPrepareLoadEnable;
    /**
     * Raised by refreshUpdateIcon and consumed by onActivityResult.
     */
    private boolean mRefreshItemEnable = false;

    /**
     * Stores the values in fields for immediate use and also in the arguments so onAttach can
     * rebuild them after recreation. categoryBase must not be null, because its name and uid are
     * read here.
     */
    public static FindSubjectFragment getInstance(int subjectId, CategoryBase categoryBase) {
        FindSubjectFragment fragment = new FindSubjectFragment();
        fragment.mSubjectId = subjectId;
        fragment.mCategoryBase = categoryBase;
        fragment.mTabTitle = categoryBase.getName();
        Bundle args = new Bundle();
        args.putInt("subjectId", subjectId);
        args.putInt("categoryUid", categoryBase.getUid());
        args.putString("categoryName", categoryBase.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadView() {
        // Inflated without a parent and attached later by addFooterView. This relies on mActivity
        // already being set by onAttach.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mPrepareLoadEnable = true;
        // Covers a tab that was already visible before its views were ready.
        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    private void loadData() {
        if (getUserVisibleHint() && mPrepareLoadEnable) {
            if (mIsLoadDataEnable) {
                // Cleared before the request so that repeated visibility changes cannot start
                // another first-page load.
                mIsLoadDataEnable = false;
                mBaseStatusView.showLoadingView();
                getSubjectList();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The tab-show event is tracked on every visibility change, whether or not a load
            // starts.
            loadData();
            // track show tab event
            TrackDataManager.getInstance().trackShowTabEvent(FindSubjectFragment.class.getSimpleName(), mTabTitle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment the system recreates gets its subject and category back from the arguments.
        if (mCategoryBase == null && getArguments() != null) {
            mSubjectId = getArguments().getInt("subjectId");
            mCategoryBase = new CategoryBase();
            mCategoryBase.setUid(getArguments().getInt("categoryUid"));
            mCategoryBase.setName(getArguments().getString("categoryName"));
            mTabTitle = mCategoryBase.getName();
        }
        if (mActivity == null) {
            mActivity = (FindSubjectActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    private void getSubjectList() {
        // Without a category nothing is requested, so the loading view shown by loadData stays on
        // screen.
        if (mCategoryBase != null) {
            mIsLoading = true;
            BenewApi.getInstance().getSubjectContent(mSubjectId, mCategoryBase.getUid(), mOffset, mLimit, new BaseObserver<SubjectMainContent>() {

                @Override
                public void onSuccess(SubjectMainContent subjectMainContent) {
                    // The reply can arrive after the fragment has been removed. Returning here
                    // avoids touching its views.
                    if (!isAdded()) {
                        return;
                    }
                    if (subjectMainContent == null) {
                        onFailure(null);
                        return;
                    }
                    // Only the "weChatPublicize" type is shown. Other types, or a reply without
                    // content, are handled like a failure.
                    if ("weChatPublicize".equals(subjectMainContent.getType())) {
                        if (subjectMainContent.getContent() != null
                                && subjectMainContent.getContent().getWeChatPublicizes() != null) {
                            mTotal = subjectMainContent.getTotal();
                            loadLayoutViews(subjectMainContent.getContent().getWeChatPublicizes());
                        }
                    }
                    // loadLayoutViews clears mIsLoading, so the flag is still true only when
                    // nothing was laid out.
                    if (mIsLoading) {
                        onFailure(null);
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    // Reopening the loadData gate lets the next visibility change or refresh
                    // retry. The error view replaces the list, even when the failed request was
                    // for a later page.
                    mIsLoading = false;
                    mIsLoadDataEnable = true;
                    mBaseStatusView.showErrorView();
                }
            });
        }
    }

    private void loadLayoutViews(List<Album> albumList) {
        mBaseStatusView.showSuccessView();
        // With mOffset 0 the reply is treated as the first page. An empty first page shows the
        // empty view instead of a list.
        if (mOffset == 0) {
            if (albumList.size() > 0) {
                setupCollectCategoryId(albumList);
                if (mRecycleAdapterSubject == null) {
                    mRecycleAdapterSubject = new RecycleAdapterSubject(R.layout.adapter_subject_item_view, albumList);
                    mCmRecycleView.setAdapter(mRecycleAdapterSubject);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterSubject.setOnItemClickListener(onItemClickListener);
                } else {
                    // The existing adapter is refilled in place and set again, so the list is
                    // rebound from the top.
                    mRecycleAdapterSubject.getData().clear();
                    mRecycleAdapterSubject.getData().addAll(albumList);
                    mCmRecycleView.setAdapter(mRecycleAdapterSubject);
                }
                // Assumed true here and corrected by the total check below.
                mHasMoreData = true;
                addFooterView();
                setFooterViewText("努力加载中...");
            } else {
                mBaseStatusView.showEmptyView();
            }
        } else {
            if (mRecycleAdapterSubject != null) {
                mRecycleAdapterSubject.getData().addAll(albumList);
                mRecycleAdapterSubject.notifyDataSetChanged();
            }
        }
        // Worked example with mLimit 20 and mTotal 45. At offset 0, 20 < 45, so more remain. At
        // offset 20, 40 < 45. At offset 40, 60 >= 45, so paging stops and the footer shows the
        // no-more-data text.
        if (mOffset + mLimit >= mTotal) {
            mHasMoreData = false;
            setFooterViewText(getString(R.string.string_no_more_data));
        }
        // Cleared only after the list is updated, so the scroll listener cannot request a page
        // while this one is still being added.
        mIsLoading = false;
    }

    private void setupCollectCategoryId(List<Album> albumList) {
        if (mCategoryBase != null) {
            for (Album album : albumList) {
                // Null entries are skipped, and every other album is stamped with the category
                // uid.
                if (album == null) {
                    continue;
                }
                album.setCategoryId(mCategoryBase.getUid());
            }
        }
    }

    private void addFooterView() {
        // The footer-count check keeps a single footer across refreshes.
        if (mRecycleAdapterSubject != null && mRecycleAdapterSubject.getFooterLayoutCount() == 0) {
            // 添加footer前先清理父view
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            // A View can have only one parent, and adding one that still has a parent throws, so
            // the footer is first detached from any earlier container.
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterSubject.addFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String text) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }

    @Override
    protected void onRefreshData() {
        // Refresh reopens the gate, so a successful earlier load does not block loadData. mOffset
        // is left as it is.
        mIsLoadDataEnable = true;
        loadData();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops with the last item visible (that is the footer once it is
            // added), more data remains and no request is running. The offset advances before the
            // request.
            if (mLinearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE
                    && (mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1)
                    && mHasMoreData
                    && !mIsLoading) {
                mOffset += mLimit;
                getSubjectList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The bounds check ignores a position that no longer exists in the data.
        if (adapter.getData().size() > position) {
            Album album = (Album) adapter.getData().get(position);
            if (album != null) {
                JumpModel jumpModel = album.getJump();
                if (jumpModel != null) {
                    DJumpManager.getInstance().jumpTo(jumpModel);
                } else {
                    long albumId = album.getUid();
                    // Example: uid 7 with favoritedId 12 opens album 12. With favoritedId 0 it
                    // opens album 7.
                    if (album.getFavoritedId() > 0) {
                        albumId = album.getFavoritedId();
                    }
                    Intent intent = new Intent(mActivity, FindMainVoiceActivity.class);
                    intent.putExtra("albumId", albumId);
                    startActivityForResult(intent, REQUEST_CODE_ITEM_CLICK);
                    refreshUpdateIcon(album);
                }
            }
        }
    };

    private void refreshUpdateIcon(Album album) {
        // One stored value per album uid. When the album's last track time differs from the stored
        // one, the new time is saved and a redraw is flagged for the return.
        String key = "subject_item_update_" + album.getUid();
        String updateTime = UtSharePreferences.getInstance().getString(key);
        String lastTrackTime = album.getLastTrackTime();
        if (!updateTime.equals(lastTrackTime)) {
            mRefreshItemEnable = true;
            UtSharePreferences.getInstance().put(key, lastTrackTime);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is redrawn only after a click that changed a stored time. resultCode and data
        // are not read.
        if (requestCode == REQUEST_CODE_ITEM_CLICK && mRefreshItemEnable) {
            mRefreshItemEnable = false;
            if (mRecycleAdapterSubject != null) {
                mRecycleAdapterSubject.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view_1;
    }
}

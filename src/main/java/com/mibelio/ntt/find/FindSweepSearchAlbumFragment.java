/*
 * Shows paged album search results for the current keyword and turns a tapped album into an NFC
 * binding. A search starts from updateSearchAlbum, or from loadData once the view is built and the
 * fragment is visible. getAlbumSearch asks for mLimit results starting at mOffset, and
 * loadLayoutViews either builds a new adapter for page zero or appends to the shared list. When
 * scrolling stops on the last row, mOffset moves on one page. A tap returns the binding to the
 * activity as a result, or posts it to the server when an nfcId argument was given.
 */
package com.mibelio.ntt.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.NfcBind;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FindSweepSearchAlbumFragment extends BaseFragment {


    private String mKeyword;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    private List<Album> mAlbumList;
    /**
     * Index of the first result of the page being requested; reset to 0 for each new search and
     * increased by mLimit for each further page.
     */
    private int mOffset = 0;

    /**
     * Total match count reported by the server; checked against mOffset + mLimit to decide whether
     * another page exists.
     */
    private int mTotal;

    private FindSweepSearchActivity mActivity;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    /**
     * These two flags gate the scroll listener, so that at most one page request is in flight and
     * none is sent after the last page.
     */
    private boolean mHasMoreData = false;
    private boolean mIsLoading = false;
    private int mLimit = 20;
    private String mNfcId;


    /**
     * mPrepareLoadEnable turns true once the views exist; mIsLoadDataEnable is a one-shot switch
     * that loadData clears and that refresh or a failed request sets again.
     */
    private boolean mPrepareLoadEnable = false;
    private boolean mIsLoadDataEnable = true;

    private LinearLayoutManager mLinearLayoutManager;

    public static FindSweepSearchAlbumFragment getInstance() {
        return new FindSweepSearchAlbumFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void loadView() {
        // Set before loadData so a visibility hint that arrived before the views existed can now
        // trigger the first load.
        mPrepareLoadEnable = true;
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        loadData();
// mNfcId stays null without an nfcId argument, and then taps return the binding to the activity
// instead of posting it.
Bundle bundle=getArguments();
if(bundle!=null){
    mNfcId=bundle.getString("nfcId");
}
    }

    @Override
    protected void setBaseViewTag(View mBaseView) {
        mBaseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    private void loadData() {
        // The one-shot flag is cleared even when the keyword is empty, so an empty keyword uses up
        // the automatic load until onRefreshData re-enables it.
        if (getUserVisibleHint() && mPrepareLoadEnable && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            if (mKeyword == null || mKeyword.length() <= 0) {
                return;
            }
            mOffset = 0;
            getAlbumSearch();
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first activity it is attached to; the cast throws ClassCastException if the
        // host is not FindSweepSearchActivity.
        if (mActivity == null) {
            mActivity = (FindSweepSearchActivity) context;
        }
    }

    @Override
    protected void onRefreshData() {
        mIsLoadDataEnable = true;
        mOffset = 0;
        loadData();
    }


    /**
     * The keyword is stored even before attach so a later loadData can use it; once added, the
     * list is cleared and page zero is fetched at once, bypassing the visibility gate.
     */
    public void updateSearchAlbum(String keyWords) {
        this.mKeyword = keyWords;
        if (isAdded()) {
            mCmRecycleView.setAdapter(null);
            mOffset = 0;
            getAlbumSearch();
        }

    }

    private void getAlbumSearch() {
        mIsLoading = true;
        // Captured so callbacks can spot stale replies: if the user searches "a" and then "b"
        // before the first reply, keyword differs from mKeyword and that reply is ignored.
        final String keyword = mKeyword;
        final int offset = mOffset;
        BenewApi.getInstance().getAlbumSearch(mKeyword, mOffset, mLimit, new BaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                // Responses that arrive after detach are dropped, because the views and activity
                // are no longer usable. Responses for a superseded search or page are dropped too.
                if (!isAdded() || !TextUtils.equals(keyword, mKeyword) || offset != mOffset) {
                    return;
                }
                loadLayoutViews(albumList);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded() || !TextUtils.equals(keyword, mKeyword) || offset != mOffset) {
                    return;
                }
                // Re-enables loading so a refresh or a later visibility change can retry the
                // search.
                mIsLoading = false;
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void loadLayoutViews(AlbumList response) {
        mBaseStatusView.showSuccessView();
        if (response != null) {
            mTotal = response.getTotal();
            // Page zero replaces the list and adapter; later pages are appended to the same list
            // object the adapter was built with.
            if (mOffset == 0) {
                mAlbumList = response.getAlbum();
                if (mAlbumList != null && mAlbumList.size() > 0) {
                    mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList, 3);
                    mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);
                    // More pages are assumed only after a non-empty first page; the check below
                    // may clear this again.
                    mHasMoreData=true;
                } else {
                    mBaseStatusView.showEmptyView();
                }

            } else {
                mAlbumList.addAll(response.getAlbum());
                if (mRecycleAdapterAlbum != null) {
                    mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }
            // With mLimit 20 and mTotal 45: offset 0 gives 20 < 45 and offset 20 gives 40 < 45, so
            // paging continues; offset 40 gives 60 >= 45, so paging stops.
            if (mOffset + mLimit >= mTotal) {
                mHasMoreData = false;
            }
        }
        // Cleared on every success path, including a null response, so the scroll listener can
        // request again.
        mIsLoading = false;
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Album item = (Album) adapter.getData().get(position);
            if (item == null) {
                return;
            }
            NfcBind nfcBind = new NfcBind();
            nfcBind.setUid(item.getUid());
            nfcBind.setType("album");
            // Without an nfcId the binding goes back to the caller under the "nfcBind" extra;
            // otherwise it is sent to the server.
            if (TextUtils.isEmpty(mNfcId)) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("nfcBind", nfcBind);
                intent.putExtras(mBundle);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            } else {
                postBindNfcCard(nfcBind);
            }
        }
    };
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager != null) {
                // Loads the next page only when the last row is visible, more data exists and no
                // request is running; mOffset is advanced before the call so the response's offset
                // check matches.
                if ((mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) && mHasMoreData && !mIsLoading) {
                    mOffset = mOffset + mLimit;
                    getAlbumSearch();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void postBindNfcCard(NfcBind nfcBind) {
        // The loading dialog stays up until the bind call returns either way.
        showLoadingDialog("正在绑定中...", false);
        BenewApi.getInstance().postBindNfcCard(mNfcId, nfcBind, new BenewBaseObserver<NfcInfo>() {
            @Override
            public void onSuccess(NfcInfo nfcInfo) {
                // On success two app events are posted and the activity closes; on failure only
                // the dialog is dismissed, leaving the list open for another tap.
                EventController.postEventRnNotifyReplaceNfc();
                EventController.postEventDataUpdateMessage("更新打卡",6);
                dismissLoadingDialog();
                mActivity.finish();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }
}

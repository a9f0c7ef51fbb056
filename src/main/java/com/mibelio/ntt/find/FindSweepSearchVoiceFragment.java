/*
 * Shows paged track search results for the current keyword and turns a tapped track into an NFC
 * binding. Searches start from updateSearchVoice, or from loadData once the view is built and the
 * fragment is visible. getSearchVoice fetches mLimit tracks from mOffset, and loadLayoutViews
 * builds the adapter for page zero or appends later pages to the shared list. When scrolling stops
 * on the last row the next page is requested. Each request is numbered so that only the newest
 * reply is applied.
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
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.NfcBind;
import com.mibelio.ntt.model.NfcInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FindSweepSearchVoiceFragment extends BaseFragment {
    private FindSweepSearchActivity mActivity;
    private List<VoiceInfo> mVoiceList;
    private String mKeyWords;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    private int mOffset = 0;
    private int mTotal;
    /**
     * Page size of 100 tracks per request.
     */
    private int mLimit = 100;

    private boolean mIsLoading = false;
    /**
     * Incremented for every request; a callback acts only if its captured number still equals this
     * field, so replies to earlier requests are ignored.
     */
    private int mRequestSeq = 0;
    private boolean mHasMoreData = false;
    private LinearLayoutManager mLinearLayoutManager;


    private boolean mPrepareLoadEnable = false;
    /**
     * One-shot switch cleared by loadData and set again by refresh or a failed request.
     */
    private boolean mIsLoadDataEnable = true;
    private String mNfcId;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    public static FindSweepSearchVoiceFragment getInstance() {
        return new FindSweepSearchVoiceFragment();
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
        mPrepareLoadEnable = true;
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        loadData();
        // Without an nfcId argument mNfcId stays null, so taps return the binding instead of
        // posting it.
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
        if (getUserVisibleHint() && mPrepareLoadEnable && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            // The flag above is already cleared, so an empty keyword uses up the automatic load
            // until a refresh.
            if (mKeyWords == null || mKeyWords.length() <= 0) {
                return;
            }
            mOffset = 0;
            getSearchVoice();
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
     * The keyword is kept even before attach so a later loadData can search with it; once added,
     * the old adapter is removed and page zero is fetched immediately.
     */
    public void updateSearchVoice(String keyWords) {
mKeyWords=keyWords;
        if (isAdded()) {
            mOffset=0;
            mCmRecycleView.setAdapter(null);
            getSearchVoice();
        }
    }

    private void getSearchVoice() {
        mIsLoading = true;
        // Example: request 3 is in flight when the keyword changes and request 4 is sent; when
        // reply 3 arrives, 3 != 4 and it is dropped.
        final int requestSeq = ++mRequestSeq;
        BenewApi.getInstance().getVoiceSearch(mKeyWords, mOffset, mLimit, new BaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                if (!isAdded() || requestSeq != mRequestSeq) {
                    return;
                }
                loadLayoutViews(albumVoiceList);
            }

            @Override
            public void onFailure(ResponseError t) {
                if (!isAdded() || requestSeq != mRequestSeq) {
                    return;
                }
                // Undoes the page advance made by the scroll listener so the next attempt asks for
                // the same page, e.g. offset 200 goes back to 100; page zero stays at 0.
                if (mOffset > 0) {
                    mOffset = mOffset - mLimit;
                }
                mBaseStatusView.showErrorView();
                mIsLoadDataEnable=true;
                mIsLoading=false;
            }
        });
    }

    private void loadLayoutViews(AlbumVoiceList response) {
        mBaseStatusView.showSuccessView();
        if (response != null) {
            // Page zero replaces the list and adapter; later pages are appended to the list the
            // adapter already holds, then the adapter is notified.
            if (mOffset == 0) {
                mVoiceList = response.getTracks();
                if (mVoiceList != null && mVoiceList.size() > 0) {
                    // More pages are assumed only after a non-empty first page; the total check
                    // below can clear this.
                    mHasMoreData = true;
                    mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mVoiceList, mActivity,6);
                    mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterTrack.setOnItemChildClickListener(onItemChildClickListener);
                } else {
                    mBaseStatusView.showEmptyView();
                }
            } else {
                mVoiceList.addAll(response.getTracks());
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }

            }
            // With mLimit 100 and a total of 250: offsets 0 and 100 give 100 and 200, both below
            // 250; offset 200 gives 300 >= 250, so paging stops.
            mTotal = response.getTotal();
            if (mOffset + mLimit >= mTotal) {
                mHasMoreData = false;
            }
        }
        // Cleared on every success path, including a null response, so scrolling can request
        // again.
        mIsLoading = false;
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            VoiceInfo item= (VoiceInfo) adapter.getData().get(position);
            if(item==null){
                return;
            }
            NfcBind nfcBind=new NfcBind();
            nfcBind.setUid(item.getUid());
            nfcBind.setType("track");
            // Without an nfcId the binding returns to the caller under "nfcBind"; otherwise it is
            // posted to the server.
            if(TextUtils.isEmpty(mNfcId)){
                Intent intent=new Intent();
                Bundle mBundle=new Bundle();
                mBundle.putParcelable("nfcBind",nfcBind);
                intent.putExtras(mBundle);
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
            }else{
                postBindNfcCard(nfcBind);
            }
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager != null) {
                // The next page is requested only at the last visible row, with more data and no
                // request running; the advanced offset is also what a failure rolls back.
                if ((mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) && mHasMoreData && !mIsLoading) {
                    mOffset = mOffset + mLimit;
                    getSearchVoice();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private void postBindNfcCard(NfcBind nfcBind) {
        showLoadingDialog("正在绑定中...", false);
        BenewApi.getInstance().postBindNfcCard(mNfcId, nfcBind, new BenewBaseObserver<NfcInfo>() {
            @Override
            public void onSuccess(NfcInfo nfcInfo) {
                // Success posts two app events and closes the activity; failure only dismisses the
                // dialog so the user can tap again.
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

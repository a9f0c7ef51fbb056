/*
 * Shows the voices of the album whose id and name arrive as intent extras, fetched 100 at a time
 * with the order string "natural". The first page creates the adapter and registers the listeners;
 * later pages are appended when scrolling stops on the last row. Tapping a voice with a duration
 * above 0 and at most 10 returns it as this screen's RESULT_OK result and finishes. Any other
 * duration shows a toast.
 */
package com.mibelio.ntt.my.warningTone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WarningToneBellListDetailActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    private long mAlbumId;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    private int mOffset = 0;  // 起始页号码
    /**
     * Also serves as the size of a full page: a shorter page means no more data.
     */
    private int mLimit = 100;  // 加载歌曲数量
    private boolean mHasMoreVoices = false;
    private List<VoiceInfo> mVoiceList = null;
    private boolean mIsLoading = false;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        mLinearLayoutManager = new LinearLayoutManager(this);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);

        // The id defaults to 0 when the extra is absent. A non-positive id sets no title and no
        // loading state and sends no request.
        mAlbumId = getIntent().getLongExtra("albumId", 0);
        if (mAlbumId > 0) {
            setBaseActionBarView(getIntent().getStringExtra("albumName"));
            setBaseViewState(VIEW_STATE_LOADING);
            getAlbumVoiceList();
        }
    }

    /**
     * 获取 专辑下的声音列表
     */
    private void getAlbumVoiceList() {
        mIsLoading = true;
        BenewApi.getInstance().getAlbumsVoiceList(mAlbumId, mOffset, mLimit, "natural", new BenewBaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                responseSuccessData(albumVoiceList);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                setBaseViewState(VIEW_STATE_ERROR);
                // A failed later page moves the offset back one page, so the next scroll retries
                // it; a failed first page stays at 0.
                if (mOffset > 0) mOffset -= mLimit;
                mIsLoading = false;
            }
        });
    }


    private void responseSuccessData(AlbumVoiceList albumVoiceList) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (albumVoiceList != null) {
            // Offset 0 replaces the list and builds a new adapter; later offsets append into that
            // same list.
            if (mOffset == 0) { // 初始化加载
                mVoiceList = albumVoiceList.getVoiceInfo();
                if (mVoiceList != null && mVoiceList.size() > 0) {
                    mHasMoreVoices = true;
                    mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mVoiceList, mContext, 3);
                    mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {  // 分页加载
                if (albumVoiceList.getVoiceInfo() != null)
                    mVoiceList.addAll(albumVoiceList.getVoiceInfo());
                if (mRecycleAdapterTrack != null)
                    mRecycleAdapterTrack.notifyDataSetChanged();
            }

            // More pages are inferred from the page size. For example, a page of 100 keeps paging
            // on, a page of 37 ends it, and a null list ends it too.
            if (albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().size() < mLimit)
                mHasMoreVoices = false;
        } else {
            // A null response also stops paging, so later scrolls send no further requests.
            mHasMoreVoices = false;
        }
        mIsLoading = false;

    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        VoiceInfo voiceInfo = (VoiceInfo) adapter.getData().get(position);
        if (voiceInfo == null) return;

        // The range excludes 0 and includes 10.0: a voice of 8.5 is returned, while one of 0 or 12
        // shows the toast.
        if (voiceInfo.getDuration() <= 10.0 && voiceInfo.getDuration() > 0) { //  10秒内
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("voiceInfo", voiceInfo);
            intent.putExtras(bundle);
            // The voice is sent back under "voiceInfo", the key the album list screen reads and
            // passes on to its own caller.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UtToast.showToast(getString(R.string.activity_warning_tone_bell_list_detail_string_1));
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Runs only once scrolling stops, and only when the last visible row is the last
                // item.
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreVoices && !mIsLoading) { // 加载更多
                        // The offset moves forward before the request, and the failure callback
                        // undoes this.
                        mOffset += mLimit;
                        getAlbumVoiceList();
                    }
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


}

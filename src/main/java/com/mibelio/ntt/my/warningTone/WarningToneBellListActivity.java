/*
 * Lists the user's recorded albums from `getAlbumLists` with the `AppData.RECORDING_STORY` type,
 * 20 at a time. The first page creates the adapter and registers the scroll and click listeners;
 * later pages append to the same list and refresh it. When scrolling stops on the last row, the
 * offset moves forward and the next page is requested. A tap opens
 * `WarningToneBellListDetailActivity` for a result. If that screen returns a `voiceInfo`, it is
 * passed on to this screen's caller and this screen finishes.
 */
package com.mibelio.ntt.my.warningTone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 录音专辑列表页
 */

public class WarningToneBellListActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private static final int REQUEST_CODE_DETAIL = 0x1011;
    private List<Album> mAlbumList;
    private Context mContext;
    /**
     * Holds an item offset, not a page number: it advances by `mLimit` each page, giving 0, 20,
     * 40.
     */
    private int mOffset = 0;  // 起始页号码
    private int mLimit = 20;  // 每页加载歌曲数量
    /**
     * Set from the response on every success and compared with the next offset to decide whether
     * more pages exist.
     */
    private int mTotal;
    /**
     * Set before each request and cleared in both callbacks, so the scroll listener never starts a
     * second request while one is pending.
     */
    private boolean mIsLoading = false;  // 防止出现两次请求
    /**
     * Set to true only when a non-empty first page arrives.
     */
    private boolean mHasMoreData = false;  // 是否加载更多
    private RecycleAdapterAlbum mRecycleAdapterAlbum;  // 专辑列表适配器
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
        setBaseActionBarView("录音专辑");
        setBaseViewState(VIEW_STATE_LOADING);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        getRecordAlbumList();
    }

    @Override
    protected void onRefreshData() {
        getRecordAlbumList();
    }

    /**
     * 获取我录制的 专辑列表
     */
    private void getRecordAlbumList() {
        mIsLoading = true;
        BenewApi.getInstance().getAlbumLists(mOffset, mLimit, AppData.RECORDING_STORY, new BenewBaseObserver<CollectAlbumList>() {

            @Override
            public void onSuccess(CollectAlbumList collectAlbumList) {
                responseSuccessData(collectAlbumList);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                setBaseViewState(VIEW_STATE_ERROR);
                // A failed later page rolls the offset back so the next scroll asks for the same
                // page again; for example, 40 goes back to 20. A failed first page stays at 0.
                if (mOffset > 0) mOffset -= mLimit;
                mIsLoading = false;
            }
        });
    }

    private void responseSuccessData(CollectAlbumList albumList) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (albumList != null) {
            // Falls back to `count` when the response's total is 0.
            mTotal = (albumList.getTotal() == 0) ? albumList.getCount() : albumList.getTotal();
            // Offset 0 means the first page: the response list replaces the current one and
            // becomes the new adapter's data.
            if (mOffset == 0) {  // 初始化加载
                mAlbumList = albumList.getAlbums();
                if (mAlbumList != null && mAlbumList.size() > 0) {
                    mHasMoreData = true;
                    mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList);
                    mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {  // 分页加载
                // Appends into the list the adapter was built over, so `notifyDataSetChanged` is
                // enough to show the new rows.
                if (albumList.getAlbums() != null)
                    mAlbumList.addAll(albumList.getAlbums());
                if (mRecycleAdapterAlbum != null)
                    mRecycleAdapterAlbum.notifyDataSetChanged();
            }

            // For example, with offset 20, limit 20 and total 35, 40 >= 35, so paging stops.
            if (mOffset + mLimit >= mTotal)
                mHasMoreData = false;
        }
        mIsLoading = false;

    }

    /**
     * 点击事件，进入专辑声音列表页
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Album album = (Album) adapter.getData().get(position);
            if (album == null) return;

            Intent intent = new Intent(mContext, WarningToneBellListDetailActivity.class);
            intent.putExtra("albumId", album.getUid());
            intent.putExtra("albumName", album.getName());
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    };

    /**
     * 滑动事件
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Runs only once scrolling stops, and only when the last visible position has
                // reached the last item index.
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreData && !mIsLoading) { // 加载更多
                        // The offset is advanced before the request, and the failure path undoes
                        // this.
                        mOffset += mLimit;
                        getRecordAlbumList();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        // Picking a track on the detail screen closes both screens: the chosen `voiceInfo` is
        // copied into this screen's RESULT_OK result. A result without `voiceInfo` leaves this
        // screen open.
        if ((requestCode == REQUEST_CODE_DETAIL) && data.getExtras() != null) { // 再向上传递一次
            if (data.getExtras().getParcelable("voiceInfo") != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("voiceInfo", data.getExtras().getParcelable("voiceInfo"));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}

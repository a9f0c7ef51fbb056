/*
 * Shows a paged list of albums from the server, either as alarm ringtone sources or as albums that
 * can be bound to a channel, chosen by the album type extra. getAlbumList fetches one page at
 * mOffset. responseSuccessSheetList builds the adapter on the first page and appends on later
 * ones. The scroll listener advances mOffset by mLimit and fetches again at the list's end. A tap
 * either opens the ringtone picker and relays its result, or binds the album to the channel and
 * closes.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.my.alarm.AlarmBellVoiceActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumBindKeyActivity extends BaseActivity {
    private static final int REQUEST_CODE_BELL_VOICE = 0x01;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private Context mContext;
    private View mFooterView;
    /**
     * Stops a second page request from starting while one is in flight; it is set before each
     * request and cleared once a response is handled.
     */
    private boolean mIsLoading = false;
    /**
     * Offset into the server's list, not into mAlbumList: it grows by mLimit per page even when
     * filtering drops albums from that page.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    private int mTotal;
    private String mChannel;
    private boolean mHasMoreData = false;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    private List<Album> mAlbumList;
    private LinearLayoutManager mLinearLayoutManager;
    private String mAlbumType;

    @Override
    protected void onRefreshData() {
        // Resetting the offset makes the next response take the first-page branch, which replaces
        // the list instead of appending to it.
        mOffset = 0;
        getAlbumList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        mContext = AlbumBindKeyActivity.this;
        setupViews();
    }

    private void setupViews() {
        hideActionBarDivider();

        mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
        if("alarm".equals(mAlbumType)) {
            setBaseActionBarView("选择闹钟铃声");
        }else{
            setBaseActionBarView("更换专辑");
        }
        if (getIntent() != null) {
            mChannel = getIntent().getStringExtra("channel");
        }
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_footer_view, null);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mCmRecycleView.setBackgroundColor(Color.WHITE);
        setBaseViewState(VIEW_STATE_LOADING);
        getAlbumList();
    }

    private void getAlbumList() {
        mIsLoading = true;
        BenewApi.getInstance().getAlbumLists(mOffset, mLimit, mAlbumType, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList collectAlbums) {
                responseSuccessSheetList(collectAlbums);
            }

            @Override
            public void onFailure(ResponseError failed) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void responseSuccessSheetList(CollectAlbumList response) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (response != null) {
            // A total of zero falls back to the count field; for example, total 0 and count 45
            // gives mTotal 45.
            mTotal = response.getTotal() == 0 ? response.getCount() : response.getTotal();
            if (mOffset == 0) {
                mHasMoreData = true;
                // Alarm mode shows every album; otherwise only albums without a channel are kept,
                // so a first page of 20 may display fewer.
                if("alarm".equals(mAlbumType)){
                    this.mAlbumList = response.getAlbums();
                }else {
                    this.mAlbumList = filterBindKeyAlbum(response.getAlbums());
                }
                if (this.mAlbumList != null && this.mAlbumList.size() > 0) {
                    this.mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList);
                    mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                    mCmRecycleView.addOnScrollListener(this.onScrollListener);
                    this.mRecycleAdapterAlbum.setOnItemClickListener(this.onItemClickListener);
                    mHasMoreData = true;
                } else {
                    // An empty first page, including one emptied by the filter, shows the empty
                    // state and attaches no adapter or scroll listener here.
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {
                if (this.mAlbumList != null) {
                    if("alarm".equals(mAlbumType)){
                        this.mAlbumList.addAll(response.getAlbums());
                    }else {
                        this.mAlbumList.addAll(filterBindKeyAlbum(response.getAlbums()));
                    }
                    if (this.mRecycleAdapterAlbum != null)
                        this.mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }

            // Paging stops once the next offset would reach the total: with mTotal 45 and mLimit
            // 20, pages load at offsets 0, 20 and 40, and after the third, 40 + 20 >= 45 clears
            // mHasMoreData.
            if (mOffset + mLimit >= mTotal) {
                mHasMoreData = false;
            }
            // The loading footer added by the scroll listener is removed after each successful
            // response.
            if (this.mRecycleAdapterAlbum != null && this.mRecycleAdapterAlbum.getFooterLayoutCount() > 0) {
                this.mRecycleAdapterAlbum.removeFooterView(mFooterView);
            }
        }

        mIsLoading = false;
    }

    /**
     * 筛选出能更换的专辑
     *
     * @param albums 专辑列表，channel字段为空的可更换
     */
    private List<Album> filterBindKeyAlbum(List<Album> albums) {
        List<Album> albumList = new ArrayList<>();
        for (Album album : albums) {
            // An album is kept only when its channel is null or empty; any non-empty channel
            // excludes it.
            if (album.getChannel() != null && album.getChannel().length() != 0)
                continue;
            albumList.add(album);
        }
        return albumList;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page is requested only when scrolling has stopped with the last item
            // visible, more data remains and no request is running; the footer is added once
            // before the offset advances.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >=
                    mLinearLayoutManager.getItemCount() - 1 && mHasMoreData && !mIsLoading) {
                if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0)
                    mRecycleAdapterAlbum.addFooterView(mFooterView);
                mOffset += mLimit;
                getAlbumList();
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The position is checked against mAlbumList, the same list the adapter shows, so an
        // out-of-range position is ignored.
        if (mAlbumList != null && mAlbumList.size() > position) {
            Album album = mAlbumList.get(position);
            if(album == null){
               return;
            }
            if("alarm".equals(mAlbumType)){
                Intent intent=new Intent(mContext,AlarmBellVoiceActivity.class);
                intent.putExtra("uid",album.getUid());
                startActivityForResult(intent,REQUEST_CODE_BELL_VOICE);
            }else{
                // Without a non-empty channel extra, a tap in bind mode does nothing.
                if (mChannel != null && mChannel.length() > 0)
                    postAlbumBindKey(mChannel, album.getUid());
            }



        }


    };

    /**
     * On success an update event with code 4 is posted and the screen closes; on failure nothing
     * happens and the screen stays open.
     */
    private void postAlbumBindKey(String channel, long albumId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        BenewApi.getInstance().postAlbumBindKey(params, albumId, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album sheetObj) {
                EventController.postEventDataUpdateMessage("更新新专辑列表", 4);
                finish();
            }

            @Override
            public void onFailure(ResponseError failed) {
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker that returns no data is ignored, while any returned intent is relayed whatever
        // its result code.
        if(data==null){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_BELL_VOICE:
                Intent intent=new Intent();
                // Only trackId, defaulting to 0 when missing, and trackName are passed back to
                // this activity's caller before it finishes.
                intent.putExtra("trackId",data.getIntExtra("trackId",0));
                intent.putExtra("trackName",data.getStringExtra("trackName"));
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}

/*
 * Shows a paged list of albums from the server and returns the album the user taps to the activity
 * that started it. setupViews reads the album type and the current album id from the intent and
 * asks for the first page. The shared observer hands each page to loadLayoutViews, which builds
 * the adapter for the first page and appends later pages. Scrolling to the last row while more
 * data remains moves mOffset on by mLimit and fetches again, and mIsLoading stops requests from
 * overlapping. The action-bar menu opens album creation, and returning from it resets paging to
 * the first page.
 */
package com.mibelio.ntt.interact.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;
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
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecordAlbumListActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    /**
     * Id of the album the caller came from; tapping that same album is refused, and 0 is used when
     * the extra is absent.
     */
    private long mAlbumId;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;

    /**
     * Paging window: mOffset is the index of the first album requested and grows by mLimit for
     * each further page.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    private List<Album> mAlbumList = null;
    private int mTotal;
    private boolean mHasMoreData = false;
    private final int REQUEST_CODE_CREATE_ALBUM = 1;
    /**
     * Set by getAlbumList when a request is sent and cleared at the end of loadLayoutViews, so the
     * scroll listener cannot start a second request meanwhile.
     */
    private boolean mIsLoading = false;
    private String mAlbumType = AppData.RECORDING_STORY;
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    protected void loadView() {
        setupViews();
    }

    protected void onRefreshData() {
        getAlbumList();
    }

    private void setupViews() {
        mContext = this;
        hideActionBarDivider();
        if (null != getIntent().getStringExtra(AppData.ALBUM_TYPE)) {
            mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
        }
        mAlbumId = getIntent().getLongExtra("albumId", 0);
        setFloatViewVisible(false);
        // Cloud albums get a title only; other types also get the menu button that leads to album
        // creation in onActionBarMenuViewClick.
        if (AppData.CLOUD_ALBUM.equals(mAlbumType)) {
            setBaseActionBarView("选择专辑");
        } else {
            setBaseActionBarView("选择专辑","新建");
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mCmRecycleView.setBackgroundColor(Color.WHITE);
        setBaseViewState(VIEW_STATE_LOADING);
        getAlbumList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both branches pass the same offset, limit and callback; only the album type sent differs,
     * and any type other than cloud albums is fetched as recorded stories.
     */
    private void getAlbumList() {
        mIsLoading = true;
        if (AppData.CLOUD_ALBUM.equals(mAlbumType)) {
            BenewApi.getInstance().getAlbumLists(mOffset, mLimit, AppData.CLOUD_ALBUM, simpleCallback);
        } else {
            BenewApi.getInstance().getAlbumLists(mOffset, mLimit, AppData.RECORDING_STORY, simpleCallback);
        }
    }

    private BenewBaseObserver<CollectAlbumList> simpleCallback = new BenewBaseObserver<CollectAlbumList>() {

        @Override
        public void onSuccess(CollectAlbumList albumList) {
            loadLayoutViews(albumList);
        }

        @Override
        public void onFailure(ResponseError t) {
            setBaseViewState(VIEW_STATE_ERROR);
        }
    };

    private void loadLayoutViews(CollectAlbumList object) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (null != object && null != object.getAlbums()) {
            // The first page replaces the list and wires the adapter, scroll listener and click
            // listener; later pages append to the same list the adapter already holds, so
            // notifyDataSetChanged is enough.
            if (mOffset == 0) {
                mAlbumList = object.getAlbums();
                if (null != mAlbumList && mAlbumList.size() > 0) {
                    mHasMoreData = true;
                    mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter,mAlbumList);
                    mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {
                mAlbumList.addAll(object.getAlbums());
                if (mRecycleAdapterAlbum != null) {
                    mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }
            // A reported total of 0 falls back to the count. With mLimit 20 and a total of 45,
            // pages at offsets 0 and 20 leave more data (20 and 40 are below 45), and the page at
            // offset 40 gives 60 >= 45, which stops paging.
            mTotal = object.getTotal() == 0 ? object.getCount() : object.getTotal();

            if (mOffset + mLimit >= mTotal) {
                mHasMoreData = false;
            }
        } else {
            mHasMoreData = false;
        }
        mIsLoading = false;
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        if (null != mAlbumList && mAlbumList.size() > position) {
            // Picking the album the caller came from is rejected with a toast, and the screen
            // stays open.
            if (mAlbumId == mAlbumList.get(position).getUid()) {
                UtToast.showToast("不能移动到当前专辑,请选择其他专辑");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("albumId",mAlbumList.get(position).getUid());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The next page loads only when scrolling has stopped with the last row visible,
                // more data is expected and no request is in flight.
                if (null != mLinearLayoutManager && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1 && mHasMoreData && !mIsLoading) {
                    mOffset += mLimit;
                    getAlbumList();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onActionBarMenuViewClick() {
        Intent intent = new Intent(this,RecordMainAlbumEditActivity.class);
        intent.putExtra("addRecord",true);
        startActivityForResult(intent,REQUEST_CODE_CREATE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the create screen, whatever its result code, reloads from offset 0 so
        // the new album can appear.
        switch (requestCode) {
            case REQUEST_CODE_CREATE_ALBUM:
                mOffset = 0;
                getAlbumList();
                break;
            default:
                break;
        }
    }
}

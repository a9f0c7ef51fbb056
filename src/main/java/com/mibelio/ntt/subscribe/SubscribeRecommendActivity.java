/*
 * Shows a paged list of albums offered for subscription, where each row can be opened or have its
 * subscription toggled. getAlbumSubscribeList requests one page at mOffset and mLimit;
 * responseSuccessData either replaces the list (offset 0) or appends to it, then decides from the
 * reported total whether more pages exist. The scroll listener, added only when the adapter is
 * first built, moves mOffset forward and requests the next page when the list comes to rest on its
 * last row. mIsLoading and mHasMoreData are shared by these paths so that only one page request
 * runs at a time and paging stops at the end.
 */
package com.mibelio.ntt.subscribe;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSubscribeAlbum;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SubscribeRecommendActivity extends BaseActivity {
    /**
     * Request code for both detail screens, so that onActivityResult can tell their results apart
     * from others.
     */
    private static final int REQUEST_CODE_ITEM_CLICK = 0;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;

    @BindView(R.id.tip_close)
    ImageView mTipClose;
    @BindView(R.id.tip_layout)
    LinearLayout mTipLayout;
    /**
     * Set in loadView and used by the listeners to build intents and run the privilege check.
     */
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterSubscribeAlbum mRecycleAdapterSubscribeAlbum;
    private View mFooterView;
    private TextView mFooterViewText;
    /**
     * Index of the first item in the page most recently requested; it advances by mLimit per page,
     * as 0, 20, 40, and steps back when a later page fails, so the next scroll asks for it again.
     */
    private int mOffset = 0;
    /**
     * Page size, used both as the request limit and as the step by which mOffset moves.
     */
    private int mLimit = 20;
    /**
     * Set true after a non-empty first page and false once offset plus limit reaches the total,
     * which stops the scroll listener from requesting more pages.
     */
    private boolean mHasMoreData;
    /**
     * True while a page request is in flight, so a second idle scroll cannot send a duplicate
     * request for the same offset.
     */
    private boolean mIsLoading;

    /**
     * Toggles the subscription of the tapped row's album, but does nothing when the account
     * privilege check fails.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        Album album = (Album) adapter.getData().get(position);
        if (album != null) {
            // The dialog is dismissed in both the success and failure callbacks of the subscribe
            // and unsubscribe calls.
            showLoadingDialog("加载中...", false);
            if (album.isSubscribed()) {
                executeUnSubscribeAlbum(album, position);
            } else {
                executeSubscribeAlbum(album, position);
            }
        }
    };
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Album album = (Album) adapter.getData().get(position);
            if (album != null) {
                // Daily-listen albums open the subscribed-album screen with no extras; every other
                // type opens the voice screen for a single album.
                if (AppData.DAILY_LISTEN.equals(album.getResourceType())) {
                    Intent intent = new Intent(mContext, SubscribeAlbumActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ITEM_CLICK);
                } else {
                    // Prefers the favorited id when it is positive and otherwise falls back to the
                    // album uid; for example, 0 and 57 give 57.
                    long albumId = album.getFavoritedId() > 0 ? album.getFavoritedId() : album.getUid();
                    Intent intent = new Intent(mContext, FindMainVoiceActivity.class);
                    intent.putExtra("albumId", albumId);
                    startActivityForResult(intent, REQUEST_CODE_ITEM_CLICK);
                }
            }
        }
    };
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Load the next page once scrolling stops on the last item
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Because of the ">= count - 1" test, any row at or beyond the last adapter
                // position counts, including the footer row.
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreData && !mIsLoading) {
                        mOffset = mOffset + mLimit;
                        getAlbumSubscribeList();
                    }
                }
            }
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tip_close) {
                mTipLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view_3;
    }

    @Override
    protected void loadView() {
        setBaseActionBarView("推荐订阅", true);
        mContext = this;
        // Inflated once and reused as the adapter footer across refreshes, with its text switched
        // between loading and no-more-data.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mTipLayout.setVisibility(View.VISIBLE);
        mTipClose.setOnClickListener(onClickListener);
        loadData();
    }

    private void loadData() {
        getAlbumSubscribeList();
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    private void getAlbumSubscribeList() {
        // Only the first page puts the whole screen into the loading state; later pages show
        // progress through the footer instead.
        if (mOffset == 0) {
            setBaseViewState(VIEW_STATE_LOADING);
        }
        mIsLoading = true;
        BenewApi.getInstance().getAlbumSubscribeList(mOffset, mLimit, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList result) {
                responseSuccessData(result);
            }

            @Override
            public void onFailure(ResponseError error) {
                mIsLoading = false;
                if (mOffset > 0) mOffset -= mLimit;
                // Any failed page, not only the first, switches the whole screen to the error
                // state.
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void responseSuccessData(CollectAlbumList result) {
        setBaseViewState(VIEW_STATE_NORMAL);
        // A null result leaves the list untouched but still clears mIsLoading at the end.
        if (result != null) {
            if (mOffset == 0) {
                if (result.getAlbums() != null && result.getAlbums().size() > 0) {
                    // The first non-empty response builds the adapter and wires its scroll and
                    // click listeners; later first-page responses reuse it, so the listeners are
                    // never added twice.
                    if (mRecycleAdapterSubscribeAlbum == null) {
                        mRecycleAdapterSubscribeAlbum = new RecycleAdapterSubscribeAlbum(R.layout.adapter_subscribe_album_item_view, result.getAlbums());
                        mRecycleView.setAdapter(mRecycleAdapterSubscribeAlbum);
                        mRecycleView.addOnScrollListener(onScrollListener);
                        mRecycleAdapterSubscribeAlbum.setOnItemClickListener(onItemClickListener);
                        mRecycleAdapterSubscribeAlbum.setOnItemChildClickListener(onItemChildClickListener);
                    } else {
                        mRecycleAdapterSubscribeAlbum.getData().clear();
                        mRecycleAdapterSubscribeAlbum.getData().addAll(result.getAlbums());
                        // Setting the adapter again after swapping its data redraws the list from
                        // scratch.
                        mRecycleView.setAdapter(mRecycleAdapterSubscribeAlbum);
                    }
                    mHasMoreData = true;
                    addFooterView();
                    setFooterViewText("努力加载中...");
                } else {
                    // An empty first page removes the footer and shows the empty state instead of
                    // the list.
                    removeFooterView();
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {
                if (mRecycleAdapterSubscribeAlbum != null) {
                    mRecycleAdapterSubscribeAlbum.getData().addAll(result.getAlbums());
                    mRecycleAdapterSubscribeAlbum.notifyDataSetChanged();
                }
            }
            // Fall back to count when the total is not reported
            int totalCount = result.getTotal() == 0 ? result.getCount() : result.getTotal();
            // Worked example: with mLimit 20 and a total of 35, the page at offset 0 gives 20 <
            // 35, so more remain; the page at offset 20 gives 40 >= 35, so paging stops and the
            // footer reads no more data.
            if (mOffset + mLimit >= totalCount) {
                mHasMoreData = false;
                setFooterViewText(getString(R.string.string_no_more_data));
            }
        }
        // Cleared only after the list and flags are updated, so a scroll during the update cannot
        // request the next page early.
        mIsLoading = false;
    }

    private void executeUnSubscribeAlbum(Album album, int position) {
        BenewApi.getInstance().deleteAlbumSubscribe(album.getUid(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissLoadingDialog();
                if (mRecycleAdapterSubscribeAlbum != null) {
                    album.setSubscribed(false);
                    // Writes the updated album back at the tapped position and redraws only that
                    // row, leaving the scroll position intact.
                    mRecycleAdapterSubscribeAlbum.setData(position, album);
                    mRecycleAdapterSubscribeAlbum.notifyItemChanged(position);
                    UtToast.showToast("已取消订阅");
                    // Broadcasts the album uid and its new unsubscribed state so that other
                    // screens can update their subscription data.
                    EventController.postEventDataUpdateMessage("更新订阅内容", 2, album.getUid(), false);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                UtToast.showErrorToast(getApplicationContext(), "取消订阅失败");
                dismissLoadingDialog();
            }
        });
    }

    private void executeSubscribeAlbum(Album album, int position) {
        BenewApi.getInstance().postAlbumSubscribe(album.getUid(), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissLoadingDialog();
                if (mRecycleAdapterSubscribeAlbum != null) {
                    album.setSubscribed(true);
                    mRecycleAdapterSubscribeAlbum.setData(position, album);
                    mRecycleAdapterSubscribeAlbum.notifyItemChanged(position);
                    UtToast.showToast("订阅成功");
                    EventController.postEventDataUpdateMessage("更新订阅内容", 2, album.getUid(), true);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                com.mibelio.ntt.model.Error errorDetail = error.getErrorDetail();
                // Shows the server's error detail when one is given and a generic failure message
                // otherwise.
                UtToast.showErrorToast(getApplicationContext(), errorDetail != null ? errorDetail.getDetail() : "订阅失败");
                dismissLoadingDialog();
            }
        });
    }

    private void addFooterView() {
        if (mRecycleAdapterSubscribeAlbum != null && mRecycleAdapterSubscribeAlbum.getFooterLayoutCount() == 0) {
            // A View can have only one parent, so the shared footer is detached from any previous
            // container before it is added again.
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterSubscribeAlbum.addFooterView(mFooterView);
        }
    }

    private void removeFooterView() {
        // Guarded by the footer count so removing the footer when there is none, or before the
        // adapter exists, does nothing.
        if (mRecycleAdapterSubscribeAlbum != null && mRecycleAdapterSubscribeAlbum.getFooterLayoutCount() > 0) {
            mRecycleAdapterSubscribeAlbum.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String footerText) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(footerText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, so finishing the detail screen without setting a
        // result never triggers a reload.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_ITEM_CLICK) {
            boolean refresh = data.getBooleanExtra(AppData.INTENT_SUBSCRIBE_LIST_REFRESH_ENABLE, false);
            if (refresh) {
                // Resetting the offset makes the response replace the whole list rather than
                // append to it.
                mOffset = 0;
                getAlbumSubscribeList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

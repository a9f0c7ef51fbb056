/*
 * Shows the signed-in user's recorded albums in a pull-to-refresh list that is loaded from the
 * server in pages of mLimit (20) entries, but only for privilege levels above 2. Each request goes
 * through getAlbumList, whose result reaches loadLayoutView: at offset 0 it replaces the list and
 * builds a new adapter, and at later offsets it appends to the same list. The scroll listener,
 * refresh listener and onActivityResult share mOffset, mIsLoading and mHasMoreData to decide when
 * to fetch the next page or restart from the first one. Click, long-press and popup actions lead
 * to album detail, edit or delete, and an EventBus update of type 4 sets a flag that triggers a
 * reload on return from album detail.
 */
package com.mibelio.ntt.interact.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanor.tracker.plugins.track.AutoTrackManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.ScrollableLayout;

public class RecordActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them, and
     * REFRESH_ALBUM_LIST is the code used when opening the recording screen.
     */
    private static final int REQUEST_CODE_CREATE_ALBUM = 1;
    private static final int REQUEST_CODE_EDIT_ALBUM = 2;
    private static final int REQUEST_CODE_ALBUM_ITEM = 3;
    private static final int REFRESH_ALBUM_LIST = 4;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    @BindView(R.id.record_main_btn)
    Button mRecordMainBtn;
    @BindView(R.id.record_main_layout)
    LinearLayout mRecordMainLayout;
    @BindView(R.id.record_main_create_album)
    TextView mRecordMainCreateAlbum;
    @BindView(R.id.record_scrollable_layout)
    ScrollableLayout mRecordScrollableLayout;
    @BindView(R.id.record_refresh_layout)
    SmartRefreshLayout mRecordRefreshLayout;

    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    /**
     * Backing data for the adapter: created from the first page, then later pages, deletions and
     * edits change its albums list in place before notifyDataSetChanged is called.
     */
    private CollectAlbumList mAlbumList = null;
    /**
     * Start index of the requested page, moved in steps of mLimit (0, 20, 40...), reset to 0 for a
     * full reload and stepped back by one page when a request fails.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * Index of the album last long-pressed; getAlbumInfo writes the refreshed album back to this
     * index after an edit.
     */
    private int mPos = 0;
    private boolean mHasMoreData = false;//是否还有数据
    private boolean mIsLoading = false;//是否正在请求数据
    /**
     * Set when an EventDataUpdate of type 4 arrives, and cleared when it triggers a reload on
     * return from album detail.
     */
    private boolean mRefreshDataEnable = false;

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        // Registers only once, because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        setBaseActionBarView("录音", R.drawable.ui_question);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecordMainLayout.setOnClickListener(onClickListener);
        mRecordMainCreateAlbum.setOnClickListener(onClickListener);
        mRecordMainBtn.setOnClickListener(onClickListener);

        mRecordRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mContext, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        mRecordRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Paging is driven by onScrollListener, so the refresh layout's own load-more is turned
        // off.
        mRecordRefreshLayout.setEnableLoadMore(false);

        // When a fling on the outer scrollable layout runs out, the leftover distance y is handed
        // to the list so the scroll continues inside it.
        mRecordScrollableLayout.setOnFlingOverListener((y, velocityY) -> {
            mCmRecycleView.smoothScrollBy(0, y);
        });
        // The outer layout asks the list whether it can still scroll in that direction, and gets
        // false once the bound view has been cleared to null.
        mRecordScrollableLayout.setCanScrollVerticallyDelegate(direction -> {
            return mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction);
        });

        // Albums load only for privilege levels above 2; the refresh listener applies the same
        // limit.
        if (AccountManager.getInstance().getUserPrivilege() > 2) {
            getAlbumList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons run the privilege check first; it may show a dialog and return false,
            // in which case nothing is launched.
            if (v.getId() == R.id.record_main_btn) {
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                Intent intent = new Intent(mContext, RecordMainActivity.class);
                // onActivityResult reloads from the first page only when the result carries
                // isSaveSuccess set to true.
                startActivityForResult(intent, REFRESH_ALBUM_LIST);

            } else if (v.getId() == R.id.record_main_create_album) {
                if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                    return;
                }
                Intent intent = new Intent(mContext, RecordMainAlbumEditActivity.class);
                // addRecord true opens the editor in create mode; editAlbum passes false together
                // with the album's current fields.
                intent.putExtra("addRecord", true);
                startActivityForResult(intent, REQUEST_CODE_CREATE_ALBUM);
            }
        }
    };

    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = (adapter, view, position) -> {
        // Position is checked against the current list before use; mPos is stored before the popup
        // opens, generated albums are refused with a toast, and true is returned in every case so
        // the long press is consumed.
        if (mAlbumList != null && mAlbumList.getAlbums() != null && mAlbumList.getAlbums().size() > position) {
            mPos = position;
            Album album = mAlbumList.getAlbums().get(position);
            if (album.isGenerated()) {
                UtToast.showToast("默认专辑不能修改哦~");
                return true;
            }
            showAlbumMoreWindow(view, album);
        }
        return true;
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // At privilege 2 or below nothing is fetched, so the refresh spinner is stopped at
            // once.
            if (AccountManager.getInstance().getUserPrivilege() <= 2) {
                mRecordRefreshLayout.finishRefresh();
                return;
            }
            // Pull-to-refresh restarts from the first page, so loadLayoutView replaces the list
            // instead of appending.
            mOffset = 0;
            getAlbumList();
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                return;
            }
            if (mAlbumList != null && mAlbumList.getAlbums() != null && mAlbumList.getAlbums().size() > position) {
                Album album = mAlbumList.getAlbums().get(position);
                // A favorited album opens by its favorite id, otherwise by its own uid; for
                // example, favoritedId 0 and uid 57 gives 57.
                long mStoryId = album.getFavoritedId() > 0 ? album.getFavoritedId() : album.getUid();
                Intent intent = new Intent(mContext, FindMainVoiceActivity.class);
                intent.putExtra("albumId", mStoryId);
                startActivityForResult(intent, REQUEST_CODE_ALBUM_ITEM);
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
            // The next page loads only when scrolling stops with the last item visible; for
            // example, with 20 items and last visible index 19 (19 >= 19), the offset goes from 0
            // to 20 and a fetch starts.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    // mIsLoading blocks a second request while one is in flight, and mHasMoreData
                    // stops paging after a short page.
                    if (!mHasMoreData || mIsLoading) {//停止加载
                        return;
                    } else {//加载更多
                        mOffset = mOffset + mLimit;
                        getAlbumList();
                    }
                }
            }
        }
    };

    //更多窗口
    private void showAlbumMoreWindow(View v, final Album album) {
        // Returns early when the activity is finishing, lacks focus or the anchor is detached,
        // since the popup needs a live window to attach to.
        if (isFinishing() || !hasWindowFocus() || v == null || !v.isAttachedToWindow()) {
            return;
        }
        try {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.record_main_album_more_layout, null, false);
            // Fixed popup size of 160 by 60 dp, converted to pixels for this screen.
            final PopupWindow popupWindow = new PopupWindow(contentView, UtUIHelper.dipToPx(mContext, 160), UtUIHelper.dipToPx(mContext, 60));
            AutoTrackManager.wrapWindowCallback(popupWindow);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable lets outside touches dismiss the popup together with
            // setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // The x offset centers the popup under the anchor; for example, a 320 px popup and a
            // 100 px anchor give -160 + 50 = -110.
            popupWindow.showAsDropDown(v, -popupWindow.getWidth() / 2 + v.getWidth() / 2, 0);
            popupWindow.showAsDropDown(v);
            TextView recordChoiceEdit = contentView.findViewById(R.id.record_album_choice_edit);
            // Each action dismisses the popup before acting on the album captured when it opened.
            recordChoiceEdit.setOnClickListener(v1 -> {
                popupWindow.dismiss();
                if (album != null) {
                    editAlbum(album);
                }
            });

            TextView recordChoiceInfo = contentView.findViewById(R.id.record_album_choice_delete);
            recordChoiceInfo.setOnClickListener(v1 -> {
                popupWindow.dismiss();
                if (album != null) {
                    if (album.isGenerated()) {
                        UtToast.showWarningToast(getApplicationContext(), "不能删除默认专辑");
                    } else {
                        showDeleteAlbumDialog(album);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The button added through setNegativeButton carries the OK label and performs the delete,
     * while the one added through setPositiveButton only closes the dialog.
     */
    private void showDeleteAlbumDialog(final Album album) {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("删除专辑")
                .setMessage("确定要删除选中的整个专辑吗?")
                .setPositiveButton(getString(R.string.button_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }).setNegativeButton(getString(R.string.button_ok), (dialog, which) -> {
            dialog.dismiss();
            deleteAlbum(album);
        }).create().show();
    }

    private void deleteAlbum(final Album album) {
        // The album is removed from the shared list by the server's success callback only, so on
        // failure the list stays unchanged.
        BenewApi.getInstance().deleteAlbum(album.getUid(), new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object info) {
                UtToast.showToast("删除成功");
                if (mAlbumList != null && mAlbumList.getAlbums() != null) {
                    mAlbumList.getAlbums().remove(album);
                    if (mRecycleAdapterAlbum != null) {
                        mRecycleAdapterAlbum.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Prefills the editor with the album's id, name, introduction and cover; the returned albumId
     * is handled in onActivityResult.
     */
    private void editAlbum(Album album) {
        Intent intent = new Intent(mContext, RecordMainAlbumEditActivity.class);
        intent.putExtra("addRecord", false);
        intent.putExtra("albumId", album.getUid());
        intent.putExtra("albumInfo", album.getIntroduce());
        intent.putExtra("albumName", album.getName());
        intent.putExtra("albumCover", album.getCoverUrl());
        startActivityForResult(intent, REQUEST_CODE_EDIT_ALBUM);
    }

    private void getAlbumList() {
        // Set before the request so the scroll listener does not start another one; success clears
        // it through loadLayoutView and failure clears it directly.
        mIsLoading = true;
        // Requests mLimit recording albums starting at mOffset.
        BenewApi.getInstance().getAlbumLists(mOffset, mLimit, AppData.RECORDING_STORY, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList albumList) {
                loadLayoutView(albumList);
                // The newbie guide is started after every successful load, including refreshes and
                // later pages.
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError t) {
                // Undoes the step taken for this page, so the next scroll retries the same offset;
                // the first page stays at 0.
                if (mOffset > 0) {
                    mOffset = mOffset - mLimit;
                }
                mIsLoading = false;
                mRecordRefreshLayout.finishRefresh();
            }
        });
    }

    private void loadLayoutView(CollectAlbumList albumList) {
        if (albumList != null) {
            // Offset 0 means a first load or full reload, so the list, adapter and listeners are
            // set up again.
            if (mOffset == 0) {
                mHasMoreData = true;
                mAlbumList = albumList;
                mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, albumList.getAlbums());
                mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                mCmRecycleView.addOnScrollListener(onScrollListener);
                mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                mRecycleAdapterAlbum.setOnItemLongClickListener(onItemLongClickListener);
            } else {
                // Later pages are appended to the list kept from the first page.
                if (null != mRecycleAdapterAlbum) {
                    mAlbumList.getAlbums().addAll(albumList.getAlbums());
                    mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }
            // A short or missing page ends paging; for example, 13 albums returned with a limit of
            // 20 sets mHasMoreData to false.
            if (albumList.getAlbums() == null || albumList.getAlbums().size() < mLimit) {
                mHasMoreData = false;//没有更多数据了
            }
        }
        // Runs even for a null response, so the loading flag and refresh spinner are always reset.
        mIsLoading = false;
        mRecordRefreshLayout.finishRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After create, the list reloads from the first page whatever the result code is.
        if (requestCode == REQUEST_CODE_CREATE_ALBUM) {//创建新专辑
            mOffset = 0;
            getAlbumList();
        } else if (requestCode == REQUEST_CODE_EDIT_ALBUM) { //编辑专辑
            if (data == null) {
                return;
            }
            // The id is read as a long and narrowed to int; the default 0 means there is nothing
            // to refresh.
            int albumId = (int) data.getLongExtra("albumId", 0);
            if (albumId > 0) {
                getAlbumInfo(albumId);
            }
        } else if (requestCode == REQUEST_CODE_ALBUM_ITEM) {
            // Returning from album detail reloads only if a type-4 update arrived in the meantime.
            if (mRefreshDataEnable) {
                mRefreshDataEnable = false;
                mOffset = 0;
                getAlbumList();
            }
        } else if (requestCode == REFRESH_ALBUM_LIST) {
            if (data == null) {
                return;
            }
            if (data.getBooleanExtra("isSaveSuccess", false)) {
                mOffset = 0;
                getAlbumList();
            }
        }
    }

    private void getAlbumInfo(int albumId) {
        // Fetches a single album by id; its first result replaces the entry at mPos.
        BenewApi.getInstance().getAlbumsListByIds(String.valueOf(albumId), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumDetail) {
                if (albumDetail != null && albumDetail.getAlbums() != null && albumDetail.getAlbums().size() > 0) {
                    Album album = albumDetail.getAlbums().get(0);
                    mAlbumList.getAlbums().set(mPos, album);
                    if (mRecycleAdapterAlbum != null) {
                        mRecycleAdapterAlbum.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    @Override
    public void onActionBarBackViewClick() {
        finish();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // Opens the help web page in the in-app web screen with a fixed title.
        Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "亲子微信");
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.vendor.example/ts/xxx/app_record");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        // Updates are ignored below privilege 2 and for null events; only type 4 marks the list
        // for a reload.
        if (AccountManager.getInstance().getUserPrivilege() < 2) {
            return;
        }
        if (eventDataUpdate == null) {
            return;
        }
        if (eventDataUpdate.getType() == 4) {
            mRefreshDataEnable = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in setupViews.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The guide callback's map carries a uid, and only uid 103 starts the chain of step 3.1
     * followed by step 3.2.
     */
    private void executeNewbieGuide() {

        //开始执行新手引导
        NewbieGuideUIHelper.getInstance().startExecuteGuide("FavRecordAudioHome", map -> {
            int mUid = UtMapGetter.getMapObject2Int(map,"uid");
            if (mUid == 103){
                showGuide103Step3_1();
            }
        });
    }


    /***
     * 103引导步骤3.1
     */
    private void showGuide103Step3_1() {
        // Step 3.2 runs from the completion callback of step 3.1.
        NewbieGuideUIHelper.getInstance().showGuide103Step3_1(this, () -> {
            showGuide103Step3_2();
        });
    }

    /***
     * 103引导步骤3.2
     */
    private void showGuide103Step3_2() {
        // The recording screen opens without a request code here, so onActivityResult's
        // REFRESH_ALBUM_LIST branch does not run.
        NewbieGuideUIHelper.getInstance().showGuide103Step3_2(this, () -> {
            Intent intent = new Intent(mContext, RecordMainActivity.class);
            startActivity(intent);
        });
    }
}

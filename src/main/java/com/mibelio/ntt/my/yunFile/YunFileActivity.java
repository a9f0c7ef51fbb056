/*
 * Shows the user's cloud-storage folder list with a usage summary, and pages through the folders
 * as the user scrolls. `loadView` wires up the list, pull-to-refresh and the EventBus
 * subscription, then calls `getAlbumList` for the first page. Each successful page goes through
 * `responseSuccessAlbumList`, which either fills the album adapter or swaps in an empty-state
 * adapter; it then starts the newbie guide and fetches usage via `getCloudSpaceSize` into
 * `initYunFileBaseInfo`. The fields `mOffset`, `mIsLoading`, `mHasMoreAlbum` and
 * `mRefreshDataEnable` are shared by pull-to-refresh, scroll paging, `onResume` and the event
 * handler, and they decide when a reload starts from offset 0.
 */
package com.mibelio.ntt.my.yunFile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.adapter.RecyclerAdapterCollection;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.BaseDatas;
import com.mibelio.ntt.model.Cloud;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.ScrollableLayout;

public class YunFileActivity extends BaseActivity {

    private Context mContext;
    @BindView(R.id.yun_file_progress_bar)
    ProgressBar mYunFileProgressBar;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.yun_file_des_duration)
    TextView mYunFileDesDuration;
    @BindView(R.id.yun_file_record)
    TextView mYunFileRecord;
    @BindView(R.id.yun_file_duration)
    TextView mYunFileDuration;
    @BindView(R.id.yun_file_des_contain)
    TextView mYunFileDesContain;
    @BindView(R.id.yun_file_count)
    TextView mYunFileCount;
    @BindView(R.id.yun_file_recycle_view)
    RecyclerView mYunFileRecycleView;
    @BindView(R.id.yun_file_full_close)
    ImageView mYunFileFullClose;
    @BindView(R.id.yun_file_full_layout)
    RelativeLayout mYunFileFullLayout;
    @BindView(R.id.yun_file_refresh_layout)
    SmartRefreshLayout mYunFileRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page size sent with every request; it also moves the next offset forward and decides when
     * the end of the list is reached.
     */
    private final int mLimit = 20;
    /**
     * Offset of the page being requested. Only 0 resets the title, adapter and footer and shows
     * the full loading state; any other value appends rows.
     */
    private int mOffset = 0;
    /**
     * Last successful response. Its server-reported offset, not `mOffset`, is the base for the
     * next page in the scroll listener.
     */
    private BaseDatas<AlbumCollectionEntity> mAlbumList = null;
    private RecyclerAdapterCollection mRecycleAdapterAlbum;
    /**
     * True while scroll-to-bottom may request another page; cleared when a page reaches the
     * reported total or the list is empty.
     */
    private boolean mHasMoreAlbum = false;
    /**
     * Set while a list request is in flight so that pull-to-refresh and scroll paging don't start
     * a second request that would overwrite `mOffset`.
     */
    private boolean mIsLoading = false;

    @Override
    protected void loadView() {
        hideActionBarDivider();

        // EventBus throws if the same subscriber registers twice, so registration is guarded. It
        // is undone in `onDestroy`.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mContext = this;
        // The footer is inflated once with no parent and reused across first-page loads;
        // `addFooterView` detaches it before attaching it again.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mYunFileRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleAdapterAlbum = new RecyclerAdapterCollection();
        mYunFileRecycleView.setAdapter(mRecycleAdapterAlbum);
        // Lets the collapsing header ask the list whether it can still scroll in the given
        // direction. It answers false once the bound view has been cleared.
        mScrollableLayout.setCanScrollVerticallyDelegate(direction -> {
            if (mYunFileRecycleView != null){
                return mYunFileRecycleView.canScrollVertically(direction);
            } else {
                return false;
            }
        });

        setBaseActionBarView("我的云盘", R.drawable.ui_question);
        initRefreshView();
        getAlbumList();

    }

    private void initRefreshView() {
        mYunFileRefreshLayout.setOnRefreshListener(onRefreshListener);
        mYunFileRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mContext, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        // Loading more through the refresh layout is off; paging is driven only by
        // `onScrollListener`.
        mYunFileRefreshLayout.setEnableLoadMore(false);
    }

    private final OnRefreshListener onRefreshListener = layout -> {
        // If a load is already running, only the spinner is stopped and no new request is sent.
        if (mIsLoading) {
            mYunFileRefreshLayout.finishRefresh();
            return;
        }

        mOffset = 0;
        getAlbumList();
    };

    @Override
    protected void onRefreshData() {
        mOffset = 0;
        getAlbumList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yun_file;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page only when an update event arrived while the screen was away.
        if (mRefreshDataEnable) {
            mOffset = 0;
            getAlbumList();
        }

    }

    /**
     * Pending-reload flag set by `onEventDateUpdate` and consumed by `onResume` or
     * `onActivityResult`.
     */
    private boolean mRefreshDataEnable = false;

    private void getAlbumList() {
        // Later pages skip the full-screen loading state and show progress through the footer text
        // instead.
        if (mOffset == 0) {
            setBaseViewState(VIEW_STATE_LOADING);
        }
        // Clearing the flag at the start of any load makes one update event cause at most one
        // reload, whichever path runs first.
        mRefreshDataEnable = false;
        mIsLoading = true;
        BenewApi.getInstance().getCollectionList(mOffset, mLimit, String.valueOf(AccountManager.getInstance().getUniformBabyId()), null, "CLOUD", new BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {
            @Override
            public void onSuccess(BaseDatas<AlbumCollectionEntity> albumCollectionEntityBaseDatas) {
                // `mIsLoading` is not cleared here; `responseSuccessAlbumList` clears it after
                // applying the data.
                mYunFileRefreshLayout.finishRefresh();
                mAlbumList = albumCollectionEntityBaseDatas;
                responseSuccessAlbumList(albumCollectionEntityBaseDatas);
                executeNewbieGuide();
                // Usage is fetched again after every successful list load. `getCloudSpaceSize`
                // ignores failures, so the summary keeps its previous values.
                getCloudSpaceSize();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                mIsLoading = false;
                mYunFileRefreshLayout.finishRefresh();
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    private void getCloudSpaceSize() {
        BenewApi.getInstance().getCloudSpace(new BenewBaseObserver<Cloud>() {
            @Override
            public void onSuccess(Cloud entity) {
                // A null usage body leaves the summary views unchanged.
                if (entity != null){
                    initYunFileBaseInfo(entity.getCloudDuration(), entity.getCloudLimit());
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    private void responseSuccessAlbumList(BaseDatas<AlbumCollectionEntity> albumCollectionEntityBaseDatas) {
        setBaseViewState(VIEW_STATE_NORMAL);
        mIsLoading = false;
        // A null body or null data list changes nothing beyond the view state and loading flag set
        // above, so the previous rows stay on screen.
        if (albumCollectionEntityBaseDatas != null && albumCollectionEntityBaseDatas.getDatas() != null) {
            if (mOffset == 0) {
                // The folder count in the title is the server's total, not the size of this page.
                String albumTitle = "云盘文件夹（" + albumCollectionEntityBaseDatas.getCount() + "）";
                mYunFileCount.setText(UtFontSizeHelper.formatFontStyleBold(albumTitle, 16));
                // A non-empty first page restores the album adapter, replaces its rows and
                // attaches the click and scroll listeners and the footer.
                if (albumCollectionEntityBaseDatas.getDatas().size() > 0) {
                    mHasMoreAlbum = true;
                    // the empty-state adapter may have replaced the album adapter earlier
                    if (mYunFileRecycleView.getAdapter() != mRecycleAdapterAlbum) {
                        mYunFileRecycleView.setAdapter(mRecycleAdapterAlbum);
                    }
                    mRecycleAdapterAlbum.setNewData(albumCollectionEntityBaseDatas.getDatas());
                    mYunFileRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                    addFooterView();
                    setFooterViewText("努力加载中...");
                } else {
                    // An empty first page drops the footer, stops paging and shows a single
                    // empty-state row through a separate adapter.
                    removeFooterView();
                    mHasMoreAlbum = false;
                    mIsLoading = false;
                    List<MultipleItem> list = new ArrayList<>();
                    CmData data = new CmData();
                    data.setName(getString(R.string.activity_upload_string_1));
                    data.setIcon(R.drawable.icon_state_empty_yunfile);
                    // 12 is the item type the multiple-item adapter uses to render this
                    // empty-state row.
                    list.add(new MultipleItem(12, data));
                    RecycleAdapterMultipleItem adapter = new RecycleAdapterMultipleItem(list);
                    mYunFileRecycleView.setAdapter(adapter);
                }
            } else {
                if (mRecycleAdapterAlbum != null) {
                    // Later pages are appended to the existing rows.
                    mRecycleAdapterAlbum.addData(albumCollectionEntityBaseDatas.getDatas());
                }

            }

            // This is the end-of-list check. With a total of 45: offset 0 gives 20 < 45 and 20
            // gives 40 < 45, so paging continues; offset 40 gives 60 ≥ 45, so paging stops and the
            // footer shows the no-more-data text.
            if (mOffset + mLimit >= albumCollectionEntityBaseDatas.getCount()) {
                mHasMoreAlbum = false;
                setFooterViewText(getString(R.string.string_no_more_data));
            }
        }
    }

    private void initYunFileBaseInfo(double cloudDuration, double cloudLimit) {
        // Both inputs are divided by 60 and rounded up. For example, 3000 and 36000 become 50 used
        // and 600 total, which leaves 550 remaining.
        int duration = (int) Math.ceil(cloudDuration / 60);
        int maxDuration = (int) Math.ceil(cloudLimit / 60);
        int allMaxDuration = maxDuration;
        // remaining minutes
        maxDuration = maxDuration - duration;
        String text = "云盘使用情况：" + duration + "分钟/" + allMaxDuration + "分钟";
        mYunFileDesContain.setText(text);
        mYunFileProgressBar.setMax(1000);
        // Progress is in tenths of a percent against a max of 1000. For example, 50 of 600 gives
        // 50 × 1000 / 600 = 83.3, which truncates to 83.
        int percent = (int) (1.0F * duration * 1000 / allMaxDuration);
        // Only for privilege level 4 with fewer than 200 minutes remaining does the bar use
        // secondary progress, the tappable full-warning layout appear and the remaining number
        // turn the warning color. Every other case uses normal progress and hides the layout.
        if (AccountManager.getInstance().getUserPrivilege() == 4) {
            if (maxDuration < 200) {
                mYunFileProgressBar.setSecondaryProgress(percent);
                mYunFileFullLayout.setVisibility(View.VISIBLE);
                mYunFileFullLayout.setOnClickListener(onClickListener);
                mYunFileDuration.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.warn_text));
            } else {
                mYunFileProgressBar.setProgress(percent);
                mYunFileFullLayout.setVisibility(View.GONE);
                mYunFileDuration.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_text));
            }
        }else {
            mYunFileProgressBar.setProgress(percent);
            mYunFileFullLayout.setVisibility(View.GONE);
            mYunFileDuration.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_text));
        }
        // Adding a 2dp stroke with fill-and-stroke style thickens the remaining-minutes digits.
        TextPaint paint = mYunFileDuration.getPaint();
        paint.setStrokeWidth(SizeUtils.dp2px(2));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        mYunFileDuration.setText(String.valueOf(maxDuration));
        mYunFileRecord.setOnClickListener(onClickListener);
        mYunFileFullClose.setOnClickListener(onClickListener);
    }

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only album rows open the detail screen, and the album uid is passed under the
            // `albumId` key.
            Object obj = adapter.getItem(position);
            if (obj instanceof AlbumCollectionEntity) {
                Intent i = new Intent(mContext, FindMainAlbumCollectionActivity.class);
                i.putExtra("albumId", ((AlbumCollectionEntity) obj).getUid());
                startActivity(i);
            }
        }
    };

    private View mFooterView;
    private TextView mFooterViewText;

    private void addFooterView() {
        // The footer is added only if the adapter has none. A previous parent is cleared first,
        // because a view can have only one parent.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup mViewGroups = (ViewGroup) mFooterView.getParent();
            if (mViewGroups != null) {
                mViewGroups.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(mFooterView);
        }
    }

    private void removeFooterView() {
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() > 0) {
            mRecycleAdapterAlbum.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String s) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(s);
        }
    }

    /**
     * When scrolling stops with the last row visible, including the footer, the next page is
     * requested if more remain and nothing is loading.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // `mAlbumList` must be non-null because the next offset is derived from it.
                if (mLinearLayoutManager != null && mAlbumList != null) {
                    int last = mLinearLayoutManager.findLastVisibleItemPosition();
                    int count = mLinearLayoutManager.getItemCount();
                    if (last >= count - 1) {
                        if (mHasMoreAlbum && !mIsLoading) {
                            // The next offset is the server-reported offset of the last page plus
                            // the page size. For example, if the last page reported 20, the next
                            // request uses 40.
                            mOffset = mAlbumList.getOffset() + mLimit;
                            getAlbumList();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void executeYunFileGuideUpgrade() {
        Intent i = new Intent(this, CommonH5X5HomeActivity.class);
        i.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "云盘升级");
        i.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.example/ts/xxx/app_cloud");
        startActivity(i);
    }

    private final static int REQUEST_CODE_ALBUM_ITEM = 2;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs only for request code 2 and only if an update event set the flag; the
        // flag is cleared before the request.
        if (requestCode == REQUEST_CODE_ALBUM_ITEM) {
            if (mRefreshDataEnable) {
                mRefreshDataEnable = false;
                mOffset = 0;
                getAlbumList();
            }

        }

    }

    /**
     * One listener serves the close icon (hides the warning), the warning layout (opens the
     * upgrade web page) and the record link (jumps to the space-detail screen by code).
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yun_file_full_close:
                    mYunFileFullLayout.setVisibility(View.GONE);
                    break;
                case R.id.yun_file_full_layout:
                    executeYunFileGuideUpgrade();
                    break;
                case R.id.yun_file_record:
                    JumpModel model = new JumpModel();
                    model.setCode("CloudSpaceDetail");
                    DJumpManager.getInstance().jumpTo(model);
                    break;
            }
        }
    };

    private void startWebViews() {
        Intent i = new Intent(mContext, CommonH5X5HomeActivity.class);
        i.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "示例云盘");
        i.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.example/fh5/article/610");
        startActivity(i);
    }

    @Override
    public void onActionBarMenuViewClick() {
        startWebViews();
    }

    /**
     * POSTING delivers the event on the poster's thread. The handler only sets a flag, so no views
     * are touched there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDateUpdate(EventDataUpdate dataUpdate) {
        // Users with privilege below 2 never queue a reload.
        if (AccountManager.getInstance().getUserPrivilege() < 2) {
            return;
        }

        if (dataUpdate == null) {
            return;
        }

        // Only update types 4 and 12 mark the list for reload; the reload itself happens later in
        // `onResume` or `onActivityResult`.
        if (dataUpdate.getType() == 4 || dataUpdate.getType() == 12) {
            mRefreshDataEnable = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void executeNewbieGuide() {
        // The callback receives a map from the guide helper; only guide uid 124 advances to step 3
        // here.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("MineCloudStorageHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 124) {
                showGuide124Step3();
            }
        });
    }

    private void showGuide124Step3() {
        NewbieGuideUIHelper.getInstance().showGuide124Step3(this, () -> {

        });
    }
}

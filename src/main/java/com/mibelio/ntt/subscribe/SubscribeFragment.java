/*
 * Shows the user's subscribed albums in a pull-to-refresh RecyclerView, loading them from BenewApi
 * in pages of mLimit and appending the next page when the list comes to rest at its end. loadData
 * only acts once the tab is visible, the views are bound and loading is enabled; it then picks a
 * visitor view, an empty-baby view or the album list from the account privilege.
 * getSubscribedAlbumList and responseSuccessData share mOffset, mIsLoading and mHasMoreData, which
 * keep paging in order and tell a first page from an appended one. Item clicks open a detail
 * screen, and a child click offers unsubscribe through a bottom dialog; a type 2 EventDataUpdate
 * reloads the list from offset zero.
 */
package com.mibelio.ntt.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.adapter.RecycleAdapterSubscribeAlbum;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.edify.EdifyMainFragment;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeFragment extends BaseFragment implements EdifyMainFragment.OnRefreshStatusListener{

    /**
     * Request code for both detail screens; onActivityResult matches on it to decide whether the
     * rows need redrawing.
     */
    private static final int REQUEST_CODE_SUBSCRIBE_ITEM_CLICK = 1;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.subscribe_refresh_layout)
    SmartRefreshLayout mSubscribeRefreshLayout;
    @BindView(R.id.tv_create_album)
    TextView mTvCreateAlbum;

    private RecycleAdapterSubscribeAlbum mRecycleAdapterSubscribeAlbum;
    private BaseActivity mActivity;

    /**
     * True while a list request is in flight; pull-to-refresh and scroll paging start nothing
     * while it is set.
     */
    private boolean mIsLoading;
    /**
     * Lets loadData run; cleared when an album load starts and set again on failure, in
     * onRefreshData, or by a type 2 event that arrives while the tab is hidden.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Set true after a non-empty first page and false once mOffset + mLimit reaches the total,
     * which stops scroll paging.
     */
    private boolean mHasMoreData;
    /**
     * Stays false until loadView has run, so a visibility change that comes before the views are
     * bound makes loadData do nothing.
     */
    private boolean mPrepareLoadData;
    /**
     * Page size; mOffset is the start index of the page being requested, reset to 0 for a full
     * reload and moved forward by mLimit for each scroll page.
     */
    private int mLimit = 20;
    private int mOffset = 0;
    private View mFooterView;
    private TextView mFooterViewText;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by refreshUpdateIcon when a clicked album's stored last track time has changed;
     * onActivityResult reads and clears it.
     */
    private boolean mRefreshItemEnable = false;

    public static SubscribeFragment newInstance() {
        return new SubscribeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber is registered again, so this check
        // makes the call safe to repeat.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe;
    }

    @Override
    protected void loadView() {
        // Inflated without a parent so the adapter can take it as a footer later; its background
        // is cleared so it blends with the list.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterView.setBackgroundColor(Color.TRANSPARENT);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        // Must be set before loadData below, or its gate would skip the first load.
        mPrepareLoadData = true;
        new GradientDrawableWidget().setupActiveStatus(mTvCreateAlbum);
        initRefreshView();
        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    private void initRefreshView() {
        mSubscribeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSubscribeRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(mActivity, CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        // Only pull-down refresh is used here; paging comes from onScrollListener.
        mSubscribeRefreshLayout.setEnableLoadMore(false);
    }

    private void loadData() {
        // All three must hold. For example, if the tab becomes visible before loadView,
        // mPrepareLoadData is still false and nothing loads until loadView calls this again.
        if(getUserVisibleHint() && mPrepareLoadData && mIsLoadDataEnable) {
            int status = AccountManager.getInstance().getUserPrivilege();
            switch (status) {
                case AccountManager.ACCOUNT_PRIVILEGE_VISITOR:
                    viewVisitor();
                    break;
                case AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY:
                    viewEmptyBaby();
                    break;
                default:
                    viewSubscribeResource();
                    break;
            }
        }
    }

    private void viewEmptyBaby() {
        mBaseStatusView.showEmptyView(this.getString(R.string.string_empty_baby_des), R.drawable.icon_app_status_2, getString(R.string.string_empty_baby_button));
    }

    private void viewVisitor() {
        mBaseStatusView.showEmptyView(this.getString(R.string.string_visitor_des), R.drawable.icon_app_status_10, getString(R.string.string_visitor_button));
    }

    private void viewSubscribeResource() {
        // Cleared so later visibility changes do not reload the list again; a failure,
        // onRefreshData or a hidden-tab type 2 event turns it back on.
        mIsLoadDataEnable = false;
        mOffset = 0;
        mBaseStatusView.showLoadingView();
        getSubscribedAlbumList();
    }

    private void addFooterView() {
        // Adds the footer only once there is an adapter without a footer. A view with a parent
        // cannot be added again, so it is first taken out of any old parent.
        if (mRecycleAdapterSubscribeAlbum != null && mRecycleAdapterSubscribeAlbum.getFooterLayoutCount() == 0) {
            ViewGroup vp = (ViewGroup) mFooterView.getParent();
            if (vp != null) {
                vp.removeAllViews();
            }
            mRecycleAdapterSubscribeAlbum.addFooterView(mFooterView);
        }
    }

    private void removeFooterView() {
        if (mRecycleAdapterSubscribeAlbum != null && mRecycleAdapterSubscribeAlbum.getFooterLayoutCount() > 0) {
            mRecycleAdapterSubscribeAlbum.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String text) {
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first activity it is given; onDetach clears it, so the next attach picks up
        // the new one.
        if (mActivity == null) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    protected void onRefreshData() {
        // Re-enabled first, or loadData would stay blocked after an earlier successful load.
        mIsLoadDataEnable = true;
        loadData();
    }

    @Override
    public void onClickEmptyStatus() {
        // Makes the same privilege choice as loadData, so the empty-state button matches what is
        // shown: register a visitor, create a baby, or otherwise open the recommendation screen.
        int status = AccountManager.getInstance().getUserPrivilege();
        switch (status) {
            case AccountManager.ACCOUNT_PRIVILEGE_VISITOR:
                AccountManager.getInstance().executeRegisterUser(mActivity);
                break;
            case AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY:
                AccountManager.getInstance().executeCreateBaby(mActivity);
                break;
            default:
                executeSubscribeAlbum();
                break;
        }
    }

    private void executeSubscribeAlbum() {
        Intent intent = new Intent(mActivity, SubscribeRecommendActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the tab is shown; loadData decides whether anything loads, while the
        // tab-show event is tracked every time.
        if (isVisibleToUser) {
            loadData();
            TrackDataManager.getInstance().trackShowTabEvent(SubscribeFragment.class.getSimpleName(), "订阅");

        }
    }

    /**
     * Reloads from offset 0 on pull-down; ignored while another request is still loading.
     */
    private OnRefreshListener onRefreshListener = (RefreshLayout refreshLayout) -> {
        if (mIsLoading) {
            return;
        }
        mOffset = 0;
        getSubscribedAlbumList();
    };



    private void getSubscribedAlbumList() {
        mIsLoading = true;
        // Requests the page at mOffset of size mLimit. Both callbacks check isAdded because the
        // response can come back after the fragment has left its activity.
        BenewApi.getInstance().getSubscribedAlbumList(mOffset, mLimit, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList collectAlbumList) {
                if(!isAdded()){
                    return;
                }
                mSubscribeRefreshLayout.finishRefresh();
                responseSuccessData(collectAlbumList);
            }

            @Override
            public void onFailure(ResponseError t) {
                // Cleared before the isAdded check so that a later load is not blocked; loadData
                // is re-enabled so the tab can retry.
                mIsLoading = false;
                if(!isAdded()){
                    return;
                }
                mSubscribeRefreshLayout.finishRefresh();
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void responseSuccessData(CollectAlbumList collectAlbumList) {
        if (collectAlbumList != null) {
            // A first page either builds the adapter, attaching the scroll and click listeners
            // only that once, or replaces its data in place and sets it again to redraw. An empty
            // first page removes the footer and shows the empty state.
            if (mOffset == 0) {
                if (collectAlbumList.getAlbums() != null && collectAlbumList.getAlbums().size() > 0) { // 订阅列表不为空
                    mBaseStatusView.showSuccessView();
                    if (mRecycleAdapterSubscribeAlbum == null) {
                        mRecycleAdapterSubscribeAlbum = new RecycleAdapterSubscribeAlbum(R.layout.adapter_subscribe_album_item_view, collectAlbumList.getAlbums(), 1, true);
                        mRecycleView.setAdapter(mRecycleAdapterSubscribeAlbum);
                        mRecycleView.addOnScrollListener(onScrollListener);
                        mRecycleAdapterSubscribeAlbum.setOnItemClickListener(onItemClickListener);
                        mRecycleAdapterSubscribeAlbum.setOnItemChildClickListener(onItemChildClickListener);
                    } else {
                        mRecycleAdapterSubscribeAlbum.getData().clear();
                        mRecycleAdapterSubscribeAlbum.getData().addAll(collectAlbumList.getAlbums());
                        mRecycleView.setAdapter(mRecycleAdapterSubscribeAlbum);
                    }
                    mHasMoreData = true;
                    addFooterView();
                    setFooterViewText("努力加载中...");
                } else {
                    removeFooterView();
                    mBaseStatusView.showEmptyView("呀！木有订阅任何内容", R.drawable.icon_state_empty_subscribe, "立即订阅");
                }
            } else {
                // A later page is appended to the existing rows.
                if (mRecycleAdapterSubscribeAlbum != null) {
                    mRecycleAdapterSubscribeAlbum.getData().addAll(collectAlbumList.getAlbums());
                    mRecycleAdapterSubscribeAlbum.notifyDataSetChanged();
                }
            }
            // The server total is used, or the count when the total is 0. For example, with mLimit
            // 20 and a total of 45, offsets 0 and 20 keep paging, while offset 40 gives 60 >= 45,
            // which stops paging and sets the no-more-data footer text.
            int total;
            if (collectAlbumList.getTotal() == 0) {
                total = collectAlbumList.getCount();
            } else {
                total = collectAlbumList.getTotal();
            }
            if (mOffset + mLimit >= total) {
                mHasMoreData = false;
                setFooterViewText(getString(R.string.string_no_more_data));
            }
        }
        // Cleared even when the response is null, so that refresh and paging can run again.
        mIsLoading = false;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops with the last item in view (the footer, once added), the next
            // page is requested. For example, 20 albums plus the footer make 21 items, so a last
            // visible position of 20 moves mOffset from 0 to 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLinearLayoutManager != null) {
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition >= mLinearLayoutManager.getItemCount() - 1) {  //footerView 已经显示出来了
                        if (mHasMoreData && !mIsLoading) {
                            mOffset = mOffset + mLimit;
                            getSubscribedAlbumList();
                        }
                    }
                }
            }
        }
    };

    /**
     * A visitor is sent to register, and an empty-baby account gets the create dialog; otherwise a
     * subscribed album opens the unsubscribe dialog for its uid.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        int status = AccountManager.getInstance().getUserPrivilege();
        switch (status) {
            case AccountManager.ACCOUNT_PRIVILEGE_VISITOR:
                AccountManager.getInstance().executeRegisterUser(mActivity);
                break;
            case AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY:
                AccountManager.getInstance().dialogCreateAction(mActivity, true);
                break;
            default:
                Album album = (Album) adapter.getData().get(position);
                if (album != null) {
                    if (album.isSubscribed()) {
                        dialogMoreFunc(album.getUid());
                    }
                }
                break;
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Album album = (Album) adapter.getData().get(position);
            if (album != null) {
                // Daily-listen albums open SubscribeAlbumActivity without an id, and others open
                // FindMainVoiceActivity with the "albumId" extra; both use the same request code
                // so onActivityResult can redraw.
                if(AppData.DAILY_LISTEN.equals(album.getResourceType())){
                    Intent intent = new Intent(mActivity, SubscribeAlbumActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SUBSCRIBE_ITEM_CLICK);
                }else {
                    Intent intent = new Intent(mActivity, FindMainVoiceActivity.class);
                    intent.putExtra("albumId",album.getUid());
                    startActivityForResult(intent, REQUEST_CODE_SUBSCRIBE_ITEM_CLICK);
                }
                refreshUpdateIcon(album);
            }
        }
    };

    private void refreshUpdateIcon(Album album) {
        // The preference key per album is "subscribe_" plus its uid, for example subscribe_42 for
        // uid 42. It holds the last track time seen; a different value is stored and marks the
        // rows for a redraw when the user returns.
        String fileKey = "subscribe_" + album.getUid();
        String lastTrackTime = UtSharePreferences.getInstance().getString(fileKey);
        if (!lastTrackTime.equals(album.getLastTrackTime())) {
            UtSharePreferences.getInstance().put(fileKey, album.getLastTrackTime());
            mRefreshItemEnable = true;
        }
    }

    /**
     * Bottom sheet with the single entry from initData; Cancel dismisses it. Picking the entry
     * dismisses the sheet and, when its type is "unSubscribe", removes the subscription for the
     * captured albumId.
     */
    private void dialogMoreFunc(long albumId) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_cm_data_adapter, null);

        DialogPlus dialog = DialogPlus.newDialog(mActivity)
                .setContentHolder(new ViewHolder(contentView))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .create();
        dialog.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
        dialog.show();

        TextView cancelView = contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(view1 -> dialog.dismiss());

        RecyclerView cmRecycleView = contentView.findViewById(R.id.cm_recycle_view);
        cmRecycleView.setBackgroundColor(Color.TRANSPARENT);
        cmRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        RecycleAdapterCmData recycleAdapterCmData = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, initData(), 4);
        cmRecycleView.setAdapter(recycleAdapterCmData);
        recycleAdapterCmData.setOnItemClickListener((adapter, view, position) -> {
            dialog.dismiss();
            CmData cmData = (CmData) adapter.getData().get(position);
            if (cmData != null) {
                if ("unSubscribe".equals(cmData.getType())) {
                    executeUnSubscribeAlbum(albumId);
                }
            }
        });
    }

    /**
     * The type "unSubscribe" set here is the value the dialog's click handler compares.
     */
    private List<CmData> initData() {
        List<CmData> datas = new ArrayList<>();
        CmData cmData = new CmData();
        cmData.setName("取消订阅");
        cmData.setType("unSubscribe");
        datas.add(cmData);
        return datas;
    }

    private void executeUnSubscribeAlbum(long albumId) {
        // Both callbacks dismiss this loading dialog. On success, a type 2 update message carrying
        // the album id is posted, and a type 2 EventDataUpdate is what triggers a reload in
        // onEventDateUpdate.
        showLoadingDialog("加载中...", true);
        BenewApi.getInstance().deleteAlbumSubscribe(albumId, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadingDialog();
                UtToast.showToast("已取消订阅");
                EventController.postEventDataUpdateMessage("更新订阅内容", 2, albumId, false);
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                UtToast.showErrorToast(mActivity, "取消订阅失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail screens' results count, and the rows redraw only if refreshUpdateIcon
        // flagged a change; resultCode and data are not read.
        if (requestCode == REQUEST_CODE_SUBSCRIBE_ITEM_CLICK) {
            if (mRefreshItemEnable) {
                mRefreshItemEnable = false;
                if (mRecycleAdapterSubscribeAlbum != null) {
                    mRecycleAdapterSubscribeAlbum.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Delivered on the main thread. A type 2 event reloads from offset 0 at once if the tab is
     * visible, without showing the loading view; otherwise it re-enables loadData so the next time
     * the tab is shown it reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        if (eventDataUpdate == null) return;
        if (eventDataUpdate.getType() == 2) {
            if (getUserVisibleHint()) {
                mOffset = 0;
                getSubscribedAlbumList();
            }else {
                mIsLoadDataEnable = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void refreshStatusView() {
        // Runs loadData again under its usual gates.
        loadData();
    }

    @OnClick(R.id.tv_create_album)
    public void onViewClicked() {
       executeSubscribeAlbum();
    }
}

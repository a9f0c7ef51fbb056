/*
 * Shows the selected baby's collected albums as a paged list and lets the user open an album,
 * switch its quick (portal) display on or off, bind it to a device key channel, create a
 * collection or sort the list. loadView registers for EventBus, builds the RecyclerView, fetches
 * the portal count and loads page zero. Each later page is requested when scrolling settles at the
 * bottom, and loadLayoutViews replaces or appends rows. The paging fields mOffset, isOver,
 * isEnding and isLoading are shared by the load callback, the scroll listener and getAlbumLists,
 * and mHeadCount holds the portal count that the toggle limits check. The host must be an
 * AlbumCollectionActivity, which supplies the selected baby id, the album type and the bind-button
 * flag.
 */
package com.mibelio.ntt.album.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseLazyFragment;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecyclerAdapterCollection;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.BaseDatas;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 我的收藏
 */
public class AlbumCollectionMyFragment extends BaseLazyFragment {

    /**
     * Host activity, cast in onAttach; attaching to any other activity type throws
     * ClassCastException there.
     */
    private AlbumCollectionActivity activity;
    /**
     * Set when the last page reaches or passes the server's total count, or when a load fails;
     * getAlbumLists clears it for a fresh reload.
     */
    private boolean isOver;
    /**
     * Once true, the scroll listener stops requesting pages and the footer shows the end message;
     * cleared only by getAlbumLists.
     */
    private boolean isEnding;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerAdapterCollection mRecycleAdapterAlbum;
    /**
     * Last successful page response: its offset gives the next page start and its count fills the
     * header total. It is null after a failed load, which also stops scroll paging.
     */
    private BaseDatas<AlbumCollectionEntity> mCollectAlbumList;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_create_collection)
    TextView mTvCreateCollection;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_sort_collection)
    TextView mTvSortCollection; //排序
    @BindView(R.id.ll_head_layout)
    LinearLayout mLlHead;

    /**
     * Number of collections currently shown in the portal, taken from getPortalCollections and
     * then adjusted locally when a toggle is confirmed; it is checked against the limits of 8 and
     * 5.
     */
    private int mHeadCount;     // 头部列表的个数
    /**
     * One footer view reused across reloads; addFooterView detaches it from any old parent before
     * adding it again.
     */
    private View viewFooter;
    /**
     * Start index of the next request; reset to 0 for a reload, otherwise advanced by mLimit, e.g.
     * 0 then 10 then 20.
     */
    private int mOffset = 0;
    private int mLimit = 10;
    /**
     * Set by an EventMyAlbum update or setFocus; the list then reloads the next time the page
     * becomes visible, and getAlbumList clears it.
     */
    private boolean isFocus = false;//是否焦点，收藏页面发生变化然后触发刷新，重新获取数据

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first attached activity if the fragment is attached again.
        if (activity == null) {
            activity = (AlbumCollectionActivity) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_collection_my_fragment;
    }

    @ Override
    protected void loadView(Bundle savedInstanceState) {
            // EventBus throws if the same subscriber registers twice, so the check allows loadView
            // to run again safely.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Inflated without a parent so it can be handed to the adapter as a footer.
            viewFooter = LayoutInflater.from(activity).inflate(R.layout.layout_loading_footer_view, null);
            // The adapter must exist before getAlbumList, because its callback writes rows into
            // it.
            initRecycler();
            getBabyHeader(); // 获取当前宝宝快捷收藏数量
            getAlbumList();
    }

    private void initRecycler() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleAdapterAlbum = new RecyclerAdapterCollection();
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mRecycleAdapterAlbum);
        mRecycleView.addOnScrollListener(onScrollListener);
        mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
        mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);
        // The empty view is hidden at first so no placeholder shows before the first response;
        // loadLayoutViews turns it on.
        mRecycleAdapterAlbum.setEmptyView(addEmptyFooterView(R.drawable.icon_app_status_2, "没有找到内容！", null));
        mRecycleAdapterAlbum.isUseEmpty(false);
        initOnClick();
    }

    private void initOnClick() {
        mTvCreateCollection.setOnClickListener(onClickListener);
        mTvSortCollection.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadView so the bus no longer holds this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests one page at the current mOffset with type "COLLECTION" for the selected baby;
     * callers set mOffset before calling.
     */
    public void getAlbumList() {
        // Consumes any pending refresh request, because this load already fetches fresh data.
        isFocus = false;
        showLoadingDialog("", false);
        BenewApi.getInstance().getCollectionList(mOffset, mLimit, activity.getSelectUniformBabyId(), null, "COLLECTION", new BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {
            @Override
            public void onSuccess(BaseDatas<AlbumCollectionEntity> listBaseDatas) {
                dismissLoadingDialog();
                // Clearing the flag lets the scroll listener ask for the next page.
                isLoading = false;
                // A response that arrives after the fragment is detached is dropped, so no views
                // are touched.
                if (!isAdded() || listBaseDatas == null) {
                    return;
                }
                // Example: offset 20, limit 10, count 25 gives 30 >= 25, so this was the last
                // page; with count 40 paging continues.
                if ((mOffset + mLimit) >= listBaseDatas.getCount()) {
                    isOver = true;
                }
                mCollectAlbumList = listBaseDatas;
                loadLayoutViews(listBaseDatas.getDatas());
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                // A failure ends paging. Only a failure on the first page shows the empty view; a
                // later failure keeps the rows already shown.
                isOver = true;
                mCollectAlbumList = null;
                if (mOffset == 0) {
                    loadLayoutViews(null);
                }
            }
        });
    }

    /**
     * A null list shows the empty view, offset 0 replaces all rows, and any other offset appends
     * the page.
     */
    private void loadLayoutViews(List<AlbumCollectionEntity> albumList) {
        if (albumList != null) {
            if (mOffset == 0) {
                // The header row with the count and buttons is shown only when a baby is selected.
                if (activity.getSelectUniformBabyId() == null) {
                    mLlHead.setVisibility(View.GONE);
                } else {
                    mLlHead.setVisibility(View.VISIBLE);
                }
                mRecycleAdapterAlbum.isUseEmpty(true);
                // Per-item buttons appear only outside alarm mode, on the matching device types,
                // and when the selected baby is the account's current baby; showBindButtons then
                // chooses between the bind button and the quick toggle.
                if (!"alarm".equals(activity.mAlbumType) && (DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isM1Series()) && String.valueOf(AccountManager.getInstance().getUniformBabyId()).equals(activity.getSelectUniformBabyId())) { // 收藏类型如果不是闹钟
                    mRecycleAdapterAlbum.setMType(activity.showBindButtons ? RecyclerAdapterCollection.ShowType.BIND_BUTTON :RecyclerAdapterCollection.ShowType.SHOW_QUICK); // 闹钟列表无绑定专辑按键、收藏列表中显示按键 和 快捷按键
                } else {
                    mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.NORMAL);
                }
                mRecycleAdapterAlbum.setNewData(albumList);
                // Footers are cleared and the shared footer is added once, so a reload never
                // stacks several footers.
                mRecycleAdapterAlbum.removeAllFooterView();
                addFooterView();
            } else {
                mRecycleAdapterAlbum.addData(albumList);
            }
            if (isOver) {
                ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                isEnding = true;
            }
            // With no selected baby the rows fall back to NORMAL and are redrawn, which also
            // covers appended pages.
            if (activity.getSelectUniformBabyId() == null && mRecycleAdapterAlbum.getMType() != RecyclerAdapterCollection.ShowType.NORMAL) {
                mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.NORMAL);
                mRecycleAdapterAlbum.notifyDataSetChanged();
            }
            // mCollectAlbumList has just been set by onSuccess, so the total is the count from
            // this response.
            mTvCount.setText("全部收藏（" + mCollectAlbumList.getCount() + "）");
        } else { // 显示没有找到内容
            mRecycleAdapterAlbum.isUseEmpty(true);
            // Clearing the data with the empty view enabled shows the "nothing found" placeholder.
            mRecycleAdapterAlbum.setNewData(null);
        }
    }
    /**
     * 设置快捷按键
     * @param realUid 专辑 id
     * @param position position
     * @param open 是否显示
     */
    private void postSwitchCollectionsPortal(long realUid, int position, boolean open) {
        // Sends the new portal state for realUid. On a true reply the row at position is updated
        // in place and the activity is told to refresh its portal data.
        showLoadingDialog("正在提交数据…", false);
        BenewApi.getInstance().postSwitchCollectionsPortal(realUid, open, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadingDialog();
                if (!isAdded()) {
                    return;
                }
                // A false reply leaves the row unchanged.
                if (aBoolean) {
                    AlbumCollectionEntity mEntity = mRecycleAdapterAlbum.getItem(position);
                    if (mEntity != null) {
                        mEntity.setShowInPortal(open);
                        mRecycleAdapterAlbum.notifyItemChanged(position); //刷新列表状态
                        activity.upPortalData(); // 刷新主页面data
                    }
                }
            }
            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    private void getBabyHeader() {
        // Portal counts are fetched only when the selected baby is the account's current baby;
        // otherwise mHeadCount keeps its old value.
        if (!String.valueOf(AccountManager.getInstance().getUniformBabyId()).equals(activity.getSelectUniformBabyId())) { // 只有当前宝宝请求
            return;
        }
        BenewApi.getInstance().getPortalCollections(activity.getSelectUniformBabyId(), new BenewBaseObserver<List<AlbumCollectionEntity>>() {
            @Override
            public void onSuccess(List<AlbumCollectionEntity> albumCollectionEntities) {
                // A null list counts as zero portal entries.
                mHeadCount = albumCollectionEntities == null ? 0 : albumCollectionEntities.size();
            }
            // On failure mHeadCount keeps its previous value.
            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * 重复收藏
     * @param babyId 当前宝宝主键
     * @param realUid 专辑主键
     * @param position 位置
     */
    private void postDuplicateCollectionData(long babyId, long realUid, int position) {
        // The server takes arrays of ids, so the single album and baby are each wrapped in a
        // one-element array.
        Map<String, Object> map = new HashMap<>();
        map.put("collectionIds", new Long[]{realUid});
        map.put("uniformBabyIds", new Long[]{babyId});
        // This loading dialog can be cancelled, unlike the others in this class.
        showLoadingDialog("正在复制…", true);
        BenewApi.getInstance().postDuplicateCollection(map, new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object b) {
                dismissLoadingDialog();
                UtToast.showToast("复制成功！");
                // After copying, the album at the same position is switched on for the portal.
                postSwitchCollectionsPortal(realUid, position, true); // 显示为快捷按键
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    private void executeBindKeyAction(final Album data) {
        // Stops when the account lacks the normal privilege; the dialog action flag is passed
        // through to the check.
        if (!AccountManager.getInstance().funcPrivilegeEnable(getActivity(), AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        dialogAlbumBindKey(data);
    }
    private void dialogAlbumBindKey(final Album data) {
        // Nothing is shown for a null album.
        if (data == null) {
            return;
        }
        try {
            // The key picker opens only when the album has no channel yet; if it already has one,
            // nothing happens.
            if (UtStringHelper.isBlank(data.getChannel())) {
                ViewGroup dialogBindKeyContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_key_bind_view, null);
                TextView tvBindCancel = dialogBindKeyContainer.findViewById(R.id.listen_bind_cancel);
                ImageView iconEnglish = dialogBindKeyContainer.findViewById(R.id.key_english);
                ImageView iconGoxue = dialogBindKeyContainer.findViewById(R.id.key_guoxue);
                ImageView iconMusic = dialogBindKeyContainer.findViewById(R.id.key_music);
                ImageView iconStory = dialogBindKeyContainer.findViewById(R.id.key_story);
                TextView tvTitle = dialogBindKeyContainer.findViewById(R.id.key_bind_title);
                // Bottom sheet that can be cancelled; each icon closes it first and then posts its
                // own channel name.
                final DialogPlus dp = DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(dialogBindKeyContainer))
                        .setContentBackgroundResource(R.color.transparent)
                        .setGravity(Gravity.BOTTOM).setCancelable(true)
                        .create();
                dp.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
                dp.show();
                tvTitle.setText("绑定专辑到按键");
                tvBindCancel.setOnClickListener(view1 -> dp.dismiss());
                iconEnglish.setOnClickListener(view12 -> {
                    dp.dismiss();
                    postAlbumBindKey("english", data.getUid(), data.getName());
                });
                iconGoxue.setOnClickListener(view13 -> {
                    dp.dismiss();
                    postAlbumBindKey("guoxue", data.getUid(), data.getName());
                });
                iconMusic.setOnClickListener(view14 -> {
                    dp.dismiss();
                    postAlbumBindKey("music", data.getUid(), data.getName());
                });
                iconStory.setOnClickListener(view15 -> {
                    dp.dismiss();
                    postAlbumBindKey("story", data.getUid(), data.getName());
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定专辑
     *
     * @param channelName 绑定类型：英语、国学、故事、音乐
     */
    private void postAlbumBindKey(final String channelName, long albumUid, final String aName) {
        // The channel goes in the request body, while the album uid is passed as its own argument.
        Map<String, Object> data = new HashMap<>();
        data.put("channel", channelName);
        BenewApi.getInstance().postAlbumBindKey(data, albumUid, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album album) {
                if (!isAdded()) {
                    return;
                }
                StringBuilder msg = new StringBuilder();
                msg.append("已绑定专辑\"").append(aName);
                // The channel picks the folder text for the message; an unknown channel leaves the
                // message without a folder suffix.
                switch (channelName) {
                    case "english":
                        msg.append("\"到英语收藏夹");
                        break;
                    case "story":
                        msg.append("\"到故事收藏夹");
                        break;
                    case "music":
                        msg.append("\"到音乐收藏夹");
                        break;
                    case "guoxue":
                        msg.append("\"到国学收藏夹");
                        break;
                }
                showBindSuccessDialog(msg.toString());
                // An update event of type 8 is posted so other subscribers can refresh after the
                // binding.
                EventDataUpdate updateEvent = new EventDataUpdate();
                updateEvent.setType(8);
                EventBus.getDefault().post(updateEvent);
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    private void showBindSuccessDialog(String info) {
        new CmAlertDialog(getContext()).getInstance().setTitle("温馨提示").setMessage(info)
                .setNegativeButton("知道了", null)
                .create().show();
    }

    /**
     * A tap on the tvBind child goes to the activity's button dialog without checks. Any other
     * child tap toggles the portal flag after the online, baby and count checks.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if(view.getId() == R.id.tvBind) {
            Object entityObj = adapter.getItem(position);
            if (entityObj instanceof AlbumCollectionEntity) {
                activity.showCollectionButtonDialog(((AlbumCollectionEntity) entityObj).getUid());
            }
            return;
        }
       if (!DeviceInfoManager.getInstance().isDeviceOnline()) {
           UtToast.showToast("当前设备不在线！请将设备联网后重试~");
           return;
       }
        Object entityObj = adapter.getItem(position);
        if (entityObj instanceof AlbumCollectionEntity) {
            final AlbumCollectionEntity mEntity = (AlbumCollectionEntity) entityObj;
            if (AccountManager.getInstance().getCurrentBaby() == null) {
                UtToast.showToast("出错了！请刷新宝宝并重试！");
                return;
            }
            // Adding is refused at 8 or more. Removing is refused at 5 or fewer: with 5 shown
            // removal is blocked, with 6 it goes ahead and the count drops to 5.
            if (!mEntity.getShowInPortal() && mHeadCount >= 8) {
                UtToast.showToast("宝宝快捷功能展示已经到达上限了哦");
                return;
            }
            if (mEntity.getShowInPortal() && mHeadCount <= 5) {
                UtToast.showToast("宝宝快捷功能至少展示5个哦~");
                return;
            }
            String msg = "确定要将" + mEntity.getName() + (mEntity.getShowInPortal() ? "取消精选收藏吗？" : "设为精选收藏吗");
            UtPushNotification.INSTANCE.showTipsDialog(activity, "提示", msg, null, true, "取消", "确定", false, new UniversalCallbackInterface() {

                @Override
                public void onLeftButton(Object o, DialogPlus dialogPlus) {

                }

                @Override
                public void onRightButton(Object o, String s, DialogPlus dialogPlus) {
                    // The count is changed as soon as the user confirms, before the server
                    // replies.
                    if (mEntity.getShowInPortal()) {
                        mHeadCount -= 1;
                    } else {
                        mHeadCount += 1;
                    }
                    // The new state is the opposite of the item's current flag.
                    postSwitchCollectionsPortal(mEntity.getRealUid(), position, !mEntity.getShowInPortal());
                }
            });
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // An item with a jump target is routed by the jump manager; otherwise the album page
            // opens with the album id.
            AlbumCollectionEntity mAlbum = (AlbumCollectionEntity) adapter.getItem(position);
            if (mAlbum != null) {
                if(mAlbum.getJump() != null) {
                    DJumpManager.getInstance().jumpTo(mAlbum.getJump());
                } else {
                    Intent intent = new Intent(getContext(), FindMainAlbumCollectionActivity.class);
                    Timber.d("点击id" + mAlbum.getUid() + " " + activity.mAlbumType);
                    intent.putExtra("albumId", mAlbum.getUid());
                    // In alarm mode the album page opens for a result and receives the album type;
                    // otherwise it opens normally.
                    if ("alarm".equals(activity.mAlbumType)) { //选择闹铃
                        intent.putExtra(AppData.ALBUM_TYPE, activity.mAlbumType);
                        startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);
                    } else {
                        startActivity(intent);
                    }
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
            // Runs only when scrolling has stopped and the last visible position reaches the final
            // item; the layout manager's count includes the footer.
            if (mLinearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判断是否滚动到底部
                if (mLinearLayoutManager.findLastVisibleItemPosition() >= (mLinearLayoutManager.getItemCount() - 1)) {
                    //加载更多功能的代码
                    if (mCollectAlbumList != null && !isEnding && !isLoading) {
                        isLoading = true;
                        // The next start is the offset reported in the last response plus the
                        // limit, e.g. 10 + 10 = 20.
                        mOffset = mCollectAlbumList.getOffset() + mLimit;
                        getAlbumList();

                        // getAlbumList returns before its callback runs, so isOver here still
                        // holds the value from the previous response.
                        if (isOver) { //判断是否读取完毕
                            isEnding = true;
                            ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                        }
                        // Adds the footer only when none is attached yet.
                        addFooterView();
                    }
                }
            }
        }
    };

    /**
     * Starts true so scrolling cannot start paging until the first response clears it.
     */
    private boolean isLoading = true;

    /**
     * Runs on the posting thread and only sets the flag; the reload happens in setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefresh(EventMyAlbum albumUpdate) {
        if (albumUpdate != null && albumUpdate.isUpdate()) {
            isFocus = true;
        }
    }

    /**
     * 歌单排序后启动刷新（全部收藏）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initialsSort(Map<String, Object> initialsSortMaps) {
        // Takes any Map event; only a true "initialsSort" entry asks the server to sort, then
        // scrolls to the top and reloads from the first page.
        if (initialsSortMaps != null) {
            LogUtils.e("收到刷新事件！");
            boolean hasSort = UtMapGetter.getMapObjectBoolen(initialsSortMaps, "initialsSort");
            if (hasSort) {
                BenewApi.getInstance().AlbumInitialsSort(new BenewBaseObserver<Done>() {
                    @Override
                    public void onSuccess(Done done) {
                        if (mRecycleView != null) {
                            mRecycleView.scrollToPosition(0);
                        }
                        getAlbumLists();
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                    }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the page becomes visible while a refresh is pending.
        if (isVisibleToUser) { // 可见
            if (isFocus) { // 收藏有变化时刷新
                getAlbumLists();
            }
        }
    }

    private void addFooterView() {
        // A view can have only one parent, so the shared footer is detached from its previous
        // container before it is added again.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) viewFooter.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(viewFooter);
        }
    }
    private View addEmptyFooterView(int iconId, String infoTxt, String btnTxt) {
        // Removes any footers first, then builds the empty view with an optional icon, text and
        // retry button.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayout() != null) {
            mRecycleAdapterAlbum.removeAllFooterView();
            mRecycleAdapterAlbum.notifyDataSetChanged();
        }
        try {
            View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_multi_content_unusual_view_2, null);
            ImageView iconInfo = emptyView.findViewById(R.id.content_icon);
            TextView tvInfo = emptyView.findViewById(R.id.content_des);
            TextView tvBtn = emptyView.findViewById(R.id.content_btn);
            if (iconId != 0) {
                iconInfo.setImageResource(iconId);
            }
            if (!UtStringHelper.isBlank(infoTxt)) {
                tvInfo.setText(infoTxt);
            }
            if (!UtStringHelper.isBlank(btnTxt)) {
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText(btnTxt);
                tvBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                // The retry button reloads from the first page; initRecycler passes no button
                // text, so it stays hidden there.
                tvBtn.setOnClickListener(view -> {
                    mOffset = 0;
                    getAlbumList();
                });
            }
            return emptyView;
        } catch (Exception e) {
            e.printStackTrace();
            return new View(activity);
        }
    }
    // 用于页面刷新
    public void getAlbumLists() {
        // Full refresh: clears the end flags, puts the footer back to its loading text, scrolls to
        // the top, refreshes the portal count and loads page zero.
        isEnding = false;
        isOver = false;
        if (viewFooter != null) {
            ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("正在加载中……");
        }
        mOffset = 0;
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        getBabyHeader();
        getAlbumList();
    }

    /**
     * Lets the host activity mark a pending refresh for the next time the page is visible.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }


    private final View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.tv_create_collection) { // 创建收藏夹
            // The new collection is created for the selected baby, passed as a long id.
            activity.dialogCreateAlbumFunc(getString(R.string.hint_new_album_collection), AppData.PERSON_ALBUM, activity.getSelectUniformBabyIdToLong());
        } else if (view.getId() == R.id.tv_sort_collection) { // 收藏排序
            activity.goCollectionSort(false);
        }
    };
    /**
     * Request code used when an album is opened for a result in alarm mode.
     */
    private static final int REQUEST_CODE_BELL_VOICE = 1;
}

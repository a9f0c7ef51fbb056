/*
 * Shows the cloud album collections for the baby selected in the hosting AlbumCollectionActivity
 * as a paged list, and lets the user feature or unfeature a collection on the baby's portal.
 * loadView fetches the featured count (mHeadCount) and the first page. Scrolling to the end
 * fetches the next page by moving mOffset forward by mLimit until the server's total count is
 * reached. Tapping an item follows its jump or opens the collection detail screen, while a child
 * tap opens the bind dialog or asks to confirm a featured-state change. An EventMyAlbum update
 * marks the list stale, and getAlbumLists reloads from offset 0 when the fragment next becomes
 * visible.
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
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumCollectionCloudFragment extends BaseLazyFragment {
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerAdapterCollection mRecycleAdapterAlbum;
    private View viewFooter;
    /**
     * Last page response from the server; its count fills the header total and its offset is the
     * base for the next page request.
     */
    private BaseDatas<AlbumCollectionEntity> mCollectAlbumList;
    /**
     * isOver is set once offset plus limit reaches the server total; isEnding is set once the
     * footer shows the end text and stops further scroll-triggered loads. Only getAlbumLists
     * clears both.
     */
    private boolean isEnding, isOver;
    /**
     * mOffset is the index of the first item requested: 0 replaces the list, anything else
     * appends. mLimit is the page size.
     */
    private int mOffset = 0, mLimit = 10;
    private AlbumCollectionActivity activity;
    /**
     * Set by an EventMyAlbum update or by setFocus; when true, becoming visible triggers a full
     * reload. Each getAlbumList call clears it.
     */
    private boolean isFocus = false;
    /**
     * Starts true so scrolling cannot request a second page before the first response arrives;
     * both success and failure clear it.
     */
    private boolean isLoading = true;
    @BindView(R.id.tv_sort_collection)
    TextView mTvSortCollection;
    @BindView(R.id.tv_create_collection)
    TextView mTvCreateCollection;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.ll_head_layout)
    LinearLayout mLlHead;
    /**
     * Number of collections the server reports as featured on the baby's portal; the child click
     * handler checks toggles against it.
     */
    private int mHeadCount;
    /**
     * Request code used to open the detail screen in alarm mode.
     */
    private final static int REQUEST_CODE_BELL_VOICE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.album_collection_my_fragment;
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        // Tags the root view with the class's simple name so the view can be traced back to this
        // fragment.
        baseView.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null) {
            // The host must be an AlbumCollectionActivity or this cast throws; the first attached
            // activity is kept.
            activity = (AlbumCollectionActivity) context;
        }
    }

    @Override
    protected void loadView(Bundle savedInstanceState) {
        // The check prevents a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The footer is inflated once without a parent and reused; addFooterView detaches it from
        // any old parent before adding it again.
        viewFooter = LayoutInflater.from(activity).inflate(R.layout.layout_loading_footer_view, null);
        initRecycler();
        //刷新列表头
        getBabyHeader();
        //刷新列表内容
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
        // The empty view is built now, but isUseEmpty(false) hides it until the first response, so
        // the empty message does not show while loading.
        mRecycleAdapterAlbum.setEmptyView(addEmptyFooterView(R.drawable.icon_app_status_2, "没有找到内容！", null));
        mRecycleAdapterAlbum.isUseEmpty(false);
        initClick();
    }

    private void initClick() {
        mLlHead.setVisibility(View.VISIBLE);
        mTvSortCollection.setVisibility(View.GONE);
        mTvCreateCollection.setOnClickListener(v -> {
            // A selected baby id of 0 falls back to the account's baby, so a new collection always
            // targets a concrete baby.
            long selectUniformBabyIdToLong = activity.getSelectUniformBabyIdToLong();
            if (selectUniformBabyIdToLong == 0) {
                selectUniformBabyIdToLong = AccountManager.getInstance().getUniformBabyId();
            }
            activity.dialogCreateAlbumFunc(getString(R.string.hint_new_album_collection), AppData.PERSON_ALBUM, selectUniformBabyIdToLong);
        });
    }

    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        // The bind button is handled before the online check, so its dialog opens even when the
        // device is offline.
        if (view.getId() == R.id.tvBind) {
            Object item = adapter.getItem(position);
            if (item instanceof AlbumCollectionEntity) {
                AlbumCollectionEntity entity = (AlbumCollectionEntity) item;
                activity.showCollectionButtonDialog(entity.getUid());
            }
            return;
        }
        // Every other child click toggles the featured state, which needs the device online, a
        // parsed item and a current baby.
        if (!DeviceInfoManager.getInstance().isDeviceOnline()) {
            UtToast.showToast("当前设备不在线！请将设备联网后重试~");
            return;
        }
        Object item = adapter.getItem(position);
        if (!(item instanceof AlbumCollectionEntity)) {
            return;
        }
        AlbumCollectionEntity entity = (AlbumCollectionEntity) item;
        if (AccountManager.getInstance().getCurrentBaby() == null) {
            UtToast.showToast("出错了！请刷新宝宝并重试！");
            return;
        }
        // Example: with mHeadCount 8, featuring another entity is refused; with mHeadCount 5,
        // unfeaturing one is refused. Toggles made here therefore never push the count above 8 or
        // below 5.
        if (!entity.getShowInPortal() && mHeadCount >= 8) {
            //未精选且超数量
            UtToast.showToast("宝宝快捷功能展示已经到达上限了哦");
            return;
        }
        if (entity.getShowInPortal() && mHeadCount <= 5) {
            //已精选且小于数量
            UtToast.showToast("宝宝快捷功能至少展示5个哦~");
            return;
        }
        String msg = "确定要将" + entity.getName() + (entity.getShowInPortal() ? "取消精选收藏吗？" : "设为精选收藏吗");
        UtPushNotification.INSTANCE.showTipsDialog(activity, "提示", msg, null, true, "取消", "确定", false, new UniversalCallbackInterface() {
            @Override
            public void onRightButton(Object obj, String type, DialogPlus dialog) {
                // The counter changes as soon as the user confirms, before the server answers; the
                // entity's own flag flips only in postSwitchCollectionsPortal's onSuccess, and
                // getBabyHeader reloads the count from the server.
                if (entity.getShowInPortal()) {
                    mHeadCount--;
                } else {
                    mHeadCount++;
                }
                // Sends the inverted flag as the wanted state, along with the clicked position so
                // the row can be redrawn later.
                postSwitchCollectionsPortal(entity.getRealUid(), position, !entity.getShowInPortal());
            }

            @Override
            public void onLeftButton(Object obj, DialogPlus dialog) {
            }
        });
    };

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            AlbumCollectionEntity item = (AlbumCollectionEntity) adapter.getItem(position);
            if (item != null) {
                // A server-supplied jump takes precedence over the default detail screen.
                if (item.getJump() != null) {
                    DJumpManager.getInstance().jumpTo(item.getJump());
                } else {
                    Intent intent = new Intent(getContext(), FindMainAlbumCollectionActivity.class);
                    intent.putExtra("albumId", item.getUid());
                    // In alarm mode the album type is forwarded and the screen is started for a
                    // result under REQUEST_CODE_BELL_VOICE; otherwise it is a plain start.
                    if ("alarm".equals(activity.mAlbumType)) {
                        intent.putExtra(AppData.ALBUM_TYPE, activity.mAlbumType);
                        startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadView so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }

    public void getAlbumList() {
        // Cleared here because this fetch satisfies any pending refresh request.
        isFocus = false;
        showLoadingDialog("", false);
        // Requests one page of "CLOUD" collections for the selected baby, starting at mOffset with
        // mLimit items.
        BenewApi.getInstance().getCollectionList(mOffset, mLimit, activity.getSelectUniformBabyId(), null,
                "CLOUD", new BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {

                    @Override
                    public void onSuccess(BaseDatas<AlbumCollectionEntity> listBaseDatas) {
                        dismissLoadingDialog();
                        isLoading = false;
                        // The loading dialog and isLoading are reset first, so they clear even
                        // when the fragment is gone or the body is null.
                        if (!isAdded() || listBaseDatas == null) {
                            return;
                        }
                        // Example: offset 20, limit 10, count 25 gives 30 >= 25, so this is the
                        // last page; with count 40 more pages remain.
                        if ((mOffset + mLimit) >= listBaseDatas.getCount()) {
                            isOver = true;
                        }
                        mCollectAlbumList = listBaseDatas;
                        loadLayoutViews(listBaseDatas.getDatas());
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        dismissLoadingDialog();
                        isLoading = false;
                    }
                });

    }

    private void loadLayoutViews(List<AlbumCollectionEntity> albumCollectionEntities) {
        if (albumCollectionEntities != null) {
            // Offset 0 means a fresh list: enable the empty view, choose the row type, replace the
            // data and re-attach a single footer.
            if (mOffset == 0) {
                mRecycleAdapterAlbum.isUseEmpty(true);
                // BIND_BUTTON rows appear only outside alarm mode, when the activity allows bind
                // buttons and the selected baby id string equals the account's baby id.
                if (!"alarm".equals(activity.mAlbumType) && activity.showBindButtons && String.valueOf(AccountManager.getInstance().getUniformBabyId()).equals(activity.getSelectUniformBabyId())) {
                    mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.BIND_BUTTON);
                } else {
                    mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.NORMAL);
                }
                mRecycleAdapterAlbum.setNewData(albumCollectionEntities);
                mRecycleAdapterAlbum.removeAllFooterView();
                addFooterView();
            } else {
                mRecycleAdapterAlbum.addData(albumCollectionEntities);
            }
            // On the last page the shared footer switches to its end text and isEnding blocks more
            // scroll loads.
            if (isOver) {
                TextView tipView = viewFooter.findViewById(R.id.footer_text);
                tipView.setText("没有更多了");
                isEnding = true;
            }
            if (null == activity.getSelectUniformBabyId() &&
                    mRecycleAdapterAlbum.getMType() != RecyclerAdapterCollection.ShowType.NORMAL) {
                //当切换到全部时，需要恢复展示列表类型
                mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.NORMAL);
                mRecycleAdapterAlbum.notifyDataSetChanged();
            }
            // Shows the server's total count, not the number of rows loaded so far.
            mTvCount.setText("全部云盘（" + mCollectAlbumList.getCount() + "）");
        } else {
            // A null list clears the adapter and lets the empty view show.
            mRecycleAdapterAlbum.isUseEmpty(true);
            mRecycleAdapterAlbum.setNewData(null);
        }
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Acts only when scrolling settles with the last adapter position visible; that count
            // includes the footer row.
            if (mLinearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mCollectAlbumList != null && !isEnding && !isLoading) {
                        isLoading = true;
                        // Example: last response at offset 10 gives a next offset of 20.
                        mOffset = mCollectAlbumList.getOffset() + mLimit;
                        getAlbumList();
                        // getAlbumList is asynchronous, so isOver here still reflects the previous
                        // response.
                        if (isOver) {
                            isEnding = true;
                            TextView tipView = viewFooter.findViewById(R.id.footer_text);
                            tipView.setText("没有更多了");
                        }
                        // Does nothing when a footer is already present.
                        addFooterView();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void postSwitchCollectionsPortal(long uid, int position, boolean status) {
        showLoadingDialog("正在提交数据…", false);
        // status is the featured state to set on the server for this collection uid.
        BenewApi.getInstance().postSwitchCollectionsPortal(uid, status,
                new BenewBaseObserver<Boolean>() {

                    @Override
                    public void onSuccess(Boolean datas) {
                        dismissLoadingDialog();
                        if (!isAdded()) {
                            return;
                        }
                        // Only a true result flips the row's flag, redraws it and asks the
                        // activity to refresh its portal data.
                        if (datas) {
                            // The row is looked up again by the position captured at click time.
                            AlbumCollectionEntity entity = mRecycleAdapterAlbum.getItem(position);
                            if (entity != null) {
                                entity.setShowInPortal(status);
                                mRecycleAdapterAlbum.notifyItemChanged(position);
                                activity.upPortalData();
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
        // With no baby selected there is no portal to count, so mHeadCount keeps its previous
        // value.
        if (null == activity.getSelectUniformBabyId()) {
            return;
        }
        BenewApi.getInstance().getPortalCollections(activity.getSelectUniformBabyId(),
                new BenewBaseObserver<List<AlbumCollectionEntity>>() {

                    @Override
                    public void onSuccess(List<AlbumCollectionEntity> datas) {
                        // A null list counts as zero featured collections.
                        mHeadCount = (datas == null) ? 0 : datas.size();
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                    }
                });
    }


    private void postDuplicateCollectionData(long babyId, long uid, int position) {
        Map<String, Object> params = new HashMap<>();
        // The API takes arrays, so the single collection and single baby are each wrapped in
        // one-element arrays.
        Long[] collectionId = {uid};
        Long[] uniformBabyIds = {babyId};
        params.put("collectionIds", collectionId);
        params.put("uniformBabyIds", uniformBabyIds);
        showLoadingDialog("正在复制…", true);
        BenewApi.getInstance().postDuplicateCollection(params, new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoadingDialog();
                UtToast.showToast("复制成功！");
                // After a successful copy, the same uid is marked featured and the row at position
                // is updated.
                postSwitchCollectionsPortal(uid, position, true);
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    ///////////////////////////////////////专辑绑定到按键//////////////////////////////////////////////

    private void executeBindKeyAction(Album album) {
        // When the account lacks the privilege the manager shows its dialog and binding stops.
        if (!AccountManager.getInstance().funcPrivilegeEnable(
                getActivity(), AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        dialogAlbumBindKey(album);
    }

    private void dialogAlbumBindKey(final Album album) {
        if (null == album) {
            return;
        }
        try {
            // The key dialog is shown only when the album has no channel yet; otherwise nothing
            // happens.
            if (UtStringHelper.isBlank(album.getChannel())) {
                final ViewGroup contentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_key_bind_view, null);
                TextView cancelView = contentView.findViewById(R.id.listen_bind_cancel);
                ImageView keyEnglish = contentView.findViewById(R.id.key_english);
                ImageView keyGuoxue = contentView.findViewById(R.id.key_guoxue);
                ImageView keyMusic = contentView.findViewById(R.id.key_music);
                ImageView keyStory = contentView.findViewById(R.id.key_story);
                TextView titleView = contentView.findViewById(R.id.key_bind_title);
                // Bottom sheet with four key buttons; each dismisses the sheet and posts its
                // channel name for this album.
                final DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(contentView))
                        .setContentBackgroundResource(R.color.transparent)
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .create();
                dialogPlus.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
                dialogPlus.show();
                titleView.setText("绑定专辑到按键");
                cancelView.setOnClickListener(v -> dialogPlus.dismiss());
                keyEnglish.setOnClickListener(v -> {
                    dialogPlus.dismiss();
                    postAlbumBindKey("english", album.getUid(),
                            album.getName());
                });
                keyGuoxue.setOnClickListener(v -> {
                    dialogPlus.dismiss();
                    postAlbumBindKey("guoxue", album.getUid(),
                            album.getName());
                });
                keyMusic.setOnClickListener(v -> {
                    dialogPlus.dismiss();
                    postAlbumBindKey("music", album.getUid(),
                            album.getName());
                });
                keyStory.setOnClickListener(v -> {
                    dialogPlus.dismiss();
                    postAlbumBindKey("story", album.getUid(),
                            album.getName());
                });
            }
        } catch (Exception e) {
            // If building the dialog fails, the exception is printed and no dialog appears.
            e.printStackTrace();
        }
    }

    private void postAlbumBindKey(final String channelName, final long albumId,
                                  final String name) {
        Map<String, Object> params = new HashMap<>();
        // The channel is the only body parameter; the album id goes as a separate argument.
        params.put("channel", channelName);
        BenewApi.getInstance().postAlbumBindKey(params, albumId,
                new BenewBaseObserver<Album>() {

                    @Override
                    public void onSuccess(Album datas) {
                        if (!isAdded()) {
                            return;
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("已绑定专辑");
                        stringBuilder.append("\"");
                        stringBuilder.append(name);
                        // Maps the channel name to the matching folder name so the message closes
                        // its quote and names the folder.
                        switch (channelName) {
                            case "guoxue":
                                stringBuilder.append("\"到国学收藏夹");
                                break;
                            case "story":
                                stringBuilder.append("\"到故事收藏夹");
                                break;
                            case "music":
                                stringBuilder.append("\"到音乐收藏夹");
                                break;
                            case "english":
                                stringBuilder.append("\"到英语收藏夹");
                                break;
                        }
                        showBindSuccessDialog(stringBuilder.toString());
                        EventDataUpdate eventDataUpdate = new EventDataUpdate();
                        // Posts an EventDataUpdate of type 8 on the default bus so subscribers can
                        // refresh after the bind.
                        eventDataUpdate.setType(8);
                        EventBus.getDefault().post(eventDataUpdate);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                    }
                });
    }

    private void showBindSuccessDialog(String info) {
        new CmAlertDialog(getContext()).getInstance()
                .setTitle("温馨提示")
                .setMessage(info)
                .setNegativeButton("知道了", null)
                .create().show();
    }

    /**
     * 订阅事件返回
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefresh(EventMyAlbum eventinfo) {
        // Only marks the list stale; the reload happens in setUserVisibleHint once the page is
        // visible.
        if (eventinfo != null && eventinfo.isUpdate()) {
            isFocus = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads only on becoming visible with a pending refresh, so plain tab switches do
            // not refetch.
            if (isFocus) {
                getAlbumLists();
            }
        }
    }

    private void addFooterView() {
        // A view can have only one parent, so the reused footer is detached from its old parent
        // before being added again.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup footerViewParent = (ViewGroup) viewFooter.getParent();
            if (footerViewParent != null) {
                footerViewParent.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(viewFooter);
        }
    }


    private View addEmptyFooterView(int iconId, String tipString, String btString) {
        // Existing footers are removed so the empty view is not shown together with a loading
        // footer.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayout() != null) {
            mRecycleAdapterAlbum.removeAllFooterView();
            mRecycleAdapterAlbum.notifyDataSetChanged();
        }
        try {
            final View emptyView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_multi_content_unusual_view_2, null);
            ImageView iconView = emptyView.findViewById(R.id.content_icon);
            TextView desView = emptyView.findViewById(R.id.content_des);
            TextView btnView = emptyView.findViewById(R.id.content_btn);
            // An icon id of 0 or blank text keeps the layout's defaults, and the button stays
            // hidden without button text.
            if (iconId != 0) {
                iconView.setImageResource(iconId);
            }
            if (!UtStringHelper.isBlank(tipString)) {
                desView.setText(tipString);
            }
            if (!UtStringHelper.isBlank(btString)) {
                btnView.setVisibility(View.VISIBLE);
                btnView.setText(btString);
                btnView.setBackground(new GradientDrawableWidget().setupActiveStatus());
                btnView.setOnClickListener(v -> {
                    // The retry button restarts paging from the first page.
                    mOffset = 0;
                    getAlbumList();
                });
            }
            return emptyView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If inflation fails, an empty plain View is returned so setEmptyView still gets a
        // non-null view.
        return new View(activity);
    }

    public void getAlbumLists() {
        // Full reset: clears the end flags, restores the loading footer text, starts from offset 0
        // at the top, and refetches the featured count and first page.
        isEnding = false;
        isOver = false;
        if (viewFooter != null) {
            TextView tipView = viewFooter.findViewById(R.id.footer_text);
            tipView.setText("正在加载中……");
        }
        mOffset = 0;
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        getBabyHeader();
        getAlbumList();
    }

    /**
     * Lets the host mark the list stale so the next visibility change reloads it.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}

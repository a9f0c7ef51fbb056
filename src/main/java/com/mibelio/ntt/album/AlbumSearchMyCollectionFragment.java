/*
 * Shows the current user's album collections as a paged list inside AlbumSearchActivity, filtered
 * by the activity's selected baby, search keyword and the fragment's type argument. loadView
 * fetches the portal (featured) count and the first page; the scroll listener asks for later pages
 * through getAlbumList, and loadLayoutViews merges each response into the adapter. Paging state
 * lives in mOffset, isOver, isEnding and isLoading, which the reset paths (getAlbumLists and the
 * initials-sort event) must clear together before reloading. Child clicks toggle an item's
 * featured status within count limits, and EventBus events either mark the list for reload on its
 * next visible hint or trigger an immediate reload.
 */
package com.mibelio.ntt.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumSearchMyCollectionFragment extends BaseLazyFragment {

    /**
     * Request code used only when an item opens the collection screen in alarm target mode, so a
     * result can come back.
     */
    private final static int REQUEST_CODE_BELL_VOICE = 1;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycleView;

    /**
     * Kept as a field because the scroll listener asks it for the last visible position and the
     * item count to detect reaching the bottom.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerAdapterCollection mRecycleAdapterAlbum;
    /**
     * Host activity, set in onAttach; its selected baby id, keyword and target type feed every
     * request and display decision.
     */
    private AlbumSearchActivity activity;
    /**
     * Start index of the next page request; 0 means a fresh load that replaces the adapter data
     * instead of appending.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * Once true, the scroll listener stops requesting pages; only getAlbumLists and the
     * initials-sort success path clear it.
     */
    private boolean isEnding;
    /**
     * Set when offset plus limit reaches the server's total count, e.g. offset 20, limit 20, count
     * 35 gives 40 >= 35.
     */
    private boolean isOver;
    /**
     * Pending-reload flag: set by a refresh event or setFocus, consumed when the fragment becomes
     * visible, and cleared at the start of every getAlbumList.
     */
    private boolean isFocus = false;
    /**
     * Single footer view reused across resets; its text switches between the loading and
     * end-of-list messages.
     */
    private View viewFooter;
    /**
     * Starts true so the scroll listener cannot request a second page before the first response
     * arrives.
     */
    private boolean isLoading = true;

    private String mType;

    public AlbumSearchMyCollectionFragment() {
    }

    /**
     * The type is stored in the arguments Bundle rather than a field because Android recreates
     * fragments through the no-argument constructor and restores only the arguments.
     */
    public AlbumSearchMyCollectionFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        this.setArguments(bundle);
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        // Tags the root view with the class simple name so it can be identified by the
        // id_fragment_name_tag key.
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_collection_my_fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The first attach wins; later attaches keep the existing reference. The cast throws if
        // the fragment is hosted by any other activity.
        super.onAttach(context);
        if (activity == null) {
            activity = (AlbumSearchActivity) context;
        }
    }

    @Override
    protected void loadView(Bundle savedInstanceState) {
        // Guarded because registering an already registered subscriber makes EventBus throw;
        // onDestroy is the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        viewFooter = LayoutInflater.from(activity).inflate(R.layout.layout_loading_footer_view, null);
        // A missing argument leaves mType null, which is passed to the request as is and never
        // matches CLOUD in loadLayoutViews.
        mType = getArguments() != null ? getArguments().getString("type") : null;
        initRecycler();
        // Fetches the featured count in parallel with the first page; the two requests are
        // independent and may finish in either order.
        getBabyHeader();
        getAlbumList();
    }

    private void initRecycler() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleAdapterAlbum = new RecyclerAdapterCollection();
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mRecycleAdapterAlbum);
        // With the null button tip, addEmptyFooterView leaves the retry button as inflated and
        // attaches no click handler.
        mRecycleAdapterAlbum.setEmptyView(addEmptyFooterView(R.drawable.icon_app_status_2,
                "没有找到内容！", null));
        // The empty view stays hidden until loadLayoutViews turns it on, so it does not flash
        // while the first request is still pending.
        mRecycleAdapterAlbum.isUseEmpty(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one page at mOffset and hands it to loadLayoutViews. Both callbacks clear isLoading
     * even if the fragment is no longer added, which unblocks the scroll listener.
     */
    public void getAlbumList() {
        isFocus = false;
        // Without the host activity there is no baby id or keyword, so no request is sent; isFocus
        // is already cleared at that point.
        if (activity == null) return;
        showLoadingDialog("", false);
        BenewApi.getInstance().getCollectionList(mOffset, mLimit, activity.getSelectUniformBabyId(),
                activity.mKeyword, mType, new BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {
                    @Override
                    public void onSuccess(BaseDatas<AlbumCollectionEntity> listBaseDatas) {
                        dismissLoadingDialog();
                        isLoading = false;
                        if (isAdded() && listBaseDatas != null) {
                            // Marks the final page when this page reaches the server total; for
                            // example offset 0, limit 20, count 15 gives 20 >= 15, so the first
                            // page is also the last.
                            if (mOffset + mLimit >= listBaseDatas.getCount()) {
                                isOver = true;
                            }
                            // Saved so the scroll listener can derive the next offset from the
                            // server-reported offset and know that at least one page has loaded.
                            mCollectAlbumList = listBaseDatas;
                            loadLayoutViews(listBaseDatas.getDatas());
                        }
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        dismissLoadingDialog();
                        isLoading = false;
                    }
                });
    }

    private BaseDatas<AlbumCollectionEntity> mCollectAlbumList;

    /**
     * Offset 0 rebuilds the list, chooses the row style and reattaches listeners and the footer;
     * any other offset appends. A null list clears the data and shows the empty view.
     */
    private void loadLayoutViews(List<AlbumCollectionEntity> albumlist) {
        if (albumlist != null) {
            if (mOffset == 0) {
                mRecycleAdapterAlbum.isUseEmpty(true);
                // Quick rows are used only for alarm targets or R2 and M1-series devices, only
                // when the type is not CLOUD, and only when the selected baby is the account's own
                // uniform baby.
                if (("alarm".equals(activity.mTargetType) ||
                        DeviceTypeUtils.INSTANCE.isR2() ||
                        DeviceTypeUtils.INSTANCE.isM1Series()) &&
                        !"CLOUD".equals(mType) &&
                        (String.valueOf(AccountManager.getInstance().getUniformBabyId()).equals(activity.getSelectUniformBabyId()))) {
                    mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.SHOW_QUICK);
                } else {
                    mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.NORMAL);
                }
                mRecycleAdapterAlbum.setNewData(albumlist);
                mRecycleView.addOnScrollListener(onScrollListener);
                mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);
                // Footers are cleared first so addFooterView, which adds only when none exist,
                // reattaches exactly the shared viewFooter.
                mRecycleAdapterAlbum.removeAllFooterView();
                addFooterView();
            } else {
                mRecycleAdapterAlbum.addData(albumlist);
            }
            if (isOver) {
                TextView mTextLoadingFootView = viewFooter.findViewById(R.id.footer_text);
                mTextLoadingFootView.setText("没有更多了");
                isEnding = true;
            }
            // With no selected baby the rows fall back to NORMAL style, and the adapter is redrawn
            // so rows already bound pick up the change.
            if (activity.getSelectUniformBabyId() == null && mRecycleAdapterAlbum.getMType() !=
                    RecyclerAdapterCollection.ShowType.NORMAL) {
                mRecycleAdapterAlbum.setMType(RecyclerAdapterCollection.ShowType.NORMAL);
                mRecycleAdapterAlbum.notifyDataSetChanged();
            }
        } else {
            mRecycleAdapterAlbum.isUseEmpty(true);
            mRecycleAdapterAlbum.setNewData(null);
        }
    }

    /**
     * Toggles an item's featured flag after a confirmation dialog. The device must be online, the
     * item must be a collection entity and a current baby must exist before the limits are
     * checked.
     */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (!DeviceInfoManager.getInstance().isDeviceOnline()) {
            UtToast.showToast("当前设备不在线！请将设备联网后重试~");
            return;
        }

        Object obj = adapter.getItem(position);

        if (!(obj instanceof AlbumCollectionEntity)) {
            return;
        }

        AlbumCollectionEntity entity = (AlbumCollectionEntity) obj;

        if (AccountManager.getInstance().getCurrentBaby() == null) {
            UtToast.showToast("出错了！请刷新宝宝并重试！");
            return;
        }

        // Adding is refused once the featured count reaches 8; at 7 one more may be added,
        // bringing it to 8.
        if (!entity.getShowInPortal() && (this.mHeadCount >= 8)) {
            UtToast.showToast("宝宝快捷功能展示已经到达上限了哦");
            return;
        }

        // Removal is refused at 5 or fewer, so the count cannot be taken below 5: at 6 a removal
        // is allowed and leaves 5.
        if (entity.getShowInPortal() && (this.mHeadCount <= 5)) {
            UtToast.showToast("宝宝快捷功能至少展示5个哦~");
            return;
        }

        String content = "确定要将" + entity.getName() + (entity.getShowInPortal() ?
                "取消精选收藏吗？" : "设为精选收藏吗");
        UtPushNotification.INSTANCE.showTipsDialog(activity, "提示", content,
                null, true,
                "取消", "确定", false, new UniversalCallbackInterface() {
            @Override
            public void onRightButton(Object data, String type, DialogPlus dialog) {
                if (entity.getShowInPortal()) {
                    // The local count changes when the user confirms, before the server replies,
                    // so the limits above apply to the next click right away.
                    mHeadCount--;
                } else {
                    mHeadCount++;
                }
                // Passes the inverted current flag, so the server receives the target state rather
                // than the current one.
                postSwitchCollectionsPortal(entity.getRealUid(), position, !entity.getShowInPortal());

            }

            @Override
            public void onLeftButton(Object data, DialogPlus dialog) {

            }
        });

    };

    /**
     * On a true reply it sets the flag on the adapter item at the captured position, redraws that
     * row and broadcasts an EventDataUpdate of type 12. A false reply or a failure changes nothing
     * locally.
     */
    private void postSwitchCollectionsPortal(long id, int position, boolean add) {
        showLoadingDialog("正在提交数据…", false);
        BenewApi.getInstance().postSwitchCollectionsPortal(id, add, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadingDialog();
                // Checked after dismissing the dialog so the dialog is closed even when the
                // fragment has left and the adapter must not be touched.
                if (!isAdded()) return;

                if (aBoolean) {
                    AlbumCollectionEntity entity = mRecycleAdapterAlbum.getItem(position);
                    if (entity != null) {
                        entity.setShowInPortal(add);
                        mRecycleAdapterAlbum.notifyItemChanged(position);
                        EventDataUpdate update = new EventDataUpdate();
                        update.setType(12);
                        EventBus.getDefault().post(update);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Number of featured collections for the selected baby, loaded by getBabyHeader and adjusted
     * locally by the toggle dialog.
     */
    private int mHeadCount;

    /**
     * Copies one collection to one baby; the server body takes arrays, so each id is wrapped in a
     * one-element array. On success it goes on to mark the collection as featured at the given
     * position.
     */
    private void postDuplicateCollectionData(long uniformBabyId, long realUid, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("collectionIds", new Long[]{realUid});
        map.put("uniformBabyIds", new Long[]{uniformBabyId});

        // Unlike the other loading dialogs, this one is created with true for its second argument.
        showLoadingDialog("正在复制…", true);

        BenewApi.getInstance().postDuplicateCollection(map, new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object b) {
                dismissLoadingDialog();
                UtToast.showToast("复制成功！");
                postSwitchCollectionsPortal(realUid, position, true);
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the key-binding dialog only when the account passes the normal privilege check;
     * otherwise AccountManager handles the refusal.
     */
    private void executeBindKeyAction(Album album) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(getActivity(), AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }

        dialogAlbumBindKey(album);
    }

    /**
     * Opens a bottom sheet with four key buttons only when the album has no channel yet; an album
     * that already has a channel opens no dialog. Each button dismisses the sheet and then binds
     * the album to its channel.
     */
    private void dialogAlbumBindKey(final Album album) {
        if (album == null) return;
        try {
            if (UtStringHelper.isBlank(album.getChannel())) {
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_key_bind_view, null);

                TextView mTextCancal = viewGroup.findViewById(R.id.listen_bind_cancel);
                ImageView mKeyEnglish = viewGroup.findViewById(R.id.key_english);
                ImageView mKeyGuoxue = viewGroup.findViewById(R.id.key_guoxue);
                ImageView mKeyMusic = viewGroup.findViewById(R.id.key_music);
                ImageView mKeyStory = viewGroup.findViewById(R.id.key_story);
                TextView mTextTitleBind = viewGroup.findViewById(R.id.key_bind_title);


                final DialogPlus dialog = DialogPlus
                        .newDialog(activity)
                        .setContentHolder(new ViewHolder(viewGroup))
                        .setContentBackgroundResource(R.color.transparent)
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .create();
                // The background is applied after create, when the holder view exists, and before
                // show.
                dialog.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
                dialog.show();
                mTextTitleBind.setText("绑定专辑到按键");

                mTextCancal.setOnClickListener(v -> dialog.dismiss());


                mKeyEnglish.setOnClickListener(v -> {
                    dialog.dismiss();
                    postAlbumBindKey("english", album.getUid(), album.getName());
                });

                mKeyGuoxue.setOnClickListener(v -> {
                    dialog.dismiss();
                    postAlbumBindKey("guoxue", album.getUid(), album.getName());
                });

                mKeyMusic.setOnClickListener(v -> {
                    dialog.dismiss();
                    postAlbumBindKey("music", album.getUid(), album.getName());
                });

                mKeyStory.setOnClickListener(v -> {
                    dialog.dismiss();
                    postAlbumBindKey("story", album.getUid(), album.getName());
                });
            }
        } catch (Exception e) {
            // Any failure while inflating or building the dialog is logged, and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen channel in the request body with the album id. On success it builds a
     * confirmation message from the album name and channel and broadcasts an EventDataUpdate of
     * type 8; failures are ignored.
     */
    private void postAlbumBindKey(String channel, long id, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        BenewApi.getInstance().postAlbumBindKey(map, id, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album album) {
                // Nothing is shown or posted once the fragment is detached, since the dialog needs
                // a live context.
                if (!isAdded()) return;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("已绑定专辑\"").append(name);
                switch (channel) {
                    case "guoxue":
                        stringBuilder.append("\"到国学收藏夹");
                        break;
                    case "english":
                        stringBuilder.append("\"到英语收藏夹");
                        break;
                    case "story":
                        stringBuilder.append("\"到故事收藏夹");
                        break;
                    case "music":
                        stringBuilder.append("\"到音乐收藏夹");
                        break;
                    // An unknown channel leaves the message without the closing quote and folder
                    // suffix.
                    default:
                        break;
                }
                showBindSuccessDialog(stringBuilder.toString());

                EventDataUpdate update = new EventDataUpdate();
                update.setType(8);
                EventBus.getDefault().post(update);
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });

    }

    /**
     * Single-button notice; the negative button has no listener of its own.
     */
    private void showBindSuccessDialog(String content) {

        new CmAlertDialog(getContext())
                .getInstance()
                .setTitle("温馨提示")
                .setMessage(content)
                .setNegativeButton("知道了", null)
                .create()
                .show();
    }

    /**
     * 收到专辑刷新事件时，标记下次可见时刷新列表
     *
     * @param albumUpdate albumUpdate
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefresh(EventMyAlbum albumUpdate) {
        // POSTING mode runs this on the poster's thread, which is acceptable here because only a
        // flag is set and no view is touched.
        if (albumUpdate == null) {
            return;
        }
        if (albumUpdate.isToRefresh()) {
            isFocus = true;
        }
    }

    /**
     * 收到首字母排序事件时，请求排序后从头刷新列表
     *
     * @param initialsSort 事件参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initialsSort(Map<String, Object> initialsSort) {
        // Only a map whose initialsSort entry reads as true triggers a sort; other maps posted on
        // the bus are ignored.
        if (initialsSort != null && UtMapGetter.getMapObjectBoolen(initialsSort, "initialsSort")) {
            BenewApi.getInstance().AlbumInitialsSort(new BenewBaseObserver<Done>() {
                @Override
                public void onSuccess(Done done) {
                    // Paging state is reset exactly as in getAlbumLists so the sorted list reloads
                    // from the first page and paging can resume.
                    mOffset = 0;
                    isOver = false;
                    isEnding = false;
                    if (mRecycleView != null) mRecycleView.scrollTo(0, 0);
                    getAlbumList();
                }

                @Override
                public void onFailure(ResponseError t) {

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Consumes the pending-reload flag: getAlbumLists leads to getAlbumList, which clears
        // isFocus, so the next visible hint does not reload again.
        if (isVisibleToUser && isFocus) {
            getAlbumLists();
        }
    }

    /**
     * Adds the shared footer only when the adapter has none. It first detaches the footer from any
     * old parent, because Android throws when a view that already has a parent is added again.
     */
    private void addFooterView() {
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) viewFooter.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(viewFooter);
        }
    }

    /**
     * Builds the empty-state view: a zero icon, a blank title or a blank button tip leaves that
     * part as inflated. If inflation fails, a plain blank View is returned so the adapter still
     * receives a view.
     */
    private View addEmptyFooterView(int statusIcon, String statusTitle, String statusBtnTip) {
        // When called from initRecycler the adapter field is still null, so this cleanup runs only
        // on later calls.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayout() != null) {
            mRecycleAdapterAlbum.removeAllFooterView();
            mRecycleAdapterAlbum.notifyDataSetChanged();
        }
        try {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_multi_content_unusual_view_2, null);
            ImageView mImageIcon = contentView.findViewById(R.id.content_icon);
            TextView mTextStatus = contentView.findViewById(R.id.content_des);
            final TextView mBtnStatus = contentView.findViewById(R.id.content_btn);
            if (statusIcon != 0) {
                mImageIcon.setImageResource(statusIcon);
            }
            if (!UtStringHelper.isBlank(statusTitle)) {
                mTextStatus.setText(statusTitle);
            }
            if (!UtStringHelper.isBlank(statusBtnTip)) {
                mBtnStatus.setVisibility(View.VISIBLE);
                mBtnStatus.setText(statusBtnTip);
                mBtnStatus.setBackground(new GradientDrawableWidget().setupActiveStatus());
                // The retry button only resets the offset and refetches; it leaves isOver and
                // isEnding unchanged.
                mBtnStatus.setOnClickListener(v -> {
                    mOffset = 0;
                    getAlbumList();
                });
            }
            return contentView;
        } catch (Exception e) {
            e.printStackTrace();
            return new View(activity);
        }

    }

    /**
     * Full reload: restores the loading footer text, clears the end flags, returns to offset 0 and
     * the top, then refreshes the featured count and the first page.
     */
    public void getAlbumLists() {
        isEnding = false;

        if (viewFooter != null) {
            TextView mTextLoadingFootView = viewFooter.findViewById(R.id.footer_text);
            mTextLoadingFootView.setText("正在加载中……");
        }

        isOver = false;
        mOffset = 0;
        if (mRecycleView != null) mRecycleView.scrollToPosition(0);
        getBabyHeader();
        getAlbumList();
    }

    /**
     * Lets the host mark the list for reload on the next visible hint.
     */
    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops with the last adapter position visible. That position
            // includes the footer, so the footer itself reaching view counts as the bottom.
            if (mLinearLayoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    mLinearLayoutManager.findLastVisibleItemPosition()
                            >= mLinearLayoutManager.getItemCount() - 1 &&
                    mCollectAlbumList != null && !isEnding) {
                // isLoading blocks a second page request while one is in flight. Any response
                // clears it.
                if (!isLoading) {
                    isLoading = true;
                    // The next offset comes from the server-reported offset of the last page plus
                    // the page size, e.g. reported offset 20 gives a request at 40.
                    mOffset = mCollectAlbumList.getOffset() + mLimit;
                    getAlbumList();
                    // getAlbumList only sends the request, so isOver here still holds the value
                    // from the last completed response.
                    if (isOver) {
                        isEnding = true;
                        TextView mTextLoadingFootView = viewFooter.findViewById(R.id.footer_text);
                        mTextLoadingFootView.setText("没有更多了");
                    }
                    addFooterView();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Loads the featured count only when the selected baby is the account's own uniform baby,
     * compared as strings. Otherwise, or on failure, mHeadCount keeps its previous value.
     */
    private void getBabyHeader() {
        if (activity == null) return;
        if (!String.valueOf(AccountManager.getInstance().getUniformBabyId()).equals(activity.getSelectUniformBabyId()))
            return;


        BenewApi.getInstance().getPortalCollections(activity.getSelectUniformBabyId(),
                new BenewBaseObserver<List<AlbumCollectionEntity>>() {
                    @Override
                    public void onSuccess(List<AlbumCollectionEntity> albumCollectionEntities) {
                        // A null list counts as zero featured collections.
                        mHeadCount = (albumCollectionEntities == null ? 0 : albumCollectionEntities.size());
                    }

                    @Override
                    public void onFailure(ResponseError t) {

                    }
                });
    }

    /**
     * Opens an item: a jump target is followed through DJumpManager; otherwise the collection
     * screen opens with the item's uid, for a result in alarm mode and normally in all other
     * cases.
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final AlbumCollectionEntity target = (AlbumCollectionEntity) adapter.getItem(position);
            if (target != null) {
                if (target.getJump() != null) {
                    DJumpManager.getInstance().jumpTo(target.getJump());
                } else {
                    Intent intent = new Intent(getContext(), FindMainAlbumCollectionActivity.class);
                    intent.putExtra("albumId", target.getUid());
                    if ("alarm".equals(activity.mTargetType)) {
                        intent.putExtra(AppData.ALBUM_TYPE, activity.mTargetType);
                        startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        }
    };
}

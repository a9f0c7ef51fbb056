/*
 * Shows the signed-in user's collected recording albums as a paged list, and lets the user open,
 * bind or delete them. getAlbumList fetches one page at mOffset, and loadLayoutViews either
 * replaces the adapter data (offset 0) or appends to it. The scroll listener reaches the bottom,
 * takes the next offset from the last response and fetches again; isLoading, isOver and isEnding
 * decide whether another page may be requested. An EventMyAlbum update only sets isFocus, and the
 * reload from offset 0 happens later, when the fragment becomes visible. Item clicks open a player
 * or alarm screen, child clicks bind the album to a key channel, and long clicks offer deletion.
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
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.my.alarm.AlarmBellVoiceActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs an AlbumCollectionActivity host: onAttach casts to it, and its mAlbumType and create-album
 * dialog are used directly.
 */
public class AlbumCollectionRecordFragment extends BaseLazyFragment {
    /**
     * Filled by the generated ViewBinding class, so these fields are null until binding runs in
     * the base fragment.
     */
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycleView;

    @BindView(R.id.ll_head_layout)
    LinearLayout mLlHead;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_sort_collection)
    TextView mTvSortCollection;
    @BindView(R.id.tv_create_collection)
    TextView mTvCreateCollection;

    /**
     * List from the latest first page; click, long-click and delete handlers index into it by
     * adapter position.
     */
    private List<Album> mAlbumList;
    /**
     * Last successful response, kept so the scroll listener can read the next offset from it.
     */
    private CollectAlbumList mCollectAlbumList;
    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    private LinearLayoutManager mLinearLayoutManager;
    private View viewFooter;
    /**
     * Zero means the next response replaces the list instead of appending; callers set it before
     * calling getAlbumList.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * Copied from the latest response; once true, loadLayoutViews sets the end text and isEnding.
     */
    private boolean isOver;
    /**
     * Blocks further scroll paging; only getAlbumLists clears it.
     */
    private boolean isEnding;
    /**
     * Set by onRefresh, read by setUserVisibleHint, and cleared by each getAlbumList call.
     */
    private boolean isFocus = false;
    private String mBabyId = "";
    private AlbumCollectionActivity mActivity;
    /**
     * Starts true so a scroll that settles before the first response cannot start a second
     * request; both response callbacks set it back to false.
     */
    private boolean isLoading = true;
    private final static int REQUEST_CODE_BELL_VOICE = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.album_collection_my_fragment;
    }

    @Override
    protected void setBaseViewTag(View mBaseView) {
        mBaseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    /**
     * The cast throws ClassCastException if the host is any other activity; the null check keeps
     * the first host on a re-attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (AlbumCollectionActivity) context;
        }
    }

    @Override
    protected void loadView(Bundle savedInstanceState) {
        // The check avoids EventBus's error on registering the same subscriber twice if the view
        // is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One footer view is inflated here and reused for every page; addFooterView detaches it
        // from any old parent before adding it again.
        viewFooter = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, null,RecycleAdapterAlbum.ALBUM_ITEM_TYPE_4,true);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleView.setAdapter(mRecycleAdapterAlbum);
        // The adapter must already be attached, because the response callback writes straight into
        // it.
        getAlbumList();
        initClick();
    }

    /**
     * Shows the header without the sort option; creating an album is handed to the activity's
     * dialog.
     */
    private void initClick() {
        mLlHead.setVisibility(View.VISIBLE);
        mTvSortCollection.setVisibility(View.GONE);
        mTvCreateCollection.setOnClickListener(v->{
            mActivity.dialogCreateAlbumFunc(this.getString(R.string.layout_create_album_view_string_2), AppData.PERSON_TRACK);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one page at the current mOffset and mLimit. It clears isFocus first so that a
     * pending refresh counts as handled, and both callbacks dismiss the loading dialog and clear
     * isLoading.
     */
    public void getAlbumList() {
        isFocus = false;
        showLoadingDialog("", true);
        BenewApi.getInstance().getCollectionAlbum(AppData.RECORDING_STORY,mOffset, mLimit, mBabyId, null, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList albumList) {
                dismissLoadingDialog();
                isLoading = false;
                // Runs after the dialog is dismissed and isLoading is cleared, so a detached
                // fragment still leaves that state consistent while skipping all view work.
                if (!isAdded()) {
                    return;
                }
                if (albumList != null) {
                    mCollectAlbumList = albumList;
                    isOver = albumList.isOver();
                    loadLayoutViews(albumList);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                isLoading = false;
            }
        });
    }

    /**
     * Example: the first page has 20 albums, so the data is replaced and the count shows 20. A
     * second page of 5 is appended and the count shows 25. A response with no album list shows the
     * empty view only when the adapter holds nothing yet.
     */
    private void loadLayoutViews(CollectAlbumList albumList) {
        if (null == albumList || null == albumList.getAlbums()) {
            if (null != mRecycleAdapterAlbum && mRecycleAdapterAlbum.getData().size() == 0) { //当前无专辑 又无新专辑 添加空白提示界面
                mRecycleAdapterAlbum.addFooterView(addEmptyFooterView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), ""));
            }
            return;
        }
        // A first page with an empty list clears the adapter and shows the empty view in place of
        // the loading footer.
        if (mOffset == 0) {
            mAlbumList = albumList.getAlbums();
            if (null == mAlbumList || mAlbumList.size() <= 0) {
                mRecycleAdapterAlbum.setNewData(null);
                mRecycleAdapterAlbum.addFooterView(addEmptyFooterView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), ""));
            } else {
                mRecycleAdapterAlbum.setNewData(mAlbumList);
                // On the device types tested here the adapter is told to hide its binding display.
                if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isN1PRO()) {
                    mRecycleAdapterAlbum.setHideBinding(true);
                }
                // Listeners are attached only once a non-empty first page arrives, so an empty
                // list has no paging or click handling.
                mRecycleView.addOnScrollListener(onScrollListener);
                mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
                mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);
                mRecycleAdapterAlbum.setOnItemLongClickListener(onItemLongClickListener);
                // Clears the empty-state footer from an earlier load so that addFooterView, which
                // only adds when no footer exists, can show the loading footer.
                mRecycleAdapterAlbum.removeAllFooterView();
                addFooterView();
            }
        } else {
            mRecycleAdapterAlbum.addData(albumList.getAlbums());
            addFooterView();
        }
        // Also runs for the first page, so a single short page shows the end text at once and
        // disables scroll paging.
        if (isOver) {
            ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
            isEnding = true;
        }
        // The count uses the adapter's total after the replace or append, not the size of this
        // page.
        mTvCount.setText("全部录音（" + mRecycleAdapterAlbum.getData().size() + "）");
    }

    /**
     * Bounds-checked against the adapter data, then handed to the privilege check and the bind
     * dialog.
     */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (adapter.getData().size() > position) {
            Album album = (Album) adapter.getData().get(position);
            executeBindKeyAction(album);
        }
    };

    /**
     * Refuses generated albums and albums whose channel is non-empty (already bound to a key); any
     * other album goes to a delete confirmation. It returns true so the long press is consumed.
     */
    private final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (null != mAlbumList && mAlbumList.size() > position) {
                Album album = mAlbumList.get(position);
                if (album.isGenerated()) {
                    UtToast.showToast("不能删除默认专辑");
                } else {
                    if ((album.getChannel() != null && album.getChannel().length() > 0)) {
                        UtToast.showToast("不能删除已绑定按键的专辑");
                    } else {
                        dialogDeleteAlbumTips(album, position);
                    }
                }
            }
            return true;
        }
    };

    /**
     * In alarm mode it opens the bell-voice screen for a result, keyed by the album uid. Otherwise
     * it opens the album player with favoritedId when positive and uid when not: favoritedId 0
     * with uid 42 sends albumId 42.
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (null != mAlbumList && mAlbumList.size() > position) {
                Album album = mAlbumList.get(position);
                if (album != null) {
                    if ("alarm".equals(mActivity.mAlbumType)){
                        Intent intent = new Intent(mActivity, AlarmBellVoiceActivity.class);
                        intent.putExtra("uid", album.getUid());
                        startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);
                    }else{
                        long favoritedId = album.getFavoritedId() > 0 ? album.getFavoritedId() : album.getUid();
                        Intent intent = new Intent(getContext(), FindMainVoiceActivity.class);
                        intent.putExtra("albumId", favoritedId);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Pages only when scrolling stops with the last layout item visible. Because the item count
     * includes the footer, 20 albums plus a footer give 21 items, and reaching index 20 triggers
     * the next request.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLinearLayoutManager == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    //滚动到底了
                    if (mCollectAlbumList == null || isEnding || isLoading) {
                        return;
                    }
                    // Set before the request so that repeated idle events during the round trip
                    // cannot issue duplicate fetches.
                    isLoading = true;
                    mOffset = mCollectAlbumList.getNextOffset();
                    getAlbumList();
                    // The request is asynchronous, so isOver here still comes from the previous
                    // response.
                    if (isOver) {
                        isEnding = true;
                        ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("没有更多了");
                    }
                    // Adds nothing if a footer is already present.
                    addFooterView();
                }
            }
        }
    };

    /**
     * The privilege check may show its own dialog and return false, in which case no bind dialog
     * opens.
     */
    private void executeBindKeyAction(Album album) {
        if (!AccountManager.getInstance().funcPrivilegeEnable(getActivity(), AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        dialogAlbumBindKey(album);
    }

    /**
     * Opens only for albums whose channel is blank. It shows a bottom sheet with four key choices,
     * and each choice dismisses the sheet before posting its fixed channel name.
     */
    private void dialogAlbumBindKey(Album album) {
        if (album == null) {
            return;
        }
        if (UtStringHelper.isBlank(album.getChannel())) { //未绑定按键
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_key_bind_view, null);
            TextView mCancel = (TextView) viewGroup.findViewById(R.id.listen_bind_cancel);
            ImageView mEnglish = (ImageView) viewGroup.findViewById(R.id.key_english);
            ImageView mGuoxue = (ImageView) viewGroup.findViewById(R.id.key_guoxue);
            ImageView mMusic = (ImageView) viewGroup.findViewById(R.id.key_music);
            ImageView mStory = (ImageView) viewGroup.findViewById(R.id.key_story);
            TextView mBindTitle = (TextView) viewGroup.findViewById(R.id.key_bind_title);
            DialogPlus dialogPlus = DialogPlus.newDialog(mActivity).setContentHolder(new ViewHolder(viewGroup))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .create();
            dialogPlus.getHolderView().setBackground(UtUIHelper.getBottomDialogBg());
            dialogPlus.show();
            mBindTitle.setText("绑定专辑到按键");
            mCancel.setOnClickListener(v -> dialogPlus.dismiss());
            mEnglish.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("english", album.getUid(), album.getName());
            });
            mGuoxue.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("guoxue", album.getUid(), album.getName());
            });
            mMusic.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("music", album.getUid(), album.getName());
            });
            mStory.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("story", album.getUid(), album.getName());
            });
        }
    }

    /**
     * Sends the chosen channel in the request body for the album id. On success it builds a
     * confirmation naming the album and target, shows it, and posts an EventDataUpdate so other
     * screens can refresh. A failure has no effect here.
     */
    private void postAlbumBindKey(String channel, long albumId, String albumName) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        BenewApi.getInstance().postAlbumBindKey(map, albumId, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album album) {
                if (!isAdded()) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                builder.append("已绑定专辑\"").append(albumName);
                // The channel always comes from one of the four dialog choices, so one case always
                // runs and closes the quoted album name.
                switch (channel) {
                    case "english":
                        builder.append("\"到英语收藏夹");
                        break;

                    case "guoxue":
                        builder.append("\"到国学收藏夹");
                        break;

                    case "music":
                        builder.append("\"到音乐收藏夹");
                        break;

                    case "story":
                        builder.append("\"到故事收藏夹");
                        break;
                }
                showBindSuccessDialog(builder.toString());
                EventDataUpdate eventDataUpdate = new EventDataUpdate();
                // The type number is read by subscribers of EventDataUpdate.
                eventDataUpdate.setType(8);
                EventBus.getDefault().post(eventDataUpdate);
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    /**
     * An information dialog with a single dismiss button and no action.
     */
    private void showBindSuccessDialog(String message) {
        new CmAlertDialog(getContext()).getInstance()
                .setTitle("温馨提示")
                .setMessage(message)
                .setNegativeButton("知道了", null)
                .create()
                .show();
    }

    /**
     * The positive button only closes the dialog; the negative button is the one that dismisses it
     * and starts the delete.
     */
    private void dialogDeleteAlbumTips(Album album, int position) {
        new CmAlertDialog(getContext()).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要删除专辑?")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    deleteAlbum(album, position);
                })
                .create()
                .show();
    }

    /**
     * The index is the adapter position captured at long-press time. On success that entry is
     * removed from mAlbumList and the whole adapter is refreshed; if the list becomes empty, the
     * empty view replaces the footer.
     */
    private void deleteAlbum(Album album, int index) {
        if (album != null) {
            // The loading dialog here cannot be cancelled by the user while the delete request is
            // running.
            showLoadingDialog("正在删除专辑", false);
            BenewApi.getInstance().deleteAlbum(album.getUid(), new BenewBaseObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoadingDialog();
                    if (null != mAlbumList && mAlbumList.size() > index) {
                        mAlbumList.remove(index);
                        if (null != mRecycleAdapterAlbum) {
                            mRecycleAdapterAlbum.notifyDataSetChanged();
                        }
                    }
                    if (null != mAlbumList && mAlbumList.size() ==0 && null != mRecycleAdapterAlbum) {
                        mRecycleAdapterAlbum.addFooterView(addEmptyFooterView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), ""));
                    }
                    UtToast.showToast("删除成功");
                }

                @Override
                public void onFailure(ResponseError t) {
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoadingDialog();
                    UtToast.showToast("删除失败");
                }
            });
        }
    }

    /**
     * Runs on the posting thread and only sets a flag, so the reload waits until the fragment is
     * shown to the user.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefresh(EventMyAlbum albumUpdate) {
        if (null != albumUpdate && albumUpdate.isUpdate()) {
            isFocus = true;
        }
    }

    /**
     * A refresh flagged while hidden runs here once the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFocus) {
            getAlbumLists();
        }
    }

    /**
     * A view can belong to only one parent, so the shared footer is detached from its old parent
     * before it is added back.
     */
    private void addFooterView() {
        if (null != mRecycleAdapterAlbum && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup mParent = (ViewGroup) viewFooter.getParent();
            if (mParent != null) {
                mParent.removeAllViews();
            }
            mRecycleAdapterAlbum.addFooterView(viewFooter);
        }
    }

    /**
     * Existing footers are removed first so that the empty view replaces the loading footer
     * instead of stacking under it. The retry button appears only for non-blank button text; every
     * call in this class passes an empty string, so the button stays hidden.
     */
    private View addEmptyFooterView(int resId, String emptyContent, String btnContent) {
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayout() != null) {
            mRecycleAdapterAlbum.removeAllFooterView();
            mRecycleAdapterAlbum.notifyDataSetChanged();
        }
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_multi_content_unusual_view_2, null);
        ImageView mImgIcon = (ImageView) footerView.findViewById(R.id.content_icon);
        TextView mTvMessage = (TextView) footerView.findViewById(R.id.content_des);
        TextView mTvButton = (TextView) footerView.findViewById(R.id.content_btn);
        // Any failure while filling the views is printed, and the partly filled view is still
        // returned.
        try {
            if (resId != 0) {
                mImgIcon.setImageResource(resId);
            }
            if (!UtStringHelper.isBlank(emptyContent)) {
                mTvMessage.setText(emptyContent);
            }
            if (!UtStringHelper.isBlank(btnContent)) {
                mTvButton.setVisibility(View.VISIBLE);
                mTvButton.setText(btnContent);
                mTvButton.setBackground(new GradientDrawableWidget().setupActiveStatus());
                mTvButton.setOnClickListener(v -> {
                    // A retry restarts from the first page so the response replaces the list.
                    mOffset = 0;
                    getAlbumList();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return footerView;
    }

    /**
     * A full reset: it re-enables paging, restores the loading text, returns to offset 0 and
     * scrolls to the top before fetching. The isOver value from the last response is not cleared
     * here.
     */
    public void getAlbumLists() {
        isEnding = false;
        if (viewFooter != null) {
            ((TextView) viewFooter.findViewById(R.id.footer_text)).setText("正在加载中……");
        }
        mOffset = 0;
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        getAlbumList();
    }
}

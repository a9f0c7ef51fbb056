/*
 * Loads a list of albums for the hosting search activity and handles taps on them. When the
 * activity's keyword is empty it loads a paged collection list; otherwise it runs one keyword
 * search. Both paths feed responseSuccessAlbumSearch, which fills a single RecycleAdapterAlbum.
 * Scrolling to the bottom while idle takes the next offset from the last page, shows a footer and
 * fetches more. A row tap either toggles the album in the activity's selection or opens a detail
 * screen, and a child tap opens a key-binding dialog that posts the chosen channel. An
 * EventMyAlbum refresh event marks the fragment to reload the next time it becomes visible.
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
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventMyAlbum;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumSearchFragment extends BaseLazyFragment {

    /**
     * Assigned in onAttach by casting the context. The fragment reads mKeyword, mTargetType and
     * mSelectAlbumIds from it, so the host must be an AlbumSearchActivity or the cast throws
     * ClassCastException.
     */
    private AlbumSearchActivity mActivity;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mRecycleView;

    /**
     * Bundle key under which the constructor stores the type, read back in loadView.
     */
    private static final String KEY_TYPE = "key_type";

    /**
     * Reset to 0 by getAlbumLists; responseSuccessAlbumSearch treats 0 as a first page that
     * replaces the list and any other value as a page to append.
     */
    private int mOffset; // 翻页数据
    private final int mLimit = 50; // 每页的item数量
    /**
     * Default used when there are no arguments; sent as the type on both the collection request
     * and the search request.
     */
    private String mType = AppData.FAVORITES;

    private RecycleAdapterAlbum mRecycleAdapterAlbum;
    private TextView mFooterViewText;
    private View mFooterView;

    /**
     * Last page returned by getCollectionAlbum, stored so the scroll listener can read its next
     * offset and end flag. While it is null, scrolling triggers no paging.
     */
    private CollectAlbumList mCollectAlbumList;
    /**
     * Keeps the scroll listener to one page request at a time: it is set before the request and
     * cleared in both getAlbumList callbacks. Once the end is reached it stays true until a reload
     * clears it.
     */
    private boolean isLoading = false;
    /**
     * When true, the scroll listener skips paging.
     */
    private boolean isSearch = false;
    /**
     * Set by onRefresh and consumed by setUserVisibleHint to trigger exactly one reload.
     */
    private boolean isFocus = false;

    public AlbumSearchFragment() { }

    /**
     * The type is kept in the arguments bundle, not a field, so it is still there when the
     * framework recreates the fragment through the no-argument constructor.
     */
    public AlbumSearchFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        setArguments(bundle);
    }

    @Override
    protected void setBaseViewTag(View rootView) {
        rootView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_collection_my_fragment;
    }

    @Override
    protected void loadView(Bundle savedInstanceState) {
        // Guarded because EventBus throws if the same subscriber registers twice; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments() != null) {
            mType = getArguments().getString(KEY_TYPE);
        }

        // The footer is inflated once and reused across pages; addFooterView detaches it from any
        // earlier parent before adding it again.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);

        initRecycler();
        getAlbumLists();
    }

    private void initRecycler() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Created with no data; rows arrive later through setNewData or addData.
        mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, null, RecycleAdapterAlbum.ALBUM_ITEM_TYPE_4, true);
        //设置空view
        mRecycleAdapterAlbum.setEmptyView(addEmptyFooterView(R.drawable.icon_app_status_2,
                "没有找到内容！", null));

        mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
        mRecycleAdapterAlbum.setOnItemChildClickListener(onItemChildClickListener);

        mRecycleView.setAdapter(mRecycleAdapterAlbum);
        mRecycleView.addOnScrollListener(onScrollListener);

        // The empty view stays off until the first successful response enables it, so the
        // not-found message does not flash while the first request is pending.
        mRecycleAdapterAlbum.isUseEmpty(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only the first attached context is kept.
        if (mActivity == null) {
            mActivity = (AlbumSearchActivity) context;
        }
    }

    /**
     * Replaces the recycler's adapter with a one-row multiple-item adapter holding the text and
     * icon, which detaches the album adapter.
     */
    private void showEmptyGraph(String text){
        List<MultipleItem> items = new ArrayList<>();
        CmData cmData = new CmData();
        cmData.setName(text);
        cmData.setIcon(R.drawable.icon_app_status_2);
        items.add(new MultipleItem(MultipleItem.ITEM_TYPE_16, cmData));
        RecycleAdapterMultipleItem mAdapter = new RecycleAdapterMultipleItem(items);
        if (null != mRecycleView) {
            mRecycleView.setAdapter(mAdapter);
        }
    }

    /**
     * Resets the offset so the result replaces the list. A null or empty keyword uses the paged
     * collection request. Otherwise a single search request is sent with the keyword, type and
     * current baby id, and mCollectAlbumList and isLoading are left as they were. Returns without
     * doing anything if not attached.
     */
    protected void getAlbumLists() {
        if (null == mActivity) {
            return;
        }

        mOffset = 0;
        String keyword = mActivity.mKeyword;
        if (keyword == null || keyword.length() == 0) {
            getAlbumList();
        } else {
            showLoadingDialog("正在搜索…", true);
            AccountBaby nowBaby = AccountManager.getInstance().getCurrentBaby();
            // With no current baby an empty id is sent; otherwise the id is turned into a string
            // by concatenating it with "".
            String babyId = nowBaby != null ? nowBaby.getUniformBabyId() + "" : "";
            BenewApi.getInstance().getOwnAlbumsList(mActivity.mKeyword, babyId, mType, new BenewBaseObserver<CollectAlbumList>() {
                @Override
                public void onSuccess(CollectAlbumList result) {
                    dismissLoadingDialog();
                    responseSuccessAlbumSearch(result);
                }

                @Override
                public void onFailure(ResponseError responseError) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void getAlbumList() {
        showLoadingDialog("", true);
        // Requests mLimit (50) items starting at mOffset. The first page replaces the list and later
        // pages are appended.
        BenewApi.getInstance().getCollectionAlbum(mType, mOffset, mLimit, "", null, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList result) {
                dismissLoadingDialog();
                // Stored before the adapter is updated so the next idle scroll sees this page's
                // next offset and end flag.
                mCollectAlbumList = result;
                responseSuccessAlbumSearch(result);
                // Cleared in both callbacks, together with removing the footer, so a failed page
                // can be retried by scrolling again.
                isLoading = false;
                removeFooterView();
            }

            @Override
            public void onFailure(ResponseError responseError) {
                dismissLoadingDialog();
                isLoading = false;
                removeFooterView();
            }
        });
    }

    /**
     * A null result leaves the list unchanged and the empty view still off. On the first page the
     * data is replaced even when albums is null, which lets the empty view show. Later pages are
     * appended only when albums is non-null.
     */
    protected void responseSuccessAlbumSearch(CollectAlbumList result) {
        if (result != null) {
            mRecycleAdapterAlbum.isUseEmpty(true);
            if (mOffset == 0) {
                mRecycleAdapterAlbum.setNewData(result.getAlbums());
            } else if (result.getAlbums() != null) {
                mRecycleAdapterAlbum.addData(result.getAlbums());
            }
            // For the device series checked here the adapter is told to hide binding. Nothing here
            // ever sets it back to false.
            if (DeviceTypeUtils.INSTANCE.isM1Series() || DeviceTypeUtils.INSTANCE.isR2() || DeviceTypeUtils.INSTANCE.isN1PRO()){
                mRecycleAdapterAlbum.setHideBinding(true);
            }
        }
    }

    /** 选中的专辑id列表 */
    private ArrayList<String> getSelectAlbumIdList() {
        // Turns each selected id held by the activity into its decimal string, in the collection's
        // iteration order.
        ArrayList<String> ids = new ArrayList<>();
        for (Long albumId : mActivity.mSelectAlbumIds) {
            ids.add(String.valueOf(albumId));
        }
        return ids;
    }

    /** item点击事件 */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = (baseQuickAdapter, view, position) -> {
        Album album = (Album) baseQuickAdapter.getData().get(position);
        if (album == null)
            return;

        // Selection mode applies when the activity's target type equals COLLECTION_ADD_ALBUM,
        // ignoring case. Entries whose listen type is "ALBUM" are refused with a toast and never
        // added.
        if (mActivity != null && mActivity.mTargetType != null && mActivity.mTargetType.equalsIgnoreCase(AppData.COLLECTION_ADD_ALBUM)) {
            if (album.getListenType() != null && album.getListenType().equalsIgnoreCase("ALBUM")) {
                UtToast.showToast("收藏夹不可以加入收藏夹哦~");
                return;
            }
            if (mActivity.mSelectAlbumIds.contains(album.getUid())) {
                // Boxed explicitly with Long.valueOf so remove matches the element rather than
                // being read as an index.
                mActivity.mSelectAlbumIds.remove(Long.valueOf(album.getUid()));
            } else {
                mActivity.mSelectAlbumIds.add(Long.valueOf(album.getUid()));
            }
            if (mRecycleAdapterAlbum != null) {
                // Redraws only the tapped row so it shows the new selection state.
                mRecycleAdapterAlbum.notifyItemChanged(position);
            }
        } else {
            executeItemClick(album);
        }
    };

    /** 加载更多数据 */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Paging runs only when not searching and the list has come to rest with its last item
            // visible. For example, 50 rows with no footer give itemCount 50, so it fires once the
            // last visible position reaches 49.
            if (!isSearch && mRecycleView != null && mRecycleView.getLayoutManager() != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecycleView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition >= linearLayoutManager.getItemCount() - 1) {
                            if (mCollectAlbumList != null && !isLoading) {
                                isLoading = true;
                                // The next offset comes from the server's page, not from mOffset
                                // plus mLimit.
                                mOffset = mCollectAlbumList.getNextOffset();
                                // The footer is added before the end check so it can carry the "no
                                // more" text when the list is over.
                                addFooterView();

                                if (mCollectAlbumList.isOver()) {
                                    mFooterViewText.setText("没有更多了");
                                } else {
                                    getAlbumList();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /** item 子控件点击 */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
        // Ignores positions outside the current data.
        if (adapter.getData().size() > position) {
            Album album = (Album) adapter.getItem(position);
            if (album == null)
                return;
            executeBindKeyAction(album, position);
        }
    };

    /** 空页面view */
    private View addEmptyFooterView(int icon, String tips, String action) {
        // Removes any existing footers and refreshes the adapter before the empty view is built.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayout() != null) {
            mRecycleAdapterAlbum.removeAllFooterView();
            mRecycleAdapterAlbum.notifyDataSetChanged();
        }

        try {
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_multi_content_unusual_view_2, null);
            ImageView contentIcon = emptyView.findViewById(R.id.content_icon);
            TextView contentTitle = emptyView.findViewById(R.id.content_des);
            TextView contentBtn = emptyView.findViewById(R.id.content_btn);

            // An icon of 0 or blank tips keep the layout's own image and text. The button is shown
            // and wired to reload only for a non-blank action, and initRecycler passes null.
            if (icon != 0) {
                contentIcon.setImageResource(icon);
            }
            if (!UtStringHelper.isBlank(tips)) {
                contentTitle.setText(tips);
            }
            if (!UtStringHelper.isBlank(action)) {
                contentBtn.setVisibility(View.VISIBLE);
                contentBtn.setText(action);
                contentBtn.setBackground(new GradientDrawableWidget().setupActiveStatus());
                contentBtn.setOnClickListener(v -> getAlbumLists());
            }
            return emptyView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the view throws, a blank View is returned so the caller still gets a
        // non-null empty view.
        return new View(mActivity);
    }

    private void executeItemClick(Album album) {
        Intent intent = new Intent();
        // Listen type "ALBUM" opens the collection screen and every other type opens the voice
        // screen. Both receive the album uid under the "albumId" extra.
        if (album.getListenType()!= null && album.getListenType().equalsIgnoreCase("ALBUM")) {
            intent.setClass(getContext(), FindMainAlbumCollectionActivity.class);
        } else {
            intent.setClass(getContext(), FindMainVoiceActivity.class);
        }
        intent.putExtra("albumId", album.getUid());
        startActivity(intent);
    }

    /** 绑定键位 */
    private void executeBindKeyAction(Album album, int position) {
        // The privilege check may show its own dialog. When it fails, no binding dialog opens.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG))
            return;
        dialogAlbumBindKey(album, position);
    }

    /** 选择相应的键位放入收藏夹*/
    private void dialogAlbumBindKey(final Album album, int position) {
        if (album == null) {
            return;
        }

        // 未绑定频道时才显示
        String channel = album.getChannel();
        if (UtStringHelper.isBlank(channel)) {
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.layout_key_bind_view, null);
            TextView tvCancel = contentView.findViewById(R.id.listen_bind_cancel);
            ImageView ivEnglish = contentView.findViewById(R.id.key_english);
            ImageView ivGuoxue = contentView.findViewById(R.id.key_guoxue);
            ImageView ivMusic = contentView.findViewById(R.id.key_music);
            ImageView ivStory = contentView.findViewById(R.id.key_story);
            TextView tvKeyTitle = contentView.findViewById(R.id.key_bind_title);

            // Bottom sheet on a transparent content background with a rounded drawable on the
            // holder, dismissable by tapping outside.
            DialogPlus dialogPlus = DialogPlus.newDialog(mActivity).setContentHolder(new ViewHolder(contentView))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true).create();
            dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
            dialogPlus.show();

            tvKeyTitle.setText("绑定专辑到按键");
            tvCancel.setOnClickListener(v -> dialogPlus.dismiss());
            // Each key image dismisses the dialog and posts its channel name. These names must
            // match the cases in postAlbumBindKey for the success message to name a folder.
            ivEnglish.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("english", album.getUid(), album.getName(), position);
            });
            ivGuoxue.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("guoxue", album.getUid(), album.getName(), position);
            });
            ivMusic.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("music", album.getUid(), album.getName(), position);
            });
            ivStory.setOnClickListener(v -> {
                dialogPlus.dismiss();
                postAlbumBindKey("story", album.getUid(), album.getName(), position);
            });
        }
    }

    /** 提交专辑绑定键位请求 */
    private void postAlbumBindKey(String channelName, long albumId, String name, int position) {
        // The channel goes in the request body map and the album id is passed separately.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channelName);
        BenewApi.getInstance().postAlbumBindKey(params, albumId, new BenewBaseObserver<Album>() {
            @Override
            public void onSuccess(Album result) {
                // The reply can arrive after the fragment is detached; the dialog below needs
                // mActivity, so the method stops when the fragment is not added.
                if (!isAdded())
                    return;

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("已绑定专辑").append("\"").append(name);
                // Each known channel appends the closing quote and its folder name; any other
                // value adds nothing after the album name.
                switch (channelName) {
                    case "guoxue":
                        stringBuilder.append("\"").append("到国学收藏夹");
                        break;
                    case "english":
                        stringBuilder.append("\"").append("到英语收藏夹");
                        break;
                    case "story":
                        stringBuilder.append("\"").append("到故事收藏夹");
                        break;
                    case "music":
                        stringBuilder.append("\"").append("到音乐收藏夹");
                        break;
                    default:
                        break;
                }
                EventDataUpdate eventDataUpdate = new EventDataUpdate();
                // Broadcast on the default bus with type 8 after every successful bind.
                eventDataUpdate.setType(8);
                EventBus.getDefault().post(eventDataUpdate);

                dialogBindSuccessTips(stringBuilder.toString());
                UtToast.showToast("收藏成功！刷新");
            }

            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    private void dialogBindSuccessTips(String message) {
        new CmAlertDialog(mActivity).getInstance()
                .setTitle("温馨提示")
                .setMessage(message)
                .setNegativeButton("知道了", null)
                .create().show();
    }

    /** 加上footerView */
    private void addFooterView() {
        // Added only when there is no footer yet. A View can have only one parent, so the footer
        // is removed from any previous parent first.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() == 0) {
            ViewGroup rootView = (ViewGroup) mFooterView.getParent();
            if (rootView != null)
                rootView.removeAllViews();
            mRecycleAdapterAlbum.addFooterView(mFooterView);
        }
    }

    /** 移除footerView */
    private void removeFooterView() {
        // Removes the footer only when one is present.
        if (mRecycleAdapterAlbum != null && mRecycleAdapterAlbum.getFooterLayoutCount() > 0)
            mRecycleAdapterAlbum.removeFooterView(mFooterView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFocus) {//注意isFocus判断  如果需要每次都进入都需要刷新 删除isFocus的判断
            isFocus = false;
            getAlbumLists();
        }

        if (isVisibleToUser) {
            if (mRecycleAdapterAlbum != null)
                mRecycleAdapterAlbum.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the posting thread and only sets a flag; the reload itself waits for
     * setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefresh(EventMyAlbum updateAlbum) {
        if (updateAlbum != null && updateAlbum.isToRefresh()) {
            isFocus = true;
        }
    }
}

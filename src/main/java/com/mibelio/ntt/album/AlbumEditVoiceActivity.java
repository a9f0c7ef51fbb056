/*
 * Runs an edit screen for either the tracks of one album or a list of albums and collections,
 * chosen from the launching intent's "ALBUM" type and isPersonSort extras. The list is loaded from
 * BenewApi into a DragSortListView, and the string mViewStatus, always one of mStatusArray,
 * decides which bottom buttons, header text and adapter mode are shown. Reordering, reversing,
 * grouping by source album and track deletion are first applied to the loaded list in memory and
 * mark it modified. Saving sends the current id order from getDragSortTrackList to one of several
 * endpoints, then posts a refresh event, sets the result and finishes. Album deletion, move, copy
 * and initial-letter sorting call the server at once instead.
 */
package com.mibelio.ntt.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmMarqueeTextView;
import com.mibelio.ntt.customui.dragsortlistview.DragSortListView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumCollectionEntity;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoices;
import com.mibelio.ntt.model.BaseDatas;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.MMKVUtils;
import com.mibelio.ntt.util.UtPushNotification;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.mibelio.ntt.util.nttinterface.UniversalCallbackInterface;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlbumEditVoiceActivity extends BaseActivity {
    @BindView(R.id.layout_top_action_bar_title_one)
    CmMarqueeTextView mLayoutTopActionBarTitleOne;
    @BindView(R.id.layout_top_action_bar_back)
    ImageView mLayoutTopActionBarBack;
    @BindView(R.id.layout_top_action_bar_background)
    View mLayoutTopActionBarBackground;
    @BindView(R.id.layout_top_action_bar_right)
    TextView mLayoutTopActionBarRight;
    @BindView(R.id.edit_voice_count)
    TextView mEditVoiceCount;
    /**
     * Main list for both modes. Dragging is turned on only in the sortManual state and its drops
     * are handled by dropListener.
     */
    @BindView(R.id.edit_voice_list_view)
    DragSortListView mEditVoiceListView;
    @BindView(R.id.sheet_edit_voice_left_txt)
    TextView mSheetEditVoiceLeftTxt;
    @BindView(R.id.sheet_edit_voice_right_txt)
    TextView mSheetEditVoiceRightTxt;
    @BindView(R.id.sheet_edit_voice_left_layout)
    LinearLayout mSheetEditVoiceLeftLayout;
    @BindView(R.id.sheet_edit_voice_right_layout)
    LinearLayout mSheetEditVoiceRightLayout;
    @BindView(R.id.sheet_edit_voice_by_album)
    TextView mSheetEditVoiceByAlbum;
    /**
     * Shown in place of the flat list only in the sortAlbum state, where it holds
     * mAlbumSortVoiceList grouped by source album.
     */
    @BindView(R.id.edit_voice_expand_list_view)
    ExpandableListView mEditVoiceExpandListView;
    @BindView(R.id.edit_voice_normal_expand_list_layout)
    LinearLayout mEditVoiceNormalExpandListLayout;
    @BindView(R.id.edit_voice_normal_list_layout)
    LinearLayout mEditVoiceNormalListLayout;
    @BindView(R.id.ll_shift_album_layout)
    LinearLayout mShiftAlbumLayout;
    @BindView(R.id.ll_duplicate_album_layout)
    LinearLayout mDuplicateAlbumLayout;
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;

    /**
     * The activity itself, kept as the context for dialogs, adapters and resources.
     */
    private Context mContext;
    /**
     * Album whose tracks are loaded, or in album mode the id passed to getCollectionAlbums; 0 when
     * the extra is missing.
     */
    private long mAlbumId;
    /**
     * Id compared with each collection's getRealUid to drop the current collection from the target
     * picker, and sent as the owner id when albums are deleted, updated or moved.
     */
    private long mRealUid;
    private String mAlbumType;
    /**
     * Page size for the list requests. With mOffset never changed from 0, only the first mLimit
     * items (1000 by default) are ever loaded.
     */
    private int mLimit = 1000;
    private int mOffset = 0;
    /**
     * Loaded tracks, filled only in track mode. It stays null in album mode, which is what
     * getDragSortTrackList uses to pick album ids instead of track ids.
     */
    private AlbumVoiceList mAlbumVoiceList = null;
    /**
     * Tracks currently selected. The list is passed to the adapter constructor and is only changed
     * in place with clear, add, addAll and remove.
     */
    private final List<VoiceInfo> mSelectVoiceList = new ArrayList<>();
    /**
     * Albums currently selected in album mode, handled the same way as mSelectVoiceList and sent
     * as albumIds by delete, move and copy.
     */
    private final List<Album> mSelectAlbumList = new ArrayList<>();
    /**
     * Albums shown in album mode: the server list in getAlbumsList, or one built from collections
     * in getPersonAlbumList.
     */
    private BaseDatas<Album> mCollectAlbumList;
    private AlbumEditVoiceAdapter mListEditVoiceAdapter = null;
    /**
     * Set by a drag drop, a local track delete or a merge of album groups; when true, leaving the
     * screen asks whether to save.
     */
    private boolean mHasModifySheetVoice;
    /**
     * Flipped by each "sort all" reversal. After one reversal it is false and leaving prompts to
     * save; after two it is true again and, with no other change, back just finishes.
     */
    private boolean mIsPositiveOrder = true;
    /**
     * Chooses the collection-list loader and, on save, postCollectionManualSort instead of
     * patchAlbumTracks.
     */
    private boolean isPersonSort;
    /**
     * Keeps only collections whose getShowInPortal matches, and selects "PORTAL" or "COLLECTION"
     * when their order is saved.
     */
    private boolean mShowInPortal = true;

    /**
     * Index meaning used everywhere: 0 def, 1 delete, 2 sortManual, 3 sortAll, 4 sortAlbum, 5
     * shift, 6 duplicate. States are compared with equals against these entries, so a new state
     * must be added to the array and to each comparison.
     */
    private String mViewStatus = "def";
    private final String[] mStatusArray = new String[]{
            "def",
            "delete",
            "sortManual",
            "sortAll",
            "sortAlbum",
            "shift",
            "duplicate"
    };

    /**
     * Adapter for the grouped view, replaced each time filterSameAlbumVoice runs.
     */
    private AlbumEditVoiceExpandListViewAdapter mAlbumExpandListAdapter;
    /**
     * Tracks grouped by source album for the sortAlbum state, in the order the albums were
     * returned; setAlbumSortVoice flattens it back into mAlbumVoiceList.
     */
    private List<AlbumVoices> mAlbumSortVoiceList = null;
    /**
     * Sort order passed to getAlbumsVoiceList; null when the intent has no "order" extra.
     */
    private String mOrder = "";
    /**
     * Baby id as a string for the collection list and order calls; filled from AccountManager when
     * the intent has none.
     */
    private String mUniformBabyId = null;
    /**
     * Collection kind passed to the collection APIs; the value "COLLECTION" also switches the
     * create dialog's title and hint text.
     */
    private String mCollectionType;

    @Override
    protected void loadView() {
        // Every extra is read before setupViews, because setupViews picks the loader from
        // mAlbumType and isPersonSort.
        mContext = this;
        mAlbumId = getIntent().getLongExtra("albumId", 0L);
        mRealUid = getIntent().getLongExtra("realUid", 0L);
        mLimit = getIntent().getIntExtra("limit", 1000);
        mOrder = getIntent().getStringExtra("order");
        mAlbumType = getIntent().getStringExtra(AppData.ALBUM_TYPE);
        isPersonSort = getIntent().getBooleanExtra("isPersonSort", false);
        mShowInPortal = getIntent().getBooleanExtra("showInPortal", true);
        mUniformBabyId = getIntent().getStringExtra("uniformBabyId");
        // Without an extra, the account's current id is used, turned into a string because the
        // collection calls take a string.
        if(mUniformBabyId==null){
            mUniformBabyId = String.valueOf(AccountManager.getInstance().getUniformBabyId());

        }
        mCollectionType = getIntent().getStringExtra("collection_type");
        // setButtonStyle runs after setupViews, so the top-right label starts as 保存 even though
        // setupViews has already run showBottomView in the def state.
        setupViews();
        setActionBarGone(true);
        setButtonStyle();
    }

    @Override
    protected void setBaseStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there are dark icons drawn
        // over a translucent bar; older versions get a solid white bar through StatusBarUtil
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            // Dark status bar icons, content laid out behind the status bar
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_voice;
    }

    /**
     * The bottom menu is laid out for the def state before any data arrives. Album mode loads
     * either collections (isPersonSort) or the albums of mAlbumId; any other type, including null,
     * loads tracks.
     */
    private void setupViews() {
        showBottomView();
        initOnClickListener();
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (isPersonSort) {
                getPersonAlbumList();
            } else {
                getAlbumsList();
            }
        } else {
            getAlbumVoiceList();
        }
    }

    /**
     * All button clicks go to the single onClickListener, which switches on the view id. Dragging
     * starts disabled and is enabled only when showBottomView sees the sortManual state.
     */
    private void initOnClickListener() {
        mSheetEditVoiceLeftLayout.setOnClickListener(onClickListener);
        mSheetEditVoiceRightLayout.setOnClickListener(onClickListener);
        mEditVoiceListView.setOnItemClickListener(onItemClickListener);
        mEditVoiceListView.setDropListener(dropListener);
        mEditVoiceCount.setOnClickListener(onClickListener);
        mSheetEditVoiceByAlbum.setOnClickListener(onClickListener);
        mLayoutTopActionBarBack.setOnClickListener(onClickListener);
        mLayoutTopActionBarRight.setOnClickListener(onClickListener);
        mShiftAlbumLayout.setOnClickListener(onClickListener);
        mDuplicateAlbumLayout.setOnClickListener(onClickListener);
        mEditVoiceListView.setDragEnabled(false);
    }

    /**
     * First step of a move (isShift true) or copy of the selected albums: fetch the collections,
     * drop the current one, and show a picker whose left button creates a new collection and whose
     * right button submits the chosen ids.
     */
    private void showSelectCollectionDialog(boolean isShift) {
        if (mSelectAlbumList.isEmpty()) {
            UtToast.showToast("您还没选中要修改的专辑哦！");
            return;
        }

        showLoadingDialog("", true);

        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();

        // This return happens after showLoadingDialog, so the loading dialog opened just above is
        // still showing when it is taken.
        if (accountBaby == null) {
            UtToast.showToast("宝宝数据出错！");
            return;
        }
        // The selected baby id comes from the "myCollection" MMKV store, keyed by the baby's family
        // id, and defaults to 0.
        long uniformBabyId = MMKVUtils.getInstance("myCollection")
                .decodeLong(String.valueOf(accountBaby.getFamilyId()), 0);

        // Fetches up to 1000 collections from offset 0 for the picker.
        BenewApi.getInstance().getCollectionList(0, 1000, String.valueOf(uniformBabyId), null, mCollectionType,
                new BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {
                    @Override
                    public void onSuccess(BaseDatas<AlbumCollectionEntity> collectionEntityBaseDatas) {
                        dismissLoadingDialog();
                        if (collectionEntityBaseDatas == null || collectionEntityBaseDatas.getDatas() == null) {
                            return;
                        }

                        // Removes the first collection whose realUid equals mRealUid so an album
                        // cannot be moved or copied into its own collection. The break right after
                        // removal stops the for-each from advancing over the list it just changed,
                        // which would throw ConcurrentModificationException.
                        for (AlbumCollectionEntity albumCollectionEntity : collectionEntityBaseDatas.getDatas()) {
                            if (albumCollectionEntity.getRealUid() == mRealUid) {
                                collectionEntityBaseDatas.getDatas().remove(albumCollectionEntity);
                                break;
                            }
                        }
                        // The right button hands back a List, treated as collection ids in an
                        // unchecked cast. The title argument is 移动到 for a move and 复制到 for a copy.
                        UtPushNotification.INSTANCE.showSelectCollectionDialog(collectionEntityBaseDatas.getDatas(), false, 0, new UniversalCallbackInterface() {
                            @Override
                            public void onLeftButton(Object o, DialogPlus dialog) {
                                showInputDialog(isShift);
                            }

                            @Override
                            public void onRightButton(Object o, String tag, DialogPlus dialog) {
                                if (o instanceof List) {
                                    multiInsertAlbums((List<Long>) o, isShift);
                                }
                            }
                        }, isShift ? "移动到" : "复制到", false);
                    }

                    @Override
                    public void onFailure(ResponseError ex) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Asks for a new collection name; the title and hint use the collection wording when
     * mCollectionType is "COLLECTION" and the folder wording otherwise. The cancel callback does
     * nothing.
     */
    private void showInputDialog(boolean isShift) {
        UtPushNotification.INSTANCE.showTipsDialog(mContext,
                "COLLECTION".equals(mCollectionType) ? "创建收藏夹" : "创建文件夹",
                "", "COLLECTION".equals(mCollectionType) ? "收藏夹名称" : "文件夹名称", true,
                "取消", "确定", true, new UniversalCallbackInterface() {
                    @Override
                    public void onLeftButton(Object content, DialogPlus contentDlg) {

                    }

                    @Override
                    public void onRightButton(Object content, String tag, DialogPlus contentDlg) {
                        // Only a "text" tag with String content starts the create request; any
                        // other confirm result is ignored.
                        if ("text".equals(tag) && content instanceof String) {
                            postCreateCollection((String) content, isShift);
                        }
                    }
                });
    }

    /**
     * Creates a collection holding the selected albums. For a copy it finishes at once; for a move
     * it then calls deleteCollectionAlbum with the same ids, so the albums end up only in the new
     * collection, and that call does the dismiss and finish.
     */
    private void postCreateCollection(String content, boolean isShift) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", content);
        // coverKey is put in the body with a null value.
        map.put("coverKey", null);
        List<Long> ids = new ArrayList<>();
        // showSelectCollectionDialog already refuses an empty selection, so albumIds is normally
        // present here.
        if (!mSelectAlbumList.isEmpty()) {
            for (Album album : mSelectAlbumList) {
                ids.add(album.getUid());
            }
            map.put("albumIds", ids);
        }
        AccountBaby mCurrentBaby = AccountManager.getInstance().getCurrentBaby();
        if (mCurrentBaby == null) {
            UtToast.showToast("宝宝数据出错！");
            return;
        }
        // Same baby id lookup as in showSelectCollectionDialog, so the new collection belongs to
        // the same owner as the listed ones.
        long uniformBabyId = MMKVUtils.getInstance("myCollection")
                .decodeLong(String.valueOf(mCurrentBaby.getFamilyId()), 0);

        showLoadingDialog("加载中...", false);
        BenewApi.getInstance().postCreateCollection(uniformBabyId, mCollectionType, map,
                new BenewBaseObserver<AlbumCollectionEntity>() {
                    @Override
                    public void onSuccess(AlbumCollectionEntity albumCollectionEntity) {
                        if (isShift) {
                            deleteCollectionAlbum(ids);
                        } else {
                            dismissLoadingDialog();
                            UtToast.showToast("编辑成功");
                            executePostRefreshAlbumEvent();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(ResponseError ex) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Adds the selected albums to each collection id chosen in the picker. For a move mRealUid is
     * sent as the source id; for a copy null is sent, which is the only difference between the two
     * requests.
     */
    private void multiInsertAlbums(List<Long> collectionIds, boolean isShift) {
        showLoadingDialog("正在提交数据…", true);
        Map<String, Object> map = new HashMap<>();
        List<Long> ids = new ArrayList<>();
        if (!mSelectAlbumList.isEmpty()) {
            for (Album album : mSelectAlbumList) {
                ids.add(album.getUid());
            }
            map.put("albumIds", ids);
        }
        map.put("collectionIds", collectionIds);
        BenewApi.getInstance().multiInsertAlbums(map, isShift ? String.valueOf(mRealUid) : null, mCollectionType,
                new BenewBaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        dismissLoadingDialog();
                        UtToast.showToast("编辑成功");
                        executePostRefreshAlbumEvent();
                        // Beyond the standard refresh (code 4), a second update message with code
                        // 11 is posted.
                        EventController.postEventDataUpdateMessage("更新专辑列表", 11);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponseError ex) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fetches album details for the distinct source albums of the loaded tracks (see
     * getAlbumIdStr), then lets the user pick one to select its tracks.
     */
    private void selectByAlbum() {
        BenewApi.getInstance().getAlbumsListByIds(getAlbumIdStr(), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                showDeleteAlbumVoiceDialog(albumList.getAlbums());
            }

            @Override
            public void onFailure(ResponseError ex) {

            }
        });
    }

    /**
     * Loads the albums of collection mAlbumId with source "app" for album mode. The screen stays
     * in the def state, and the adapter gets the shared selection list and mAlbumType.
     */
    private void getAlbumsList() {
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getCollectionAlbums("app", String.valueOf(mAlbumId), mOffset, mLimit,
                new BenewBaseObserver<BaseDatas<Album>>() {
                    @Override
                    public void onSuccess(BaseDatas<Album> collectionList) {
                        setBaseViewState(VIEW_STATE_NORMAL);
                        if (collectionList == null) {
                            return;
                        }

                        mCollectAlbumList = collectionList;

                        showHeadTextView();

                        mListEditVoiceAdapter = new AlbumEditVoiceAdapter(mContext, collectionList.getDatas(), mSelectAlbumList, mAlbumType);
                        mEditVoiceListView.setAdapter(mListEditVoiceAdapter);
                    }

                    @Override
                    public void onFailure(ResponseError ex) {
                        setBaseViewState(VIEW_STATE_NORMAL);
                    }
                });
    }

    /**
     * Loads collections for ordering. Each collection whose showInPortal matches mShowInPortal
     * becomes a bare Album carrying only uid, name and cover, so the album-mode code can treat it
     * like an album. The screen then goes straight to sortManual, so dragging is enabled at once.
     */
    private void getPersonAlbumList() {
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getCollectionList(0, 1000, mUniformBabyId, null, mCollectionType,
                new BenewBaseObserver<BaseDatas<AlbumCollectionEntity>>() {
                    @Override
                    public void onSuccess(BaseDatas<AlbumCollectionEntity> collectionList) {
                        setBaseViewState(VIEW_STATE_NORMAL);

                        // The response can come back after the activity has started finishing; in
                        // that case the views are not touched.
                        if (isFinishing()) {
                            return;
                        }

                        if (collectionList == null || collectionList.getDatas() == null) {
                            return;
                        }
                        List<Album> list = new ArrayList<>();
                        for (AlbumCollectionEntity collection : collectionList.getDatas()) {
                            if (collection.getShowInPortal() == mShowInPortal) {
                                Album album = new Album();
                                album.setUid(collection.getUid());
                                album.setName(collection.getName());
                                album.setCoverUrl(collection.getCoverUrl());
                                list.add(album);
                            }
                        }

                        mCollectAlbumList = new BaseDatas<>();
                        mCollectAlbumList.setDatas(list);

                        showHeadTextView();

                        mListEditVoiceAdapter = new AlbumEditVoiceAdapter(mContext, list, mSelectAlbumList, mAlbumType);
                        mEditVoiceListView.setAdapter(mListEditVoiceAdapter);
                        // Entering sortManual through setupAllViews also clears the selection and
                        // passes the state to the new adapter.
                        mViewStatus = mStatusArray[2];
                        setupAllViews();
                    }

                    @Override
                    public void onFailure(ResponseError ex) {
                        setBaseViewState(VIEW_STATE_NORMAL);
                    }
                });
    }

    /**
     * Bottom sheet listing source albums. A tap closes it and selects that album's items; the size
     * check keeps a stale position from going out of range.
     */
    private void showDeleteAlbumVoiceDialog(final List<Album> albumList) {
        if (albumList == null || albumList.size() <= 0) {
            return;
        }

        ViewGroup headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_album_select_view, null);
        TextView cancel = (TextView) headerView.findViewById(R.id.cancel);
        RecyclerView cmRecycleView = headerView.findViewById(R.id.cm_recycle_view);
        TextView textView = headerView.findViewById(R.id.title);
        textView.setText("按专辑选择音频");

        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(headerView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        dialog.show();

        cmRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterAlbum recycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, albumList);
        cmRecycleView.setAdapter(recycleAdapterAlbum);

        recycleAdapterAlbum.setOnItemClickListener((adapter, view, position) -> {
            dialog.dismiss();
            if (adapter.getData().size() > position) {
                Album album = (Album) adapter.getData().get(position);
                selectAlbumVoice(album.getUid());
            }
        });

        cancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Replaces the current selection with every item from the given album, refreshes the list,
     * scrolls to the first match and updates the select-all label. In album mode albums are
     * matched by uid; otherwise tracks by getOriginSourceId. Example: tracks with source ids [5,
     * 7, 5] and albumId 5 select the first and third track and scroll to position 0.
     */
    private void selectAlbumVoice(long albumId) {
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null && mCollectAlbumList.getDatas().size() > 0) {
                List<Album> albumList = new ArrayList<>();
                for (Album album2 : mCollectAlbumList.getDatas()) {
                    if (album2.getUid() == albumId) {
                        albumList.add(album2);
                    }
                }
                mSelectAlbumList.clear();
                mSelectAlbumList.addAll(albumList);
                if (mListEditVoiceAdapter != null) {
                    mListEditVoiceAdapter.notifyDataSetChanged();
                }

                if (mSelectAlbumList.size() > 0) {
                    Album album = mSelectAlbumList.get(0);
                    // indexOf goes by equals, so it finds the item's position in the displayed
                    // list.
                    int index = mCollectAlbumList.getDatas().indexOf(album);
                    mEditVoiceListView.setSelection(index);
                }
                changeShowSelectText();
                showBottomView();
            }
            return;
        }

        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
            List<VoiceInfo> voiceList = new ArrayList<>();
            for (VoiceInfo voiceInfo2 : mAlbumVoiceList.getVoiceInfo()) {
                if (voiceInfo2.getOriginSourceId() == albumId) {
                    voiceList.add(voiceInfo2);
                }
            }

            mSelectVoiceList.clear();
            mSelectVoiceList.addAll(voiceList);
            if (mListEditVoiceAdapter != null) {
                mListEditVoiceAdapter.notifyDataSetChanged();
            }

            if (mSelectVoiceList.size() > 0) {
                VoiceInfo voiceInfo = mSelectVoiceList.get(0);
                int index = mAlbumVoiceList.getVoiceInfo().indexOf(voiceInfo);
                mEditVoiceListView.setSelection(index);
            }
            changeShowSelectText();
            showBottomView();
        }
    }

    /**
     * Flattens the grouped lists back into mAlbumVoiceList in group order and marks the list
     * modified. Example: groups A=[v3, v1] and B=[v2] give [v3, v1, v2]. Only tracks that were
     * placed in some group remain after the rebuild. It reads mAlbumVoiceList without a null
     * check, so it has to be called in track mode.
     */
    private void setAlbumSortVoice() {
        if (mAlbumSortVoiceList == null || mAlbumSortVoiceList.size() <= 0) {
            return;
        }

        // The same list object is cleared and refilled rather than replaced, keeping the list the
        // adapter was built with.
        mAlbumVoiceList.getVoiceInfo().clear();
        for (int i = 0; i < mAlbumSortVoiceList.size(); i++) {
            AlbumVoices tracks = mAlbumSortVoiceList.get(i);
            mAlbumVoiceList.getVoiceInfo().addAll(tracks.getVoiceInfo());
        }
        mHasModifySheetVoice = true;
    }

    /**
     * Redraws the list area, bottom menu and header for mViewStatus, clears the selection for the
     * current mode, and passes the state to the adapter. Every state change made through this
     * method therefore drops any selection.
     */
    private void setupAllViews() {
        showListViewLayout();
        showBottomView();
        showHeadTextView();

        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            mSelectAlbumList.clear();
        } else {
            mSelectVoiceList.clear();
        }

        if (mListEditVoiceAdapter != null) {
            mListEditVoiceAdapter.setViewStatus(mViewStatus);
            mListEditVoiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the tracks of mAlbumId for track mode. This path never sets a loading state first, and
     * a failure leaves the screen unchanged.
     */
    private void getAlbumVoiceList() {
        BenewApi.getInstance().getAlbumsVoiceList(mAlbumId, mOffset, mLimit, mOrder, new BenewBaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                setBaseViewState(VIEW_STATE_NORMAL);
                if (albumVoiceList == null) {
                    return;
                }

                mAlbumVoiceList = albumVoiceList;
                showHeadTextView();

                // Track mode uses a different adapter constructor from album mode: list first,
                // then context and selection, with no type argument.
                mListEditVoiceAdapter = new AlbumEditVoiceAdapter(albumVoiceList.getVoiceInfo(), mContext, mSelectVoiceList);
                mEditVoiceListView.setAdapter(mListEditVoiceAdapter);
            }

            @Override
            public void onFailure(ResponseError ex) {
            }
        });
    }

    /**
     * Select-all toggle: if the selection size equals the list size everything is deselected,
     * otherwise everything is selected. Example: 3 of 5 selected gives all 5; pressing again gives
     * none. Nothing happens while the list is null or empty.
     */
    private void handleClickSelectAllVoice() {
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null && mCollectAlbumList.getDatas().size() > 0) {
                if (mSelectAlbumList.size() == mCollectAlbumList.getDatas().size()) {
                    mSelectAlbumList.clear();
                    if (mListEditVoiceAdapter != null) {
                        mListEditVoiceAdapter.notifyDataSetChanged();
                    }
                } else {
                    mSelectAlbumList.clear();
                    mSelectAlbumList.addAll(mCollectAlbumList.getDatas());
                    if (mListEditVoiceAdapter != null) {
                        mListEditVoiceAdapter.notifyDataSetChanged();
                    }
                }
            }
            return;
        }

        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo().size() <= 0) {
            return;
        }

        if (mSelectVoiceList.size() == mAlbumVoiceList.getVoiceInfo().size()) {
            mSelectVoiceList.clear();
            if (mListEditVoiceAdapter != null) {
                mListEditVoiceAdapter.notifyDataSetChanged();
            }
        } else {
            mSelectVoiceList.clear();
            mSelectVoiceList.addAll(mAlbumVoiceList.getVoiceInfo());
            if (mListEditVoiceAdapter != null) {
                mListEditVoiceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Header text for the current state. In delete mode it shows 全选 with the unchecked icon;
     * otherwise the total count, e.g. 全部专辑（12）, or the header is hidden when the list is empty.
     * The select-by-album button is shown only in track mode during delete.
     */
    private void showHeadTextView() {
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mViewStatus.equals(mStatusArray[1])) {
                mEditVoiceCount.setText("全选");
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_select);
                // A drawable set through setCompoundDrawables needs explicit bounds, so its
                // intrinsic minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
                mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
            } else {
                mEditVoiceCount.setCompoundDrawables(null, null, null, null);
                if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null && mCollectAlbumList.getDatas().size() > 0) {
                    mEditVoiceCount.setText("全部专辑（" + mCollectAlbumList.getDatas().size() + "）");
                } else {
                    mEditVoiceCount.setVisibility(View.GONE);
                }
            }
            mSheetEditVoiceByAlbum.setVisibility(View.GONE);
            return;
        }

        if (mViewStatus.equals(mStatusArray[1])) {
            mEditVoiceCount.setText("全选");
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
            mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
            mSheetEditVoiceByAlbum.setVisibility(View.VISIBLE);
        } else {
            mEditVoiceCount.setCompoundDrawables(null, null, null, null);
            if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
                mEditVoiceCount.setText("全部音频（" + mAlbumVoiceList.getVoiceInfo().size() + "）");
            } else {
                mEditVoiceCount.setVisibility(View.GONE);
            }
            mSheetEditVoiceByAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom menu per state. def shows delete and sort, plus move and copy when mAlbumType is
     * exactly "ALBUM" (case-sensitive here). delete shows only the right (delete) button, shift
     * only the move button, duplicate only the copy button. Any other state hides the whole menu,
     * enables dragging only in sortManual and sets the top-right label to 完成.
     */
    private void showBottomView() {
        mLlMenu.setVisibility(View.VISIBLE);
        if (mViewStatus.equals(mStatusArray[0])) {
            mSheetEditVoiceLeftLayout.setVisibility(View.VISIBLE);
            mSheetEditVoiceRightLayout.setVisibility(View.VISIBLE);
            if ("ALBUM".equals(mAlbumType)) {
                mShiftAlbumLayout.setVisibility(View.VISIBLE);
                mDuplicateAlbumLayout.setVisibility(View.VISIBLE);
            } else {
                mShiftAlbumLayout.setVisibility(View.GONE);
                mDuplicateAlbumLayout.setVisibility(View.GONE);
            }
        } else if (mViewStatus.equals(mStatusArray[1])) {
            mSheetEditVoiceLeftLayout.setVisibility(View.GONE);
            mSheetEditVoiceRightLayout.setVisibility(View.VISIBLE);
            mShiftAlbumLayout.setVisibility(View.GONE);
            mDuplicateAlbumLayout.setVisibility(View.GONE);
        } else if (mViewStatus.equals(mStatusArray[5])) {
            mShiftAlbumLayout.setVisibility(View.VISIBLE);
            mSheetEditVoiceLeftLayout.setVisibility(View.GONE);
            mSheetEditVoiceRightLayout.setVisibility(View.GONE);
            mDuplicateAlbumLayout.setVisibility(View.GONE);
        } else if (mViewStatus.equals(mStatusArray[6])) {
            mShiftAlbumLayout.setVisibility(View.GONE);
            mSheetEditVoiceLeftLayout.setVisibility(View.GONE);
            mSheetEditVoiceRightLayout.setVisibility(View.GONE);
            mDuplicateAlbumLayout.setVisibility(View.VISIBLE);
        } else {
            mSheetEditVoiceLeftLayout.setVisibility(View.GONE);
            mSheetEditVoiceRightLayout.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.GONE);
            if (mViewStatus.equals(mStatusArray[2])) {
                mEditVoiceListView.setDragEnabled(true);
            } else {
                mEditVoiceListView.setDragEnabled(false);
            }

            mLayoutTopActionBarRight.setText("完成");
            mLayoutTopActionBarRight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_1));
            mSheetEditVoiceRightLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Only sortAlbum shows the expandable grouped list; every other state shows the flat drag
     * list.
     */
    private void showListViewLayout() {
        if (mViewStatus.equals(mStatusArray[4])) {
            mEditVoiceNormalListLayout.setVisibility(View.GONE);
            mEditVoiceNormalExpandListLayout.setVisibility(View.VISIBLE);
        } else {
            mEditVoiceNormalListLayout.setVisibility(View.VISIBLE);
            mEditVoiceNormalExpandListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header to 取消全选 with the checked icon when every item is selected, otherwise 全选 with
     * the unchecked icon. An empty or missing list always shows 全选.
     */
    private void changeShowSelectText() {
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null && mCollectAlbumList.getDatas().size() > 0) {
                if (mCollectAlbumList.getDatas().size() == mSelectAlbumList.size()) {
                    mEditVoiceCount.setText("取消全选");
                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_is_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
                    mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mEditVoiceCount.setText("全选");
                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_select);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
                    mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                mEditVoiceCount.setText("全选");
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
                mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
            }
            return;
        }

        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
            if (mAlbumVoiceList.getVoiceInfo().size() == mSelectVoiceList.size()) {
                mEditVoiceCount.setText("取消全选");
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_is_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
                mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
            } else {
                mEditVoiceCount.setText("全选");
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
                mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            mEditVoiceCount.setText("全选");
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_no_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEditVoiceCount.setCompoundDrawablePadding(UtUIHelper.dipToPx(getApplicationContext(), 8));
            mEditVoiceCount.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Confirmation before deleting. The 确定 button is registered as the negative button and runs
     * deleteSheetVoices; 取消 is the positive button with no listener.
     */
    private void showDeleteVoiceDialog(String tips) {
        CmAlertDialog dialog = new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("温馨提示")
                .setMessage(tips)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog1, which) -> {
                    dialog1.dismiss();
                    deleteSheetVoices();
                }).create();
        dialog.show();
    }

    /**
     * In album mode the selected albums are deleted on the server at once through
     * deleteCollectionAlbum, which finishes the screen on success. In track mode the tracks are
     * only removed from the local list; the server sees this when the remaining track ids are
     * saved.
     */
    private void deleteSheetVoices() {
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null) {
                List<Long> ids = new ArrayList<>();
                for (Album album : mSelectAlbumList) {
                    ids.add(album.getUid());
                }

                showLoadingDialog("加载中...", false);
                deleteCollectionAlbum(ids);
            }
            return;
        }

        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null) {
            return;
        }

        // removeAll goes by equals, so every track equal to a selected one is removed.
        mAlbumVoiceList.getVoiceInfo().removeAll(mSelectVoiceList);
        mSelectVoiceList.clear();

        if (mListEditVoiceAdapter != null) {
            mListEditVoiceAdapter.notifyDataSetChanged();
        }
        mHasModifySheetVoice = true;
    }

    /**
     * Sort menu. Manual enters sortManual; "all" returns to def and reverses the list; "by album"
     * (hidden in album mode) enters sortAlbum and loads groups; initials returns to def and, after
     * 300 ms, asks to confirm an initial-letter sort.
     */
    private void showSortDialog() {
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_sheet_edit_sort_view, null);
        TextView editSortByManual = (TextView) headerView.findViewById(R.id.edit_sort_by_manual);
        TextView editSortByAll = (TextView) headerView.findViewById(R.id.edit_sort_by_all);
        TextView editSortByAlbum = (TextView) headerView.findViewById(R.id.edit_sort_by_album);
        TextView footer = (TextView) headerView.findViewById(R.id.footer);
        TextView editInitialsAlbum = (TextView) headerView.findViewById(R.id.edit_initials_album);
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            editSortByAlbum.setVisibility(View.GONE);
        }

        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(headerView))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();

        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();

        editSortByManual.setOnClickListener(view -> {
            dialog.dismiss();
            mViewStatus = mStatusArray[2];
            setupAllViews();
        });

        editSortByAll.setOnClickListener(view -> {
            dialog.dismiss();
            mViewStatus = mStatusArray[0];
            // setupAllViews runs before the reversal, so the selection is cleared and the adapter
            // refreshed first; setAllVoiceSort then refreshes it again with the new order.
            setupAllViews();
            mIsPositiveOrder = !mIsPositiveOrder;
            setAllVoiceSort();
        });

        editSortByAlbum.setOnClickListener(view -> {
            dialog.dismiss();
            mViewStatus = mStatusArray[4];
            setupAllViews();
            // The grouped list is empty until getAlbumList's response builds the groups.
            getAlbumList();
        });

        editInitialsAlbum.setOnClickListener(view -> {
            dialog.dismiss();

            mViewStatus = mStatusArray[0];
            // The confirmation is posted 300 ms later on a Handler bound to the current thread's
            // looper, after the sort sheet has been dismissed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeTipsDialog();
                }
            }, 300);
        });

        footer.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds a comma list of the distinct source album ids of the loaded tracks, in first-seen
     * order, by stripping the brackets from List.toString. Example: source ids [12, 7, 12] give
     * "12, 7". With no tracks it returns an empty string.
     */
    private String getAlbumIdStr() {
        String albumIds = "";
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > 0) {
            List<Long> albumList = new ArrayList<>();
            for (VoiceInfo voiceInfo2 : mAlbumVoiceList.getVoiceInfo()) {
                if (!albumList.contains(voiceInfo2.getOriginSourceId())) {
                    albumList.add(voiceInfo2.getOriginSourceId());
                }
            }
            albumIds = albumList.toString();
            albumIds = albumIds.substring(1, albumIds.length() - 1);
        }
        return albumIds;
    }

    /**
     * Fetches the source albums of the loaded tracks, then builds the groups for the sortAlbum
     * state. A null response or album list leaves the groups unchanged.
     */
    private void getAlbumList() {
        BenewApi.getInstance().getAlbumsListByIds(getAlbumIdStr(), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                if (albumList == null || albumList.getAlbums() == null) {
                    return;
                }

                filterSameAlbumVoice(albumList.getAlbums());
            }

            @Override
            public void onFailure(ResponseError ex) {
            }
        });
    }

    /**
     * Makes one group per returned album, in the server's order, each holding that album's tracks
     * in their current list order; an album with no matching tracks still gets an empty group.
     * Each call replaces mAlbumSortVoiceList and the expand adapter, and wires group clicks to
     * onGroupItemClickListener.
     */
    private void filterSameAlbumVoice(List<Album> albumList) {
        mAlbumSortVoiceList = new ArrayList<>();
        int size = albumList.size();
        for (int i = 0; i < size; i++) {
            AlbumVoices voices = new AlbumVoices();
            voices.setAlbumId(albumList.get(i).getUid());
            voices.setAlbumName(albumList.get(i).getName());

            List<VoiceInfo> voiceList = new ArrayList<>();
            for (VoiceInfo voiceInfo : mAlbumVoiceList.getVoiceInfo()) {
                if (voiceInfo.getOriginSourceId() == albumList.get(i).getUid()) {
                    voiceList.add(voiceInfo);
                }
            }

            voices.setVoiceInfo(voiceList);
            mAlbumSortVoiceList.add(voices);
        }
        mEditVoiceExpandListView.setGroupIndicator(null);
        mAlbumExpandListAdapter = new AlbumEditVoiceExpandListViewAdapter(mAlbumSortVoiceList, mContext);
        mEditVoiceExpandListView.setAdapter(mAlbumExpandListAdapter);
        mAlbumExpandListAdapter.setGroupItemSortListener(onGroupItemClickListener);
    }

    /**
     * Reverses the displayed list in place by copying it backwards and refilling the same list.
     * Example: [a, b, c] becomes [c, b, a]. It does not set mHasModifySheetVoice; the change is
     * tracked by mIsPositiveOrder instead.
     */
    private void setAllVoiceSort() {
        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null && mCollectAlbumList.getDatas().size() > 0) {
                List<Album> list = new ArrayList<>();
                for (int i = (mCollectAlbumList.getDatas().size() - 1); i >= 0; i--) {
                    list.add(mCollectAlbumList.getDatas().get(i));
                }

                mCollectAlbumList.getDatas().clear();
                mCollectAlbumList.getDatas().addAll(list);
                if (mListEditVoiceAdapter != null) {
                    mListEditVoiceAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo().size() <= 0) {
            return;
        }

        List<VoiceInfo> audioList = new ArrayList<>();
        for (int i = (mAlbumVoiceList.getVoiceInfo().size() - 1); i >= 0; i--) {
            audioList.add(mAlbumVoiceList.getVoiceInfo().get(i));
        }

        mAlbumVoiceList.getVoiceInfo().clear();
        mAlbumVoiceList.getVoiceInfo().addAll(audioList);
        if (mListEditVoiceAdapter != null) {
            mListEditVoiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the given album ids from collection mRealUid on the server. Used both for deleting
     * selected albums and as the second step of a move; on success it refreshes and finishes with
     * RESULT_OK.
     */
    private void deleteCollectionAlbum(List<Long> albumIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("albumIds", albumIds);
        BenewApi.getInstance().deleteCollectionAlbum(map, String.valueOf(mRealUid), new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoadingDialog();
                UtToast.showToast("编辑成功");
                executePostRefreshAlbumEvent();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(ResponseError ex) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Saves the current order. Album mode goes to postUpdateAlbums; track mode sends the remaining
     * track ids in display order to modifyAudioList, which also carries any local deletions. The
     * activity finishes on failure as well, without setting a result.
     */
    private void patchAlbumTracks() {
        if ("ALBUM".equalsIgnoreCase(mAlbumType)) {
            postUpdateAlbums();
            return;
        }
        showLoadingDialog("加载中...", false);

        Map<String, Object> map = new HashMap<>();
        map.put("trackIds", getDragSortTrackList());

        BenewApi.getInstance().modifyAudioList(mAlbumId, map, new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                executePostRefreshAlbumEvent();
                Intent data = new Intent();
                // The result Intent carries albumId so the caller can tell which album changed.
                data.putExtra("albumId", mAlbumId);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(ResponseError ex) {
                dismissLoadingDialog();
                finish();
            }
        });
    }

    /**
     * Sends the album ids in display order for collection mRealUid. The toast shows 操作成功 or 操作失败
     * from the returned flag, and the screen finishes with RESULT_OK either way.
     */
    private void postUpdateAlbums() {
        showLoadingDialog("加载中...", false);

        Map<String, Object> map = new HashMap<>();
        map.put("albumIds", getDragSortTrackList());

        BenewApi.getInstance().postUpdateAlbums(map, mRealUid, new BenewBaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                UtToast.showToast("操作" + (aBoolean ? "成功" : "失败"));
                dismissLoadingDialog();
                executePostRefreshAlbumEvent();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(ResponseError ex) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the current id order as "uids" to albumManualSort; on success an EventBus map with
     * initialsSort=false is posted. The activity finishes on success and on failure.
     */
    private void postAlbumManualSort() {
        showLoadingDialog("加载中...", false);

        Map<String, Object> map = new HashMap<>();
        map.put("uids", getDragSortTrackList());
        BenewApi.getInstance().albumManualSort(map, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                Map<String, Boolean> maps = new HashMap<>();
                maps.put("initialsSort", false);
                EventBus.getDefault().post(maps);
                finish();
            }

            @Override
            public void onFailure(ResponseError ex) {
                finish();
            }
        });
    }

    /**
     * Saves the order of collections for the isPersonSort mode, grouped by "PORTAL" or
     * "COLLECTION" from mShowInPortal, then posts update code 12. It finishes even on failure, so
     * an unsaved order is dropped.
     */
    private void postCollectionManualSort() {
        showLoadingDialog("加载中...", false);

        Map<String, Object> map = new HashMap<>();
        map.put("collectionIds", getDragSortTrackList());

        String showInPortalStr = mShowInPortal ? "PORTAL" : "COLLECTION";

        BenewApi.getInstance().updateCollectionOrder(mUniformBabyId, showInPortalStr, map,
                new BenewBaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        EventController.postEventDataUpdateMessage("更新专辑列表", 12);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponseError ex) {
                        finish();
                    }
                });
    }

    /**
     * Ids in display order for the save calls. With no track list but an album list, album uids
     * are returned; otherwise track uids. Example: album mode with albums 3, 9, 4 gives [3, 9, 4].
     * When neither list is loaded, the result is empty.
     */
    private List<Long> getDragSortTrackList() {
        List<Long> trackList = new ArrayList<>();
        if (mAlbumVoiceList == null && mCollectAlbumList != null && mCollectAlbumList.getDatas() != null) {
            for (Album album : mCollectAlbumList.getDatas()) {
                trackList.add(album.getUid());
            }
            return trackList;
        }
        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null) {
            return trackList;
        }

        for (VoiceInfo voiceInfo : mAlbumVoiceList.getVoiceInfo()) {
            trackList.add(voiceInfo.getUid());
        }
        return trackList;
    }

    @Override
    public void onBackPressed() {
        setBackActivity();
    }

    /**
     * Leaves at once only when nothing is modified and the order has not been reversed an odd
     * number of times; otherwise it asks whether to save.
     */
    private void setBackActivity() {
        if (!mHasModifySheetVoice && mIsPositiveOrder) {
            finish();
        } else {
            showSaveListenSheetTips();
        }
    }

    /**
     * 取消 discards the changes and finishes; 确定 saves through the collection or album/track path.
     * The dialog cannot be cancelled, so one of the two must be chosen.
     */
    private void showSaveListenSheetTips() {
        CmAlertDialog dialog = new CmAlertDialog(mContext)
                .getInstance()
                .setTitle("温馨提示")
                .setMessage("是否保存修改的内容？")
                .setPositiveButton("取消", (di, i) -> {
                    di.dismiss();
                    finish();
                })
                .setNegativeButton("确定", (di, i) -> {
                    di.dismiss();
                    if (isPersonSort) {
                        postCollectionManualSort();
                    } else {
                        patchAlbumTracks();
                    }
                })
                .create();

        dialog.setCancelable(false);
        dialog.show();
    }

    private void executePostRefreshAlbumEvent() {
        // Update message code 4 is the refresh posted after every successful album or track edit
        // here.
        EventController.postEventDataUpdateMessage("更新专辑列表", 4);
    }

    /**
     * Handles every button on the screen, branching on view id and mViewStatus.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_voice_count:
                    // Select-all only acts in the states where items can be selected: delete,
                    // shift and duplicate.
                    if (mViewStatus.equals(mStatusArray[1]) || mViewStatus.equals(mStatusArray[5])
                            || mViewStatus.equals(mStatusArray[6])) {
                        handleClickSelectAllVoice();
                        changeShowSelectText();
                    }
                    break;

                case R.id.layout_top_action_bar_back:
                    setBackActivity();
                    break;
                case R.id.layout_top_action_bar_right:
                    // In collection ordering every top-right press saves at once, whatever its
                    // label.
                    if (isPersonSort) {
                        postCollectionManualSort();
                        return;
                    }

                    // The label 保存 means save; any other label (完成 or 取消) leaves the current mode
                    // for def without saving, merging the album groups first if the grouped view
                    // was open, and then puts the label back to 保存.
                    if (mLayoutTopActionBarRight.getText().equals("保存")) {
                        if ("ALBUM".equalsIgnoreCase(mAlbumType)) {
                            postUpdateAlbums();
                        } else {
                            patchAlbumTracks();
                        }
                    } else {
                        if (mAlbumVoiceList != null && mViewStatus.equals(mStatusArray[4])) {
                            setAlbumSortVoice();
                        }

                        // The state is reset only when an adapter exists; the views below are
                        // redrawn either way.
                        if (mListEditVoiceAdapter != null) {
                            mViewStatus = mStatusArray[0];
                            mListEditVoiceAdapter.setViewStatus(mViewStatus);
                            mListEditVoiceAdapter.notifyDataSetChanged();
                        }

                        showListViewLayout();
                        showHeadTextView();
                        showBottomView();
                        mLayoutTopActionBarRight.setText("保存");
                    }
                    break;

                case R.id.ll_duplicate_album_layout:
                    // Copy takes two taps: the first enters the duplicate state and turns the
                    // top-right button into 取消; the second, made in that state, opens the
                    // collection picker.
                    if (mViewStatus.equals(mStatusArray[6])) {
                        showSelectCollectionDialog(false);
                    } else {
                        mLayoutTopActionBarRight.setText("取消");
                        mViewStatus = mStatusArray[6];
                        showBottomView();
                        if (mListEditVoiceAdapter != null) {
                            mListEditVoiceAdapter.setViewStatus(mViewStatus);
                            mListEditVoiceAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case R.id.ll_shift_album_layout:
                    // Move follows the same two-tap pattern as copy, using the shift state.
                    if (mViewStatus.equals(mStatusArray[5])) {
                        showSelectCollectionDialog(true);
                    } else {
                        mLayoutTopActionBarRight.setText("取消");
                        mViewStatus = mStatusArray[5];
                        showBottomView();
                        if (mListEditVoiceAdapter != null) {
                            mListEditVoiceAdapter.setViewStatus(mViewStatus);
                            mListEditVoiceAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                case R.id.sheet_edit_voice_by_album:
                    // Selecting by album needs delete mode and at least one loaded track.
                    if (mViewStatus.equals(mStatusArray[1])) {
                        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null
                                && mAlbumVoiceList.getVoiceInfo().size() > 0) {
                            selectByAlbum();
                        }
                    }
                    break;

                case R.id.sheet_edit_voice_left_layout:
                    // In def this opens the sort menu; in every other state both branches return
                    // to def through setupAllViews.
                    if (mViewStatus.equals(mStatusArray[0])) { //default
                        showSortDialog();

                    } else if (mViewStatus.equals(mStatusArray[1])) {
                        mViewStatus = mStatusArray[0];
                        setupAllViews();

                    } else {
                        mViewStatus = mStatusArray[0];
                        setupAllViews();
                    }
                    break;

                case R.id.sheet_edit_voice_right_layout:
                    // The first press enters delete mode; the top-right label becomes 取消 in album
                    // mode and 完成 for tracks. The next press, made in delete mode, checks for a
                    // selection and asks for confirmation.
                    if (mViewStatus.equals(mStatusArray[0])) {
                        mViewStatus = mStatusArray[1];
                        if ("ALBUM".equalsIgnoreCase(mAlbumType)) {
                            mLayoutTopActionBarRight.setText("取消");
                        } else {
                            mLayoutTopActionBarRight.setText("完成");
                        }
                        setupAllViews();

                    } else if (mViewStatus.equals(mStatusArray[1])) {
                        if ("ALBUM".equalsIgnoreCase(mAlbumType)) {
                            if (mCollectAlbumList == null || mSelectAlbumList.size() <= 0) {
                                UtToast.showToast("请选择要删除的专辑");
                                return;
                            }
                            showDeleteVoiceDialog("确定要删除选中的专辑?");
                        } else {
                            if (mAlbumVoiceList == null || mSelectVoiceList.size() <= 0) {
                                UtToast.showToast("请选择要删除的音频");
                                return;
                            }
                            showDeleteVoiceDialog("确定要删除选中的音频?");
                        }

                    } else if (mViewStatus.equals(mStatusArray[4])) {
                        mViewStatus = mStatusArray[0];
                        setAlbumSortVoice();
                        setupAllViews();

                    } else {
                        mViewStatus = mStatusArray[0];
                        setupAllViews();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Moves the item at from to position to. The item is read before the adapter removes it,
     * because removal shifts the later positions. Any real move marks the list modified.
     */
    private final DragSortListView.DropListener dropListener = (from, to) -> {
        if (from == to) {
            return;
        }

        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList == null || mCollectAlbumList.getDatas() == null) {
                return;
            }

            Album item = mCollectAlbumList.getDatas().get(from);
            mListEditVoiceAdapter.remove(from);
            mListEditVoiceAdapter.insert(item, to);
            mHasModifySheetVoice = true;
            return;
        }

        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null) {
            return;
        }

        VoiceInfo item = mAlbumVoiceList.getVoiceInfo().get(from);
        mListEditVoiceAdapter.remove(from);
        mListEditVoiceAdapter.insert(item, to);
        mHasModifySheetVoice = true;
    };

    /**
     * Toggles one item's selection, but only in delete, shift or duplicate state; taps in other
     * states and positions outside the list are ignored. Membership goes by equals through
     * contains and remove.
     */
    private final AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        if (!(mViewStatus.equals(mStatusArray[1])
                || mViewStatus.equals(mStatusArray[5]) || mViewStatus.equals(mStatusArray[6]))) {
            return;
        }

        if (mAlbumType != null && mAlbumType.equalsIgnoreCase("ALBUM")) {
            if (mCollectAlbumList == null || mCollectAlbumList.getDatas() == null
                    || mCollectAlbumList.getDatas().size() <= position || mSelectAlbumList == null) {
                return;
            }

            Album album = mCollectAlbumList.getDatas().get(position);
            if (mSelectAlbumList.contains(album)) {
                mSelectAlbumList.remove(album);
            } else {
                mSelectAlbumList.add(album);
            }
            if (mListEditVoiceAdapter != null) {
                mListEditVoiceAdapter.notifyDataSetChanged();
            }
            changeShowSelectText();
            return;
        }

        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null
                || mAlbumVoiceList.getVoiceInfo().size() <= position || mSelectVoiceList == null) {
            return;
        }

        VoiceInfo voiceInfo = mAlbumVoiceList.getVoiceInfo().get(position);
        if (mSelectVoiceList.contains(voiceInfo)) {
            mSelectVoiceList.remove(voiceInfo);
        } else {
            mSelectVoiceList.add(voiceInfo);
        }

        if (mListEditVoiceAdapter != null) {
            mListEditVoiceAdapter.notifyDataSetChanged();
        }
        changeShowSelectText();
    };

    /**
     * Reverses the voices within one album group. isExpanded is not used. The group is re-expanded
     * after the refresh.
     */
    private AlbumEditVoiceExpandListViewAdapter.GroupItemClickListener onGroupItemClickListener = new AlbumEditVoiceExpandListViewAdapter.GroupItemClickListener() {
        @Override
        public void onGroupItemClick(int groupPositon, boolean isExpanded) {
            if (mAlbumSortVoiceList == null) {
                return;
            }

            // groupPositon comes from the adapter and is used as an index into
            // mAlbumSortVoiceList.
            AlbumVoices albumVoices = mAlbumSortVoiceList.get(groupPositon);
            List<VoiceInfo> audioList = new ArrayList<>();
            // Example: a group holding [v1, v2, v3] becomes [v3, v2, v1]; a second click restores
            // it.
            for (int i = (albumVoices.getVoiceInfo().size() - 1); i >= 0; i--) {
                audioList.add(albumVoices.getVoiceInfo().get(i));
            }
            albumVoices.setVoiceInfo(audioList);

            mAlbumSortVoiceList.set(groupPositon, albumVoices);
            if (mAlbumExpandListAdapter != null) {
                mAlbumExpandListAdapter.notifyDataSetChanged();
            }
            mEditVoiceExpandListView.expandGroup(groupPositon);
        }
    };

    /**
     * The action bar back button uses the same save prompt as the system back key.
     */
    @Override
    public void onActionBarBackViewClick() {
        setBackActivity();
    }

    /**
     * Sets up the white top bar, black back arrow and 编辑 title. The initial top-right label 保存 is
     * the text onClickListener reads as the save command.
     */
    private void setButtonStyle() {
        mSheetEditVoiceRightLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ui_delete_big);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLayoutTopActionBarBack.setImageResource(R.drawable.ui_back_black);
        mLayoutTopActionBarTitleOne.setText("编辑");
        mLayoutTopActionBarRight.setText("保存");
        mLayoutTopActionBarTitleOne.setTextColor(mContext.getResources().getColor(R.color.text_1));
        mLayoutTopActionBarBackground.setBackgroundResource(R.color.white);
    }

    /**
     * Confirms an initial-letter sort. 确定 is registered as the negative button and starts the
     * sort; 取消 is the positive button and does nothing. Album mode sorts locally and uploads,
     * while track mode asks the server to sort.
     */
    final void executeTipsDialog() {
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage("按音频首字母排序会改变当前列表顺序哦，确定要按首字母排序吗？");
        dialogViewInfo.setNegativeName("确定");
        dialogViewInfo.setPositiveName("取消");


        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {
            }

            @Override
            public void onNegativeButtonClick(View button) {
                if ("ALBUM".equalsIgnoreCase(mAlbumType)) {
                    sortArrayByFirstLetter();
                } else {
                    trackInitialsSort();
                }
            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    /**
     * Asks the server to sort the tracks of mAlbumId by initial, then returns RESULT_OK with
     * albumId. On failure the loading dialog is closed and the screen stays open.
     */
    private void trackInitialsSort() {
        showLoadingDialog("", false);
        BenewApi.getInstance().trackInitialsSort(mAlbumId, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done done) {
                Intent data = new Intent();
                data.putExtra("albumId", mAlbumId);
                setResult(Activity.RESULT_OK, data);
                finish();
                dismissLoadingDialog();

            }

            @Override
            public void onFailure(ResponseError ex) {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Sorts the albums in place with a new Album used as the Comparator, then uploads the new
     * order through postUpdateAlbums. Nothing happens in collection-ordering mode or outside album
     * mode.
     */
    private void sortArrayByFirstLetter() {
        if ("ALBUM".equalsIgnoreCase(mAlbumType) && !isPersonSort) {
            if (mCollectAlbumList != null && mCollectAlbumList.getDatas() != null) {
                Collections.sort(mCollectAlbumList.getDatas(), new Album());
            }
            postUpdateAlbums();
        }
    }
}

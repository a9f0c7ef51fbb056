/*
 * Shows an album's tracks in a paged RecyclerView hosted by FindMainVoiceActivity and lets the
 * user play, sort, edit, move and delete them. The first load waits until both the views are bound
 * (loadView) and the tab is visible (setUserVisibleHint). Both paths call loadData, which sets up
 * the buttons and requests the first page. Each page response goes through simpleCallback into
 * loadLayoutViews: the first page builds a new track adapter and later pages are appended to the
 * same list. Scrolling to the bottom, the sort dialog, retry taps and returns from the edit
 * screens all feed back into getAlbumVoiceList, using the shared offset and order state.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData2;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.album.AlbumEditVoiceActivity;
import com.mibelio.ntt.common.DialogTrackOptions;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.interact.record.RecordAlbumListActivity;
import com.mibelio.ntt.interact.record.RecordTrackEditActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.AlbumTracks;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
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

/**
 * mOffset, mLimit, mIsLoading and mIsHasMoreVoice together form the paging state shared by the
 * scroll listener, the response callback and every refresh path, so any new way of reloading must
 * reset mOffset to 0 to get first-page handling.
 */
public class FindMainVoiceFragment extends BasePagerFragment {
    /**
     * Argument keys written by getInstance and read back in loadView.
     */
    private static final String KEY_ALBUM = "getAlbum";
    private static final String KEY_ALBUM_ORDER = "getAlbumOrder";
    private static final String KEY_ALBUM_TYPE = "getAlbumType";
    private FindMainVoiceActivity mActivity;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.ll_all_audio_bars)
    LinearLayout mLlAllAudioBars;
    @BindView(R.id.multiple_choice_btn)
    TextView mMultipleChoiceBtn;
    @BindView(R.id.multiple_count_txt)
    TextView mMultipleCountTxt;
    /**
     * Request codes that onActivityResult dispatches on; each branch decides on its own whether
     * the list is reloaded.
     */
    private static final int REQUEST_CODE_EDIT_TRACK = 0;
    private static final int REQUEST_CODE_MOVE_TRACK = 1;
    private static final int REQUEST_CODE_EDIT_ALL_TRACK = 2;
    private static final int REQUEST_CODE_EDIT_VOICE = 3;
    @BindView(R.id.multiple_edit)
    TextView mMultipleEdit;
    @BindView(R.id.sort_asc)
    TextView mSortAsc;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    /**
     * One of def_asc, def_desc, create_asc or create_desc, set by the sort dialog or
     * refreshAlbumVoiceList; getAlbumVoiceList, getOrderParamDir and getOrderParamOrderBy each
     * translate it differently.
     */
    private String mTrackOrderType = "def_asc";
    private Album mAlbum;
    private String mAlbumType;
    private AlbumVoiceList mAlbumVoiceList;
    private int mTotalVoice;
    private View mFooterView;
    private TextView mFooterViewText;
    /**
     * True from the moment a page is requested until its response is handled or fails; the scroll
     * listener will not start another page while it is set.
     */
    private boolean mIsLoading;
    /**
     * Set when an item in the sort dialog is picked and consumed by that dialog's dismiss
     * listener.
     */
    private boolean mIsOrderChange;
    /**
     * Position of the track last acted on from the item options; it is read later, after an
     * activity result, by moveTrackToAlbum and getTrackInfo.
     */
    private int mSelectPos;
    /**
     * Offset of the most recently requested page; each bottom scroll adds mLimit, so after two
     * scrolls it is 200.
     */
    private int mOffset = 0;
    private int mLimit = 100;
    private boolean mIsHasMoreVoice = true;
    /**
     * Becomes true in loadView once the bound views exist; loadData refuses to run before that.
     */
    private boolean mPrepareData = false;
    /**
     * Lets the initial load run only once; onFailure re-arms it so the next visibility change can
     * retry.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Gate for executeRefreshListData, raised by updateRefreshDataEnable or by an album id
     * returned from the voice editor.
     */
    private boolean mRefreshDataEnable = false;
    /**
     * Server order string of the last request, forwarded to AlbumEditVoiceActivity; loadView
     * overwrites it with the argument value.
     */
    private String mOrder = "natural";

    /**
     * The album, type and order go into the argument bundle so they survive fragment recreation;
     * loadView reads them back.
     */
    public static FindMainVoiceFragment getInstance(@NonNull Album album, String albumType, String order) {
        FindMainVoiceFragment fragment = new FindMainVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ALBUM, album);
        bundle.putString(KEY_ALBUM_TYPE, albumType);
        bundle.putString(KEY_ALBUM_ORDER, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_main_voice;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("title", "音频");
            if (mAlbum != null) {
                objectMap.put("albumId", mAlbum.getUid());
            }
            TrackDataManager.getInstance().trackShowTabEvent(FindMainVoiceFragment.class.getSimpleName(), objectMap);
        }
    }


    @Override
    public void onAttach(Context context) {
        // The host context is cast directly, so this fragment can only be attached to a
        // FindMainVoiceActivity; a later attach keeps the first reference unless onDetach cleared
        // it.
        super.onAttach(context);
        if (mActivity == null) {
            mActivity = (FindMainVoiceActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    protected void loadView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mAlbum = getArguments().getParcelable(KEY_ALBUM);
            mOrder = getArguments().getString(KEY_ALBUM_ORDER);
            mAlbumType = getArguments().getString(KEY_ALBUM_TYPE);
        }
        // Set before loadData so that, if the tab is already visible, the first page starts now;
        // otherwise setUserVisibleHint(true) starts it later.
        mPrepareData = true;
        // The footer is inflated once and reused for every track adapter built later, which is why
        // addFooterView detaches it from any old parent.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        loadData();
        // The bar's background follows the host's tab strip: a rounded drawable when the strip is
        // gone, plain white when it is shown.
        if (mActivity.mFindMainVoiceSlidTab.getVisibility() == View.GONE) {
            mLlAllAudioBars.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.album_details_fillet_tab));
        } else {
            mLlAllAudioBars.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        }
    }

    /**
     * Runs its body at most once: whichever of loadView and setUserVisibleHint(true) comes last
     * passes all three checks, and clearing the flag stops later visibility changes from
     * reloading.
     */
    private void loadData() {
        if (getUserVisibleHint() && mPrepareData && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            setupView();
            getAlbumVoiceList();
        }
    }

    /**
     * Creates mLinearLayoutManager, which setUnusualView also uses, so this must run before any
     * placeholder is shown. With no album the buttons keep their layout defaults.
     */
    private void setupView() {
        setOnClickListener();
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mCmRecycleView.setItemViewCacheSize(0);
        if (mAlbum == null) {
            return;
        }
        // 所有者
        AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
        // Owner of a non-purchasable album (same family as the current baby): multi-choice and
        // edit shown, sort hidden. Purchasable: all three hidden. Anyone else: sort and
        // multi-choice shown, edit hidden.
        if (accountBaby != null && !mAlbum.isEnablePurchase() &&
                mAlbum.getFamilyId() == accountBaby.getFamilyId()) {
            mMultipleChoiceBtn.setVisibility(View.VISIBLE);
            mMultipleEdit.setVisibility(View.VISIBLE);
            mSortAsc.setVisibility(View.GONE);
        } else {
            if (mAlbum.isEnablePurchase()) {
                mMultipleEdit.setVisibility(View.GONE);
                mSortAsc.setVisibility(View.GONE);
                mMultipleChoiceBtn.setVisibility(View.GONE);
            } else {
                mMultipleEdit.setVisibility(View.GONE);
                mSortAsc.setVisibility(View.VISIBLE);
                mMultipleChoiceBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setOnClickListener() {
        mMultipleEdit.setOnClickListener(onClickListener);
        mMultipleChoiceBtn.setOnClickListener(onClickListener);
        mSortAsc.setOnClickListener(onClickListener);
    }

    /**
     * One observer serves every page request; the isAdded check drops responses that arrive after
     * the fragment left its activity.
     */
    private BenewBaseObserver<AlbumVoiceList> simpleCallback = new BenewBaseObserver<AlbumVoiceList>() {
        @Override
        public void onSuccess(AlbumVoiceList obj) {
            if (!isAdded()) {
                return;
            }
            loadLayoutViews(obj);
        }

        @Override
        public void onFailure(ResponseError t) {
            // The flags are reset before the isAdded check, so a detached fragment can still load
            // again once it is re-added and shown.
            mIsLoadDataEnable = true;
            mIsLoading = false;
            if (!isAdded()) {
                return;
            }
            // A failed later page is requested again on the next scroll to the bottom. A failed
            // first page replaces the loading placeholder with a retry view.
            if (mOffset > 0) {
                // For example, a failed request at offset 200 moves back to 100, and the next
                // bottom scroll raises it to 200 again.
                mOffset -= mLimit;
            } else {
                setUnusualView(R.drawable.icon_app_status_3, getString(R.string.app_status_string_4), getString(R.string.app_status_string_5), 0, 0);
            }
        }
    };

    /**
     * The loading placeholder replaces the list only for the first page, so appended pages keep
     * the visible tracks on screen.
     */
    private void getAlbumVoiceList() {
        if (mAlbum == null) {
            return;
        }
        if (mOffset == 0) {
            showLoadView();
        }
        mIsLoading = true;
        // Maps the sort key to the server order: def_asc to natural, def_desc to -natural,
        // create_asc to updated, create_desc to -updated, where a leading minus means descending.
        switch (mTrackOrderType) {
            case "def_asc":
                mOrder = "natural";
                BenewApi.getInstance().getAlbumsVoiceList(mAlbum.getUid(), mOffset, mLimit, "natural", simpleCallback);
                break;
            case "def_desc":
                mOrder = "-natural";
                BenewApi.getInstance().getAlbumsVoiceList(mAlbum.getUid(), mOffset, mLimit, "-natural", simpleCallback);
                break;
            case "create_asc":
                mOrder = "updated";
                BenewApi.getInstance().getAlbumsVoiceList(mAlbum.getUid(), mOffset, mLimit, "updated", simpleCallback);
                break;
            case "create_desc":
                mOrder = "-updated";
                BenewApi.getInstance().getAlbumsVoiceList(mAlbum.getUid(), mOffset, mLimit, "-updated", simpleCallback);
                break;
            default:
                break;
        }
    }


    /**
     * Public entry for the host: stores the new sort key and resets the offset, so the response
     * takes the first-page branch and builds a fresh adapter.
     */
    public void refreshAlbumVoiceList(String refreshType) {
        if (mAlbum == null) {
            return;
        }
        mTrackOrderType = refreshType;
        mOffset = 0;
        getAlbumVoiceList();
    }

    /**
     * Only swaps the album reference; nothing is reloaded until another request runs.
     */
    public void refreshAlbumInfo(Album album) {
        mAlbum = album;
    }


    private void showLoadView() {
        // The 60 by 60 loading icon replaces the track adapter until the first page arrives.
        if (isAdded()) {
            setUnusualView(R.drawable.icon_loading_1, "加载中...", "", 60, 60);
        }
    }

    /**
     * On the first page (offset 0) it copies the server total into the album and header, then
     * builds a new adapter or shows the empty view. On later pages it appends. In both cases a
     * short page ends paging.
     */
    private void loadLayoutViews(AlbumVoiceList obj) {
        if (obj != null) {
            if (mOffset == 0) {
                mTotalVoice = obj.getTotal();
                mAlbum.setTrackCnt(mTotalVoice);
                viewTrackCount();
                if (obj.getVoiceInfo() != null && obj.getVoiceInfo().size() > 0) {
                    mIsHasMoreVoice = true;
                    // The response's list object is kept and handed to the adapter, so later pages
                    // appended to it show up after notifyDataSetChanged without a new adapter.
                    mAlbumVoiceList = obj;
                    // The purchase flag is checked before the album type, so a purchasable album
                    // always gets this variant whatever its type; the trailing number is passed to
                    // the adapter as it stands.
                    if (mAlbum.isEnablePurchase()) {
                        mRecycleAdapterTrack = new RecycleAdapterTrack(
                                R.layout.layout_track_item_adapter,
                                mAlbumVoiceList.getVoiceInfo(),
                                mActivity,
                                16);
                        mRecycleAdapterTrack.setMoreItemHostVisible(true);
                        mRecycleAdapterTrack.setMoreItemAlbumVisible(false);
                    } else if (AppData.RECORDING_STORY.equals(mAlbumType) || AppData.CLOUD_ALBUM.equals(mAlbumType)) {
                        mRecycleAdapterTrack = new RecycleAdapterTrack(
                                R.layout.layout_track_item_adapter,
                                mAlbumVoiceList.getVoiceInfo(),
                                mActivity,
                                11);
                        mRecycleAdapterTrack.setMoreItemHostVisible(true);
                        mRecycleAdapterTrack.setMoreItemDeleteVisible(true);
                        mRecycleAdapterTrack.setMoreItemMoveVisible(true);
                        mRecycleAdapterTrack.setMoreItemEditVisible(true);
                    } else if (AppData.SUBSCRIBE_ALBUM.equals(mAlbumType)) {
                        mRecycleAdapterTrack = new RecycleAdapterTrack(
                                R.layout.layout_track_item_adapter,
                                mAlbumVoiceList.getVoiceInfo(),
                                mActivity,
                                14);
                        mRecycleAdapterTrack.setMoreItemHostVisible(true);
                        mRecycleAdapterTrack.setMoreItemAlbumVisible(false);
                    } else if (AppData.BASIC_ALBUM.equals(mAlbumType) || AppData.PERSON_LISTEN.equals(mAlbumType)) {
                        mRecycleAdapterTrack = new RecycleAdapterTrack(
                                R.layout.layout_track_item_adapter,
                                mAlbumVoiceList.getVoiceInfo(),
                                mActivity);
                        mRecycleAdapterTrack.setMoreItemHostVisible(true);
                        mRecycleAdapterTrack.setMoreItemDeleteVisible(true);
                        mRecycleAdapterTrack.setMoreItemAlbumVisible(false);
                    } else if (AppData.OFFICIAL_LISTEN.equals(mAlbumType)) {
                        mRecycleAdapterTrack = new RecycleAdapterTrack(
                                R.layout.layout_track_item_adapter,
                                mAlbumVoiceList.getVoiceInfo(),
                                mActivity);
                        mRecycleAdapterTrack.setMoreItemHostVisible(false);
                        mRecycleAdapterTrack.setMoreItemAlbumVisible(false);
                    } else {
                        mRecycleAdapterTrack = new RecycleAdapterTrack(
                                R.layout.layout_track_item_adapter,
                                mAlbumVoiceList.getVoiceInfo(),
                                mActivity);
                        mRecycleAdapterTrack.setMoreItemHostVisible(true);
                        mRecycleAdapterTrack.setMoreItemAlbumVisible(false);
                    }
                    // The adapter gets the album and type so it can render per-item state;
                    // listeners are attached after setAdapter so taps on the first page already
                    // work.
                    mRecycleAdapterTrack.setAlbum(mAlbum);
                    mRecycleAdapterTrack.setAlbumType(mAlbumType);
                    mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                    mRecycleAdapterTrack.setOnVoiceDetailItemClickListener(onItemVoiceDetailClickListener);
                    setPlayListType();
                    // The footer starts with loading text; the short-page check below switches it
                    // to the no-more-data text.
                    addFooterView();
                    setFooterViewText(getString(R.string.string_loading));
                } else {
                    // An empty first page removes the footer from any old adapter and shows the
                    // empty placeholder instead of the list.
                    removeFooterView();
                    setUnusualView(R.drawable.icon_app_status_5, getString(R.string.app_status_string_3), "", 0, 0);
                }
            } else {
                // Later pages add to the same list the adapter holds, so a plain
                // notifyDataSetChanged is enough.
                if (obj.getVoiceInfo() != null) {
                    mAlbumVoiceList.getVoiceInfo().addAll(obj.getVoiceInfo());
                }
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
            }
            // A page shorter than mLimit ends paging. With mLimit 100, a first page of 37 tracks
            // stops it at once. An album of exactly 100 tracks keeps paging on, so one more
            // request returns an empty page and only that one stops it.
            if (obj.getVoiceInfo() == null || obj.getVoiceInfo().size() < mLimit) {
                mIsHasMoreVoice = false;
                setFooterViewText(mActivity.getString(R.string.string_no_more_data));
            }
        }
        // Cleared even when the response body is null, so scrolling can request again.
        mIsLoading = false;
    }


    /**
     * Builds a one-item adapter of view type 101 from an icon, text, button label and icon size (0
     * for error views, 60 for loading). It replaces the track adapter, and a tap on the item's
     * child view retries from offset 0.
     */
    private void setUnusualView(int drawableId, String topText, String buttonText, int drawableWidth, int drawableHeight) {
        List<MultiItemContent> multiItemContents = new ArrayList<>();
        MultiItemContent multiItemContent;
        multiItemContent = new MultiItemContent(101);
        Map<String, Object> unusualDataMap = new HashMap<>();
        unusualDataMap.put("icon", drawableId);
        unusualDataMap.put("desc", topText);
        unusualDataMap.put("button", buttonText);
        unusualDataMap.put("width", drawableWidth);
        unusualDataMap.put("height", drawableHeight);
        multiItemContent.setData(unusualDataMap);
        multiItemContents.add(multiItemContent);
        RecycleAdapterContentMultipleItem recycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(multiItemContents);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mCmRecycleView.setAdapter(recycleAdapterContentMultipleItem);
        recycleAdapterContentMultipleItem.setOnItemChildClickListener((adapter, view, position) -> {
            mOffset = 0;
            getAlbumVoiceList();
        });
    }

    private void addFooterView() {
        // The footer-count check keeps the footer from being added twice to one adapter. The
        // reused footer must leave its previous parent first, because Android will not add a view
        // that already has a parent.
        if (mRecycleAdapterTrack != null && mRecycleAdapterTrack.getFooterLayoutCount() == 0) {
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterTrack.addFooterView(mFooterView);
        }
    }

    private void removeFooterView() {
        // Only removes when a footer is present, so calling it before any adapter exists does
        // nothing.
        if (mRecycleAdapterTrack != null && mRecycleAdapterTrack.getFooterLayoutCount() > 0) {
            mRecycleAdapterTrack.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String txt) {
        // Null until loadView has inflated the footer.
        if (mFooterViewText != null) {
            mFooterViewText.setText(txt);
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // The sort button only opens the dialog; the reload happens when that dialog is
                // dismissed after a choice.
                case R.id.sort_asc:
                    dialogOrder();
                    break;
                case R.id.multiple_edit:
                    //如果已有权限,执行后续代码
                    if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null &&
                            mAlbumVoiceList.getVoiceInfo().size() > 0) {
                        handleEditVoice();
                    } else {
                        UtToast.showToast("该专辑没有音频");
                    }
                    break;
                case R.id.multiple_choice_btn:
                    //如果已有权限,执行后续代码
                    if (!AccountManager.getInstance().funcPrivilegeEnable(mActivity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                        return;
                    }
                    if (mAlbum == null) {
                        return;
                    }
                    // The multi-choice screen gets the order as a separate direction and field,
                    // and mTotalVoice as its limit, so it can request every track of the album in
                    // one page.
                    Intent intent = new Intent(mActivity, FindEditVoiceActivity.class);
                    intent.putExtra(AppData.EDIT_MULTIPLE_VOICE, 1);
                    intent.putExtra("albumId", mAlbum.getUid());
                    intent.putExtra("param1", getOrderParamDir());
                    intent.putExtra("param2", getOrderParamOrderBy());
                    intent.putExtra("limit", mTotalVoice);
                    intent.putExtra("familyId", mAlbum.getFamilyId());
                    intent.putExtra(AppData.ALBUM_TYPE, mAlbumType);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_ALL_TRACK);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes mOrder, the server order string of the last request, so the editor lists tracks in
     * the same order as this screen.
     */
    private void handleEditVoice() {
        if (mAlbum == null) {
            return;
        }
        Intent intent = new Intent(mActivity, AlbumEditVoiceActivity.class);
        intent.putExtra("albumId", mAlbum.getUid());
        intent.putExtra("order", mOrder);
        startActivityForResult(intent, REQUEST_CODE_EDIT_VOICE);
    }


    /**
     * Direction for FindEditVoiceActivity: both descending keys give desc, and any other value
     * gives asc.
     */
    private String getOrderParamDir() {
        switch (mTrackOrderType) {
            case "create_desc":
            case "def_desc":
                return "desc";
            default:
                return "asc";
        }
    }


    /**
     * Field for FindEditVoiceActivity: create_asc and create_desc give created, everything else
     * natural; for example create_desc becomes desc plus created.
     */
    private String getOrderParamOrderBy() {
        switch (mTrackOrderType) {
            case "create_asc":
            case "create_desc":
                return "created";
            default:
                return "natural";
        }
    }

    /**
     * Runs after RecordAlbumListActivity returns a target album and uses mSelectPos, captured when
     * move was chosen. The bounds check guards against the list having shrunk meanwhile.
     */
    private void moveTrackToAlbum(long moveAlbumId) {
        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null || mAlbumVoiceList.getVoiceInfo().size() <= mSelectPos) {
            return;
        }
        final VoiceInfo voiceInfo = mAlbumVoiceList.getVoiceInfo().get(mSelectPos);
        List<Long> trackIds = new ArrayList<>();
        trackIds.add(voiceInfo.getUid());
        Map<String, Object> moveTrack = new HashMap<>();
        moveTrack.put("resourceType", mAlbumType);
        moveTrack.put("fromAlbumId", mAlbum.getUid());
        moveTrack.put("toAlbumId", moveAlbumId);
        moveTrack.put("trackIds", trackIds);
        BenewApi.getInstance().moveRecordTrack(moveTrack, new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList obj) {
                // A non-empty success reloads the list from offset 0 and tells other screens to
                // refresh their album lists; a failure leaves the list as it was.
                if (mAlbum == null) {
                    return;
                }
                if (obj != null) {
                    mOffset = 0;
                    getAlbumVoiceList();
                    executePostRefreshAlbumEvent();
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * After the track editor returns, the track is fetched again and put back at mSelectPos so the
     * row shows the saved changes.
     */
    private void getTrackInfo(long uid) {
        BenewApi.getInstance().getTrackVoiceById(uid, new BenewBaseObserver<VoiceInfo>() {
            @Override
            public void onSuccess(VoiceInfo obj) {
                if (obj != null) {
                    mAlbumVoiceList.getVoiceInfo().set(mSelectPos, obj);
                    if (mRecycleAdapterTrack != null) {
                        mRecycleAdapterTrack.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });
    }

    /**
     * Posts a data-update message with code 4 through EventController for other screens to react
     * to.
     */
    private void executePostRefreshAlbumEvent() {
        EventController.postEventDataUpdateMessage("刷新专辑列表", 4);
    }

    /**
     * The track travels inside a nested Bundle under trackBundle, with isNewRecord false so the
     * editor treats it as an existing record.
     */
    private void editRecordTrack(VoiceInfo voiceInfo) {
        if (voiceInfo != null) {
            Intent intent = new Intent(mActivity, RecordTrackEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("track", voiceInfo);
            intent.putExtra("trackBundle", bundle);
            intent.putExtra("isNewRecord", false);
            startActivityForResult(intent, REQUEST_CODE_EDIT_TRACK);
        }
    }

    /**
     * Deletes one track on the server and, on success, removes that same object from the list
     * rather than an index, so rows shifted by paging cannot remove the wrong track.
     */
    private void deleteAlbumTracks(@NonNull final VoiceInfo voiceInfo) {
        if (mAlbum == null) {
            return;
        }
        AlbumTracks albumTracks = new AlbumTracks();
        List<Long> trackIds = new ArrayList<>();
        trackIds.add(voiceInfo.getUid());
        albumTracks.setTrackIds(trackIds);
        BenewApi.getInstance().deleteAlbumTracks(mAlbum.getUid(), albumTracks, new BenewBaseObserver<Done>() {
            @Override
            public void onSuccess(Done obj) {
                if (isAdded() && mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null) {
                    UtToast.showToast("删除成功");
                    mAlbumVoiceList.getVoiceInfo().remove(voiceInfo);
                    if (mAlbum != null) {
                        // The local count only goes down while it is positive, so it never shows
                        // below zero.
                        if (mAlbum.getTrackCnt() > 0) {
                            mAlbum.setTrackCnt(mAlbum.getTrackCnt() - 1);
                            viewTrackCount();
                        }
                    }
                    if (mRecycleAdapterTrack != null) {
                        mRecycleAdapterTrack.notifyDataSetChanged();
                    }
                }
                // The refresh event is posted even if the fragment has left its activity, so other
                // screens still update.
                executePostRefreshAlbumEvent();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isAdded()) {
                    UtToast.showErrorToast(mActivity, "删除音频失败");
                }
            }
        });
    }

    /**
     * The header count comes from mAlbum, which the first page's total and each successful delete
     * keep current.
     */
    private void viewTrackCount() {
        if (null != mAlbum) {
            mMultipleCountTxt.setText("全部音频（" + mAlbum.getTrackCnt() + "）");
        }
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only once scrolling stops, so a fling triggers at most one page request.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            if (mLinearLayoutManager == null) {
                return;
            }
            int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            int itemCount = mLinearLayoutManager.getItemCount();
            // The item count includes the footer, so seeing the footer counts as the bottom: with
            // 100 tracks plus the footer there are 101 items, and last position 100 requests
            // offset 100.
            if (lastVisibleItem >= itemCount - 1) {
                if (mIsHasMoreVoice && !mIsLoading) {
                    mOffset += mLimit;
                    getAlbumVoiceList();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (mRecycleAdapterTrack != null) {
            mRecycleAdapterTrack.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit-all and edit-voice results reload only through executeRefreshListData, so
        // without a raised flag the list stays as it was.
        if (requestCode == REQUEST_CODE_EDIT_ALL_TRACK) {
            executeRefreshListData();
        } else if (requestCode == REQUEST_CODE_EDIT_TRACK) {
            if (data != null && data.getExtras() != null &&
                    data.getExtras().getParcelable("editTrack") != null && mRecycleAdapterTrack != null) {
                VoiceInfo voiceInfo = data.getExtras().getParcelable("editTrack");
                if (null != voiceInfo) {
                    getTrackInfo(voiceInfo.getUid());
                }
            }
        } else if (requestCode == REQUEST_CODE_MOVE_TRACK) {
            if (data != null) {
                // 0 is the default when no album was chosen, so only a positive id triggers the
                // move.
                long moveAlbumId = data.getLongExtra("albumId", 0);
                if (moveAlbumId > 0) {
                    moveTrackToAlbum(moveAlbumId);
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT_VOICE) {
            if (data != null) {
                long albumId = data.getLongExtra("albumId", 0);
                // A positive returned album id replaces the album's uid and forces the reload
                // below, so the list then loads from that album.
                if (albumId > 0) {
                    mAlbum.setUid(albumId);
                    mRefreshDataEnable = true;
                }
            }
            executeRefreshListData();
        }
    }


    /**
     * Public hook the host uses to rebind rows without reloading.
     */
    public void itemNotifyDataSetChanged() {
        if (mRecycleAdapterTrack == null) {
            return;
        }
        mRecycleAdapterTrack.notifyDataSetChanged();
    }

    /**
     * Lets the host ask for a reload the next time an edit screen returns.
     */
    public void updateRefreshDataEnable() {
        mRefreshDataEnable = true;
    }

    /**
     * The flag is consumed before the request, so one raised flag gives exactly one reload from
     * offset 0.
     */
    private void executeRefreshListData() {
        if (mRefreshDataEnable) {
            mRefreshDataEnable = false;
            mOffset = 0;
            getAlbumVoiceList();
        }
    }

    /**
     * Plays the loaded list from the first track with the temp player type; before the first page
     * arrives it does nothing.
     */
    public void executeGuidePlayTrack() {
        if (mAlbumVoiceList == null) {
            return;
        }
        PlayManager.getInstance().funcPlayVoice(mActivity, mAlbumVoiceList, 0, "temp", mActivity.getTraceId());
    }

    public AlbumVoiceList getVoiceList() {
        return mAlbumVoiceList;
    }

    public int getSelectPos() {
        return mSelectPos;
    }


    /**
     * EventBus delivers events by class, so every Map posted on the default bus reaches this
     * method. A missing or zero trackId is ignored, and only the first matching track's percent is
     * updated before returning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpPlaybackProgress(Map<String, Object> objectMap) {
        if (objectMap == null || mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null) {
            return;
        }
        long trackId = UtMapGetter.getMapObject2Long(objectMap, "trackId");
        int progress = UtMapGetter.getMapObject2Int(objectMap, "position");
        if (trackId == 0) {
            return;
        }
        for (VoiceInfo voiceInfo : mAlbumVoiceList.getVoiceInfo()) {
            if (trackId == voiceInfo.getUid()) {
                voiceInfo.setLastPlayPercent((int) (progress / voiceInfo.getDuration() * 100.0));
                mRecycleAdapterTrack.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The position is stored in mSelectPos before acting, because the move and edit paths finish
     * in onActivityResult and need it to find the track again. Delete runs at once, move opens an
     * album chooser, and edit opens the track editor.
     */
    private DialogTrackOptions.OnItemVoiceDetailClickListener onItemVoiceDetailClickListener = (type, pos) -> {
        if (mAlbum == null) {
            return;
        }
        if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null ||
                mAlbumVoiceList.getVoiceInfo().size() <= pos) {
            return;
        }
        mSelectPos = pos;
        VoiceInfo voiceInfo = mAlbumVoiceList.getVoiceInfo().get(pos);
        if ("delete".equals(type)) {
            deleteAlbumTracks(mAlbumVoiceList.getVoiceInfo().get(pos));
        } else if ("move".equals(type)) {
            Intent intent = new Intent(mActivity, RecordAlbumListActivity.class);
            intent.putExtra("albumId", mAlbum.getUid());
            intent.putExtra(AppData.ALBUM_TYPE, mAlbumType);
            startActivityForResult(intent, REQUEST_CODE_MOVE_TRACK);
        } else if ("edit".equals(type)) {
            editRecordTrack(voiceInfo);
        }
    };


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // The bounds check rejects taps on the footer or on positions from a list that has
            // since shrunk.
            if (mAlbumVoiceList == null || mAlbumVoiceList.getVoiceInfo() == null ||
                    mAlbumVoiceList.getVoiceInfo().size() <= position) {
                return;
            }
            String playerType = "temp";
            // A non-blank channel wins: english, guoxue, music or story becomes the player type,
            // and any other channel stays temp. Only an album with no channel and the recording
            // type gets record.
            if (mAlbum != null && !UtStringHelper.isBlank(mAlbum.getChannel())) {
                String channel = mAlbum.getChannel();
                if ("english".equals(channel)
                        || "guoxue".equals(channel)
                        || "music".equals(channel)
                        || "story".equals(channel)) {
                    playerType = channel;
                }
            } else if (AppData.RECORDING_STORY.equals(mAlbumType)) {
                playerType = "record";
            }
            TrackDataManager.getInstance().trackPlayClickEvent(view, mAlbumVoiceList.getVoiceInfo().get(position), position);
            // Album id 0 is sent when no album is known.
            PlayManager.getInstance().funcPlayVoice(mActivity, (mAlbum != null ? mAlbum.getUid() : 0L), mAlbumVoiceList, position, playerType, mActivity.getTraceId());
        }
    };


    @Override
    public void onFlingOver(int y, long duration) {
        mCmRecycleView.smoothScrollBy(0, y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the RecyclerView is bound.
        return mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction);
    }

    //排序弹出框
    private void dialogOrder() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_sort_view, null);
        TextView sortViewCancel = dialogView.findViewById(R.id.sort_view_cancel);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycle_view);
        DialogPlus dialog = DialogPlus
                .newDialog(mActivity)
                .setContentHolder(new ViewHolder(dialogView))
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(true)
                .setOnDismissListener(dismissedDialog -> {
                    if (mIsOrderChange) {
                        refreshVoiceList();
                        mIsOrderChange = false;
                    }
                })
                .create();
        dialog.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        RecycleAdapterCmData2 recycleAdapterCmData = new RecycleAdapterCmData2(R.layout.sort_item_view, initSortData(), mTrackOrderType);
        // Picking an option stores the key, marks it as current in the dialog's adapter and raises
        // mIsOrderChange for the dismiss listener.
        recycleAdapterCmData.setOnItemClickListener((adapter, view, position) -> {
            dialog.dismiss();
            CmData data = (CmData) adapter.getData().get(position);
            if (data != null) {
                mTrackOrderType = data.getType();
                recycleAdapterCmData.setTrackOrderType(mTrackOrderType);
                mIsOrderChange = true;
            }
        });

        recyclerView.setAdapter(recycleAdapterCmData);
        sortViewCancel.setOnClickListener(v -> dialog.dismiss());
    }

    //排序弹出框数据
    private List<CmData> initSortData() {
        List<CmData> data = new ArrayList<>();
        if (!AppData.SUBSCRIBE_ALBUM.equals(mAlbumType)) {
            CmData cmData3 = new CmData();
            cmData3.setName(getString(R.string.layout_sort_view_string_1));
            cmData3.setType("def_asc");
            data.add(cmData3);
            CmData cmData4 = new CmData();
            cmData4.setName(getString(R.string.layout_sort_view_string_2));
            cmData4.setType("def_desc");
            data.add(cmData4);
        }
        CmData cmData = new CmData();
        cmData.setName(getString(R.string.layout_sort_view_string_3));
        cmData.setType("create_asc");
        data.add(cmData);
        CmData cmData2 = new CmData();
        cmData2.setName(getString(R.string.layout_sort_view_string_4));
        cmData2.setType("create_desc");
        data.add(cmData2);
        return data;
    }

    /**
     * Reloads from offset 0 with the current sort key.
     */
    private void refreshVoiceList() {
        refreshAlbumVoiceList(mTrackOrderType);
    }

    /**
     * Sets the indicator type passed to the adapter: a known channel is kept, an unknown one falls
     * back to temp, and the recording type always overrides both with record.
     */
    private void setPlayListType() {
        if (mRecycleAdapterTrack == null || mAlbum == null) {
            return;
        }
        String indicatorType = "temp";
        if (!TextUtils.isEmpty(mAlbum.getChannel())) {
            indicatorType = mAlbum.getChannel();
            if (!"english".equals(indicatorType)
                    && !"guoxue".equals(indicatorType)
                    && !"music".equals(indicatorType)
                    && !"story".equals(indicatorType)) {
                indicatorType = "temp";
            }
        }
        if (AppData.RECORDING_STORY.equals(mAlbumType)) {
            indicatorType = "record";
        }
        mRecycleAdapterTrack.setPlayListType(indicatorType);
    }

}

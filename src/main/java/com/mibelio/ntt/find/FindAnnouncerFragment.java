/*
 * Shows a paged list of announcers in one of two modes, chosen by the host activity's isChannel
 * flag. Channel mode pages through memory-anchor results. The other mode pages through category
 * announcers filtered by a comma-joined string of sub-theme ids, and also loads the sub-theme list
 * that feeds a bottom-sheet filter dialog and a row of removable chips. Every fetch writes its
 * response to a field and calls loadLayoutViews: a page at offset 0 builds a new adapter, and
 * later pages append to the same list. The scroll listener advances mOffset by mLimit, while
 * mIsLoading and mHasMoreData stop duplicate or useless requests.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAnnouncer;
import com.mibelio.ntt.adapter.RecycleAdapterMemoryAnchor;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.customui.CmFlowLayout;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.CmCategory;
import com.mibelio.ntt.model.CmCategoryList;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.KingHost;
import com.mibelio.ntt.model.MemoryAnnouncer;
import com.mibelio.ntt.model.MemoryAnnouncerList;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosted only by FindAnnouncerActivity, since onAttach casts the context to it. Nearly every
 * method reads the activity's isChannel flag to choose the data source, adapter, list and detail
 * request code.
 */
public class FindAnnouncerFragment extends BaseFragment {
    @BindView(R.id.announce_recycle_view)
    RecyclerView mAnnounceRecycleView;

    @BindView(R.id.find_main_king_host_selected_content_layout)
    LinearLayout mFindMainKingHostSelectedContentLayout;

    @BindView(R.id.find_main_king_host_selected_scroll_layout)
    HorizontalScrollView mFindMainKingHostSelectedScrollLayout;

    /**
     * Request code for opening the detail screen from a non-channel row; onActivityResult reads a
     * "bundle" extra holding the updated "host" and the echoed "pos".
     */
    private static final int REQUEST_CODE_KING_HOST_ITEM_CLICK = 0x01001;
    /**
     * Request code for opening the detail screen from a channel row; a result carrying
     * ACTION_ANNOUNCER_UPDATE set to true reloads the list from the first page.
     */
    private static final int REQUEST_CODE_ANNOUNCER_ITEM = 0x0102;

    public static FindAnnouncerFragment newInstance() {
        return new FindAnnouncerFragment();
    }

    /**
     * Rows of the non-channel adapter; pages after the first are appended to this same list and
     * the adapter is then notified, so the reference must stay the one given to the adapter.
     */
    private List<Announcer> mAnnouncerList;
    private List<MemoryAnnouncer> mMemoryAnnouncerList;
    /**
     * Latest response for each mode, overwritten on every successful fetch and read by
     * loadLayoutViews.
     */
    private KingHost mKingHost;
    private MemoryAnnouncerList mMemoryAnchor;
    private RecycleAdapterAnnouncer mRecycleAdapterAnnouncer;
    private RecycleAdapterMemoryAnchor mRecycleAdapterMemoryAnchor;
    /**
     * Set in loadView once the RecyclerView and footer exist; loadData refuses to run before then,
     * because the visibility hint can arrive before the views are bound.
     */
    private boolean mPrepareLoadData;
    /**
     * One-shot gate for loadData: cleared when a load starts and set again only by a failed fetch
     * or an announcer-update result, so repeated tab visibility changes do not refetch.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Start index of the page last requested; it moves by mLimit per scroll page, so the third
     * page asks for offset 40 with limit 20.
     */
    private int mOffset = 0;
    private int mTotal;
    private int mLimit = 20;
    private LinearLayoutManager mLinearLayoutManager;
    private View mFooterView;
    private TextView mFooterViewText;
    private FindAnnouncerActivity mActivity;
    /**
     * Empty means no filter; otherwise the uids of the selected sub-themes joined by commas, built
     * by getSelectCategoryAnnounces and sent with every category request.
     */
    private String mAnnouncerSubIds = "";  //通过类型选择的ID
    /**
     * One map per sub-theme with keys name, uid, select, group (index into mGroupList), groupItem
     * (position inside its group), groupName and groupId. The select flag is shared by the filter
     * dialog, the chip row and the id string.
     */
    private List<Map<String, Object>> mChoiceSubList = null;
    /**
     * Distinct group ids in first-seen order; a group's index here is its row index in the filter
     * dialog.
     */
    private List<Integer> mGroupList = null;
    /**
     * Container of the currently built filter dialog, holding one flow-layout row per group.
     */
    private LinearLayout mGroupLinearLayout = null;
    private boolean mHasMoreData = false;
    /**
     * Set before each page request and cleared once the result is processed or fails, so the
     * scroll listener cannot fire a second request for the same page.
     */
    private boolean mIsLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_main_fragment;
    }

    @Override
    protected void loadView() {
        // mActivity is already set here because onAttach runs before the fragment's view is
        // created.
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mAnnounceRecycleView.setLayoutManager(mLinearLayoutManager);
        // The footer is inflated once and reused across adapters; addFooterView detaches it from
        // any previous parent before adding it again.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        // Marking the fragment prepared and then calling loadData starts the first fetch if the
        // tab is already visible; otherwise setUserVisibleHint starts it later.
        mPrepareLoadData = true;
        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    /**
     * Restarts from the first page. Outside channel mode the current sub-ID filter is kept.
     */
    public void refreshListData() {
        // Restarts paging without showing the loading view or touching the one-shot gate; the
        // response at offset 0 replaces the adapter.
        mOffset = 0;
        if (mActivity.isChannel) {
            getMemoryAnchorList();
        } else getCategoryAnnouncers();

    }

    private void loadData() {
        // All three must hold: visible, views prepared, and no earlier load started. A hint that
        // arrives before loadView does nothing here, and loadView then calls this method again.
        if (this.getUserVisibleHint() && mPrepareLoadData && mIsLoadDataEnable) {
            // Cleared before the request goes out, so a second call while the request is in flight
            // does nothing.
            mIsLoadDataEnable = false;
            mBaseStatusView.showLoadingView();
            if (mActivity.isChannel) {
                mOffset = 0;
                getMemoryAnchorList();
            } else {
                mOffset = 0;
                // The two requests run independently; loadLayoutViews builds the chip row only if
                // the sub-theme list has already arrived when the announcers do.
                getAnnouncerSubThemes();
                getCategoryAnnouncers();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            String title = "金牌主播";
            // mActivity can still be null here because the visibility hint may be set before
            // attachment; the non-channel title is then reported with the tab-show event.
            if (mActivity != null && mActivity.isChannel) {
                title = "推荐";
            }
            TrackDataManager.getInstance().trackShowTabEvent(FindAnnouncerFragment.class.getSimpleName(), title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first attached context; a host of any other type fails here with a
        // ClassCastException.
        if (mActivity == null)
            mActivity = (FindAnnouncerActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the subscribe callbacks and onActivityResult, which check it for null, stop
        // notifying a detached activity.
        mActivity = null;
    }

    @Override
    protected void onRefreshData() {
        // Same branches as loadData, but it bypasses the visibility and one-shot checks and does
        // not show the loading view.
        mOffset = 0;
        if (mActivity.isChannel) {
            getMemoryAnchorList();
        } else {
            getAnnouncerSubThemes();
            getCategoryAnnouncers();
        }
    }

    /**
     * Requests mLimit rows starting at mOffset; a successful response goes to loadLayoutViews,
     * which also clears mIsLoading.
     */
    private void getMemoryAnchorList() {
        mIsLoading = true;
        BenewApi.getInstance().getMemoryAnchorList(mOffset, mLimit, new BenewBaseObserver<MemoryAnnouncerList>() {
            @Override
            public void onSuccess(MemoryAnnouncerList memoryAnchor) {
                // The response can arrive after the fragment has left its activity, when getString
                // and mActivity could no longer be used.
                if (!isAdded()) return;
                mMemoryAnchor = memoryAnchor;
                loadLayoutViews();
            }

            @Override
            public void onFailure(ResponseError error) {
                // On failure, loading is re-enabled so the next visibility change or refresh can
                // retry, and the offset steps back so the next scroll asks for the failed page.
                if (!isAdded()) return;
                mIsLoading = false;
                if (mOffset > 0) mOffset -= mLimit;
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });
    }

    /**
     * Same flow as getMemoryAnchorList, but it passes the current sub-theme filter and stores a
     * KingHost response.
     */
    private void getCategoryAnnouncers() {
        mIsLoading = true;
        BenewApi.getInstance().getCategoryAnnouncers(mOffset, mLimit, mAnnouncerSubIds, new BaseObserver<KingHost>() {
            @Override
            public void onSuccess(KingHost message) {
                if (!isAdded()) return;
                mKingHost = message;
                loadLayoutViews();
            }

            @Override
            public void onFailure(ResponseError error) {
                if (!isAdded()) return;
                mIsLoading = false;
                // If the page at offset 40 fails, the offset steps back to 20, and the next scroll
                // to the end adds mLimit and asks for 40 again.
                if (mOffset > 0) mOffset -= mLimit;
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });
    }

    /**
     * On offset 0 this builds a fresh adapter or an empty-state placeholder; on later offsets it
     * appends the new page to the existing list. In both cases it then decides from the server
     * total whether more pages exist.
     */
    private void loadLayoutViews() {
        mBaseStatusView.showSuccessView();
        if (mActivity.isChannel) {
            if (mMemoryAnchor != null) {
                if (mOffset == 0) {
                    // A first page starts by assuming more data; the end-of-data check below may
                    // immediately reverse this.
                    mHasMoreData = true;
                    mMemoryAnnouncerList = mMemoryAnchor.getAnchorList();
                    if (mMemoryAnnouncerList != null && mMemoryAnnouncerList.size() > 0) {
                        // A new adapter is built on every first-page load, so a refresh or a
                        // filter change replaces all rows instead of appending to them.
                        mRecycleAdapterMemoryAnchor = new RecycleAdapterMemoryAnchor(R.layout.find_main_announcer_adapter, mMemoryAnnouncerList);
                        mAnnounceRecycleView.setAdapter(mRecycleAdapterMemoryAnchor);
                        mAnnounceRecycleView.addOnScrollListener(onScrollListener);
                        mRecycleAdapterMemoryAnchor.setOnItemClickListener(onItemClickListener);
                        mRecycleAdapterMemoryAnchor.setOnItemChildClickListener(onItemChildClickListener);
                        addFooterView();
                        // The footer is shown with the loading text while more pages may follow.
                        setFooterViewText("努力加载中...");
                    } else {
                        removeFooterView();
                        List<MultipleItem> multipleItemList = new ArrayList<>();
                        CmData appEmptyData = new CmData();
                        appEmptyData.setName(getString(R.string.app_status_string_3));
                        appEmptyData.setIcon(R.drawable.icon_app_status_2);
                        // An empty first page swaps in a one-item RecycleAdapterMultipleItem, with
                        // item type 16 carrying the empty-state text and icon, instead of the
                        // announcer adapter.
                        multipleItemList.add(new MultipleItem(16, appEmptyData));
                        RecycleAdapterMultipleItem recycleAdapterMultipleItem = new RecycleAdapterMultipleItem(multipleItemList);
                        mAnnounceRecycleView.setAdapter(recycleAdapterMultipleItem);
                    }
                } else {
                    if (mMemoryAnnouncerList != null) {
                        // Later pages are appended to the list already held by the adapter and the
                        // whole adapter is refreshed.
                        mMemoryAnnouncerList.addAll(mMemoryAnchor.getAnchorList());
                        if (mRecycleAdapterMemoryAnchor != null) {
                            mRecycleAdapterMemoryAnchor.notifyDataSetChanged();
                        }
                    }
                }

                mTotal = mMemoryAnchor.getCount();
                // With total 45 and limit 20: offset 0 gives 20, below 45, so more; offset 20
                // gives 40, still more; offset 40 gives 60, at least 45, so paging stops and the
                // footer text changes. A total of 0 stops after the first page.
                if (mOffset + mLimit >= mTotal) {
                    mHasMoreData = false;
                    setFooterViewText("没有更多数据啦");
                }
            }

            // Cleared even when the response was null, so scrolling can request again.
            mIsLoading = false;
        } else {
            if (mKingHost != null) {
                if (mOffset == 0) {
                    mHasMoreData = true;
                    mAnnouncerList = mKingHost.getAnnouncers();
                    if (mAnnouncerList != null && mAnnouncerList.size() > 0) {
                        mRecycleAdapterAnnouncer = new RecycleAdapterAnnouncer(R.layout.find_main_announcer_adapter, mAnnouncerList);
                        mAnnounceRecycleView.setAdapter(mRecycleAdapterAnnouncer);
                        mAnnounceRecycleView.addOnScrollListener(onScrollListener);
                        mRecycleAdapterAnnouncer.setOnItemClickListener(onItemClickListener);
                        mRecycleAdapterAnnouncer.setOnItemChildClickListener(onItemChildClickListener);
                        addFooterView();
                        setFooterViewText("努力加载中...");
                    } else {
                        removeFooterView();
                        List<MultipleItem> multipleItemList = new ArrayList<>();
                        CmData appEmptyData = new CmData();
                        appEmptyData.setName(getString(R.string.app_status_string_3));
                        appEmptyData.setIcon(R.drawable.icon_app_status_2);
                        multipleItemList.add(new MultipleItem(16, appEmptyData));
                        RecycleAdapterMultipleItem recycleAdapterMultipleItem = new RecycleAdapterMultipleItem(multipleItemList);
                        mAnnounceRecycleView.setAdapter(recycleAdapterMultipleItem);
                    }
                } else {
                    if (mAnnouncerList != null) {
                        mAnnouncerList.addAll(mKingHost.getAnnouncers());
                        if (mRecycleAdapterAnnouncer != null) {
                            mRecycleAdapterAnnouncer.notifyDataSetChanged();
                        }
                    }
                }

                mTotal = mKingHost.getTotal();
                if (mOffset + mLimit >= mTotal) {
                    mHasMoreData = false;
                    setFooterViewText("没有更多数据啦");
                }
                // The chip row is rebuilt from scratch after every successful announcer load, but
                // only once the sub-theme list exists.
                if (mChoiceSubList != null && mChoiceSubList.size() > 0) {
                    mFindMainKingHostSelectedContentLayout.removeAllViews();
                    mFindMainKingHostSelectedScrollLayout.measure(0, 0);
                    mFindMainKingHostSelectedContentLayout.measure(0, 0);
                    // With no filter string the whole chip row is hidden.
                    if (mAnnouncerSubIds.length() > 0) {
                        if (mChoiceSubList != null && mChoiceSubList.size() > 0) {
                            for (int i = 0; i < mChoiceSubList.size(); i++) {
                                Map<String, Object> tempMap = mChoiceSubList.get(i);
                                // One chip for each map flagged as selected, added in list order.
                                if ((boolean) tempMap.get("select")) {
                                    RelativeLayout relativeItem = getSelectedView(tempMap.get("name").toString());
                                    // Each chip stores its index in mChoiceSubList as its view id,
                                    // and its position in the container at add time as its tag.
                                    // The click handler uses the id to clear "select" and removes
                                    // the tapped view itself. It then refetches, and a successful
                                    // response rebuilds all chips.
                                    relativeItem.setId(i);
                                    relativeItem.setTag(mFindMainKingHostSelectedContentLayout.getChildCount());
                                    relativeItem.setOnClickListener(view -> {
                                        int choiceSubId = view.getId();
                                        int viewTag = Integer.parseInt(view.getTag().toString());
                                        mChoiceSubList.get(choiceSubId).put("select", false);
                                        mFindMainKingHostSelectedContentLayout.removeView(view);
                                        mFindMainKingHostSelectedContentLayout.requestLayout();
                                        getSelectCategoryAnnounces();
                                    });
                                    mFindMainKingHostSelectedContentLayout.addView(relativeItem);
                                }
                            }

                            // The row stays hidden when no map is flagged selected, even if the
                            // filter string is non-empty.
                            if (mFindMainKingHostSelectedContentLayout.getChildCount() > 0)
                                mFindMainKingHostSelectedScrollLayout.setVisibility(View.VISIBLE);
                            else
                                mFindMainKingHostSelectedScrollLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mFindMainKingHostSelectedScrollLayout.setVisibility(View.GONE);
                    }
                }

            }
            mIsLoading = false;
        }
    }

    /**
     * Chip width in dp is 100 for names up to 4 characters plus 14 for each further character. A
     * 6-character name gives 100 + 2*14 = 128 dp, with its text 20 dp narrower (108 dp) and the
     * chip 40 dp tall.
     */
    private RelativeLayout getSelectedView(String name) {
        int width = 100;
        if (name.length() > 4) {
            width += (name.length() - 4) * 14;
        }
        RelativeLayout subView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.psych_category_item_view, null);
        subView.setLayoutParams(new RelativeLayout.LayoutParams(UtUIHelper.dipToPx(mActivity, width), UtUIHelper.dipToPx(mActivity, 40)));
        subView.setGravity(Gravity.CENTER);
        TextView btnItem = subView.findViewById(R.id.category_select_btn);
        ViewGroup.LayoutParams layoutParams = btnItem.getLayoutParams();
        layoutParams.width = UtUIHelper.dipToPx(mActivity, width - 20);
        btnItem.setLayoutParams(layoutParams);
        btnItem.setText(name);
        return subView;
    }

    private void getAnnouncerSubThemes() {
        // Failures and empty responses are ignored, which leaves mChoiceSubList as it was; while
        // it is still null the filter dialog does not open.
        BenewApi.getInstance().getAnnouncerSubThemes(new BaseObserver<CmCategoryList>() {
            @Override
            public void onSuccess(CmCategoryList message) {
                if (message != null && message.getCategories() != null
                        && message.getCategories().size() > 0) {
                    initCategorySubList(message);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
            }
        });
    }

    /**
     * Rebuilds both lists, dropping all select flags; dialogFilterView restores them from
     * mAnnouncerSubIds. Categories in groups A, B, A give mGroupList [A, B] and the maps A1 (group
     * 0, item 0), A2 (group 0, item 1), B1 (group 1, item 0). The list is therefore ordered by
     * group, and groupItem matches the child index used in initFilterView.
     */
    private void initCategorySubList(CmCategoryList message) {
        mGroupList = new ArrayList<>();
        mChoiceSubList = new ArrayList<>();
        for (CmCategory subData : message.getCategories()) {
            if (!mGroupList.contains(subData.getGroupId())) {
                mGroupList.add(subData.getGroupId());
            }
        }
        // For each group, the categories belonging to it are taken in response order, and itemPos
        // counts their position inside that group.
        for (int i = 0; i < mGroupList.size(); i++) {
            int itemPos = 0;
            for (CmCategory subData : message.getCategories()) {
                if (mGroupList.get(i) == subData.getGroupId()) {
                    Map<String, Object> subMap = new HashMap<>();
                    subMap.put("name", subData.getName());
                    subMap.put("uid", subData.getUid());
                    subMap.put("select", false);
                    subMap.put("group", i);
                    subMap.put("groupItem", itemPos);
                    subMap.put("groupName", subData.getGroupName());
                    subMap.put("groupId", subData.getUid());
                    mChoiceSubList.add(subMap);
                    itemPos++;
                }
            }
        }
    }

    /**
     * Opens the filter only when sub-themes are loaded. Select flags are first reset from
     * mAnnouncerSubIds, so toggles made in a dialog closed without OK are dropped the next time it
     * opens.
     */
    public void dialogFilterView() {
        if (mChoiceSubList != null && mChoiceSubList.size() > 0) {
            if (mAnnouncerSubIds.length() == 0) {
                for (int i = 0; i < mChoiceSubList.size(); i++) {
                    mChoiceSubList.get(i).put("select", false);
                }
            } else {
                // Each map's uid, as a string, is compared with each split id; the string "12,7"
                // marks the maps whose uid is 12 or 7.
                String[] centreCategoryIds = mAnnouncerSubIds.split(",");
                for (int i = 0; i < mChoiceSubList.size(); i++) {
                    Map<String, Object> tempMap = mChoiceSubList.get(i);
                    tempMap.put("select", false);    //新增select标记是否选中
                    String categoryId = tempMap.get("uid").toString();
                    for (String id : centreCategoryIds) {
                        if (categoryId.equals(id)) {
                            tempMap.put("select", true);
                            break;
                        }
                    }
                }
            }
            ViewGroup filterHolder = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.find_album_filter_layout, null);
            DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(mActivity);
            dialogPlusBuilder.setContentHolder(new ViewHolder(filterHolder));
            dialogPlusBuilder.setCancelable(true);
            dialogPlusBuilder.setGravity(Gravity.BOTTOM);
            dialogPlusBuilder.setContentBackgroundResource(R.drawable.album_details_fillet_tab);
            // With more than 4 groups the sheet is fixed at 80% of the screen height; otherwise
            // the builder's default height applies.
            if (mGroupList != null && mGroupList.size() > 4) {
                dialogPlusBuilder.setContentHeight((int) (UtUIHelper.getScreenHeight(mActivity) * 0.8));
            }
            DialogPlus dialogPlus = dialogPlusBuilder.create();
            dialogPlus.show();

            TextView btnDialogOk = filterHolder.findViewById(R.id.category_filter_ok);
            btnDialogOk.setBackground(new GradientDrawableWidget().setupActiveStatus());
            // OK closes the sheet, then turns the current flags into the filter string and reloads
            // from the first page.
            btnDialogOk.setOnClickListener(view -> {
                dialogPlus.dismiss();
                getSelectCategoryAnnounces();
            });
            TextView cancelBtn = filterHolder.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(view -> dialogPlus.dismiss());
            // mGroupLinearLayout must point at this dialog's container before initFilterView fills
            // it.
            mGroupLinearLayout = filterHolder.findViewById(R.id.category_group_layout_view);
            initFilterView();
        }
    }

    /**
     * Selected uids are prepended, so they come out in reverse list order: uids 3, 5 and 9
     * selected in that order yield "9,5,3". No selection yields an empty string and an unfiltered
     * reload; the loading view is not shown.
     */
    private void getSelectCategoryAnnounces() {
        if (mChoiceSubList != null) {
            StringBuilder categoryIds = new StringBuilder();
            for (int i = 0; i < mChoiceSubList.size(); i++) {
                Map<String, Object> tempMap = mChoiceSubList.get(i);
                if ((boolean) tempMap.get("select")) {
                    if (categoryIds.length() == 0) {
                        categoryIds = new StringBuilder(tempMap.get("uid").toString());
                    } else {
                        categoryIds.insert(0, tempMap.get("uid").toString() + ",");
                    }
                }
            }
            mAnnouncerSubIds = categoryIds.toString();
            mOffset = 0;
            getCategoryAnnouncers();
        }
    }

    /**
     * First inflates one flow-layout row per group so that getChildAt(group) is valid, then adds
     * each map's text view to its group's row in list order. Within a row the child index
     * therefore equals groupItem, which the click handler relies on.
     */
    private void initFilterView() {
        mGroupLinearLayout.removeAllViews();
        if (mChoiceSubList != null && mChoiceSubList.size() > 0) {
            if (mGroupList != null && mGroupList.size() > 0) {
                for (int i = 0; i < mGroupList.size(); i++) {
                    LinearLayout layoutView = (LinearLayout) LayoutInflater.from(mActivity)
                            .inflate(R.layout.layout_flowlayout_view, null);
                    mGroupLinearLayout.addView(layoutView);
                }
                // A single LayoutParams instance with 7 dp side and 5 dp vertical margins is
                // shared by every item view.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UtUIHelper.dipToPx(mActivity, 7),
                        UtUIHelper.dipToPx(mActivity, 5),
                        UtUIHelper.dipToPx(mActivity, 7),
                        UtUIHelper.dipToPx(mActivity, 5));
                for (int i = 0; i < mChoiceSubList.size(); i++) {
                    Map<String, Object> tempMap = mChoiceSubList.get(i);
                    TextView chooseTextView = (TextView) LayoutInflater.from(mActivity)
                            .inflate(R.layout.layout_flow_item_view, null);
                    String categoryName = tempMap.get("name").toString();
                    chooseTextView.setText(categoryName);
                    boolean select = (boolean) tempMap.get("select");
                    if (select) {
                        chooseTextView.setTextColor(Color.WHITE);
                        chooseTextView.setBackground(new GradientDrawableWidget().setupActiveStatus());
                    } else {
                        chooseTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_2));
                        chooseTextView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.screen_bg));
                    }
                    final int groupPos = (int) tempMap.get("group");
                    TextView itemText = mGroupLinearLayout.getChildAt(groupPos).
                            findViewById(R.id.flow_item_text);
                    String groupName = (String) tempMap.get("groupName");
                    // Each row's group header is filled only once; the tag on its header view
                    // marks it as done, and the rows are inflated fresh each time the dialog
                    // opens, so their tags start as null.
                    if (groupName != null && groupName.length() > 0 && itemText.getTag() == null) {
                        itemText.setTag(true);
                        itemText.setVisibility(View.VISIBLE);
                        itemText.setText(groupName);
                    }
                    CmFlowLayout flowLayout = mGroupLinearLayout.getChildAt(groupPos).findViewById(R.id.flow_layout_view);
                    flowLayout.addView(chooseTextView, layoutParams);
                    final int itemPos = i;
                    // Tapping toggles the item. Selecting it also clears every other item in the
                    // same group, so each group allows at most one choice; deselecting changes
                    // only the tapped item. If group 0 holds A and B with A selected, tapping B
                    // selects B, then clears and restyles A.
                    chooseTextView.setOnClickListener(view -> {
                        boolean select1 = (boolean) mChoiceSubList.get(itemPos).get("select");
                        mChoiceSubList.get(itemPos).put("select", !select1);
                        int groupPos1 = (int) mChoiceSubList.get(itemPos).get("group");
                        int groupItemPos = (int) mChoiceSubList.get(itemPos).get("groupItem");
                        CmFlowLayout flowLayoutViews = mGroupLinearLayout.getChildAt(groupPos1).findViewById(R.id.flow_layout_view);
                        TextView textView = (TextView) flowLayoutViews.getChildAt(groupItemPos);
                        if (select1) {
                            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_2));
                            textView.setBackgroundResource(R.drawable.screen_bg);
                        } else {
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundResource(R.drawable.shape);
                        }
                        if (!select1) {
                            //设置当前项选中的其他项未选中状态
                            for (int l1 = 0; l1 < mChoiceSubList.size(); l1++) {
                                int groupPos2 = (int) mChoiceSubList.get(l1).get("group");
                                int groupItemPos2 = (int) mChoiceSubList.get(l1).get("groupItem");
                                if (groupPos2 == groupPos1 && groupItemPos2 != groupItemPos) {
                                    mChoiceSubList.get(l1).put("select", false);
                                    CmFlowLayout flowLayoutViews2 = mGroupLinearLayout.getChildAt(groupPos1).
                                            findViewById(R.id.flow_layout_view);
                                    TextView textView2 = (TextView) flowLayoutViews2.getChildAt(groupItemPos2);
                                    textView2.setTextColor(ContextCompat.getColor(mActivity, R.color.text_2));
                                    textView2.setBackgroundResource(R.drawable.screen_bg);
                                }
                            }
                        }

                    });
                    // Binds tracking data for the item using its name and its index in
                    // mChoiceSubList.
                    TrackBindDataHelper.bindTrackButtonViewContent(mActivity, chooseTextView,
                            R.id.announce_filter_item, categoryName, i);
                }
            }

        }
    }

    /**
     * Child clicks index mAnnouncerList whichever adapter is showing; the size and null checks
     * make the click do nothing when no entry exists at that position.
     */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        if (mAnnouncerList != null && mAnnouncerList.size() > position) {
            Announcer announcer = mAnnouncerList.get(position);
            if (announcer != null) {
                setSubscribeAction(announcer, position);
            }
        }
    };

    /**
     * The row element is cast by mode. Channel rows also pass isChannel and HasPortalRight and use
     * REQUEST_CODE_ANNOUNCER_ITEM, while other rows use REQUEST_CODE_KING_HOST_ITEM_CLICK. "pos"
     * is sent so a result can name the row to update.
     */
    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mActivity.isChannel) {
                MemoryAnnouncer memoryAnnouncer = (MemoryAnnouncer) adapter.getData().get(position);
                if (memoryAnnouncer != null) {
                    Intent intent = new Intent(mActivity, FindAnnouncerDetailActivity.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("isChannel", mActivity.isChannel);
                    intent.putExtra("HasPortalRight", memoryAnnouncer.isHasPortalRight());
                    intent.putExtra("announcerId", memoryAnnouncer.getUid());
                    startActivityForResult(intent, REQUEST_CODE_ANNOUNCER_ITEM);
                }
            } else {
                Announcer announcer = (Announcer) adapter.getData().get(position);
                if (announcer != null) {
                    Intent intent = new Intent(mActivity, FindAnnouncerDetailActivity.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("announcerId", announcer.getUid());
                    startActivityForResult(intent, REQUEST_CODE_KING_HOST_ITEM_CLICK);
                }
            }
        }
    };

    /**
     * Unsubscribes when the announcer is subscribed, otherwise subscribes. On success the
     * Announcer returned by the server replaces the row at pos, the adapter is refreshed, and the
     * activity is notified with type 1. A failure leaves the row unchanged.
     */
    private void setSubscribeAction(Announcer mAnnouncer, final int pos) {
        if (mAnnouncer.getSubscribed()) {
            BenewApi.getInstance().deleteHostSubscribe(mAnnouncer.getUid(), new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer message) {
                    mAnnouncerList.set(pos, message);
                    UtToast.showToast("已取消关注");
                    if (mRecycleAdapterAnnouncer != null)
                        mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    if (mActivity != null) mActivity.onFragmentInteraction(1);
                }

                @Override
                public void onFailure(ResponseError error) {

                }
            });
        } else {
            AnnouncerPost announcerPost = new AnnouncerPost();
            announcerPost.setAnnouncerId(mAnnouncer.getUid());
            BenewApi.getInstance().postHostSubscribe(announcerPost, new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer message) {
                    UtToast.showToast("已关注");
                    mAnnouncerList.set(pos, message);
                    if (mRecycleAdapterAnnouncer != null)
                        mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    if (mActivity != null) mActivity.onFragmentInteraction(1);
                }

                @Override
                public void onFailure(ResponseError error) {

                }
            });
        }
    }

    /**
     * Loads the next page when scrolling stops with the last adapter item, footer included, in
     * view. With 20 rows plus the footer the item count is 21, so the request fires once index 20
     * is visible, provided more data exists and no request is running.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager != null) {
                if (mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreData) {
                        if (!mIsLoading) {
                            // The offset advances before the request; a failed request steps it
                            // back in the failure handler.
                            mOffset += mLimit;
                            if (mActivity.isChannel) {
                                getMemoryAnchorList();
                            } else getCategoryAnnouncers();

                        }
                    }
                }
            }
        }
    };

    /**
     * Adds the footer only if the current adapter has none. A view can belong to only one parent,
     * so it is first detached from the parent it was given by an earlier adapter.
     */
    private void addFooterView() {
        if (mActivity.isChannel) {
            if (mRecycleAdapterMemoryAnchor != null && mRecycleAdapterMemoryAnchor.getFooterLayoutCount() == 0) {
                ViewGroup footerParent = (ViewGroup) mFooterView.getParent();
                if (footerParent != null) footerParent.removeAllViews();
                mRecycleAdapterMemoryAnchor.addFooterView(mFooterView);
            }
        } else {
            if (mRecycleAdapterAnnouncer != null && mRecycleAdapterAnnouncer.getFooterLayoutCount() == 0) {
                ViewGroup footerParent = (ViewGroup) mFooterView.getParent();
                if (footerParent != null) footerParent.removeAllViews();
                mRecycleAdapterAnnouncer.addFooterView(mFooterView);
            }
        }
    }

    /**
     * The announcer adapter is checked whatever the mode; each removal happens only if that
     * adapter currently has a footer.
     */
    private void removeFooterView() {
        if (mActivity.isChannel) {
            if (mRecycleAdapterMemoryAnchor != null && mRecycleAdapterMemoryAnchor.getFooterLayoutCount() > 0) {
                mRecycleAdapterMemoryAnchor.removeFooterView(mFooterView);
            }
        }
        if (mRecycleAdapterAnnouncer != null && mRecycleAdapterAnnouncer.getFooterLayoutCount() > 0) {
            mRecycleAdapterAnnouncer.removeFooterView(mFooterView);
        }

    }

    private void setFooterViewText(String text) {
        // Guards calls made before loadView has looked up the footer text view.
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that finishes without result data is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_KING_HOST_ITEM_CLICK) {
            // The updated announcer travels as the parcelable "host" inside the "bundle" extra. It
            // replaces the row at the echoed "pos" only if that index is still inside the list,
            // which may have shrunk after a refresh.
            if (data.getBundleExtra("bundle") != null && data.getBundleExtra("bundle").getParcelable("host") != null) {
                if (mActivity.isChannel) {
                    MemoryAnnouncer chooseHostData = data.getBundleExtra("bundle").getParcelable("host");
                    int chooseItemPos = data.getIntExtra("pos", 0);
                    if (mMemoryAnnouncerList != null && mMemoryAnnouncerList.size() > chooseItemPos) {
                        mMemoryAnnouncerList.set(chooseItemPos, chooseHostData);
                        if (mRecycleAdapterAnnouncer != null) {
                            mRecycleAdapterAnnouncer.notifyDataSetChanged();
                        }
                        if (mActivity != null) {
                            mActivity.onFragmentInteraction(1);
                        }
                    }
                } else {
                    Announcer chooseHostData = data.getBundleExtra("bundle").getParcelable("host");
                    int chooseItemPos = data.getIntExtra("pos", 0);
                    if (mAnnouncerList != null && mAnnouncerList.size() > chooseItemPos) {
                        mAnnouncerList.set(chooseItemPos, chooseHostData);
                        if (mRecycleAdapterAnnouncer != null) {
                            mRecycleAdapterAnnouncer.notifyDataSetChanged();
                        }
                        if (mActivity != null) {
                            mActivity.onFragmentInteraction(1);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_ANNOUNCER_ITEM) {
            // An update result notifies the activity with type 0, reopens the one-shot gate and
            // reloads from the first page through loadData, which still requires the fragment to
            // be visible and prepared.
            boolean isAnnouncerUpdate = data.getBooleanExtra(AppData.ACTION_ANNOUNCER_UPDATE, false);
            if (isAnnouncerUpdate) {
                if (mActivity != null) {
                    mActivity.onFragmentInteraction(0);
                }
                mIsLoadDataEnable = true;
                loadData();
            }
        }
    }

    /**
     * This fragment calls onFragmentInteraction on mActivity with these codes: 1 after a
     * subscription change or an updated row, 0 before a full reload.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type); //0-刷新  1 关注回调
    }

}

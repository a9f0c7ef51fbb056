/*
 * Shows the albums of one category, filtered by rows of labels that are built at run time.
 * getCategorySubThemes loads the label rows and picks a default category for each row.
 * setClassification then turns these into HorizontalScrollView rows inside mLabelContainer:
 * category rows, the sub-tag rows of each row's selected category, and a final sort row. Building
 * the sort row in setSort starts exactly one getAlbumList, which sends the selected uids and sort
 * order and fills the RecyclerView page by page. Click listeners update mMarkPosition, mMarkSubTag
 * or mOrderBy and reset mOffset to 0 before rebuilding or refetching, while onLoadMore advances
 * mOffset by mLimit.
 */
package com.mibelio.ntt.find;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.Category;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.SubTags;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnLoadMoreListener so that setupRefreshLayout can register the activity itself and
 * receive onLoadMore when the list is scrolled to its end.
 */
public class FindCategoryActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.l_label_container)
    LinearLayout mLabelContainer;
    @BindView(R.id.recycle_album_category)
    RecyclerView mRecycleAlbumCategory;
    @BindView(R.id.album_sort_smart_refreshLayout)
    SmartRefreshLayout mAlbumSortSmartRefreshLayout;
    @BindView(R.id.back_top_btn)
    ImageView mBackTopBtn;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mBarLayout;

    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Label rows from the server. Element i holds row i's choices and is drawn as a category row
     * whose HorizontalScrollView id is i and whose buttons have their index j as their id.
     */
    private List<List<Category>> mListCategory;
    private RecycleAdapterAlbum mAdapterAlbum;
    /**
     * These three LayoutParams objects are created once in setupViews and shared by every
     * generated row, inner LinearLayout and button, so they must exist before setClassification
     * first runs.
     */
    private FrameLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams scrollParams;
    private LinearLayout.LayoutParams mButtonParams;
    private long mCategoryId;
    /**
     * Paging window for getAlbumList. mOffset is reset to 0 by every label or sort click and grows
     * by mLimit in onLoadMore.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    /**
     * Sort order sent with the album request. It matches the id (0, 1 or 2) of the highlighted
     * button in the sort row.
     */
    private int mOrderBy = 0;
    /**
     * Uid of a category to preselect, read from the tagId extra. With 0, every row starts on its
     * first entry.
     */
    private long firstLabelButtonId = 0;
    /**
     * True while the RecyclerView has no album adapter. setupAlbumList sets it to false.
     */
    private boolean isFirst = true;

    /**
     * One selected Category per label row, index-aligned with mListCategory. getAlbumList sends
     * their uids, and onClickListener replaces the entry for the tapped row.
     */
    private List<Category> mMarkPosition = new ArrayList<>();
    /**
     * Selected sub-tag uid for each visible sub-tag row, in container order. A sub-tag row's view
     * id minus 100 is its index in this list.
     */
    private List<Long> mMarkSubTag = new ArrayList<>();

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void setBaseStatusBar() {
        // From M onward the content is laid out under a translucent status bar with dark
        // status-bar icons. Older versions get a plain white status bar with alpha 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void setupViews() {
        setStatusBarVisible(true);
        mContext = this;

        String categoryTitle = getIntent().getStringExtra("categoryTitle");
        // getLongExtra returns the default when the extra was stored as an int, so a 0 result is
        // read again as an int extra. An id that really is 0 stays 0 after both reads.
        mCategoryId = getIntent().getLongExtra("categoryId", 0);
        if (mCategoryId == 0){
            mCategoryId = getIntent().getIntExtra("categoryId", 0);
        }
        firstLabelButtonId = getIntent().getLongExtra("tagId", 0);
        setBaseActionBarView(categoryTitle);
        // The loading state stays on until getCategorySubThemes reports success or failure.
        setBaseViewState(VIEW_STATE_LOADING);
        setFloatViewVisible(true);

        /*
         * 布局参数
         * */
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.MATCH_PARENT),
                UtUIHelper.dipToPx(mContext, 28));
        scrollParams.setMargins(0, UtUIHelper.dipToPx(mContext, 20), 0, 0);
        mButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mButtonParams.gravity = Gravity.CENTER;
        mButtonParams.setMargins(UtUIHelper.dipToPx(mContext, 7), 0, UtUIHelper.dipToPx(mContext, 7), 0);
        // The request runs asynchronously, so setupRefreshLayout usually runs before the rows
        // arrive.
        getCategorySubThemes();
        setupRefreshLayout();
    }

    @Override
    protected void onRefreshData() {
        // Reloads the label rows, which rebuilds every row and, through setSort, fetches the album
        // list again.
        getCategorySubThemes();
    }

    private void getCategorySubThemes() {
        BenewApi.getInstance().getCategorySubThemes(mCategoryId, new BenewBaseObserver<List<List<Category>>>() {
            @Override
            public void onSuccess(List<List<Category>> listCategory) {
                // Skips all UI work when the response arrives after the activity has started
                // finishing.
                if (isFinishing()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_NORMAL);
                // The selections are cleared before the empty check, so an empty response leaves
                // no stale selections. The view state has already switched to normal at this
                // point.
                mMarkPosition.clear();
                if (listCategory == null || listCategory.size() == 0) {
                    return;
                }
                mListCategory = listCategory;

                for (List<Category> item : listCategory) {
                    // Each row defaults to its first entry, which assumes no row is empty. With a
                    // tagId, the last matching entry in the row wins. For example, rows
                    // [[A1,A2],[B1,B2]] with tagId equal to B2's uid give [A1,B2].
                    Category category = item.get(0);
                    if (firstLabelButtonId != 0) {
                        for (Category categoryItem : item) {
                            if (categoryItem.getUid() == firstLabelButtonId) {
                                category = categoryItem;
                            }
                        }
                    }
                    mMarkPosition.add(category);
                }
                // Passing -1 as the position removes every existing child and builds all rows from
                // row 0. A scrollX of 0 lets setScrollViewX smooth-scroll any off-screen selection
                // toward the middle.
                setClassification(0, -1, 0);

                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError reason) {
                if (isFinishing()) {
                    return;
                }
                // A 401 code leaves the current view state as it is; every other failure shows the
                // error state.
                if (reason.getCode() != 401) {
                    setBaseViewState(VIEW_STATE_ERROR);
                }
            }
        });
    }

    private int getWindowHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Returns the screen height in pixels minus the top of the visible window frame, which is
        // the height below the status bar.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outMetrics.heightPixels - outRect.top;
    }

    private void executeNewbieGuide() {
        // Starts the guide under the key AlbumClass. Its callback shows the step anchored on the
        // label container only when the map's uid is 109.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("AlbumClass", map -> {
            int guideUID = UtMapGetter.getMapObject2Int(map, "uid");
            if (guideUID == 109) {
                showGuide109Step5();
            }
        });
    }

    private void showGuide109Step5() {
        // The guide needs the bound label container as its anchor, so nothing is shown when it is
        // null.
        if (mLabelContainer != null) NewbieGuideUIHelper.getInstance().showGuide109Step5(mLabelContainer, this,
                () -> {});
    }

    /*专辑分类显示DOM*/
    private void setClassification(int scrollX, int position, int positionChild) {
        //移除DOM
        while (((mLabelContainer.getChildCount()) - 1) > position) {
            // Children after the container index of the clicked row are removed from the end. With
            // a position of -1 this removes every child, and the sort row, being last, is always
            // removed.
            int counts = mLabelContainer.getChildCount();
            mLabelContainer.removeViewAt(counts - 1);
        }
        // Every child carries a Boolean tag: true for category rows, false for sub-tag and sort
        // rows. The false tags that remain count the sub-tag rows kept above the clicked row.
        int keptSubTags = 0;
        for (int c = 0; c < mLabelContainer.getChildCount(); c++) {
            if (!(boolean) mLabelContainer.getChildAt(c).getTag()) keptSubTags++;
        }
        // Trims the sub-tag selections to the rows that were kept, so that new rows append their
        // selection at index keptSubTags onward.
        mMarkSubTag.subList(keptSubTags, mMarkSubTag.size()).clear();
        // Converts to a category row index. It is -1 on the first build, otherwise the clicked
        // row's index in mListCategory (positionChild), which is different from its container
        // index.
        int categoryPosition = position < 0 ? position : positionChild;
        //标签分类
        for (int i = 0; i < mListCategory.size(); i++) {
            // Only rows below the clicked one are recreated. The clicked row keeps its existing
            // view, whose buttons onClickListener has already restyled.
            if (i > categoryPosition) {
                List<Category> temp = mListCategory.get(i);
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.setLayoutParams(scrollParams);
                horizontalScrollView.setTag(true);
                mLabelContainer.addView(horizontalScrollView);
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setLayoutParams(layoutParams);
                // The id is the row index i, which onClickListener reads to know which entry of
                // mMarkPosition to replace.
                horizontalScrollView.setId(i);
                horizontalScrollView.addView(linearLayout);
                for (int j = 0; j < temp.size(); j++) {
                    Category category = temp.get(j);
                    TextView button = new TextView(this);
                    // The button id is the index into row i, so onClickListener can look up the
                    // Category with mListCategory.get(row).get(id).
                    button.setId(j);
                    button.setText(category.getName());
                    button.setTextSize(12);
                    button.setGravity(Gravity.CENTER);
                    button.setLayoutParams(mButtonParams);
                    button.setPadding(UtUIHelper.dipToPx(mContext, 14), 0, UtUIHelper.dipToPx(mContext, 14), 0);
                    // Selection is matched by uid against the category marked for this row, so a
                    // tagId preselection is highlighted too.
                    if (mMarkPosition.get(i).getUid() == category.getUid()) {
                        button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
                        button.setTextColor(Color.WHITE);
                    } else {
                        button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.transparent)));
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
                    }
                    linearLayout.addView(button);
                    button.setOnClickListener(onClickListener);
                }
            }
            List<List<SubTags>> datas = null;
            // Sub-tag rows of rows above the clicked one are kept. From the clicked row down, each
            // row's sub-tags are taken from the category marked for row i.
            if (i < categoryPosition) {
                continue;
            } else {
                datas = mMarkPosition.get(i).getSubTags();
            }

            // key runs from 100 to datas.size() + 99, and key - 100 indexes datas. For example,
            // three sub-tag lists give keys 100, 101 and 102.
            for (int key = 100; key < (datas.size() + 100); key++) {
                List<SubTags> values = datas.get(key - 100);
                // Empty sub-tag lists get no row and add no entry to mMarkSubTag, which keeps row
                // ids and list indices aligned.
                if (values.size() > 0) {
                    HorizontalScrollView horizontalScrollView1 = new HorizontalScrollView(mContext);
                    horizontalScrollView1.setHorizontalScrollBarEnabled(false);
                    horizontalScrollView1.setLayoutParams(scrollParams);
                    // The id is taken before this row's first uid is added below, so id - 100
                    // equals the index that uid will have in mMarkSubTag.
                    horizontalScrollView1.setId(100 + mMarkSubTag.size());
                    horizontalScrollView1.setTag(false);
                    mLabelContainer.addView(horizontalScrollView1);
                    LinearLayout linearLayout1 = new LinearLayout(mContext);
                    linearLayout1.setLayoutParams(layoutParams);
                    horizontalScrollView1.addView(linearLayout1);
                    for (int j = 0; j < values.size(); j++) {
                        SubTags children = values.get(j);
                        TextView button = new TextView(this);
                        button.setId((int) children.getUid());
                        button.setText(children.getName());
                        button.setTextSize(12);
                        button.setGravity(Gravity.CENTER);
                        button.setLayoutParams(mButtonParams);
                        button.setPadding(UtUIHelper.dipToPx(mContext, 14), 0, UtUIHelper.dipToPx(mContext, 14), 0);
                        // The first sub-tag is compared by reference and is always the default
                        // selection; its uid is recorded for the request.
                        if (children == values.get(0)) {
                            button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
                            button.setTextColor(Color.WHITE);
                            mMarkSubTag.add(children.getUid());
                        } else {
                            button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.transparent)));
                            button.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
                        }
                        linearLayout1.addView(button);
                        button.setOnClickListener(onClickListener2);
                    }
                }
            }
        }
        // Deferred by 5 ms so it runs after this method returns, giving the new rows a chance to
        // be laid out before button positions and widths are read.
        mLabelContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                //控制滚动条位置
                setScrollViewX(scrollX, categoryPosition);
            }
        }, 5);

        // The sort row goes last, after every category and sub-tag row, and creating it triggers
        // the album request.
        setSort();
    }

    private void setScrollViewX(int scrollX, int position) {
        int windowWidth = UtUIHelper.getScreenWidth(mContext);
        List<HorizontalScrollView> horizontalScrollViews = new ArrayList<>();
        // Collects only the category rows, in container order. The cast relies on every child of
        // mLabelContainer being a HorizontalScrollView.
        for (int i = 0; i < mLabelContainer.getChildCount(); i++) {
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) mLabelContainer.getChildAt(i);
            boolean isScroll = (boolean) horizontalScrollView.getTag();
            if (isScroll) {
                horizontalScrollViews.add(horizontalScrollView);
            }
        }
        // Each row index i has exactly one category row, added in order, so
        // horizontalScrollViews.get(i) is row i's view. Rows at or above position are left at
        // their current scroll.
        for (int i = 0; i < mMarkPosition.size(); i++) {
            if (i > position) {
                Category category = mMarkPosition.get(i);
                // Every row is searched for the marked uid, and j is the index where it is found.
                // That index is used as a view id inside row i's layout.
                for (List<Category> categoryList : mListCategory) {
                    for (int j = 0; j < categoryList.size(); j++) {
                        Category category1 = categoryList.get(j);
                        if (category.getUid() == category1.getUid()) {
                            HorizontalScrollView horizontalScrollView = horizontalScrollViews.get(i);
                            LinearLayout linearLayout = (LinearLayout) horizontalScrollView.getChildAt(0);
                            TextView button = linearLayout.findViewById(j);
                            // A scroll happens only when the selected button's right edge plus
                            // 15dp lies past the screen width.
                            if ((button!=null)&&(button.getX() + button.getWidth() + UtUIHelper.dipToPx(mContext, 15)) > windowWidth) {
                                if (scrollX != 0) {
                                    horizontalScrollView.setScrollX(scrollX);
                                } else {
                                    // Example: with a screen width of 1080, a right edge of 1200
                                    // and 15dp equal to 45px, length = 1245 - 540 = 705, which
                                    // smooth-scrolls the row 705px left.
                                    int length = (int) (button.getX() + button.getWidth() + UtUIHelper.dipToPx(mContext, 15)) - windowWidth / 2;
                                    horizontalScrollView.smoothScrollBy(length, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setSort() {
        // The sort row is tagged false like a sub-tag row. Because it is always the last child,
        // setClassification removes it before counting kept sub-tag rows.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setLayoutParams(scrollParams);
        horizontalScrollView.setTag(false);
        mLabelContainer.addView(horizontalScrollView);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(layoutParams);
        horizontalScrollView.addView(linearLayout);
        // The three labels get ids 0, 1 and 2, which are the mOrderBy values used in the request
        // and in onClickListener3.
        List<String> strings = new ArrayList<>(Arrays.asList("综合", "播放最多", "最近更新"));
        for (int i = 0; i < strings.size(); i++) {
            TextView button = new TextView(this);
            button.setText(strings.get(i));
            button.setId(i);
            button.setTextSize(12);
            linearLayout.addView(button);
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(mButtonParams);
            button.setPadding(UtUIHelper.dipToPx(mContext, 14), 0, UtUIHelper.dipToPx(mContext, 14), 0);
            button.setOnClickListener(onClickListener3);
            // mOrderBy only ever holds 0, 1 or 2, so exactly one button matches and each rebuild
            // fetches the list exactly once.
            if (button.getId() == mOrderBy) {
                button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
                button.setTextColor(Color.WHITE);
                getAlbumList();
            } else {
                button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.transparent)));
                button.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
            }
        }
    }

    /*设置专辑列表数据*/
    private void setupAlbumList(CollectAlbumList albumList) {
        // Builds a new layout manager and album adapter from the first page. The scroll listener
        // is added on each call.
        isFirst = false;
        //线性layout管理器
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleAlbumCategory.setLayoutManager(mLinearLayoutManager);
        //适配器
        mAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, albumList.getAlbums());
        mRecycleAlbumCategory.setAdapter(mAdapterAlbum);
        mRecycleAlbumCategory.addOnScrollListener(onScrollListener);
        mAdapterAlbum.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getData().size() > position) {
                Album album = (Album) adapter.getData().get(position);
                if (album != null) {
                    long id;
                    // A positive favorited id takes precedence over the album uid as the albumId
                    // passed to FindMainVoiceActivity.
                    if (album.getFavoritedId() > 0) {
                        id = album.getFavoritedId();
                    } else {
                        id = album.getUid();
                    }
                    Intent intent = new Intent(mContext, FindMainVoiceActivity.class);
                    intent.putExtra("albumId", id);
                    startActivity(intent);
                }
            }
        });

        // Expands the app bar, jumps to the top and hides the button again until the scroll
        // listener shows it.
        mBackTopBtn.setOnClickListener(v -> {
            mBarLayout.setExpanded(true, true);
            mRecycleAlbumCategory.scrollToPosition(0);
            mBackTopBtn.setVisibility(View.GONE);
        });
    }

    private void getAlbumList() {
        // The whole mMarkSubTag list is appended after each category uid. For example, two rows c0
        // and c1 with sub-tags [5,6] produce [c0,5,6,c1,5,6].
        List<Long> mIds = new ArrayList<>();
        for (Category it : mMarkPosition) {
            mIds.add(it.getUid());
            if (mMarkSubTag.size() != 0) {
                mIds.addAll(mMarkSubTag);
            }
        }
        showLoadingDialog("", false);
        BenewApi.getInstance().getAlbumList(mCategoryId, mOffset, mLimit, mOrderBy, mIds, new BenewBaseObserver<CollectAlbumList>() {
            @Override
            public void onSuccess(CollectAlbumList data) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                // An empty first page swaps in a single status item of type 12 and disables
                // load-more. isFirst goes back to true so the next non-empty first page rebuilds
                // the album adapter through setupAlbumList.
                if ((data.getAlbums().size() == 0) && (mOffset == 0)) {
                    isFirst = true;
                    //线性layout管理器
                    mLinearLayoutManager = new LinearLayoutManager(mContext);
                    mRecycleAlbumCategory.setLayoutManager(mLinearLayoutManager);
                    //适配器
                    List<MultipleItem> multipleItems = new ArrayList<>();
                    CmData cmData = new CmData();
                    cmData.setName(getString(R.string.app_status_string_3));
                    cmData.setIcon(R.drawable.icon_app_status_2);
                    MultipleItem multipleItem = new MultipleItem(12, cmData);
                    multipleItems.add(multipleItem);
                    RecycleAdapterMultipleItem recycleAdapterMultipleItem = new RecycleAdapterMultipleItem(multipleItems);
                    mRecycleAlbumCategory.setAdapter(recycleAdapterMultipleItem);
                    mAlbumSortSmartRefreshLayout.setEnableLoadMore(false);
                    mAlbumSortSmartRefreshLayout.setNoMoreData(true);
                    return;
                }
                // Load-more is switched back on here because an earlier empty first page turned it
                // off.
                mAlbumSortSmartRefreshLayout.setEnableLoadMore(true);
                // The first non-empty first page creates the adapter. Later first pages replace
                // its data, and later offsets append to it.
                if (isFirst && (mOffset == 0) && data.getAlbums().size() != 0) {
                    setupAlbumList(data);
                } else {
                    List<Album> albums = data.getAlbums();
                    if ((null != albums) && (!albums.isEmpty())) {
                        if (mOffset == 0) {
                            mAdapterAlbum.setNewData(albums);
                        } else {
                            mAdapterAlbum.addData(albums);
                        }
                    }
                    mAlbumSortSmartRefreshLayout.finishLoadMore();
                    int count = data.getCount();
                    // Example: with a count of 45 and a limit of 20, pages load at offsets 0, 20
                    // and 40, and at 40 the sum 60 >= 45 marks the end.
                    if (mOffset + mLimit >= count) {
                        mAlbumSortSmartRefreshLayout.setNoMoreData(true);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError reason) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                // Any failure switches the whole screen to the error state, including failures of
                // load-more pages.
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    // 一级标签点击事件
    private View.OnClickListener onClickListener = view -> {
        // Handles a tap on a category button. Every button in the tapped row is unstyled first,
        // and then the tapped one is highlighted.
        LinearLayout layout = (LinearLayout) view.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView button1 = (TextView) layout.getChildAt(i);
            button1.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.transparent)));
            button1.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
        }
        if (mRecycleAlbumCategory != null) mRecycleAlbumCategory.scrollToPosition(0);
        TextView textView = (TextView) view;
        textView.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) layout.getParent();
        int position = horizontalScrollView.getId();
        // The row's selection is replaced in place at the row index, keeping mMarkPosition aligned
        // with mListCategory.
        mMarkPosition.remove(position);
        Category category = mListCategory.get(position).get(view.getId());
        mMarkPosition.add(position, category);
        Log.d("FindCategoryActivity", "horizontalScrollView.getScrollX(); = : " + horizontalScrollView.getScrollX());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        //重置offset为初始为0的状态
        mOffset = 0;
        //重置refreshLayout为默认状态
        mAlbumSortSmartRefreshLayout.setNoMoreData(false);
        // Finds the container index of the tapped row, which differs from its row index once
        // sub-tag rows sit above it.
        int line = 0;
        for (int i = 0; i < mLabelContainer.getChildCount(); i++) {
            if (horizontalScrollView == mLabelContainer.getChildAt(i)) line = i;
        }
        // Rebuilds everything below the tapped row, including its new sub-tag rows and the sort
        // row, and passes the row's scroll offset on to setScrollViewX.
        setClassification(horizontalScrollView.getScrollX(), line, position);
    };

    // 二级标签点击事件
    private View.OnClickListener onClickListener2 = view -> {
        // Handles a tap on a sub-tag button. It restyles the row, replaces that row's entry in
        // mMarkSubTag and fetches the list again without rebuilding any rows.
        LinearLayout layout = (LinearLayout) view.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView button1 = (TextView) layout.getChildAt(i);
            button1.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.transparent)));
            button1.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
            button1.setTextSize(12);
        }
        if (mRecycleAlbumCategory != null) mRecycleAlbumCategory.scrollToPosition(0);
        TextView textView = (TextView) view;
        textView.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        //重置offset为初始为0的状态
        mOffset = 0;
        //重置refreshLayout为默认状态
        mAlbumSortSmartRefreshLayout.setNoMoreData(false);
        // x is the button's right edge plus 15dp. Example: with x = 1300 on a 1080px screen, the
        // row scrolls to 220 so that edge meets the screen's right side; when x is 1080 or less
        // the row scrolls back to 0.
        int x = (int) (textView.getWidth() + textView.getX() + UtUIHelper.dipToPx(mContext, 15));
        int windowWidth = UtUIHelper.getScreenWidth(mContext);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) layout.getParent();
        if (x <= windowWidth) {
            horizontalScrollView.setScrollX(0);
        } else {
            horizontalScrollView.setScrollX(x - windowWidth);
        }
        int position = horizontalScrollView.getId();
        // The row id minus 100 is the index set up in setClassification, so the uid is replaced at
        // the same position.
        mMarkSubTag.remove(position - 100);
        mMarkSubTag.add(position - 100, (long) view.getId());
        getAlbumList();
    };

    // 排序点击事件
    private View.OnClickListener onClickListener3 = view -> {
        //重置offset为初始为0的状态
        mOffset = 0;
        //重置refreshLayout为默认状态
        mAlbumSortSmartRefreshLayout.setNoMoreData(false);
        // Handles a tap on a sort button. Paging is reset before the buttons are restyled and the
        // list is fetched again.
        if (mRecycleAlbumCategory != null) mRecycleAlbumCategory.scrollToPosition(0);
        LinearLayout layout = (LinearLayout) view.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView button = (TextView) layout.getChildAt(i);
            button.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.transparent)));
            button.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
            button.setTextSize(12);
        }
        TextView textView = (TextView) view;
        // Only ids 0 to 2 exist in the sort row. Each case highlights the tapped button, stores
        // its id as mOrderBy and fetches the list.
        switch (view.getId()) {
            case 0:
                textView.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                mOrderBy = 0;
                getAlbumList();
                break;
            case 1:
                textView.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                mOrderBy = 1;
                getAlbumList();
                break;
            case 2:
                textView.setBackground(UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(mContext, R.color.main_text)));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                mOrderBy = 2;
                getAlbumList();
                break;
        }
    };

    //设置按钮是否显示
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The check only runs once scrolling has stopped, and only after setupAlbumList or an
            // empty page has created a layout manager.
            if ((mLinearLayoutManager != null) && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
                int position = mLinearLayoutManager.findLastVisibleItemPosition();
                if (mBackTopBtn != null) {
                    // When an item past position 20 is the last visible one, the back-to-top
                    // button is shown with a fade-in; otherwise it is hidden.
                    if (position > 20) {
                        if (mBackTopBtn.getVisibility() == View.GONE) {
                            mBackTopBtn.setVisibility(View.VISIBLE);
                            startTopObjectAnimator();
                        }
                    } else {
                        if (mBackTopBtn.getVisibility() == View.VISIBLE) mBackTopBtn.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void startTopObjectAnimator() {
        // Fades the button from fully transparent to opaque over 1000 ms.
        ObjectAnimator.ofFloat(mBackTopBtn, "alpha", 0.0f, 1f).setDuration(1000).start();
    }

    /**
     * Pull-to-refresh is turned off, so the refresh layout is only used for load-more. Assigning
     * REFRESH_FOOTER_NOTHING changes a static field, which affects the whole process and not just
     * this screen.
     */
    private void setupRefreshLayout() {
        //禁用刷新
        mAlbumSortSmartRefreshLayout.setEnableRefresh(false);
        mAlbumSortSmartRefreshLayout.setOnLoadMoreListener(this);
        //没有更多数据时 Footer 跟随内容显示
        mAlbumSortSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        //修改没有更多数据的提示文案
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.string_bottom_tips);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advances by one page, for example from offset 0 to 20, before requesting. The response
        // then appends the page and finishes the footer.
        mOffset = mOffset + mLimit;
        getAlbumList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_category;
    }
}

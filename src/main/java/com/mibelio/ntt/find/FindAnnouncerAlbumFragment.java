/*
 * Loads and shows one page of the announcer detail screen. Loading starts only once the view is
 * built, the page is visible and no earlier load has succeeded; getAnnouncerAlbumList then picks a
 * category request or one of two paged album requests from the host's channel flag and the search
 * term. Album results flow into loadLayoutViews, which builds or extends the shared list and
 * decides whether the scroll listener may fetch the next page; category results go to
 * loadLayoutCategory. The offset, loading and has-more fields are shared between the request
 * callbacks, the scroll listener and refreshAlbumList.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAlbum;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.announcer.AnnouncerCategory;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page of the announcer detail screen. Outside channel mode it lists the announcer's albums mLimit
 * at a time. In channel mode it shows the announcer's categories from a single request, without
 * paging, or, with a search term, the channel's albums whose name holds it, mLimit at a time.
 */
public class FindAnnouncerAlbumFragment extends BasePagerFragment {

    private FindAnnouncerDetailActivity mActivity;
    private long mAnnouncerId;

    @BindView(R.id.announcer_item_count_txt)
    TextView mAnnouncerItemCountTxt;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private LinearLayoutManager mLinearLayoutManager;

    private RecycleAdapterAlbum mRecycleAdapterAlbum;

    /**
     * True while a request is in flight; the scroll listener fetches no further page until it
     * clears.
     */
    private boolean mLoading = false;
    private int mOffset = 0;
    /**
     * Page size; mOffset advances by this amount for each further page.
     */
    private int mLimit = 20;
    private String mSearchName;
    private int mTotal;
    private boolean mHasMoreData = false;
    private List<Album> mAlbumList = null;


    /**
     * Cleared when a first load starts and set again only on failure, so a later visibility change
     * retries a failed load but never repeats a successful one.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Set once the view is built, because setUserVisibleHint can arrive before the RecyclerView
     * exists.
     */
    private boolean mPrepareLoadData = false;

    public static FindAnnouncerAlbumFragment getInstance(long announcerId) {
        FindAnnouncerAlbumFragment fragment = new FindAnnouncerAlbumFragment();
        // The id is kept in this field and in the fragment's arguments, so it survives recreation.
        fragment.mAnnouncerId = announcerId;
        Bundle args = new Bundle();
        args.putLong("announcerId", announcerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_announcer;
    }

    @Override
    protected void loadView() {
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mPrepareLoadData = true;
        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    private void loadData() {
        // Runs from loadView and from every visibility change; whichever call comes last with all
        // three conditions true starts the load.
        if (getUserVisibleHint() && mPrepareLoadData && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            getAnnouncerAlbumList();
        }
    }

    //设置Fragment可见或者不可见状态。
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            // The tab show event is tracked on each change to visible, even when no load starts.
            TrackDataManager.getInstance().trackShowTabEvent(FindAnnouncerAlbumFragment.class.getSimpleName(), "发布的专辑");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // The stored argument wins over the field; the field value serves only as the default
            // when the key is absent.
            mAnnouncerId = getArguments().getLong("announcerId", mAnnouncerId);
        }
        if (mActivity == null) {
            // The host is cast to the detail activity, whose channel flag drives every request;
            // another host would fail here.
            mActivity = (FindAnnouncerDetailActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }


    void refreshAlbumList(String searchName) {
        // Resetting the offset makes loadLayoutViews replace the list and adapter rather than
        // append to them.
        mOffset = 0;
        mSearchName = searchName;
        showLoadingDialog("正在搜索…", true);
        getAnnouncerAlbumList();
    }

    private void getAnnouncerAlbumList() {
            mLoading = true;
        // Channel mode with an empty search term lists categories in one request; any other case
        // pages albums.
        if (mActivity.isChannel && TextUtils.isEmpty(mSearchName)) {
            BenewApi.getInstance().getAnnouncerCategory(mAnnouncerId
                    , new BenewBaseObserver<List<AnnouncerCategory>>() {
                        @Override
                        public void onSuccess(List<AnnouncerCategory> announcerCategories) {
                            // The dialog is dismissed before the isAdded check so it closes even
                            // if the fragment has gone.
                            dismissLoadingDialog();
                            if (!isAdded()) {
                                return;
                            }
                            loadLayoutCategory(announcerCategories);
                        }

                        @Override
                        public void onFailure(ResponseError t) {
                            dismissLoadingDialog();
                            if (!isAdded()) {
                                return;
                            }
                            // On failure paging stops and the visibility gate reopens, so the page
                            // can load again.
                            mLoading = false;
                            mHasMoreData = false;
                            mIsLoadDataEnable = true;
                        }
                    });
        } else {
            // Only the channel's album list takes a search term.
            BenewBaseObserver<CollectAlbumList> observer = new BenewBaseObserver<CollectAlbumList>() {
                        @Override
                        public void onSuccess(CollectAlbumList collectAlbumList) {
                            dismissLoadingDialog();
                            if (!isAdded()) {
                                return;
                            }
                            loadLayoutViews(collectAlbumList);
                        }

                        @Override
                        public void onFailure(ResponseError t) {
                            dismissLoadingDialog();
                            if (!isAdded()) {
                                return;
                            }
                            mLoading = false;
                            mHasMoreData = false;
                            mIsLoadDataEnable = true;
                        }
                    };
            if (mActivity.isChannel) {
                BenewApi.getInstance().getAnnouncerAlbumList(mAnnouncerId, mOffset, mLimit, mSearchName, observer);
            } else {
                BenewApi.getInstance().getKingHostAlbumList(mAnnouncerId, mOffset, mLimit, observer);
            }
        }
    }


    private void loadLayoutViews(CollectAlbumList object) {
        if (object != null && object.getAlbums() != null) {
            // A zero total falls back to count: a response with total 0 and count 12 sets mTotal
            // to 12.
            mTotal = object.getTotal() == 0 ? object.getCount() : object.getTotal();
            String start = mActivity.isChannel?"发布的专辑（":"全部专辑（";
            // The first page replaces the list, builds a new adapter and installs the scroll and
            // click listeners; later pages append to the same list.
            if (mOffset == 0) {
                mAnnouncerItemCountTxt.setText(start +mTotal+"）");
                mHasMoreData = true;
                mAlbumList = object.getAlbums();
                mRecycleAdapterAlbum = new RecycleAdapterAlbum(R.layout.layout_album_item_adapter, mAlbumList);
                mCmRecycleView.setAdapter(mRecycleAdapterAlbum);
                mCmRecycleView.addOnScrollListener(onScrollListener);
                mRecycleAdapterAlbum.setOnItemClickListener(onItemClickListener);
            } else {
                mAlbumList.addAll(object.getAlbums());
                if(mRecycleAdapterAlbum!=null){
                    mRecycleAdapterAlbum.notifyDataSetChanged();
                }
            }
            // With 45 albums and a limit of 20, offsets 0 and 20 leave more data, while offset 40
            // gives 60 >= 45 and stops paging; a first page with 15 albums stops at once.
            if (mOffset + mLimit >= mTotal) {
                mHasMoreData = false;
            }
        }
        // Cleared even for a null response, so the scroll listener is not blocked.
        mLoading = false;
    }

    private void loadLayoutCategory(List<AnnouncerCategory> list) {
        // Categories come unpaged, so the count line is hidden and no scroll listener is added.
        mAnnouncerItemCountTxt.setVisibility(View.GONE);
        BaseQuickAdapter adapter = new BaseQuickAdapter<AnnouncerCategory, BaseViewHolder>(R.layout.layout_announcer_category_item_adapter, list) {
            @Override
            protected void convert(BaseViewHolder helper, AnnouncerCategory item) {
                helper.setText(R.id.find_main_list_view_title, item.getName());
                UtImageLoader.displayImage(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.find_main_list_view_cover), R.drawable.icon_cover_def_1);
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AnnouncerCategory itemData = (AnnouncerCategory) adapter.getItem(position);
            if (itemData != null) {
                JumpModel jumpModel = new JumpModel();
                // Tapping a category jumps with the tapped position as initialPage, plus the
                // announcer id and category name.
                jumpModel.setCode("CatagoryTags");
                Map<String, Object> mParas = new HashMap<>();
                mParas.put("initialPage", position);
                mParas.put("announcerId", mAnnouncerId);
                mParas.put("title", itemData.getName());
                jumpModel.setParams(mParas);
                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });
        mCmRecycleView.setAdapter(adapter);
    }

    /**
     * 加载更多
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A further page is requested only when scrolling stops with the last item
                // visible, no request pending and more data left.
                if (mLinearLayoutManager != null && (mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) && !mLoading && mHasMoreData) {
                    mOffset += mLimit;
                    getAnnouncerAlbumList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        Album albumInfo;
        // The tapped album's uid opens the voice screen under the albumId extra.
        albumInfo = (Album) adapter.getData().get(position);
        if (albumInfo != null) {
            Intent intent = new Intent(mActivity, FindMainVoiceActivity.class);
            intent.putExtra("albumId", albumInfo.getUid());
            startActivity(intent);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Forwards the leftover fling by scrolling the list y pixels.
        mCmRecycleView.smoothScrollBy(0, y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false before the list is bound.
        return mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction);
    }

}

/*
 * Shows, in one vertical list, the albums the server reports as similar to one album id, as a page
 * of a pager. getInstance stores the id in the arguments, onAttach keeps the activity, and
 * loadView reads the id, sets the layout manager and marks the page prepared. loadData fetches
 * only when the page is visible, prepared and not already fetched; it is called from both loadView
 * and setUserVisibleHint, so whichever of the two happens second starts the single request. The
 * request first shows a loading row; success builds a multi-type list from the response map, while
 * failure shows an error row and allows a retry. Every placeholder row replaces the whole adapter.
 */
package com.mibelio.ntt.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相似专辑
 */
public class FindMainSimilarityFragment extends BasePagerFragment {

    /**
     * Filled by FindMainSimilarityFragment_ViewBinding from the layout returned by getLayoutId.
     */
    @BindView(R.id.find_similarity_recycle_view)
    RecyclerView mFindSimilarityRecycleView;

    private boolean mIsPreparedData = false;//是否准备好加载数据
    /**
     * Cleared when a request starts and set again only on failure, so a successful page is never
     * fetched twice.
     */
    private boolean mIsLoadDataEnable = true;//是否允许加载数据
    private long mAlbumId;
    /**
     * Argument key under which getInstance stores the album id that loadView reads back.
     */
    private final static String KEY_ALBUM_ID = "getAlbumID";
    /**
     * Set in onAttach; while it is null loadView does nothing.
     */
    private Activity mActivity;

    public static FindMainSimilarityFragment getInstance(long albumId) {
        FindMainSimilarityFragment fragment = new FindMainSimilarityFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ALBUM_ID, albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    protected void loadView() {
        // Returning here leaves mIsPreparedData false, so later visibility changes will not fetch
        // either.
        if (mActivity == null) {
            return;
        }
        Bundle bundle = getArguments();
        // Without arguments mAlbumId stays 0 and the request is still sent with 0.
        if (bundle != null) {
            mAlbumId = bundle.getLong(KEY_ALBUM_ID);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mFindSimilarityRecycleView.setLayoutManager(layoutManager);
        mIsPreparedData = true;
        loadData();
    }

    private void loadData() {
        // For example, if the page becomes visible before loadView, this test fails on
        // mIsPreparedData, and the fetch then starts from loadView instead.
        if (this.getUserVisibleHint() && mIsPreparedData && mIsLoadDataEnable) {
            mIsLoadDataEnable = false;
            getSimilarityAlbums();
        }
    }


    /**
     * 获取相似专辑
     */
    private void getSimilarityAlbums() {
        // Arguments are height 60 and width 60, in that order.
        setUnusualView(R.drawable.icon_loading_1, "加载中...", "", 60, 60);
        BenewApi.getInstance().getSimilarityAlbums(mAlbumId, new BenewBaseObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> objectMap) {
                // The response can arrive after the fragment is detached, when getString and the
                // adapter calls would fail, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                loadLayoutViews(objectMap);
            }

            @Override
            public void onFailure(ResponseError error) {
                if (!isAdded()) {
                    return;
                }
                // Re-enabled so that the next time the page becomes visible the request is
                // retried.
                mIsLoadDataEnable = true;
                mBaseStatusView.showSuccessView();
                setUnusualView(R.drawable.icon_app_status_3, getString(R.string.app_status_string_4), "", 0, 0);
            }
        });
    }


    /**
     * 加载布局
     * @param content 接口返回的数据
     */
    private void loadLayoutViews(Map<String, Object> content) {
        // Only a null or key-less map reaches this branch; a map with keys but no usable lists
        // still gets the empty-tip row from initContentData.
        if (content == null || content.keySet().isEmpty()) {
            setUnusualView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), "", 0, 0);
            return;
        }
        // Disables RecyclerView's offscreen cache of extra off-screen views.
        mFindSimilarityRecycleView.setItemViewCacheSize(0);
        RecycleAdapterMultipleItem mRecycleAdapterMultipleItem = new RecycleAdapterMultipleItem(initContentData(content));
        mFindSimilarityRecycleView.setAdapter(mRecycleAdapterMultipleItem);
    }


    /**
     * 重组数据
     */
    private List<MultipleItem> initContentData(Map<String, Object> content) {

        // Rows in order: combine group (19), title (7), album block (18), more button (6), or only
        // the empty tip (12). For example, 0 combines and 8 albums gives [18, 6]; 3 combines and
        // no albums gives [19, 7]; neither gives [12].
        List<MultipleItem> list = new ArrayList<>();
        // A ClassCastException, for example when "albums" is not a List, is caught here, and the
        // rows added before it are still returned.
        try {
            Object albumObj = content.get("albums");
            Object albumCombineObj = content.get("albumCombines");
            final int albumKeyType = 18;
            boolean flag = false;

            //-------------组装专辑组内容-------------
            List combineAlbums = (List) albumCombineObj;
            if (combineAlbums != null && combineAlbums.size() > 0) {
                MultipleItem combineAlbumTitleItem = new MultipleItem(19, combineAlbums);
                list.add(combineAlbumTitleItem);
                flag = true;
            }

            //-------------组装标题-------------
            if (flag) {
                // At this point flag is set only by the combine group, so the title row appears
                // only when combines exist.
                MultipleItem albumTitleItem = new MultipleItem(7);
                list.add(albumTitleItem);
            }

            //-------------组装专辑内容-------------
            List<Album> albums = (List) albumObj;
            //专辑
            if (albums != null && albums.size() > 0) {
                // List 转化成 JSON String
                String gsonStr = JSON.toJSONString(albumObj);
                AlbumList albumList = new AlbumList();
                // JSON String --> list
                List<Album> albumContents = JSON.parseArray(gsonStr, Album.class);
                albumList.setAlbums(albumContents);
                MultipleItem albumItem = new MultipleItem(albumKeyType, albumList);
                list.add(albumItem);
                //-------------组装查看更多-------------
                if (albums.size() > 5) {
                    MultipleItem albumMoreBtnItem = new MultipleItem(6);
                    list.add(albumMoreBtnItem);
                }
                flag = true;
            }

            //-------------没有数据时的提示-------------
            if (!flag) {
                CmData data = new CmData();
                data.setName(getString(R.string.string_no_recommend_content_tips));
                data.setIcon( R.drawable.icon_app_status_2);
                MultipleItem emptyTipItem = new MultipleItem( 12, data);
                list.add(emptyTipItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 自定义错误图片布局
     *
     * @param icon   自定义图片
     * @param desc   描述
     * @param button 按钮描述
     * @param height 高度
     * @param width  宽度
     */
    private void setUnusualView(int icon, String desc, String button, int height, int width) {
        // Builds a single row of type 101 whose map carries the icon, text, button label and size,
        // and sets it as the whole adapter, so the placeholder never appears beside content. Note
        // that height comes before width in the parameters.
        List<MultiItemContent> mList = new ArrayList<>();
        MultiItemContent mMultiItemContent = new MultiItemContent(101);
        Map<String, Object> mData = new HashMap<>();
        mData.put("icon", icon);
        mData.put("desc", desc);
        mData.put("button", button);
        mData.put("width", width);
        mData.put("height", height);
        mMultiItemContent.setData(mData);
        mList.add(mMultiItemContent);
        RecycleAdapterContentMultipleItem mRecycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(mList);
        mFindSimilarityRecycleView.setAdapter(mRecycleAdapterContentMultipleItem);
    }


    /**
     * Each time the page becomes visible this may start the fetch and always reports a tab-show
     * event titled with the fixed string, adding albumId only when it is positive.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            //数据上报
            Map<String, Object> param = new HashMap<>();
            param.put("title", "推荐");
            if (mAlbumId > 0) {
                param.put("albumId", mAlbumId);
            }
            TrackDataManager.getInstance().trackShowTabEvent(FindMainSimilarityFragment.class.getSimpleName(), param);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first context is kept, and it is cast to Activity, so a non-Activity context
        // throws ClassCastException.
        if (mActivity == null) {
            mActivity = (Activity) context;
        }
    }

    /**
     * Casts the tapped row's data to Album and opens FindMainVoiceActivity with that album's uid
     * under "albumId"; a null item is ignored.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Album album = (Album) adapter.getData().get(position);
            if (album == null) {
                return;
            }
            Intent intent = new Intent(mActivity, FindMainVoiceActivity.class);
            intent.putExtra("albumId", album.getUid());
            startActivity(intent);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_main_similarity_content;
    }


    /**
     * 滑动
     */
    @Override
    public void onFlingOver(int y, long duration) {
        // Scrolls the list vertically by y pixels.
        mFindSimilarityRecycleView.smoothScrollBy(0, y);
    }

    /**
     * 是否可滑动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false while the view is not bound, so the parent never asks an absent list to
        // scroll.
        return mFindSimilarityRecycleView != null && mFindSimilarityRecycleView.canScrollVertically(direction);
    }
}

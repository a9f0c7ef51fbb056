/*
 * Shows the announcers the user follows inside FindAnnouncerActivity. The activity's isChannel
 * flag picks one of two sources: a memory follow list fetched in pages by offset and limit, or the
 * user-hosts list fetched whole. Loading is lazy. loadView and setUserVisibleHint both call
 * loadData, which goes ahead only once views exist, the tab is visible and mIsLoadDataEnable is
 * set. Starting a load clears that flag; a failure, onRefreshData or a detail result sets it
 * again. Item clicks open the detail screen, and subscribe clicks report back through
 * onFragmentInteraction.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterAnnouncer;
import com.mibelio.ntt.adapter.RecycleAdapterMemoryAnchor;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.AnnouncerList;
import com.mibelio.ntt.model.AnnouncerPost;
import com.mibelio.ntt.model.MemoryAnnouncer;
import com.mibelio.ntt.model.MemoryAnnouncerList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindAttentionFragment extends BaseFragment {
    /**
     * Request code for the detail screen; onActivityResult matches it to decide whether the list
     * must reload.
     */
    private static final int REQUEST_CODE_ANNOUNCER_ITEM = 258;

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private View mFooterView;
    private TextView mFooterViewText;
    private RecycleAdapterAnnouncer mRecycleAdapterAnnouncer;
    private RecycleAdapterMemoryAnchor mAdapterMemoryAnchor;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backs the announcer adapter when not in channel mode; each response replaces it whole.
     */
    private List<Announcer> mHostList;
    private FindAnnouncerActivity mActivity;
    /**
     * Stays false until loadView has set up the recycler and footer, so an early visibility hint
     * cannot load into missing views.
     */
    private boolean mPrepareLoadData = false;
    /**
     * Keeps the list from reloading every time the tab becomes visible; cleared when a load starts
     * and set again on failure, onRefreshData or a reported follow change.
     */
    private boolean mIsLoadDataEnable = true;

    /**
     * The fragment's own list of loaded memory announcers; the adapter gets a separate ArrayList
     * copy, so later pages are appended to both.
     */
    private List<MemoryAnnouncer> mMemoryAnnouncer;

    /**
     * offset is the index of the first item of the next page and limit is the page size, so pages
     * are requested at 0, 30, 60 and so on.
     */
    private int offset = 0;
    private int limit = 30;
    /**
     * The scroll listener asks for a further page only while mHasMoreData is true and no request
     * is in flight (mIsLoading).
     */
    private boolean mHasMoreData = false;
    private boolean mIsLoading = false;


    public FindAttentionFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment FindAttentionFragment.
     */
    public static FindAttentionFragment newInstance() {
        return new FindAttentionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }


    @Override
    protected void loadView() {
        // mActivity is set in onAttach, which runs before the view is created, so it is available
        // here.
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);

        // Marks the views as ready before loadData, so the first visible load can proceed.
        mPrepareLoadData = true;

        // The footer is inflated once with no parent and reused; addFooterView detaches it before
        // adding it again.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view, null);
        mFooterViewText = (TextView) mFooterView.findViewById(R.id.footer_text);

        loadData();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    private void loadData() {
        // setUserVisibleHint can arrive before loadView; in that case this check fails and
        // loadView's own call performs the load later.
        if (getUserVisibleHint() && mPrepareLoadData && mIsLoadDataEnable) {
            initView();
        }
    }

    private void initView() {
        // Privilege 1 shows the visitor prompt and 2 the empty-baby prompt; any other value loads
        // the list. onClickEmptyStatus uses the same mapping for its button.
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        if (userPrivilege == 1) {
            viewVisitor();
        } else if (userPrivilege == 2) {
            viewEmptyBaby();
        } else {
            viewAnnouncerResource();
        }
    }

    private void viewEmptyBaby() {
        mBaseStatusView.showEmptyView(getString(R.string.string_empty_baby_des), R.drawable.icon_app_status_2, getString(R.string.string_empty_baby_button));
    }

    private void viewVisitor() {
        mBaseStatusView.showEmptyView(getString(R.string.string_visitor_des), R.drawable.icon_app_status_10, getString(R.string.string_visitor_button));
    }

    private void viewAnnouncerResource() {
        // Cleared first so that visibility changes while the request is pending do not start
        // another one.
        mIsLoadDataEnable = false;
        mBaseStatusView.showLoadingView();
        if (mActivity.isChannel) {
            // Resetting to the first page makes loadLayoutView build a new adapter instead of
            // appending.
            offset = 0;
            getMemoryFollowList();
        } else {
            getUseAnnouncerList();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshListData() {
        // Unlike viewAnnouncerResource, this leaves mIsLoadDataEnable and the status view
        // untouched and reloads the list in place.
        if (mActivity.isChannel) {
            offset = 0;
            getMemoryFollowList();
        } else {
            getUseAnnouncerList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            // The tab-show event is tracked on every visible hint, even when loadData skips
            // loading.
            TrackDataManager.getInstance().trackShowTabEvent("" + FindAttentionFragment.class.getSimpleName(), "已关注");
        }
    }

    @Override
    protected void onRefreshData() {
        // Re-enables the gate, which the previous load cleared, so loadData can fetch again.
        mIsLoadDataEnable = true;
        loadData();
    }

    @Override
    public void onClickEmptyStatus() {
        // Only privileges 1 and 2 show a button on the empty view; clicks with other values do
        // nothing.
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        if (userPrivilege == 1) {
            AccountManager.getInstance().executeRegisterUser(mActivity);
        } else if (userPrivilege == 2) {
            AccountManager.getInstance().executeCreateBaby(mActivity);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the first activity seen; the cast requires the host to be a FindAnnouncerActivity.
        if (mActivity == null) {
            mActivity = (FindAnnouncerActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip their mActivity calls; the network
        // callbacks also check isAdded.
        mActivity = null;
    }

    private void getUseAnnouncerList() {

        BenewApi.getInstance().getUserHosts(new BaseObserver<AnnouncerList>() {
            @Override
            public void onSuccess(AnnouncerList announcerList) {
                // The response can arrive after the fragment is removed; returning here avoids
                // touching its views.
                if (!isAdded()) return;
                loadLayoutViews(announcerList);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                if (!isAdded()) return;
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });

    }


    private void getMemoryFollowList() {
        // Set before the request so the scroll listener cannot start a second page meanwhile.
        mIsLoading = true;
        BenewApi.getInstance().getMemoryFollowList(offset, limit, new BenewBaseObserver<MemoryAnnouncerList>() {
            @Override
            public void onSuccess(MemoryAnnouncerList memoryAnnouncerList) {
                if (!isAdded()) return;
                loadLayoutView(memoryAnnouncerList);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                if (!isAdded()) return;
                // Restores the gate so a refresh or the next visibility change retries.
                mIsLoadDataEnable = true;
                mIsLoading = false;
                mBaseStatusView.showErrorView();
            }
        });

    }


    private void loadLayoutView(MemoryAnnouncerList memoryAnnouncerList) {
        // Assumed true for each response and cleared below once the last page is reached.
        mHasMoreData = true;
        if (memoryAnnouncerList == null || memoryAnnouncerList.getAnchorList() == null || memoryAnnouncerList.getAnchorList().size() <= 0) {
            removeFooterView();
            mBaseStatusView.showEmptyView();
        } else {

            // The first page builds a fresh adapter over a copy of the list and wires up the
            // scroll and click listeners. Later pages only append.
            if (offset == 0) {
                mBaseStatusView.showSuccessView();
                mMemoryAnnouncer = memoryAnnouncerList.getAnchorList();
                mAdapterMemoryAnchor = new RecycleAdapterMemoryAnchor(R.layout.find_main_announcer_adapter, new ArrayList<>(mMemoryAnnouncer));
                mCmRecycleView.setAdapter(mAdapterMemoryAnchor);
                mCmRecycleView.addOnScrollListener(onScrollListener);
                mAdapterMemoryAnchor.setOnItemClickListener(onItemClickListener);

                addFooterView();
                setFooterViewText("努力加载中...");
            } else {
                mMemoryAnnouncer.addAll(memoryAnnouncerList.getAnchorList());
                mAdapterMemoryAnchor.addData(memoryAnnouncerList.getAnchorList());
            }

            // For example, with count 45 and limit 30: offset 0 gives 30 < 45, so more remains.
            // Offset 30 gives 60 >= 45, so the footer shows its end text and scrolling stops
            // fetching.
            int totalCount = memoryAnnouncerList.getCount();
            int loadCount = offset + limit;
            if (loadCount >= totalCount) {
                mHasMoreData = false;
                setFooterViewText("没有更多了");
            }
        }
        // Released on every successful response, including an empty one.
        mIsLoading = false;
    }


    /**
     * This list is not paged: each response replaces the adapter, with no footer or scroll
     * listener.
     */
    private void loadLayoutViews(AnnouncerList announcerList) {
        if (announcerList == null || announcerList.getAnnouncers() == null || announcerList.getAnnouncers().size() <= 0) {
            mBaseStatusView.showEmptyView();
        } else {
            mBaseStatusView.showSuccessView();
            mHostList = announcerList.getAnnouncers();

            mRecycleAdapterAnnouncer = new RecycleAdapterAnnouncer(R.layout.find_main_announcer_adapter, mHostList, 1);
            mCmRecycleView.setAdapter(mRecycleAdapterAnnouncer);
            mRecycleAdapterAnnouncer.setOnItemClickListener(onItemClickListener);
            // Child clicks go to onItemChildClickListener, which toggles the subscription.
            mRecycleAdapterAnnouncer.setOnItemChildClickListener(onItemChildClickListener);

        }
    }

    /**
     * Adds the footer only when the adapter for the current mode exists and has none yet. A view
     * that still has a parent cannot be added elsewhere, so its old parent's children are cleared
     * first.
     */
    private void addFooterView() {
        if (mActivity.isChannel) {
            if (mAdapterMemoryAnchor != null && mAdapterMemoryAnchor.getFooterLayoutCount() == 0) {
                ViewGroup parent = (ViewGroup) mFooterView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                mAdapterMemoryAnchor.addFooterView(mFooterView);
            }
        } else {
            if (mRecycleAdapterAnnouncer != null && mRecycleAdapterAnnouncer.getFooterLayoutCount() == 0) {
                ViewGroup parent = (ViewGroup) mFooterView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                mRecycleAdapterAnnouncer.addFooterView(mFooterView);
            }
        }
    }

    private void removeFooterView() {
        if (mActivity.isChannel) {
            if (mAdapterMemoryAnchor != null && mAdapterMemoryAnchor.getFooterLayoutCount() > 0) {
                mAdapterMemoryAnchor.removeFooterView(mFooterView);
            }
        }
        // The announcer adapter's footer is checked in either mode.
        if (mRecycleAdapterAnnouncer != null && mRecycleAdapterAnnouncer.getFooterLayoutCount() > 0) {
            mRecycleAdapterAnnouncer.removeFooterView(mFooterView);
        }
    }

    private void setFooterViewText(String text) {
        // Null until loadView has inflated the footer.
        if (mFooterViewText != null) {
            mFooterViewText.setText(text);
        }
    }


    private void setSubscribeAction(final Announcer mAnnouncer) {
        // Picks unsubscribe or subscribe from the current flag. The local flag flips only after
        // the server succeeds, so a failure leaves the list unchanged.
        if (mAnnouncer.getSubscribed()) {
            BenewApi.getInstance().deleteHostSubscribe(mAnnouncer.getUid(), new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer announcer) {
                    mAnnouncer.setSubscribed(false);
                    UtToast.showToast("已取消关注");
                    if (mRecycleAdapterAnnouncer != null) {
                        mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    }
                    if (mActivity != null) {
                        // Tells the host activity, with action 0, that the follow state changed.
                        mActivity.onFragmentInteraction(0);
                    }
                }

                @Override
                public void onFailure(ResponseError responseError) {

                }
            });
        } else {
            AnnouncerPost mAnnouncerPost = new AnnouncerPost();
            mAnnouncerPost.setAnnouncerId(mAnnouncer.getUid());
            BenewApi.getInstance().postHostSubscribe(mAnnouncerPost, new BaseObserver<Announcer>() {
                @Override
                public void onSuccess(Announcer announcer) {
                    mAnnouncer.setSubscribed(true);
                    UtToast.showToast("已关注");
                    if (mRecycleAdapterAnnouncer != null) {
                        mRecycleAdapterAnnouncer.notifyDataSetChanged();
                    }
                    if (mActivity != null) {
                        mActivity.onFragmentInteraction(0);
                    }
                }

                @Override
                public void onFailure(ResponseError responseError) {

                }
            });
        }
    }


    //下面是监听事件
    public interface OnFragmentInteractionListener {
        /**
         * Receives an action code; this fragment only ever sends 0.
         */
        void onFragmentInteraction(int action);
    }


    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops with the last item visible, the next page loads. The layout
            // manager's count includes the footer, so 30 items plus the footer give 31, and last
            // index 30 triggers it. Only channel mode registers this listener.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mHasMoreData) {
                        if (!mIsLoading) {
                            // The offset is advanced before the request, for example from 0 to 30,
                            // and loadLayoutView treats any non-zero offset as an append.
                            offset += limit;
                            getMemoryFollowList();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item type follows the adapter installed for the mode: MemoryAnnouncer in channel
            // mode, Announcer otherwise.
            if (mActivity.isChannel) {
                MemoryAnnouncer tMemoryAnnouncer = (MemoryAnnouncer) adapter.getData().get(position);
                if (tMemoryAnnouncer == null) {
                    return;
                }
                Intent mIntent = new Intent(mActivity, FindAnnouncerDetailActivity.class);
                mIntent.putExtra("announcerId", tMemoryAnnouncer.getUid());
                mIntent.putExtra("isChannel", mActivity.isChannel);
                mIntent.putExtra("HasPortalRight", tMemoryAnnouncer.isHasPortalRight());
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult.
                FindAttentionFragment.this.startActivityForResult(mIntent, REQUEST_CODE_ANNOUNCER_ITEM);
            } else {
                Announcer tAnnouncer = (Announcer) adapter.getData().get(position);
                if (tAnnouncer == null) {
                    return;
                }
                Intent mIntent = new Intent(mActivity, FindAnnouncerDetailActivity.class);
                mIntent.putExtra("announcerId", tAnnouncer.getUid());
                FindAttentionFragment.this.startActivityForResult(mIntent, REQUEST_CODE_ANNOUNCER_ITEM);
            }
        }
    };

    /**
     * Only the announcer adapter registers this listener, so its items are Announcer objects.
     */
    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        Announcer tAnnouncer = (Announcer) adapter.getData().get(position);
        if (tAnnouncer == null) {
            return;
        }
        setSubscribeAction(tAnnouncer);
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen can close without returning data; then nothing needs refreshing.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_ANNOUNCER_ITEM) {
            // The detail screen reports a follow change through this extra. The activity is
            // notified, and the gate is reopened so loadData can fetch again.
            boolean isUpDateFollow = data.getBooleanExtra(AppData.ACTION_ANNOUNCER_UPDATE, false);
            if (isUpDateFollow) {
                if (mActivity != null) {
                    mActivity.onFragmentInteraction(0);
                }
                mIsLoadDataEnable = true;
                loadData();
            }
        }
    }
}

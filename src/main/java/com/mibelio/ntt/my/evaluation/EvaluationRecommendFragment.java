/*
 * Shows recommended edifies and tracks in one list and loads them lazily. A load starts only when
 * the fragment is visible, its view is built and a reload is flagged. Edifies are requested first
 * and tracks after that; the list is built once both succeed, with one row per non-empty result.
 * Event bus events of type 1 either rebind the first row while the fragment is visible or flag a
 * reload for the next time it becomes visible.
 */
package com.mibelio.ntt.my.evaluation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterMultipleItem;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.EdifyList;
import com.mibelio.ntt.model.MultipleItem;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluationRecommendFragment extends BaseFragment {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    /**
     * Becomes true in loadView, which guarantees that mBaseStatusView and mCmRecycleView exist
     * before any request.
     */
    private boolean mIsPreparedData = false;
    /**
     * Starts true so the first visible, prepared moment triggers a load.
     */
    private boolean mIsLoadDataEnable = true;

    private EvaluationActivity mActivity;
    private EdifyList mEdifyList;

    private RecycleAdapterMultipleItem mRecycleAdapterMultipleItem;

    public static EvaluationRecommendFragment newInstance() {
        return new EvaluationRecommendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadView() {
        mIsPreparedData = true;
        loadData();
    }

    @Override
    protected void setBaseViewTag(View mRootView) {
        mRootView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    /**
     * Forces a reload if the fragment is visible and prepared; otherwise the flag waits for
     * setUserVisibleHint.
     */
    public void executeRefreshData() {
        mIsLoadDataEnable = true;
        loadData();
    }

    // Loads only when visible, the view is ready and a reload is pending
    private void loadData() {
        if (getUserVisibleHint() && mIsPreparedData && mIsLoadDataEnable) {
            // Cleared before the request so repeated visibility changes start no second load. Only
            // a failed edify or track request sets it back, allowing a retry.
            mIsLoadDataEnable = false;
            mBaseStatusView.showLoadingView();
            getRecommendEdify();
        }
    }

    @Override
    protected void onRefreshData() {
        mIsLoadDataEnable = true;
        loadData();
    }

    private void getRecommendEdify() {
        BenewApi.getInstance().getRecommendEdifies(0, 20, new BaseObserver<EdifyList>() {
            @Override
            public void onSuccess(EdifyList planListSquare) {
                // A response that arrives after the fragment is detached is dropped, and the
                // tracks request never starts.
                if (!isAdded()) return;
                // Success is shown after the first request, so a tracks failure below switches the
                // view back to the error state.
                mBaseStatusView.showSuccessView();
                mEdifyList = planListSquare;
                getRecommendTracks();
            }

            @Override
            public void onFailure(ResponseError t) {
                // Resetting the flag lets the next visibility change or refresh retry both
                // requests.
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void getRecommendTracks() {
        BenewApi.getInstance().getRecommendTracks(0, 100, new BaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                // Dropped after detach as well; mIsLoadDataEnable stays false, so only a refresh
                // or a type-1 event re-enables loading.
                if (!isAdded()) return;
                responseSuccessData(albumVoiceList);
            }

            @Override
            public void onFailure(ResponseError t) {
                mIsLoadDataEnable = true;
                mBaseStatusView.showErrorView();
            }
        });
    }

    private void responseSuccessData(AlbumVoiceList albumVoiceList) {
        List<MultipleItem> mDataList = new ArrayList<>();
        // An empty or missing result adds no row; if both are empty, the adapter gets an empty
        // list.
        if (mEdifyList != null && mEdifyList.getEdifies() != null && mEdifyList.getEdifies().size() > 0)
            mDataList.add(new MultipleItem(13, mEdifyList));
        if (albumVoiceList != null && albumVoiceList.getTracks() != null && albumVoiceList.getTracks().size() > 0)
            mDataList.add(new MultipleItem(14, albumVoiceList));
        // A new adapter is created on each load, replacing the one that onEventDateUpdate rebinds.
        mRecycleAdapterMultipleItem = new RecycleAdapterMultipleItem(mDataList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mCmRecycleView.setAdapter(mRecycleAdapterMultipleItem);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only attempts a load; loadData still checks the other two conditions.
        if (isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an EvaluationActivity, otherwise this cast throws.
        if (mActivity == null) mActivity = (EvaluationActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDateUpdate(EventDataUpdate eventDataUpdate) {
        if (eventDataUpdate == null) return;
        int mEventType = eventDataUpdate.getType();
        // Only type 1 is handled; every other type is ignored.
        if (mEventType != 1) return;
        if (getUserVisibleHint()) {
            if (mRecycleAdapterMultipleItem != null)
                mRecycleAdapterMultipleItem.notifyItemChanged(0);
        } else {
            // While hidden, only the flag is set, so a full reload runs the next time the fragment
            // becomes visible.
            mIsLoadDataEnable = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

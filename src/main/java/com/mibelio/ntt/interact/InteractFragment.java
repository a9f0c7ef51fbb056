/*
 * Loads the card list from BenewApi into mCardList, which the adapter shows, and switches the base
 * status view between loading, empty, error and content. Pull-to-refresh and onRefreshData both go
 * through loadData, and the isLoading flag keeps that to one request at a time. The fragment keeps
 * the unread chat count and pushes it into the adapter after each load and whenever a chat event
 * or opening the chat card changes it. The EventBus subscription is made in loadView and dropped
 * in onDestroyView.
 */
package com.mibelio.ntt.interact;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleInteractAdapter;
import com.mibelio.ntt.controller.NotificationController;
import com.mibelio.ntt.customui.CmRefreshHeaderView;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.event.EventNotificationBody;
import com.mibelio.ntt.model.udp.AddCard;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtUIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The interact tab: the cards the server lists for the current device (recording, chat, video
 * call, and "moreFunction" tips that only show their title). Tapping a card opens its feature; the
 * chat card shows a dot with the chat messages that arrived since it was last opened.
 */
public class InteractFragment extends BaseFragment implements OnRefreshListener {

    private View mRootView;
    private SmartRefreshLayout mRefreshLayout;
    private RecycleInteractAdapter mAdapter;
    /**
     * Final and refilled in place by onSuccess; this same list object is handed to the adapter in
     * loadView.
     */
    private final List<AddCard> mCardList = new ArrayList<>();
    /**
     * Chat messages that arrived since the chat card was last opened.
     */
    private int mChatItemCount;
    /**
     * True while a getInteractionCards request is out, and cleared in both onSuccess and
     * onFailure; a refresh asked for during a request returns at once and starts no second call.
     */
    private boolean isLoading;

    public static InteractFragment newInstance() {
        return new InteractFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact;
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
        // loadView runs before onCreateView returns, so getView() is still null there.
        mRootView = baseView;
    }

    @Override
    protected void loadView() {
        UtUIHelper.setStatusBarHeight(mRootView.findViewById(R.id.status_bar));
        TextView titleTxt = mRootView.findViewById(R.id.tv_title);
        titleTxt.setText("互动");

        mRefreshLayout = mRootView.findViewById(R.id.interact_refresh_layout);
        mRefreshLayout.setRefreshHeader(new CmRefreshHeaderView(getActivity(), CmRefreshHeaderView.REFRESH_DES_TYPE_1));
        // The whole list comes in one request, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = mRootView.findViewById(R.id.interact_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecycleInteractAdapter(R.layout.interact_list_item, mCardList);
        mAdapter.bindToRecyclerView(recyclerView);
        // Only a click on the cv_bg child opens a card; a null item opens nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddCard card = mAdapter.getItem(position);
            if (card != null && view.getId() == R.id.cv_bg) {
                openCard(card);
            }
        });

        // The isRegistered check stops a repeated loadView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBaseStatusView.showLoadingView();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in loadView, so chat events stop once the views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull shows progress in the refresh header, so unlike onRefreshData it does not switch
        // to the full loading view.
        loadData();
    }

    @Override
    protected void onRefreshData() {
        mBaseStatusView.showLoadingView();
        loadData();
    }

    private void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        BenewApi.getInstance().getInteractionCards(new BaseObserver<List<AddCard>>() {
            @Override
            public void onSuccess(List<AddCard> cards) {
                isLoading = false;
                // The answer can arrive after the fragment is detached. isLoading is reset before
                // this check so later loads can still run, and the views are then left alone.
                if (!isAdded() || mAdapter == null) {
                    return;
                }
                mRefreshLayout.finishRefresh(true);
                mCardList.clear();
                if (cards != null) {
                    mCardList.addAll(cards);
                }
                // The count is applied again because the new list may contain the chat card again;
                // a count of 3 keeps its dot of 3 across a refresh.
                mAdapter.setChatItemCount(mChatItemCount);
                mAdapter.notifyDataSetChanged();
                if (mCardList.isEmpty()) {
                    mBaseStatusView.showEmptyView();
                } else {
                    mBaseStatusView.showSuccessView();
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                isLoading = false;
                if (!isAdded() || mAdapter == null) {
                    return;
                }
                mRefreshLayout.finishRefresh(false);
                // When loading fails, a list that is already on screen stays there and only the
                // header reports the failure; the error view appears only when nothing has been
                // loaded.
                if (mCardList.isEmpty()) {
                    mBaseStatusView.showErrorView();
                }
            }
        });
    }

    /**
     * Opens a card's feature through the app's jump codes. Types other than the three known ones
     * open nothing.
     */
    private void openCard(AddCard card) {
        String code;
        // equals is called on the constants, so a card whose type is null falls through to the
        // last branch and opens nothing.
        if (AddCard.TYPE_1.equals(card.getType())) {
            code = "RecordAlbumHome";
        } else if (AddCard.TYPE_2.equals(card.getType())) {
            code = "ChitChatMessage";
            // Opening the chat shows its messages, so the dot goes away.
            setChatItemCount(0);
        } else if (AddCard.TYPE_5.equals(card.getType())) {
            code = "networkCall";
        } else {
            return;
        }
        Activity activity = getActivity();
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(code);
        DJumpManager.getInstance().jumpTo(activity, jumpModel);
    }

    /**
     * The count is stored even before the adapter exists, so the next onSuccess applies it.
     */
    private void setChatItemCount(int count) {
        mChatItemCount = count;
        if (mAdapter != null) {
            mAdapter.setChatItemCount(count);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A chat message ("update") adds one to the chat card's dot; a chat "refresh" (the messages
     * were read elsewhere) clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotificationBody(EventNotificationBody bean) {
        if (bean == null || bean.getEventName() == null) {
            return;
        }
        if (NotificationController.CHAT_UPDATE_MESSAGE_EVENT.equals(bean.getEventName())) {
            // Three update events with the chat card unopened give a dot of 3; a refresh event or
            // opening the card resets it to 0.
            setChatItemCount(mChatItemCount + 1);
        } else if (NotificationController.CHAT_REFRESH_STATUS_MESSAGE_EVENT.equals(bean.getEventName())) {
            setChatItemCount(0);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int action);
    }
}

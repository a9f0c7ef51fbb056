/*
 * Fetches one announcer's voices for a tab of the detail screen, shows their count, lists them and
 * starts playback on a tap. A request starts only when three things hold: the view is ready, the
 * tab is visible and no earlier request has succeeded or is still pending. Whichever of loadView
 * and the visibility change comes last starts it. A failure reopens the gate, and refreshVoices
 * fetches regardless of it.
 */
package com.mibelio.ntt.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

/*
 * 更新语音
 */
public class FindAnnouncerVoiceFragment extends BasePagerFragment {

    @BindView(R.id.announcer_item_count_txt)
    TextView mAnnouncerItemCountTxt;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private AlbumVoiceList mAlbumVoiceList = null;

    private FindAnnouncerDetailActivity mActivity;

    /**
     * True once loadView has run; before that, visibility alone does not start a request.
     */
    private boolean mPrepareLoadData = false;
    /**
     * Cleared when a request starts and set back only in onFailure, so after a success, later
     * visibility changes do not fetch again.
     */
    private boolean mIsLoadDataEnable = true;
    private long mAnnouncerId;
    private static final String ARG_ANNOUNCER_ID = "announcer_id";

    /**
     * The id goes both into the field and into the arguments Bundle; when the system recreates the
     * fragment only the Bundle survives, and onAttach reads it back.
     */
    public static FindAnnouncerVoiceFragment getInstance(long id) {
        FindAnnouncerVoiceFragment fragment = new FindAnnouncerVoiceFragment();
        fragment.mAnnouncerId = id;
        Bundle args = new Bundle();
        args.putLong(ARG_ANNOUNCER_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_announcer;
    }

    @Override
    protected void loadView() {
        mPrepareLoadData = true;
        loadData();
    }

    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, getClass().getSimpleName());
    }

    private void loadData() {
        // Example: if the tab is shown before loadView, mPrepareLoadData is false and this
        // returns. loadView then sets it and calls again with the hint already true, so the
        // request starts.
        if (!getUserVisibleHint() || !mPrepareLoadData || !mIsLoadDataEnable) {
            return;
        }
        mIsLoadDataEnable = false;
        getAnnouncerVoices();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that getUserVisibleHint inside loadData already returns the new
        // value.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadData();
            TrackDataManager.getInstance().trackShowTabEvent(FindAnnouncerVoiceFragment.class.getSimpleName(), "最近更新");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mAnnouncerId = getArguments().getLong(ARG_ANNOUNCER_ID, mAnnouncerId);
        }
        if (mActivity == null) {
            // Attaching to any other host activity makes this cast throw ClassCastException.
            mActivity = (FindAnnouncerDetailActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    void refreshVoices() {
        getAnnouncerVoices();
    }

    private void getAnnouncerVoices() {
        BenewApi.getInstance().getKingHostVoiceList(mAnnouncerId, 0, 20, new BenewBaseObserver<AlbumVoiceList>() {
            @Override
            public void onSuccess(AlbumVoiceList albumVoiceList) {
                // The response can arrive after the fragment has left its activity; returning here
                // leaves the views untouched and the gate closed.
                if (!isAdded()) {
                    return;
                }
                loadLayoutViews(albumVoiceList);
            }

            @Override
            public void onFailure(ResponseError error) {
                mIsLoadDataEnable = true;
            }
        });
    }

    private void loadLayoutViews(AlbumVoiceList albumVoiceList) {
        // 章节数
        if (albumVoiceList == null || albumVoiceList.getVoiceInfo() == null) {
            // A null list or null voice info keeps the current display and leaves
            // mIsLoadDataEnable false, so no automatic retry follows.
            return;
        }
        // The count is the size of the list just returned; 20 voices gives 全部音频（20）.
        mAnnouncerItemCountTxt.setText("全部音频（" + albumVoiceList.getVoiceInfo().size() + "）");
        mAlbumVoiceList = albumVoiceList;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(linearLayoutManager);
        // A new layout manager and adapter are made on each load, so refreshVoices replaces the
        // previous list rather than adding to it.
        RecycleAdapterTrack mFindAnnouncerDetailAdapter = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mAlbumVoiceList.getVoiceInfo(), mActivity);
        mFindAnnouncerDetailAdapter.setMoreItemAlbumVisible(true);
        mFindAnnouncerDetailAdapter.setMoreItemHostVisible(false);
        mCmRecycleView.setAdapter(mFindAnnouncerDetailAdapter);
        mFindAnnouncerDetailAdapter.setOnItemClickListener(onItemClickListener);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // Guards against a position past the stored list; the adapter was built from that same
        // list.
        if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null && mAlbumVoiceList.getVoiceInfo().size() > position) {
            TrackDataManager.getInstance().trackPlayClickEvent(view, mAlbumVoiceList.getVoiceInfo().get(position), position);
            // Playback gets the whole list plus the tapped position, tagged with the host
            // activity's trace id.
            PlayManager.getInstance().funcPlayVoice(mActivity, mAlbumVoiceList, position, "temp", mActivity.getTraceId());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Passes the remaining fling distance on to the list as a smooth vertical scroll.
        mCmRecycleView.smoothScrollBy(0, y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false while the list view is not bound, so callers treat the tab as unable to
        // scroll then.
        return mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction);
    }

}

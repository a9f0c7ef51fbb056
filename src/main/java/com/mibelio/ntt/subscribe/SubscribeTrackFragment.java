/*
 * Shows the signed-in user's tracks as a paged list inside SubscribeAlbumActivity. loadView
 * registers with EventBus and asks BenewApi for the first page; baseObserver passes each reply to
 * loadLayoutViews. For offset 0 it builds the adapter, footer and scroll listener, and for later
 * offsets it appends to mVoiceList. When scrolling stops at the last row, mOffset grows by mLimit
 * and the next page is requested, guarded by mIsLoading and mIsHasMoreVoice. Tapping a row plays
 * the whole loaded list from that row, and playback-progress events update each row's last-play
 * percent.
 */
package com.mibelio.ntt.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.find.FindEditVoiceActivity;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeTrackFragment extends BasePagerFragment {
    @BindView(R.id.ll_all_audio_bars)
    LinearLayout mLlAllAudioBars;
    @BindView(R.id.multiple_count_txt)
    TextView mMultipleCountTxt;
    @BindView(R.id.multiple_choice_btn)
    TextView mMultipleChoiceBtn;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mFooterViewText;
    /**
     * Total reported by the first page's "count". It feeds the count label and the album's track
     * count, and it is passed as the limit to the edit screen.
     */
    private int mTotalVoice;
    private View mFooterView;
    /**
     * Read only by getOrderParamDir and getOrderParamOrderBy. With the default "create_desc" they
     * yield "desc" and "created".
     */
    private String mTrackOrderType = "create_desc";
    /**
     * Set true when a later page is requested and cleared by any reply or failure, so an idle
     * scroll meanwhile cannot fire a second request.
     */
    private boolean mIsLoading;
    private int mLimit=30;
    /**
     * Offset sent to the server: 0 for the first page, then 30, 60 and so on, as
     * onScrollStateChanged adds mLimit.
     */
    private int mOffset;
    /**
     * Turns false once a later page returns no day groups, and is reset to true whenever a first
     * page arrives.
     */
    private boolean mIsHasMoreVoice=true;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    /**
     * Flat list of tracks behind the adapter. It is replaced on the first page and grown in place
     * on later pages.
     */
    private List<VoiceInfo> mVoiceList = new ArrayList<>();
    private Album mAlbum;
    private SubscribeAlbumActivity mActivity;

    public SubscribeTrackFragment() {
    }

    /**
     * Stores the album in the field and also in the arguments, so onAttach can read it back when
     * the system rebuilds this page.
     */
    public SubscribeTrackFragment(Album mAlbum) {
        this.mAlbum = mAlbum;
        Bundle args = new Bundle();
        args.putParcelable("album", mAlbum);
        setArguments(args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        if (mActivity==null){
            mActivity= (SubscribeAlbumActivity) context;
        }
        // A page the system made anew (after a rotation or process restore) gets its album back
        // from the arguments.
        if (mAlbum == null && getArguments() != null) {
            mAlbum = getArguments().getParcelable("album");
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.subscribe_track_fragment;
    }

    @Override
    protected void setBaseViewTag(View baseView) {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Gives false until the list view is bound, so the container does not try to hand
        // scrolling to a missing view.
        return mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // Continues a fling handed over by the container by scrolling the list y pixels; duration
        // is not used.
        mCmRecycleView.smoothScrollBy(0,y);
    }


    @Override
    protected void loadView() {
        // EventBus throws if the same subscriber registers twice, so a repeated loadView skips
        // registration.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The request is asynchronous, and its reply reaches loadLayoutViews through baseObserver.
        getAlbumVoiceList();
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Inflated without a parent and reused by each addFooterView call.
        mFooterView= LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_footer_view,null);
        mFooterViewText = mFooterView.findViewById(R.id.footer_text);
        mLinearLayoutManager=new LinearLayoutManager(mActivity);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mMultipleChoiceBtn.setOnClickListener(onClickListener);
    }

    private void getAlbumVoiceList() {
        BenewApi.getInstance().getTracksByCreated(mOffset, mLimit,baseObserver);
    }


    /**
     * Expects "datas" as a list of day groups, each with "tracks" and "day", plus "count".
     * mIsLoading is cleared before the null checks, so even a malformed reply lets the next scroll
     * request again.
     */
    private void loadLayoutViews(Map<String, Object> data) {
        mIsLoading=false;
        if (data == null)
            return;
        List<Map<String, Object>> tempOrderTracks = (List<Map<String, Object>>) data.get("datas");
        if (tempOrderTracks == null)
            return;
        if (mOffset == 0) {
            mIsHasMoreVoice=true;
            mTotalVoice = UtMapGetter.getMapObject2Int(data,"count");
            // mAlbum must be set by now, through either constructor argument or onAttach.
            mAlbum.setTrackCnt(mTotalVoice);
            mMultipleCountTxt.setText("全部音频("+mTotalVoice+")");

            // An empty first page swaps in the empty-state placeholder and returns before any
            // track adapter or scroll listener is attached.
            if (tempOrderTracks.size() == 0) {
                removeFooterView();
                setUnusualView(R.drawable.icon_app_status_2,getString(R.string.app_status_string_3),"");
                return;
            }
            mVoiceList = formatVoiceList(tempOrderTracks);
            mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter_1, mVoiceList,mActivity, 15);
            mCmRecycleView.setAdapter(mRecycleAdapterTrack);
            mCmRecycleView.addOnScrollListener(onScrollListener);
            mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
            mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
            addFooterView();
            setFooterViewText("努力加载中...");

        } else {
            // Later pages are only appended when the first page created an adapter.
            if (mRecycleAdapterTrack != null && mVoiceList != null) {
                List<VoiceInfo> tempTraceList = formatVoiceList(tempOrderTracks);
                mVoiceList.addAll(tempTraceList);
                mRecycleAdapterTrack.notifyDataSetChanged();
            }
        }

        // For example, a reply at offset 30 with no groups stops paging and shows the no-more-data
        // text. A short but non-empty page keeps paging open.
        if (mOffset != 0 && tempOrderTracks.size() == 0) {
            mIsHasMoreVoice=false;
            setFooterViewText(getString(R.string.string_no_more_data));
        }
    }

    /**
     * Replaces the list's adapter with a single item of view type 101 whose data map carries the
     * icon, text and button label.
     */
    private void setUnusualView(int icon,String desc, String button) {
        List<MultiItemContent> multiItemContentList = new ArrayList<>();
        MultiItemContent multiItemContent = new MultiItemContent(101);
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("icon",icon);
        mapData.put("desc", desc);
        mapData.put("button", button);
        multiItemContent.setData(mapData);
        multiItemContentList.add(multiItemContent);
        RecycleAdapterContentMultipleItem mRecycleAdapterContentMultipleItem = new RecycleAdapterContentMultipleItem(multiItemContentList);
        mCmRecycleView.setAdapter(mRecycleAdapterContentMultipleItem);
    }
    private void addFooterView(){
        // Adds the footer only once. A view can have just one parent, so any old parent is emptied
        // first.
        if(mRecycleAdapterTrack!=null&&mRecycleAdapterTrack.getFooterLayoutCount()==0) {
            ViewGroup parent = (ViewGroup) mFooterView.getParent();
            if(parent != null) {
                parent.removeAllViews();
            }
            mRecycleAdapterTrack.addFooterView(mFooterView);
        }
    }

    private void removeFooterView(){
        if(mRecycleAdapterTrack==null||mRecycleAdapterTrack.getFooterLayoutCount()<=0)
            return;
        mRecycleAdapterTrack.removeFooterView(mFooterView);
    }

    private void setFooterViewText(String str){
        if(mFooterViewText!=null)
            mFooterViewText.setText(str);
    }
    /**
     * Each group's "tracks" is serialized with fastjson and parsed back as VoiceInfo objects, and
     * every track is stamped with the group's "day". For example, groups of 3 and 2 tracks give 5
     * items in group order.
     */
    private List<VoiceInfo> formatVoiceList(List<Map<String, Object>> tracksList) {
        List<VoiceInfo> voiceList = new ArrayList<>();
        String strData;
        List<VoiceInfo> tempVoiceList;
        for (Map<String, Object> mapData : tracksList) {
            strData = JSON.toJSONString((List<VoiceInfo>) mapData.get("tracks"));
            tempVoiceList = JSON.parseArray(strData, VoiceInfo.class);
            for (VoiceInfo voice : tempVoiceList) {
                voice.setCreated(UtMapGetter.getMapObject2String(mapData, "day"));
            }
            voiceList.addAll(tempVoiceList);
        }
        return new ArrayList<>(voiceList);
    }
    private void executeMultipleChoice() {
        Intent intent = new Intent(mActivity, FindEditVoiceActivity.class);
        intent.putExtra(AppData.EDIT_MULTIPLE_VOICE, 1);
        // Passes album id -100L and limit mTotalVoice, so the edit screen is asked for all of the
        // user's tracks in the current order.
        intent.putExtra("albumId", -100L);
        intent.putExtra("param1", getOrderParamDir());
        intent.putExtra("param2", getOrderParamOrderBy());
        intent.putExtra("familyId", mAlbum.getFamilyId());
        intent.putExtra("limit",mTotalVoice);
        startActivity(intent);
    }
    /**
     * 获取 来源  降序 升序
     */
    private String getOrderParamDir() {
        // For example, "create_desc" or "def_desc" give "desc", and any other type gives "asc".
        String orderType="asc";
        switch (mTrackOrderType) {
            case "create_desc":
            case "def_desc":
                orderType = "desc";
                break;
        }
        return orderType;
    }
    /**
     * 获取 来源  更新 排序
     */
    private String getOrderParamOrderBy() {
        // For example, "create_asc" or "create_desc" give "created", and any other type gives
        // "natural".
        String orderType="natural";
        switch (mTrackOrderType) {
            case "create_asc":
            case "create_desc":
                orderType = "created";
                break;
        }
        return orderType;
    }




    /**
     * Lets the host redraw the rows; it does nothing before the first page builds the adapter.
     */
    public void notifyDataSetChanged(){
        if(mRecycleAdapterTrack!=null)
            mRecycleAdapterTrack.notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.multiple_choice_btn) {
            executeMultipleChoice();
        }

    };
    private BenewBaseObserver<Map<String, Object>> baseObserver = new BenewBaseObserver<Map<String, Object>>() {
        @Override
        public void onSuccess(Map<String, Object> data) {
            loadLayoutViews(data);
        }

        @Override
        public void onFailure(ResponseError errorMsg) {
            // A failure on any page replaces the whole list with the error placeholder, even when
            // earlier pages were shown.
            mIsLoading=false;
            removeFooterView();
            setUnusualView(R.drawable.icon_app_status_3,getString(R.string.app_status_string_4), "");
        }
    };
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The footer is an adapter item, so this holds once the footer row is on screen.
                if (mLinearLayoutManager!=null && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1) {
                    if (mIsHasMoreVoice&&!mIsLoading){
                        // The offset advances before the request, so a reply is read against the
                        // page it asked for.
                        mOffset += mLimit;
                        mIsLoading=true;
                        getAlbumVoiceList();
                    }
                }
            }
        }
    };
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (mVoiceList == null || mVoiceList.size() <= position)
                return;
            TrackDataManager.getInstance().trackPlayClickEvent(view,mVoiceList.get(position),position);
            AlbumVoiceList albumVoiceList=new AlbumVoiceList();
            albumVoiceList.setVoiceInfo(mVoiceList);
            // Plays the entire loaded list starting at the tapped row, with album id 0L and the
            // host's trace id.
            PlayManager.getInstance().funcPlayVoice(mActivity,0L,albumVoiceList,position,"temp",mActivity.getTraceId());
        }
    };



    //刷新 播放进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpPlaybackProgress(Map<String, Object> data) {
        // EventBus delivers any posted Map here on the main thread, so events without a "trackId"
        // are filtered out below.
        if(data==null||mVoiceList==null)
            return;
        long trackId=UtMapGetter.getMapObject2Long(data,"trackId");
        int position=UtMapGetter.getMapObject2Int(data,"position");
        if (trackId==0)
            return;
        // Only the first track whose uid matches is updated, and then the rows are redrawn.
        for (VoiceInfo voice : mVoiceList) {
            if (trackId==voice.getUid()) {
                int percent = (int) (position / voice.getDuration() * 100.0);
                voice.setLastPlayPercent(percent);
                mRecycleAdapterTrack.notifyDataSetChanged();
                break;
            }
        }
    }

}

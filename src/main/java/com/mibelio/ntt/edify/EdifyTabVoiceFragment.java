/*
 * Lists the audio tracks of one album in pages of mLimit items fetched from BenewApi, loading the
 * next page when the user pulls up, and plays a tapped track through PlayManager with the whole
 * loaded list. loadView reads the album id, registers for EventBus and builds the list, which
 * issues the first request. onLoadMore and onRefreshData then move mOffset and call getAudioData
 * again. Each response either appends to or replaces both the adapter rows and mAlbumVoiceList, or
 * swaps in a one-item placeholder adapter when nothing can be shown. Playback progress events
 * update the matching track's percent in mAlbumVoiceList and redraw the rows.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnLoadMoreListener so the refresh layout's pull-up gesture calls onLoadMore;
 * pull-down refresh is turned off in setupRefreshLayout.
 */
public class EdifyTabVoiceFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.audio_recyclerview)
    RecyclerView mAudioRecycler;
    @BindView(R.id.album_sort_smart_refreshLayout)
    SmartRefreshLayout mTabSmartRefreshLayout;
    @BindView(R.id.sound_number)
    TextView mSoundNumber;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    /**
     * Album whose tracks are listed; 0 means none was given, and getAudioData then shows the error
     * placeholder without sending any request.
     */
    private long AlbumId;
    private final String KEY_UID = "uid";
    /**
     * Start index of the page being requested; onLoadMore moves it forward by mLimit before each
     * load, and getAudioDataFinish(false) moves it back when that load fails.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    private EdifyDetailActivity mActivity;
    /**
     * All tracks loaded so far across pages, kept apart from the adapter so UpPlaybackProgress can
     * find a track by its id.
     */
    private AlbumVoiceList mAlbumVoiceList;
    /**
     * Total track count reported by the server, also passed to the host activity through setTotal.
     */
    private int mTotal;
    /**
     * True while the recycler holds the placeholder adapter instead of mRecycleAdapterTrack; the
     * next successful load then builds and attaches a fresh track adapter.
     */
    private boolean isEmpty;


    @Override
    protected int getLayoutId() {
        return R.layout.tab_edify_album_details;
    }

    @Override
    protected void loadView() {
        // Fragment arguments survive recreation of the fragment, so the id stored by setAlbumId is
        // read back here under KEY_UID.
        if (getArguments() != null) {
            AlbumId = getArguments().getLong(KEY_UID);

        }
        // Guarded because EventBus rejects registering a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // setupRecycleView also issues the first request, for the current mOffset.
        setupRecycleView();
        setupRefreshLayout();
    }

    /**
     * Stores the id both in the field and in the arguments; only an id set before loadView reaches
     * the first request, because nothing here refetches when it changes.
     */
    public void setAlbumId(long albumId) {
        AlbumId = albumId;
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_UID, albumId);
        setArguments(bundle);
    }


    @Override
    protected void setBaseViewTag(View view) {
        view.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach sets the host; the cast throws ClassCastException if the hosting
        // activity is not an EdifyDetailActivity.
        if (mActivity == null) {
            mActivity = (EdifyDetailActivity) context;

        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in loadView so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends a tab-shown tracking event each time this tab becomes visible, under this class
        // name and a fixed label.
        if (isVisibleToUser) {
            TrackDataManager.getInstance().trackShowTabEvent(EdifyTabVoiceFragment.class.getSimpleName(), "熏陶专辑音频");
        }
    }


    private void setupRefreshLayout() {
        // Only loading more is allowed; the list restarts from offset 0 through onRefreshData
        // instead of a pull-down gesture.
        mTabSmartRefreshLayout.setEnableRefresh(false);
        mTabSmartRefreshLayout.setOnLoadMoreListener(EdifyTabVoiceFragment.this);
        // REFRESH_FOOTER_NOTHING is a static field of ClassicsFooter, so this text is shared
        // through the class rather than set on this fragment's footer alone.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.string_bottom_tips);
    }

    private void setupRecycleView() {
        isEmpty = false;
        // Starts with no rows; rows arrive later through setNewData or addData in getAudioData.
        mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, null, mActivity, 1);
        mRecycleAdapterTrack.setShowShadow(false);
        mRecycleAdapterTrack.setmShowBg(true);
        mAudioRecycler.setAdapter(mRecycleAdapterTrack);

        mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
        mRecycleAdapterTrack.setMoreItemHostVisible(true);

        // Passes the adapter's full current list and the tapped position, so playback can continue
        // through every loaded track.
        mRecycleAdapterTrack.setOnItemClickListener((adapter, view, position) -> {
            List<VoiceInfo> data = adapter.getData();
            AlbumVoiceList albumVoiceList = new AlbumVoiceList();
            albumVoiceList.setVoiceInfo(data);
            PlayManager.getInstance().funcPlayVoice(mActivity, albumVoiceList, position, "temp", mActivity.getTraceId());
        });
        getAudioData();
    }

    private void getAudioData() {
        if (AlbumId != 0) {

            BenewApi.getInstance().getAlbumsVoiceList(AlbumId, mOffset, mLimit, "", new BenewBaseObserver<AlbumVoiceList>() {
                @Override
                public void onSuccess(AlbumVoiceList albumVoiceList) {
                    // Responses can arrive after the fragment has been removed; returning here
                    // keeps the callback from touching its views.
                    if(!isAdded()){
                        return;
                    }
                    mTabSmartRefreshLayout.finishLoadMore();
                    // An empty first page shows the placeholder; an empty later page takes the
                    // else branch and only updates the count and paging state.
                    if ((albumVoiceList == null || albumVoiceList.getVoiceInfo().size() == 0) && mOffset == 0) {
                        isEmpty = true;
                        List<MultiItemContent> mData = new ArrayList<>();
                        MultiItemContent mItem = new MultiItemContent(100);
                        // The keys icon, desc and button fill the single placeholder item drawn by
                        // RecycleAdapterContentMultipleItem.
                        Map<String, Object> mMaps = new HashMap<String, Object>();
                        mMaps.put("icon", R.drawable.icon_app_status_2);
                        mMaps.put("desc", mActivity.getString(R.string.app_status_string_3));
                        mMaps.put("button", "");
                        mItem.setData(mMaps);
                        mData.add(mItem);
                        RecycleAdapterContentMultipleItem mAdapter = new RecycleAdapterContentMultipleItem(mData);
                        mAudioRecycler.setAdapter(mAdapter);
                    } else {
                        // For pages after the first, the new tracks are appended to a copy of the
                        // stored list, so after two pages of 20 it holds 40; otherwise the
                        // response replaces mAlbumVoiceList outright.
                        if (mOffset != 0 && mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo() != null
                                && albumVoiceList != null && albumVoiceList.getVoiceInfo() != null) {
                            List<VoiceInfo> allVoices = new ArrayList<>(mAlbumVoiceList.getVoiceInfo());
                            allVoices.addAll(albumVoiceList.getVoiceInfo());
                            mAlbumVoiceList.setVoiceInfo(allVoices);
                        } else {
                            mAlbumVoiceList = albumVoiceList;
                        }
                        // The placeholder had replaced the track adapter, so a new one is built
                        // and attached before rows are added; it turns shadow on and background
                        // off, unlike the one from setupRecycleView.
                        if (isEmpty) {
                            isEmpty = false;
                            mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, null
                                    , mActivity, 1);
                            mRecycleAdapterTrack.setShowShadow(true);
                            mRecycleAdapterTrack.setmShowBg(false);
                            mAudioRecycler.setAdapter(mRecycleAdapterTrack);

                            mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
                            mRecycleAdapterTrack.setMoreItemHostVisible(true);

                            mRecycleAdapterTrack.setOnItemClickListener((adapter, view, position) -> {
                                List<VoiceInfo> data = adapter.getData();
                                AlbumVoiceList clickVoiceList = new AlbumVoiceList();
                                clickVoiceList.setVoiceInfo(data);
                                PlayManager.getInstance().funcPlayVoice(mActivity, clickVoiceList, position, "temp", mActivity.getTraceId());
                            });
                        }
                        if (albumVoiceList != null) {
                            mSoundNumber.setVisibility(View.VISIBLE);
                            // Replaces the label's layout params with margins of 15dp on the left
                            // and 10dp on top, converted to pixels for the screen density.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(UtUIHelper.dipToPx(mActivity, 15), UtUIHelper.dipToPx(mActivity, 10), 0, 0);
                            mSoundNumber.setLayoutParams(layoutParams);
                            mSoundNumber.setText("全部音频（" + UtStringHelper.formatNumberCount(albumVoiceList.getTotal()) + "）");
                            List<VoiceInfo> mVoiceLists = albumVoiceList.getVoiceInfo();
                            if (mVoiceLists != null && !mVoiceLists.isEmpty()) {
                                // Offset 0 means a first page or a refresh, so rows are replaced;
                                // any other offset appends.
                                if (mOffset == 0) {
                                    mRecycleAdapterTrack.setNewData(mVoiceLists);
                                } else {
                                    mRecycleAdapterTrack.addData(mVoiceLists);
                                }
                            }
                            // Success leaves mOffset where onLoadMore put it.
                            getAudioDataFinish(true);
                            mTotal = albumVoiceList.getTotal();
                            mActivity.setTotal(mTotal);
                            // Stops further load-more once the requested range reaches the total:
                            // offset 20 plus limit 20 gives 40, which covers a total of 35.
                            if (mOffset + mLimit >= mTotal) {
                                //没有更多数据
                                mTabSmartRefreshLayout.setNoMoreData(true);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(ResponseError t) {
                    if(!isAdded()){
                        return;
                    }
                    // Shows the placeholder and hides the count label; getAudioDataFinish(false)
                    // then moves mOffset back one page, so the next load-more requests the same
                    // page again.
                    isEmpty = true;
                    mSoundNumber.setVisibility(View.GONE);
                    List<MultiItemContent> mData = new ArrayList<>();
                    MultiItemContent mItem = new MultiItemContent(100);
                    Map<String, Object> mMaps = new HashMap<String, Object>();
                    mMaps.put("icon", R.drawable.icon_app_status_2);
                    mMaps.put("desc", mActivity.getString(R.string.app_status_string_3));
                    mMaps.put("button", "");
                    mItem.setData(mMaps);
                    mData.add(mItem);
                    RecycleAdapterContentMultipleItem mAdapter = new RecycleAdapterContentMultipleItem(mData);
                    mAudioRecycler.setAdapter(mAdapter);
                    getAudioDataFinish(false);
                }
            });
        } else {
            // No album id: the error placeholder is shown and no request is sent.
            getAudioDataFinish(false);
            isEmpty = true;
            List<MultiItemContent> mData = new ArrayList<>();
            MultiItemContent mItem = new MultiItemContent(100);
            Map<String, Object> mMaps = new HashMap<String, Object>();
            mMaps.put("icon", R.drawable.icon_app_status_3);
            mMaps.put("desc", "出错啦！稍后再试试吧~");
            mMaps.put("button", "");
            mItem.setData(mMaps);
            mData.add(mItem);
            RecycleAdapterContentMultipleItem mAdapter = new RecycleAdapterContentMultipleItem(mData);
            mAudioRecycler.setAdapter(mAdapter);
        }
    }

    /**
     * Ends the load-more animation with the given result; a failure first undoes the mLimit step
     * taken in onLoadMore, e.g. 40 back to 20.
     */
    private void getAudioDataFinish(boolean success) {
        if (!success) {
            mOffset -= mLimit;
        }
        mTabSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances to the next page before requesting it; getAudioDataFinish rolls this back if
        // the request fails.
        mOffset += mLimit;

        getAudioData();

    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Resetting to 0 makes the next success replace the rows through setNewData instead of
        // appending them.
        mOffset = 0;
        getAudioData();
    }


    /**
     * Redraws the bound rows of the current track adapter; does nothing before setupRecycleView
     * has created one.
     */
    public void notifyDataSetChanged() {
        if (mRecycleAdapterTrack != null) {
            mRecycleAdapterTrack.notifyDataSetChanged();
        }
    }

    /**
     * Receives every Map<String, Object> posted on the default EventBus, on the main thread, and
     * reads trackId and position from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpPlaybackProgress(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null && mAlbumVoiceList != null) {
            if (mAlbumVoiceList.getVoiceInfo() != null) {
                long id = UtMapGetter.getMapObject2Long(stringObjectMap, "trackId");
                int position = UtMapGetter.getMapObject2Int(stringObjectMap, "position");
                // A trackId of 0 is ignored; otherwise the first stored track with that uid gets
                // its last-play percent from position and duration, the rows are redrawn and the
                // search stops.
                if (id != 0) {
                    for (VoiceInfo info : mAlbumVoiceList.getVoiceInfo()) {
                        if (id == info.getUid()) {
                            info.setLastPlayPercent((int) (position / info.getDuration() * 100.0));
                            mRecycleAdapterTrack.notifyDataSetChanged();
                            return;
                        }
                    }
                }

            }
        }
    }

}

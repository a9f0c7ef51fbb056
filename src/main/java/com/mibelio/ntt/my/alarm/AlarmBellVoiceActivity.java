/*
 * Lists voices fetched by getAlbumsVoiceList for the uid intent extra, in pages of mLimit, so the
 * user can pick an alarm ringtone. getAlbumVoiceList sets mIsLoading and requests from mOffset.
 * loadLayoutViews builds the adapter for the first page or appends later pages, then clears
 * mIsLoading. The scroll listener fetches the next page only when idle at the last row, with more
 * data expected and no load running. Picking a voice sets an activity result with its id and name,
 * posts a scheduleRemindTrack event on the default EventBus, and finishes.
 */
package com.mibelio.ntt.my.alarm;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择闹钟铃声的声音列表
 */
public class AlarmBellVoiceActivity extends BaseActivity {
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    private List<VoiceInfo> mVoiceList;
    private long mUid;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterTrack mRecycleAdapterTrack;
    private int mOffset = 0;
    private int mTotal;
    private int mLimit = 100;
    private boolean mHasMoreData = false;
    /**
     * True from the start of a request until loadLayoutViews ends, which keeps the scroll listener
     * from starting overlapping page requests.
     */
    private boolean mIsLoading;

    /**
     * Used as the result code, not a request code, when a voice is chosen.
     */
    private static final int REQUEST_CODE_BELL_VOICE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void onRefreshData() {
        // A refresh always restarts from the first page, so loadLayoutViews replaces the list.
        mOffset = 0;
        getAlbumVoiceList();
    }

    private void setupViews() {
        mContext = this;
        // A missing uid extra becomes 0.
        mUid = getIntent().getLongExtra("uid", 0);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);

        setBaseActionBarView("铃声列表");

        getAlbumVoiceList();
    }


    private void getAlbumVoiceList() {
        mIsLoading = true;
        BenewApi.getInstance().getAlbumsVoiceList(mUid, mOffset, mLimit, "", new BenewBaseObserver<AlbumVoiceList>() {
                    @Override
                    public void onSuccess(AlbumVoiceList albumInstructionsVoiceList) {
                        loadLayoutViews(albumInstructionsVoiceList);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        setBaseViewState(VIEW_STATE_ERROR);
                    }
                }
        );
    }

    private void loadLayoutViews(AlbumVoiceList object) {
        setBaseViewState(VIEW_STATE_NORMAL);
        if (object != null) {
            mTotal = object.getTotal();
            // Offset 0 replaces the list and the adapter; a null or empty first page shows the
            // empty state instead.
            if (mOffset == 0) {
                mVoiceList = object.getVoiceInfo();

                if (mVoiceList != null && mVoiceList.size() > 0) {
                    mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mVoiceList, mContext, 3);
                    mCmRecycleView.setAdapter(mRecycleAdapterTrack);
                    mCmRecycleView.addOnScrollListener(onScrollListener);
                    mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
                    // Set true here, then cleared just below if this single page already covers
                    // mTotal.
                    mHasMoreData = true;
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            } else {
                // Later pages are appended to mVoiceList and the adapter is told to redraw.
                mVoiceList.addAll(object.getVoiceInfo());
                if (mRecycleAdapterTrack != null) {
                    mRecycleAdapterTrack.notifyDataSetChanged();
                }
            }
            // Example: with mLimit 100 and mTotal 230, the page at offset 200 gives 300 >= 230,
            // which clears mHasMoreData.
            if (mOffset + mLimit >= mTotal)
                mHasMoreData = false;
        }
        // Cleared even when object is null, so the scroll listener can request again.
        mIsLoading = false;
    }


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Also requires that no load is running; the offset moves forward before the
                // request, so loadLayoutViews appends.
                if (null != mLinearLayoutManager
                        && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1
                        && mHasMoreData && !mIsLoading) {
                    mOffset += mLimit;
                    getAlbumVoiceList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // A null list or a position past the end of mVoiceList is ignored.
            if (mVoiceList == null || mVoiceList.size() <= position) {
                return;
            }

            VoiceInfo voiceInfo = mVoiceList.get(position);

            Intent intent = new Intent();
            intent.putExtra("trackId", voiceInfo.getUid());
            intent.putExtra("trackName", voiceInfo.getName());
            // The caller receives trackId and trackName, with REQUEST_CODE_BELL_VOICE as the
            // result code.
            setResult(REQUEST_CODE_BELL_VOICE, intent);

            WritableMap writableMap = new WritableNativeMap();
            // All four values are sent as strings; String.valueOf turns a null into the text
            // "null" instead of failing.
            writableMap.putString("trackName", String.valueOf(voiceInfo.getName()));
            writableMap.putString("trackId", String.valueOf(voiceInfo.getUid()));
            writableMap.putString("sourceId", String.valueOf(voiceInfo.getSourceId()));
            writableMap.putString("sourceName", String.valueOf(voiceInfo.getSourceName()));
            ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
            reactFuncEvent.setEventType("scheduleRemindTrack");
            reactFuncEvent.setData(writableMap);
            // The event carries the same track id and name, plus the source id and name, to any
            // EventBus subscriber of ReactFuncEvent.
            EventBus.getDefault().post(reactFuncEvent);
            // Finishing here hands the result set above back to the caller.
            finish();
        }
    };

}

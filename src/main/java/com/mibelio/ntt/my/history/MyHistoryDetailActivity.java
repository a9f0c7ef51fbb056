/*
 * Shows one day's play statistics: a header with total minutes and track count above a list of the
 * tracks played that day. The day string comes from the intent's currentDay extra, and getDayData
 * requests that day's data. responseSuccessData fills the header and the adapter, and keeps the
 * same track list in mAlbumVoiceList so that a tapped row plays from it. A scrollable layout lets
 * the header scroll away, fading it as it goes.
 */
package com.mibelio.ntt.my.history;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.DeviceDayStatistic;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import ru.noties.scrollable.ScrollableLayout;

public class MyHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.history_detail_head_view_layout)
    LinearLayout mHistoryDetailHeadViewLayout;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    @BindView(R.id.history_detail_scrollable_layout)
    ScrollableLayout mHistoryDetailScrollableLayout;
    @BindView(R.id.history_detail_play_count)
    TextView mHistoryDetailPlayCount;
    @BindView(R.id.history_detail_play_duration)
    TextView mHistoryDetailPlayDuration;

    private Context mContext;

    private RecycleAdapterTrack mRecycleAdapterTrack;

    /**
     * Wraps the day's tracks so a row tap can start playback of the whole list at that position;
     * it stays null until the first successful response.
     */
    private AlbumVoiceList mAlbumVoiceList;
    /**
     * Day key from the intent; when it is absent no request is ever made, and onRefreshData does
     * nothing.
     */
    private String mDay;

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history_detail;
    }

    @Override
    protected void onRefreshData() {
        if (!UtStringHelper.isBlank(mDay)) {
            setBaseViewState(VIEW_STATE_LOADING);
            getDayData(mDay);
        }
    }

    private void setupViews() {
        mContext = this;

        if (getIntent().getStringExtra("currentDay") != null) {
            mDay = getIntent().getStringExtra("currentDay");
            // Takes characters 5-6 as the month and 8-9 as the day, which assumes a year-MM-dd
            // layout; a shorter string throws here.
            String dateTitleStr = mDay.substring(5, 7) + "/" + mDay.substring(8, 10) + "号收听详情";
            setBaseActionBarView(dateTitleStr);
            setBaseViewState(VIEW_STATE_LOADING);
            getDayData(mDay);
        }


        // The outer layout hands scrolling to the header only when the list cannot scroll any
        // further in that direction.
        mHistoryDetailScrollableLayout.setCanScrollVerticallyDelegate(direction -> mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction));
        mHistoryDetailScrollableLayout.setOnFlingOverListener((y, duration) -> {
            // Passes the leftover fling distance on to the list, so a fling carries on into it.
            mCmRecycleView.smoothScrollBy(0, y);
            //滚动嵌套滚动
        });
        mHistoryDetailScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> {
            //渐隐
            mHistoryDetailHeadViewLayout.setAlpha(1 - (float) y / maxY);
        });
    }

    /**
     * 获取某天的播放统计数据
     */
    private void getDayData(String day) {
        BenewApi.getInstance().getDeviceDayStatisticNew(day,
                new BenewBaseObserver<DeviceDayStatistic>() {
                    @Override
                    public void onSuccess(DeviceDayStatistic deviceDayStatistic) {
                        responseSuccessData(deviceDayStatistic);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        super.onFailure(t);
                        // The base failure handling runs first, then the page switches to the
                        // error state.
                        setBaseViewState(VIEW_STATE_ERROR);
                    }
                });
    }

    private void responseSuccessData(DeviceDayStatistic deviceDayStatistic) {
        // A missing response or a missing day summary shows as empty data, and the slices are then
        // not read.
        if(deviceDayStatistic == null ||deviceDayStatistic.getDay()==null){
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        }else {
            setBaseViewState(VIEW_STATE_NORMAL);
            int duration = (int) deviceDayStatistic.getDay().getDuration();// 播放总时长  秒
            int playCnt = deviceDayStatistic.getDay().getPlayCnt();              //  播放声音数
            // Duration arrives in seconds and is shown in whole minutes by integer division, e.g.
            // 150 s shows as 2.
            mHistoryDetailPlayDuration.setText(getSpannableStr("总听时长(分钟)\n", duration / 60));
            mHistoryDetailPlayCount.setText(getSpannableStr("播放声音数(首)\n", playCnt));
            List<VoiceInfo> day0s = deviceDayStatistic.getSlices();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mCmRecycleView.setLayoutManager(mLayoutManager);
            mRecycleAdapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, day0s, mContext, 2);
            mRecycleAdapterTrack.setHistoricalRecords(true);
            mRecycleAdapterTrack.setMoreItemAlbumVisible(true);
            mRecycleAdapterTrack.setMoreItemHostVisible(true);
            mCmRecycleView.setAdapter(mRecycleAdapterTrack);
            mRecycleAdapterTrack.setOnItemClickListener(onItemClickListener);
            mAlbumVoiceList = new AlbumVoiceList();
            // The adapter and mAlbumVoiceList share the same slices list, so a click position maps
            // straight onto a playable item.
            mAlbumVoiceList.setVoiceInfo(day0s);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position is checked against the list size before indexing.
            if (mAlbumVoiceList != null && mAlbumVoiceList.getVoiceInfo().size() > position) {
                VoiceInfo currentVoiceInfo = mAlbumVoiceList.getVoiceInfo().get(position);
                TrackDataManager.getInstance().trackPlayClickEvent(view, currentVoiceInfo, position);
                // A uid of 0 marks a track that cannot be played on demand; any other uid starts
                // playback of the whole day list from the tapped position.
                if (currentVoiceInfo.getUid() != 0) {
                    PlayManager.getInstance().funcPlayVoice(mContext, mAlbumVoiceList, position, "temp", getTraceId());
                } else {
                    UtToast.showToast("该音频为第三方应用，不支持点播和推送");
                }
            }

        }
    };

    /**
     * Appends the number after the label, then colours and enlarges only the number's range; the
     * size is 34 dip because the second argument is true.
     */
    private SpannableStringBuilder getSpannableStr(String textStr, int numStr) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(textStr);
        int startPosition = style.length();
        style.append(String.valueOf(numStr));
        int stopPosition = style.length();
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1)), startPosition, stopPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(34, true), startPosition, stopPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row when the screen comes back; before the first successful load the
        // adapter is null and this is skipped.
        if (mRecycleAdapterTrack != null) {
            mRecycleAdapterTrack.notifyDataSetChanged();
        }
    }

}

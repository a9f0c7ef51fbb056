/*
 * Displays one month of a device's play history as a timeline: a summary row with a six-category
 * score pie chart, per-category percentages, the month's total score and total listening time,
 * then one row per day listing what was played. The date argument drives loadData, which parses
 * the month number and requests the month statistic. initMonthData flattens the response into a
 * list of maps tagged type 1 (summary) or 0 (day), which TimelineAdapter renders, and
 * ContentAdapter renders each day's items. The summary row's refresh button sends an MQTT request
 * and starts a five-second reload loop on the main thread. The host must be MyHistoryActivity,
 * which can call sharePlayHistoryInfo to share an image of the list.
 */
package com.mibelio.ntt.my.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmParallaxScrollListView;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.DailyStatistic;
import com.mibelio.ntt.model.DeviceMonthStatistic;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.mqtt.model.MqttMessage;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtBitmapHelper;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.mibelio.ntt.wxapi.WXShareManager;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.linearlistview.LinearListView;
import com.orhanobut.dialogplus.DialogPlus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Every successful response builds a new TimelineAdapter and sets it on the list, replacing the
 * previous rows instead of merging with them.
 */
public class MyHistoryFragment extends Fragment {

    /**
     * The only message code the refresh handler acts on; sendRefreshMessage also uses it to cancel
     * a pending reload.
     */
    private static final int MSG_REFRESH = 1;
    /**
     * ButterKnife binds this in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.my_history_timeline)
    CmParallaxScrollListView mMyHistoryTimeline;

    /**
     * Taken from the host in onAttach and cleared in onDetach. It serves as the context for
     * inflating rows, starting the detail screen, building the chart and showing the share dialog,
     * so those paths need the fragment to be attached.
     */
    private MyHistoryActivity mActivity;
    /**
     * The "date" argument. Its second "-"-separated part becomes mCurrentMonth, and the whole
     * string is sent unchanged to the month-statistic request.
     */
    private String mDate;
    private TimelineAdapter mTimeLineAdapter;
    /**
     * Set by initMonthData when the last daily entry falls in mStartYearAndMonth. A day row whose
     * date equals it gets the first-play prefix. It is never reset, so a later load that doesn't
     * match keeps the earlier value.
     */
    private String mStartDate;
    /**
     * The "firstStart" argument, compared with the first seven characters of each daily date, so
     * it must use that same leading form.
     */
    private String mStartYearAndMonth;
    /**
     * Month number shown in the summary title. It stays 0, or keeps its last value, when the date
     * has no numeric second part.
     */
    private int mCurrentMonth;

    /**
     * Runs on the main looper, so loadData and the view updates it triggers stay on the UI thread.
     * Each MSG_REFRESH reloads and then schedules the next one, so after the first refresh tap the
     * data is reloaded every five seconds. The loop stops only when setUserVisibleHint(false) or
     * onDestroyView removes the pending message.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                loadData();
                sendRefreshMessage();
            }
        }
    };

    /**
     * Stores both values under the keys that onCreate reads back. Any rename must change both
     * places.
     */
    public static MyHistoryFragment getInstance(String date, String firstStart) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("firstStart", firstStart);
        MyHistoryFragment fragment = new MyHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, mDate stays null and loadData does nothing, which leaves the
        // timeline empty.
        if (getArguments() != null) {
            mDate = getArguments().getString("date");
            mStartYearAndMonth = getArguments().getString("firstStart");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_history_fragment_layout, container, false);
        // Binding has to happen before the asynchronous response arrives, because
        // setMonthStatisticData sets the adapter on the bound list.
        ButterKnife.bind(this, view);
        // A new request is made each time the view is recreated, not only on first creation.
        loadData();
        return view;
    }

    /**
     * Example: for a date whose parts are year, "05" and so on, strs[1] is "05" and
     * Integer.valueOf gives 5. A non-numeric or missing second part leaves mCurrentMonth
     * unchanged, but the request is still sent. A blank date skips both.
     */
    private void loadData() {
        if (!UtStringHelper.isBlank(mDate)) {
            String[] strs = mDate.split("-");
            if (strs.length > 1) {
                String month = strs[1];
                if (UtStringHelper.isPureNumber(month)) {
                    mCurrentMonth = Integer.valueOf(month);
                }
            }
            getMonthStatistic(mDate);
        }
    }

    /**
     * This hint fires as the user pages between tabs. Hiding the fragment cancels the pending
     * reload, so a hidden tab stops polling, and polling resumes only after another refresh tap.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TrackDataManager.getInstance().trackShowTabEvent(MyHistoryFragment.class.getSimpleName(), mDate);
        } else {
            mRefreshHandler.removeMessages(MSG_REFRESH);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MyHistoryActivity; any other host throws
        // ClassCastException here.
        if (mActivity == null) {
            mActivity = (MyHistoryActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Asynchronous request. On success, views are touched only while the fragment is added. On
     * failure, the server's error detail is shown as a toast.
     */
    private void getMonthStatistic(String time) {
        BenewApi.getInstance().getDeviceMonthStatisticNew(time, new BenewBaseObserver<DeviceMonthStatistic>() {
            @Override
            public void onSuccess(DeviceMonthStatistic deviceMonthStatistic) {
                if (!isAdded()) {
                    return;
                }
                loadLayoutViews(deviceMonthStatistic);
            }

            @Override
            public void onFailure(ResponseError t) {
                super.onFailure(t);
                UtToast.showErrorToast(getContext(), t.getErrorDetail().getDetail());
            }
        });
    }

    /**
     * Copies the six category scores out of the response and passes them on with the month's
     * duration and play count.
     */
    private void loadLayoutViews(DeviceMonthStatistic object) {
        List<DailyStatistic> list = object.getDaily();
        int intell = object.getMonth().getScore().getIntelligence();
        int eq = object.getMonth().getScore().getEQ();
        int behavior = object.getMonth().getScore().getBehavior();
        int mothers = object.getMonth().getScore().getMotherLanguage();
        // Array order is EQ, intelligence, behavior, art, mother language, other. Indices 0–5 are
        // shared by the percentage texts, the pie colors in initCurve and the labels in
        // buildCategoryDataset, so reordering one means reordering all. The duration is narrowed
        // to int here.
        List<Map<String, Object>> content = initMonthData(list, new double[]{eq, intell, behavior, object.getMonth().getScore().getArt(), mothers, object.getMonth().getScore().getOther()},
                (int) object.getMonth().getDuration(), object.getMonth().getPlayCnt());
        setMonthStatisticData(content);
    }

    /**
     * Element 0 is always the type-1 summary map holding "score", "playCnt" and "duration". After
     * it comes one type-0 map per daily entry, in response order, holding "date" and "content".
     * Each daily date must have at least ten characters, or substring throws.
     */
    private List<Map<String, Object>> initMonthData(List<DailyStatistic> dailyList, double[] m, int duration, int playCnt) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("score", m);
        map.put("playCnt", playCnt);
        map.put("duration", duration);
        map.put("type", 1);
        list.add(map);

        for (int i = 0; i < dailyList.size(); i++) {
            // Only the last daily entry is checked. mStartDate is set only when that entry's first
            // seven characters equal mStartYearAndMonth.
            if (dailyList.get(i).getDate().substring(0, 7).equals(mStartYearAndMonth) && i == dailyList.size() - 1) {
                mStartDate = dailyList.get(i).getDate().substring(0, 10);
            }
            Map<String, Object> map1 = new HashMap<>();
            map1.put("type", 0);
            map1.put("date", dailyList.get(i).getDate().substring(0, 10));
            List<Map<String, Object>> contentList = new ArrayList<>();
            // Each slice becomes a map with "title", "repeat" and "cover", the keys ContentAdapter
            // reads.
            for (int j = 0; j < dailyList.get(i).getSlices().size(); j++) {
                Map<String, Object> contentInfo = new HashMap<>();
                contentInfo.put("title", dailyList.get(i).getSlices().get(j).getName());
                contentInfo.put("repeat", dailyList.get(i).getSlices().get(j).getRepeat());
                contentInfo.put("cover", dailyList.get(i).getSlices().get(j).getCoverUrl());
                contentList.add(contentInfo);
            }
            map1.put("content", contentList);
            list.add(map1);
        }

        return list;
    }

    private void setMonthStatisticData(List<Map<String, Object>> content) {

        // Handler for the summary row's refresh button, passed to the adapter and attached when
        // the month row is inflated.
        View.OnClickListener onClickRefreshListener = refresh -> {
            // status 2: device offline
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                UtToast.showToast("当前设备不在线");
            } else {
                // Asks the device over MQTT to refresh its play history, and then starts the
                // reload loop, since new data only appears once the server has it.
                String action = "refreshPlayHistory";
                MqttMessage mqttMessage = new MqttMessage(action);
                NetHelper.getInstance().sendMqtt(mqttMessage);
                UtToast.showToast("已通知设备刷新，等待刷新中");
                sendRefreshMessage();
            }
        };
        mTimeLineAdapter = new TimelineAdapter(mActivity, content, onClickRefreshListener);
        mMyHistoryTimeline.setAdapter(mTimeLineAdapter);
    }

    /**
     * Removing first keeps at most one pending reload, so repeated taps or handler ticks don't
     * start parallel loops. The delay is 5000 ms.
     */
    private void sendRefreshMessage() {
        mRefreshHandler.removeMessages(MSG_REFRESH);
        mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 5000);
    }

    /**
     * Called by the host. It does nothing until a first successful load has created the adapter,
     * so an empty list is never shared.
     */
    public void sharePlayHistoryInfo() {
        if (mTimeLineAdapter != null) {
            showShareDialog();
        }
    }

    /**
     * Renders the flattened month list. Row 0 is the summary (type 1) and the remaining rows are
     * days (type 0). Each row's layout and holder are chosen by the map's "type" value.
     */
    public class TimelineAdapter extends BaseAdapter {

        private Context context;
        private List<Map<String, Object>> list;
        private LayoutInflater inflater;
        private View.OnClickListener onClickRefreshListener;

        TimelineAdapter(Context context, List<Map<String, Object>> list, View.OnClickListener onClickRefreshListener) {
            this.context = context;
            this.list = list;
            this.onClickRefreshListener = onClickRefreshListener;
        }

        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        /**
         * Returns the position rather than the row map; callers needing data must read the list
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two "type" values, 0 and 1. The list then recycles only views of the
            // same type, which keeps the getTag casts below matching the holder class.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return (int) list.get(position).get("type");
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The "type" value is unboxed from Integer; a map without it throws
            // NullPointerException.
            final int type = (int) list.get(position).get("type");

            if (convertView == null) {
                // Rows are inflated with a null parent, so layout parameters from the row's root
                // element are not applied.
                inflater = LayoutInflater.from(mActivity);
                if (type == 0) {
                    convertView = inflater.inflate(R.layout.layout_history_timeline_item, null);
                    ViewHolder holder = new ViewHolder();
                    holder.mShowTime = convertView.findViewById(R.id.show_time);
                    holder.mContentLayout = convertView.findViewById(R.id.content_layout);
                    holder.mContentListView = convertView.findViewById(R.id.content_list_view);
                    convertView.setTag(holder);

                    // The click listener captures this position. It opens the detail screen with
                    // the full date string of the row as "currentDay".
                    holder.mContentLayout.setOnClickListener(view -> {
                        Intent intent = new Intent(mActivity, MyHistoryDetailActivity.class);
                        intent.putExtra("currentDay", list.get(position).get("date").toString());
                        startActivity(intent);
                    });

                    // Each bind creates a new ContentAdapter for that day's item list.
                    holder.mContentListView.setAdapter(new ContentAdapter(context, (List<Map<String, Object>>) list.get(position).get("content")));
                    // Date text is characters 5–9 of the date, which is the MM-dd part of a
                    // yyyy-MM-dd prefix. The row matching mStartDate gets the first-play prefix.
                    if (mStartDate != null) {
                        if (mStartDate.equals(list.get(position).get("date").toString().substring(0, 10))) {
                            String mStartTime = "第一次播放" + list.get(position).get("date").toString().substring(5, 10);
                            holder.mShowTime.setText(mStartTime);
                        } else {
                            holder.mShowTime.setText(list.get(position).get("date").toString().substring(5, 10));
                        }
                    } else {
                        holder.mShowTime.setText(list.get(position).get("date").toString().substring(5, 10));
                    }
                } else {
                    convertView = inflater.inflate(R.layout.layout_history_timeline_month_item, null);
                    MonthViewHolder holder = new MonthViewHolder();
                    holder.mMonthStatCurve = convertView.findViewById(R.id.month_stat_curve);
                    holder.mStatisticEQMonthScore = convertView.findViewById(R.id.statistic_EQ_month_score);
                    holder.mStatisticIntelligenceMonthScore = convertView.findViewById(R.id.statistic_intelligence_month_score);
                    holder.mStatisticBehaviorMonthScore = convertView.findViewById(R.id.statistic_behavior_month_score);
                    holder.mMonthStateIconLeft = convertView.findViewById(R.id.month_state_icon_left);
                    holder.mStatisticArtMonthScore = convertView.findViewById(R.id.statistic_art_month_score);
                    holder.mStatisticMotherLanguageMonthScore = convertView.findViewById(R.id.statistic_motherLanguage_month_score);
                    holder.mStatisticOtherMonthScore = convertView.findViewById(R.id.statistic_other_month_score);
                    holder.mMonthStatDesc = convertView.findViewById(R.id.month_stat_desc);
                    holder.mMonthContentLayout = convertView.findViewById(R.id.month_content_layout);
                    holder.mLayoutRefresh = convertView.findViewById(R.id.layoutRefresh);
                    // The refresh listener is attached only when the month view is first inflated.
                    // Recycled month views keep the listener they already have.
                    holder.mLayoutRefresh.setOnClickListener(onClickRefreshListener);
                    convertView.setTag(holder);

                    // Clearing the container before initCurve stops a rebind from stacking a
                    // second pie chart on the first.
                    holder.mMonthStatCurve.removeAllViews();
                    double[] values = ((double[]) list.get(position).get("score"));
                    int duration = ((int) list.get(position).get("duration"));
                    int playCnt = ((int) list.get(position).get("playCnt"));
                    // A month counts as empty only when all six scores, the duration and the play
                    // count are zero. In that case the stats block is hidden, the description
                    // shows an icon above the no-data tip and the refresh button is hidden.
                    if (values[0] == 0 && values[1] == 0 && values[2] == 0 && values[3] == 0 &&
                            values[4] == 0 && values[5] == 0 && duration == 0 && playCnt == 0) {
                        holder.mMonthContentLayout.setVisibility(View.GONE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_state_play_rec);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.mMonthStatDesc.setCompoundDrawables(null, drawable, null, null);
                        holder.mMonthStatDesc.setCompoundDrawablePadding(UtUIHelper.dipToPx(context.getApplicationContext(), 10));
                        holder.mMonthStatDesc.setPadding(0, UtUIHelper.dipToPx(context.getApplicationContext(), 40), 0, UtUIHelper.dipToPx(context.getApplicationContext(), 20));
                        holder.mMonthStatDesc.setText(getString(R.string.play_history_no_data_tips));
                        holder.mLayoutRefresh.setVisibility(View.GONE);
                    } else {
                        initCurve(holder.mMonthStatCurve, values);
                        holder.mMonthContentLayout.setVisibility(View.VISIBLE);
                        // Each share is truncated, not rounded. Example: scores 30, 20, 10, 0, 0,
                        // 0 give a total of 60 and shares of 50, 33 and 16 percent, summing to 99.
                        // If all scores are 0 but the duration or play count is not, 0f/0 is NaN
                        // and casting it to int gives "(0%)".
                        int totalScore = (int) (values[0] + values[1] + values[2] + values[3] + values[4] + values[5]);
                        String uiEQ = "(" + ((int)((float)values[0] / totalScore * 100)) + "%)";
                        holder.mStatisticEQMonthScore.setText(uiEQ);
                        String uiIntelligence = "(" + ((int)((float)values[1] / totalScore * 100)) + "%)";
                        holder.mStatisticIntelligenceMonthScore.setText(uiIntelligence);
                        String uiBehavior = "(" + ((int)((float)values[2] / totalScore * 100)) + "%)";
                        holder.mStatisticBehaviorMonthScore.setText(uiBehavior);
                        String uiArt = "(" + ((int)((float)values[3] / totalScore * 100)) + "%)";
                        holder.mStatisticArtMonthScore.setText(uiArt);
                        String uiMotherLanguage = "(" + ((int)((float)values[4] / totalScore * 100)) + "%)";
                        holder.mStatisticMotherLanguageMonthScore.setText(uiMotherLanguage);
                        String uiOther = "(" + ((int)((float)values[5] / totalScore * 100)) + "%)";
                        holder.mStatisticOtherMonthScore.setText(uiOther);
                        holder.mMonthStatDesc.setText(getSpannableStringBuilder(mCurrentMonth, values, duration));
                        holder.mLayoutRefresh.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                // Recycled day rows get their listener and adapter set again, because the lambda
                // captured the old position and the old row's items.
                if (type == 0) {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                    holder.mContentLayout.setOnClickListener(view -> {
                        Intent intent = new Intent(mActivity, MyHistoryDetailActivity.class);
                        intent.putExtra("currentDay", list.get(position).get("date").toString());
                        startActivity(intent);
                    });

                    holder.mContentListView.setAdapter(new ContentAdapter(context, (List<Map<String, Object>>) list.get(position).get("content")));
                    if (mStartDate != null) {
                        if (mStartDate.equals(list.get(position).get("date").toString().substring(0, 10))) {
                            String mStartTime = "第一次播放" + list.get(position).get("date").toString().substring(5, 10);
                            holder.mShowTime.setText(mStartTime);
                        } else {
                            holder.mShowTime.setText(list.get(position).get("date").toString().substring(5, 10));
                        }
                    } else {
                        holder.mShowTime.setText(list.get(position).get("date").toString().substring(5, 10));
                    }
                } else {
                    // Rebinds a recycled month view with the same empty-versus-filled logic as the
                    // inflation branch above, except that the refresh button's visibility is not
                    // changed.
                    MonthViewHolder holder = (MonthViewHolder) convertView.getTag();
                    holder.mMonthStatCurve.removeAllViews();
                    double[] values = ((double[]) list.get(position).get("score"));
                    int duration = ((int) list.get(position).get("duration"));
                    int playCnt = ((int) list.get(position).get("playCnt"));
                    if (values[0] == 0 && values[1] == 0 && values[2] == 0 && values[3] == 0
                            && values[4] == 0 && values[5] == 0 && duration == 0 && playCnt == 0) {
                        holder.mMonthContentLayout.setVisibility(View.GONE);

                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_state_play_rec);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.mMonthStatDesc.setCompoundDrawables(null, drawable, null, null);
                        holder.mMonthStatDesc.setCompoundDrawablePadding(UtUIHelper.dipToPx(context.getApplicationContext(), 10));
                        holder.mMonthStatDesc.setPadding(0, UtUIHelper.dipToPx(context.getApplicationContext(), 40), 0, UtUIHelper.dipToPx(context.getApplicationContext(), 20));
                        holder.mMonthStatDesc.setText(getString(R.string.play_history_no_data_tips));
                    } else {
                        initCurve(holder.mMonthStatCurve, values);
                        holder.mMonthContentLayout.setVisibility(View.VISIBLE);
                        int totalScore = (int) (values[0] + values[1] + values[2] + values[3] + values[4] + values[5]);
                        String uiEQ = "(" + ((int)((float)values[0] / totalScore * 100)) + "%)";
                        holder.mStatisticEQMonthScore.setText(uiEQ);
                        String uiIntelligence = "(" + ((int)((float)values[1] / totalScore * 100)) + "%)";
                        holder.mStatisticIntelligenceMonthScore.setText(uiIntelligence);
                        String uiBehavior = "(" + ((int)((float)values[2] / totalScore * 100)) + "%)";
                        holder.mStatisticBehaviorMonthScore.setText(uiBehavior);
                        String uiArt = "(" + ((int)((float)values[3] / totalScore * 100)) + "%)";
                        holder.mStatisticArtMonthScore.setText(uiArt);
                        String uiMotherLanguage = "(" + ((int)((float)values[4] / totalScore * 100)) + "%)";
                        holder.mStatisticMotherLanguageMonthScore.setText(uiMotherLanguage);
                        String uiOther = "(" + ((int)((float)values[5] / totalScore * 100)) + "%)";
                        holder.mStatisticOtherMonthScore.setText(uiOther);
                        holder.mMonthStatDesc.setText(getSpannableStringBuilder(mCurrentMonth, values, duration));
                    }
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView mShowTime;
            LinearLayout mContentLayout;
            LinearListView mContentListView;
        }

        class MonthViewHolder {
            RelativeLayout mMonthStatCurve;
            TextView mStatisticEQMonthScore;
            TextView mStatisticIntelligenceMonthScore;
            TextView mStatisticBehaviorMonthScore;
            LinearLayout mMonthStateIconLeft;
            TextView mStatisticArtMonthScore;
            TextView mStatisticMotherLanguageMonthScore;
            TextView mStatisticOtherMonthScore;
            TextView mMonthStatDesc;
            RelativeLayout mMonthContentLayout;
            LinearLayout mLayoutRefresh;
        }
    }

    /**
     * Lists one day's played items inside a day row.
     */
    private static class ContentAdapter extends BaseAdapter {

        private List<Map<String, Object>> list;
        private Context mContext;

        ContentAdapter(Context context, List<Map<String, Object>> list) {
            mContext = context;
            this.list = list;
        }

        /**
         * Every item reports as disabled, so its rows don't respond to item clicks or selection.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentViewHolder holder;
            if (convertView == null) {
                // Standard holder recycling: views are looked up once per inflated row and reused
                // through the tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.timeline_content_list_item, parent, false);
                holder = new ContentViewHolder();
                holder.mContentImg = convertView.findViewById(R.id.icon);
                holder.mContentTxt = convertView.findViewById(R.id.title);
                holder.mContentRepeat = convertView.findViewById(R.id.repeat);
                holder.mContentMore = convertView.findViewById(R.id.more);
                convertView.setTag(holder);
            } else {
                holder = (ContentViewHolder) convertView.getTag();
            }

            Map<String, Object> map = list.get(position);
            // String.valueOf turns a missing cover into the text "null". The drawable passed is
            // the loader's default image.
            UtImageLoader.displayImage(mContext.getApplicationContext(), String.valueOf(map.get("cover")), holder.mContentImg, R.drawable.icon_cover_def_1);

            // The "more" label is shown only on the first item. Both branches set visibility
            // because recycled rows may have either state.
            if (position == 0) {
                holder.mContentMore.setVisibility(View.VISIBLE);
            } else {
                holder.mContentMore.setVisibility(View.GONE);
            }
            // Both title and repeat must be non-null, since toString is called on them. The repeat
            // count is shown in parentheses with a count suffix.
            holder.mContentTxt.setText(map.get("title").toString());
            String repeat = "(" + map.get("repeat").toString() + "遍)";
            holder.mContentRepeat.setText(repeat);
            return convertView;
        }

        class ContentViewHolder {
            RoundedImageView mContentImg;
            TextView mContentTxt;
            TextView mContentRepeat;
            TextView mContentMore;
        }
    }

    /**
     * Builds the summary sentence: title, score with a unit, then a listening-time clause with a
     * unit. Only the numbers are enlarged to 30dp.
     */
    private SpannableStringBuilder getSpannableStringBuilder(int month, double[] score, int duration) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int totalAll = (int) (score[0] + score[1] + score[2] + score[3] + score[4] + score[5]);
        String uiScore;
        // The title starts the builder, so title.length() is where the score number begins.
        String title = month + "月份总计得分";
        // Scores above 10000 are shown in ten-thousands with one decimal. Example: 12345 becomes
        // 1.2345 and is formatted as "1.2". A score of exactly 10000 stays plain.
        if (totalAll > 10000) {
            DecimalFormat df = new DecimalFormat("#.#");
            double handledDigitScore = totalAll / 10000.0;
            uiScore = "万分";
            String finalDigitScore = df.format(handledDigitScore);
            builder.append(title).append(finalDigitScore);
        } else {
            uiScore = "分";
            builder.append(title).append(String.valueOf(totalAll));
        }
        int sizeStart = builder.length();
        builder.append(uiScore);
        int sizeEnd = builder.length();
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
        // Enlarges only the score digits, from the end of the title up to the unit. sizeEnd marks
        // the end of the unit, where the duration clause starts.
        builder.setSpan(sizeSpan, title.length(), sizeStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        DecimalFormat df = new DecimalFormat("#.#");
        // duration is divided by 60 once into min, and min by 60.0 for the decimal form.
        int min = duration / 60;
        double handledDigitDuration = min / 60.0;
        String finalDigitDuration = df.format(handledDigitDuration);
        String uiDuration;
        // Example: duration 30 gives min 0, shown as "1" with "min"; 5400 gives min 90, 90/60 is
        // 1, so it is shown as "1.5" with "h"; 1800 gives min 30, shown as "30" with "min". A
        // duration of 0 falls through to "0" with "min".
        if (duration > 0 && min == 0) {
            uiDuration = "min";
            builder.append(", 总聆听").append(String.valueOf(1));
        } else if (min / 60 > 0) {
            uiDuration = "h";
            builder.append(", 总聆听").append(finalDigitDuration);
        } else {
            uiDuration = "min";
            builder.append(", 总聆听").append(String.valueOf(min));
        }
        int sizeStart1 = builder.length();
        builder.append(uiDuration);
        sizeSpan = new AbsoluteSizeSpan(30, true);
        // The offset of 5 is the length of the ", 总聆听" text appended before the number. It must
        // change if that text changes, or the span will cover the wrong characters.
        builder.setSpan(sizeSpan, sizeEnd + 5, sizeStart1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Six colors in the same category order as the score array. Zoom, pan, the legend and labels
     * are turned off, so the pie is display-only. The chart view is appended to the container,
     * which the caller clears first.
     */
    private void initCurve(ViewGroup container, double[] m) {
        int[] colors = new int[]{getResources().getColor(R.color.statistic_EQ),
                getResources().getColor(R.color.statistic_intelligence),
                getResources().getColor(R.color.statistic_behavior),
                getResources().getColor(R.color.statistic_art),
                getResources().getColor(R.color.statistic_motherLanguage),
                getResources().getColor(R.color.statistic_other)};
        DefaultRenderer renderer = buildCategoryRenderer(colors);
        renderer.setZoomButtonsVisible(false);
        renderer.setZoomEnabled(false);
        renderer.setPanEnabled(false);
        renderer.setShowLegend(false);
        renderer.setShowLabels(false);
        renderer.setDisplayMetrics(getResources().getDisplayMetrics());
        View curve = ChartFactory.getPieChartView(mActivity, buildCategoryDataset(m), renderer);
        container.addView(curve);
    }

    /**
     * Adds one series renderer per color. The pie chart pairs renderer i with category i of the
     * dataset.
     */
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setMargins(new int[]{20, 30, 15, 0, 10, 5});
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /**
     * Reads exactly six values, so m must have at least six entries. Labels come from string
     * resources in the same order as the colors.
     */
    protected CategorySeries buildCategoryDataset(double[] m) {

        CategorySeries series = new CategorySeries("");

        int k = 0;
        series.add(getString(R.string.EQ), m[k++]);
        series.add(getString(R.string.intelligence), m[k++]);
        series.add(getString(R.string.behavior), m[k++]);
        series.add(getString(R.string.art), m[k++]);
        series.add(getString(R.string.mother_language), m[k++]);
        series.add(getString(R.string.other), m[k]);
        return series;
    }

    /**
     * Cancels any pending reload so the loop doesn't keep requesting data for a view that no
     * longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRefreshHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds a bottom sheet from the share layout. The copy-link option is hidden, and its
     * listener only dismisses.
     */
    private void showShareDialog() {
        ViewGroup holderGroup = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.layout_share, null);
        TextView btnWeatherFriends = holderGroup.findViewById(R.id.share_friends_textview);
        TextView btnCommunity = holderGroup.findViewById(R.id.share_community_textview);
        TextView mBtnCancel = holderGroup.findViewById(R.id.share_cancel);
        TextView shareCopyLink = holderGroup.findViewById(R.id.share_copy_link_txt);
        shareCopyLink.setVisibility(View.GONE);

        final DialogPlus dialog = DialogPlus.newDialog(mActivity)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(holderGroup))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        // The background is set after create() and before show(), so the sheet appears already
        // styled.
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();


        // Both share buttons dismiss the dialog and then share an image rendered from the whole
        // timeline list. They differ only in the integer passed to shareBitmap. If WXShareManager
        // reports the app is not installed, an error toast appears instead.
        btnWeatherFriends.setOnClickListener(v -> {
            dialog.dismiss();
            if (WXShareManager.isWXAppInstalled()) {
                UtShareHelper.getInstance().shareBitmap(UtBitmapHelper.getListViewBitmap(mMyHistoryTimeline), 2000, "");
            } else {
                UtToast.showErrorToast(mActivity.getApplicationContext(), "没有安装微信");
            }
        });
        btnCommunity.setOnClickListener(v -> {
            dialog.dismiss();
            if (WXShareManager.isWXAppInstalled()) {
                UtShareHelper.getInstance().shareBitmap(UtBitmapHelper.getListViewBitmap(mMyHistoryTimeline), 1000, "");
            } else {
                UtToast.showErrorToast(mActivity.getApplicationContext(), "没有安装微信");
            }
        });
        shareCopyLink.setOnClickListener(v -> dialog.dismiss());
        mBtnCancel.setOnClickListener(v -> dialog.dismiss());
    }
}

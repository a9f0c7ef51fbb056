/*
 * The intent supplies the course id, date, request type and an optional day index, and the
 * activity asks one of two section endpoints for that day. mSectionList is the shared state. The
 * observer's success fills it, SectionAdapter reads groups and children from it, and the child
 * click listener takes tracks from it for PlayManager. Each response replaces the list and sets
 * the base view state to empty, error or normal after loading.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.PlanDailySection;
import com.mibelio.ntt.model.PlanDailySectionList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One day of a course whose plan is not an Ebbinghaus one: the day's sections (start time and
 * planned length) as groups of an expandable list, each with its tracks. Tapping a track plays
 * its section from that track.
 */
public class EdifyCourseDayOldActivity extends BaseActivity {

    @BindView(R.id.edify_course_day_list_view)
    ExpandableListView mEdifyCourseDayListView;
    @BindView(R.id.edify_course_day_layout)
    LinearLayout mEdifyCourseDayLayout;

    private Context mContext;
    private int mEdifyId;
    private String mDate;
    /**
     * 1 selects the device endpoint; any other value selects the plain one.
     */
    private int mInterfaceType;
    private final List<PlanDailySection> mSectionList = new ArrayList<>();
    private SectionAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_course_day;
    }

    @Override
    protected void loadView() {
        mContext = this;
        hideActionBarDivider();

        // -1 when absent, which getDailySectionList turns into the empty state without a request.
        mEdifyId = getIntent().getIntExtra("edifyId", -1);
        mDate = getIntent().getStringExtra("date");
        mInterfaceType = getIntent().getIntExtra(AppData.EDIFY_INTERFACE_TYPE, 0);
        // "index" is the 0-based day of the course; callers that don't know it leave it out.
        int index = getIntent().getIntExtra("index", -1);
        if (index >= 0) {
            // Index 2, for example, puts day 3 in the title.
            setBaseActionBarView("第" + (index + 1) + "天课程安排");
        } else {
            setBaseActionBarView(mDate + "课程安排");
        }

        mAdapter = new SectionAdapter();
        mEdifyCourseDayListView.setAdapter(mAdapter);
        // Group and child positions index mSectionList and the section's tracks directly, since
        // the adapter serves them in that order.
        mEdifyCourseDayListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            playVoice(mSectionList.get(groupPosition).getTracks(), childPosition, v);
            return true;
        });

        getDailySectionList();
    }

    @Override
    protected void onRefreshData() {
        getDailySectionList();
    }

    /**
     * A negative id shows the empty state without making a request.
     */
    private void getDailySectionList() {
        if (mEdifyId < 0) {
            mEdifyCourseDayLayout.setVisibility(View.GONE);
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
            return;
        }
        setBaseViewState(VIEW_STATE_LOADING);
        if (mInterfaceType == 1) {
            BenewApi.getInstance().getDeviceEdifyDailySection(mEdifyId, mDate, false, mObserver);
        } else {
            BenewApi.getInstance().getEdifyDailySection(mEdifyId, mDate, false, mObserver);
        }
    }

    private void loadLayoutViews(PlanDailySectionList data) {
        // Cleared before refilling so a reload replaces the sections instead of appending.
        mSectionList.clear();
        if (data != null && data.getPlanDailySection() != null) {
            for (PlanDailySection section : data.getPlanDailySection()) {
                // A section without tracks has nothing to show or play.
                if (section != null && section.getTracks() != null && !section.getTracks().isEmpty()) {
                    mSectionList.add(section);
                }
            }
        }
        // Notified before the empty check so that an empty result also removes the rows shown
        // before.
        mAdapter.notifyDataSetChanged();
        if (mSectionList.isEmpty()) {
            mEdifyCourseDayLayout.setVisibility(View.GONE);
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
            return;
        }
        mEdifyCourseDayLayout.setVisibility(View.VISIBLE);
        // Every group starts expanded so all tracks are visible.
        for (int i = 0; i < mSectionList.size(); i++) {
            mEdifyCourseDayListView.expandGroup(i);
        }
        setBaseViewState(VIEW_STATE_NORMAL);
    }

    private void playVoice(List<VoiceInfo> listData, int selectIndex, View v) {
        // A tap whose index is past the end of the track list is ignored.
        if (listData != null && listData.size() > selectIndex) {
            TrackDataManager.getInstance().trackPlayClickEvent(v, listData.get(selectIndex), selectIndex);
            AlbumVoiceList voiceList = new AlbumVoiceList();
            voiceList.setVoiceInfo(listData);
            // The section's whole track list goes to the player with the tapped index as the
            // starting track.
            PlayManager.getInstance().funcPlayVoice(mContext, voiceList, selectIndex, "temp", getTraceId());
        }
    }

    /**
     * Seconds as whole minutes, e.g. 1800 gives "30分钟".
     */
    private static String formatMinutes(float seconds) {
        // The cast comes before the division, so leftover seconds are dropped: 1799.9 gives 29.
        return ((int) seconds / 60) + "分钟";
    }

    private class SectionAdapter extends BaseExpandableListAdapter {

        private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        @Override
        public int getGroupCount() {
            return mSectionList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each kept section has a non-empty track list, because loadLayoutViews filters out
            // the others.
            return mSectionList.get(groupPosition).getTracks().size();
        }

        @Override
        public PlanDailySection getGroup(int groupPosition) {
            return mSectionList.get(groupPosition);
        }

        @Override
        public VoiceInfo getChild(int groupPosition, int childPosition) {
            return mSectionList.get(groupPosition).getTracks().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds answers false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused, and every field below is set again so nothing from its old
            // section remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.edify_course_day_group_item, parent, false);
            }
            PlanDailySection section = getGroup(groupPosition);
            TextView timeTxt = convertView.findViewById(R.id.day_group_time_txt);
            TextView durationTxt = convertView.findViewById(R.id.day_group_duration_txt);
            // A section without a start shows a blank time.
            timeTxt.setText(section.getStart() == null ? "" : mTimeFormat.format(section.getStart()));
            // The actual length is shown only once the server has one.
            String duration = "计划时长" + formatMinutes(section.getDurationPlanned());
            if (section.getDurationActual() != null) {
                duration += "  已听" + formatMinutes(section.getDurationActual());
            }
            durationTxt.setText(duration);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.plan_course_daily_list_item, parent, false);
            }
            VoiceInfo model = getChild(groupPosition, childPosition);
            TextView listItemTitle = convertView.findViewById(R.id.list_item_title);
            RoundedImageView listItemIcon = convertView.findViewById(R.id.list_item_icon);
            TextView listItemPlayCount = convertView.findViewById(R.id.list_item_play_count);
            TextView listItemFavCount = convertView.findViewById(R.id.list_item_fav_count);
            TextView listItemTime = convertView.findViewById(R.id.list_item_time);
            TextView listItemAge = convertView.findViewById(R.id.list_item_age);
            TextView listItemRepeat = convertView.findViewById(R.id.list_item_repeat);
            LinearLayout listItemLabelLayout = convertView.findViewById(R.id.list_item_label_layout);

            listItemTitle.setText(model.getName());
            UtImageLoader.displayImage(mContext.getApplicationContext(), model.getCoverUrl(), listItemIcon, R.drawable.icon_cover_def_1);
            listItemPlayCount.setText(UtStringHelper.formatNumberCount(model.getPlayCnt()));
            listItemFavCount.setText(UtStringHelper.formatNumberCount(model.getLikeCnt()));
            listItemTime.setText(UtStringHelper.formatDuration((int) model.getDuration()));
            // A missing range or a max of -1 hides the age label.
            if (model.getAge() == null || model.getAge().getMax() == -1) {
                listItemAge.setVisibility(View.GONE);
            } else {
                int ageMin = model.getAge().getMin();
                int ageMax = model.getAge().getMax();
                // An equal min and max show one number, for example 3; otherwise a range such as
                // 3-6 is shown.
                listItemAge.setText(ageMin == ageMax ? String.valueOf(ageMin) : ageMin + "-" + ageMax);
                listItemAge.setVisibility(View.VISIBLE);
            }
            // The old plans have no review rounds or tag scores.
            listItemRepeat.setVisibility(View.GONE);
            listItemLabelLayout.setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must be true for the child click listener to be called.
            return true;
        }
    }

    private final BaseObserver<PlanDailySectionList> mObserver = new BaseObserver<PlanDailySectionList>() {
        @Override
        public void onSuccess(PlanDailySectionList data) {
            // A response that arrives after the activity is destroyed is dropped, since its views
            // are gone.
            if (isDestroyed()) {
                return;
            }
            loadLayoutViews(data);
        }

        @Override
        public void onFailure(ResponseError error) {
            if (isDestroyed()) {
                return;
            }
            // The list is hidden, but the sections from an earlier success stay in mSectionList.
            mEdifyCourseDayLayout.setVisibility(View.GONE);
            setBaseViewState(VIEW_STATE_ERROR);
        }
    };
}

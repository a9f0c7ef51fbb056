/*
 * Shows one day's course tracks for a course and date taken from the intent. The fetched tracks
 * are split by curve index into a "new" section (index 1) and a "review" section (index above 1),
 * and each section is inflated as a titled block appended to the content layout. Each row shows
 * tags with score badges, counts, duration, age range and repeat count. Tapping a row plays that
 * row's section as a queue, starting at the tapped item.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Tag;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class EdifyCourseDayActivity extends BaseActivity {

    @BindView(R.id.edify_course_day_content_layout)
    LinearLayout mEdifyCourseDayContentLayout;
    private Context mContext;
    /**
     * Defaults to -1 when the extra is missing, and a negative value shows the empty state without
     * a request.
     */
    private int mEdifyId;
    /**
     * Used both in the title and as the request's date argument.
     */
    private String mDate;
    /**
     * A value of 1 selects the device endpoints; any other value selects the plain edify ones.
     */
    private int mInterfaceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_course_day_1;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void onRefreshData() {
        getDailyContentList();
    }

    private void setupViews() {
        mContext = this;
        hideActionBarDivider();

        mEdifyId = getIntent().getIntExtra("edifyId", -1);
        mDate = getIntent().getStringExtra("date");
        setBaseActionBarView(mDate + "课程安排");

        mInterfaceType = getIntent().getIntExtra(AppData.EDIFY_INTERFACE_TYPE, 0);

        getDailyContentList();
    }

    private void getDailyContentList() {
        if (mEdifyId >= 0) {
            setBaseViewState(VIEW_STATE_LOADING);
            if (mInterfaceType == 1) {
                BenewApi.getInstance().getDeviceEdifyDailySectionTracks(mEdifyId, mDate, false, mObserver);
            } else {
                BenewApi.getInstance().getEdifyDailySectionTracks(mEdifyId, mDate, false, mObserver);
            }
        } else {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        }
    }

    /**
     * A null or empty track list shows the empty state. Otherwise each non-empty section is added
     * in a fixed order, new before review, and the state is set to normal. Tracks with a curve
     * index of 0 or below fall into neither section.
     */
    private void loadLayoutViews(List<VoiceInfo> listVoiceInfo) {
        if (listVoiceInfo == null || listVoiceInfo.size() <= 0) {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
            return;
        }

        List<VoiceInfo> listNewContent = filterNewContent(listVoiceInfo);
        if (listNewContent.size() > 0) {
            mEdifyCourseDayContentLayout.addView(addContentItemViews(listNewContent, "新学"));
        }

        List<VoiceInfo> listReviewContent = filterReviewContent(listVoiceInfo);
        if (listReviewContent.size() > 0) {
            mEdifyCourseDayContentLayout.addView(addContentItemViews(listReviewContent, "复习"));
        }

        setBaseViewState(VIEW_STATE_NORMAL);
    }

    /**
     * Keeps the original order of the tracks whose curve index is exactly 1.
     */
    private List<VoiceInfo> filterNewContent(List<VoiceInfo> listVoiceInfo) {
        List<VoiceInfo> list = new ArrayList<>();
        for (int i = 0; i < listVoiceInfo.size(); i++) {
            VoiceInfo model = listVoiceInfo.get(i);
            if (model.getCurveIndex() == 1) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Keeps the tracks whose curve index is 2 or more, which is disjoint from filterNewContent.
     */
    private List<VoiceInfo> filterReviewContent(List<VoiceInfo> listVoiceInfo) {
        List<VoiceInfo> list = new ArrayList<>();
        for (int i = 0; i < listVoiceInfo.size(); i++) {
            VoiceInfo model = listVoiceInfo.get(i);
            if (model.getCurveIndex() > 1) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Inflates the section container, sets its title and fills its inner item_content layout with
     * one row per track.
     */
    private LinearLayout addContentItemViews(List<VoiceInfo> childContentList, String title) {
        LinearLayout itemContentLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_content_item_view, null);
        LinearLayout contentLayout = (LinearLayout) itemContentLayout.findViewById(R.id.item_content);
        TextView titleTextView = (TextView) itemContentLayout.findViewById(R.id.item_title);
        titleTextView.setText(title);
        addChildItemView(childContentList, contentLayout);

        return itemContentLayout;
    }

    /**
     * selectIndex is the index within this section's list, and it is captured per row for the
     * click handler.
     */
    private void addChildItemView(List<VoiceInfo> listData, LinearLayout contentLayout) {
        for (int i = 0; i < listData.size(); i++) {
            final int selectIndex = i;
            final VoiceInfo model = listData.get(i);
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.plan_course_daily_list_item, null);
            LinearLayout listItemLabelLayout = (LinearLayout) itemView.findViewById(R.id.list_item_label_layout);
            TextView listItemTitle = (TextView) itemView.findViewById(R.id.list_item_title);
            RoundedImageView listItemIcon = (RoundedImageView) itemView.findViewById(R.id.list_item_icon);
            TextView listItemPlayCount = (TextView) itemView.findViewById(R.id.list_item_play_count);
            TextView listItemFavCount = (TextView) itemView.findViewById(R.id.list_item_fav_count);
            TextView listItemTime = (TextView) itemView.findViewById(R.id.list_item_time);
            TextView listItemAge = (TextView) itemView.findViewById(R.id.list_item_age);
            TextView listItemRepeat = (TextView) itemView.findViewById(R.id.list_item_repeat);

            // The freshly inflated row's label area is emptied before the tag views are added.
            listItemLabelLayout.removeAllViewsInLayout();
            for (int j = 0; j < model.getTags().size(); j++) {
                Tag tag = model.getTags().get(j);
                // Tags with uid 0 or a non-positive score are skipped, so each kept tag adds
                // exactly two views: its name and its score badge.
                if (tag.getUid() == 0 || tag.getScore() <= 0) {
                    continue;
                }
                TextView tv = initTagNameTextView(tag.getName());
                listItemLabelLayout.addView(tv);

                TextView iv = initTagScoreTextView(tag.getUid(), tag.getScore());
                listItemLabelLayout.addView(iv);
            }

            listItemTitle.setText(model.getName());
            UtImageLoader.displayImage(mContext.getApplicationContext(), model.getCoverUrl(), listItemIcon, R.drawable.icon_cover_def_1);
            listItemPlayCount.setText(UtStringHelper.formatNumberCount(model.getPlayCnt()));
            listItemFavCount.setText(UtStringHelper.formatNumberCount(model.getLikeCnt()));
            // The duration is cast to int before formatting, so any fractional part is dropped.
            listItemTime.setText(UtStringHelper.formatDuration((int) model.getDuration()));

            // A max of -1, like a missing age object, hides the age label.
            if (model.getAge() == null || model.getAge().getMax() == -1) {
                listItemAge.setVisibility(View.GONE);
            } else {
                String ageString = "";
                int ageMin = model.getAge().getMin();
                int ageMax = model.getAge().getMax();
                // Equal bounds show a single number: min 3, max 3 gives "3", while min 3, max 6
                // gives "3-6".
                if (ageMin == ageMax) {
                    ageString = String.valueOf(ageMin);
                } else {
                    ageString = ageMin + "-" + ageMax;
                }
                listItemAge.setText(ageString);
                listItemAge.setVisibility(View.VISIBLE);
            }

            // The count is placed before the fixed suffix, and the span below enlarges only the
            // digits.
            SpannableStringBuilder builder = new SpannableStringBuilder(model.getRepeat() + "次重复");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
            // The span covers as many characters as the count has digits: a repeat of 12 enlarges
            // the first 2 characters to 20dp.
            builder.setSpan(sizeSpan, 0, String.valueOf(model.getRepeat()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            listItemRepeat.setText(builder);

            // The click passes this section's list, so playback covers only the new or only the
            // review tracks.
            itemView.setOnClickListener(v -> {
                playVoice(listData, selectIndex, v);
            });
            contentLayout.addView(itemView);
        }
    }

    /**
     * Builds a single-line tag label that is cut with an ellipsis at the end, set to 12sp and
     * vertically centred in the label row.
     */
    private TextView initTagNameTextView(String tagName) {
        TextView tagTextView = new TextView(mContext);
        tagTextView.setIncludeFontPadding(false);
        tagTextView.setText(tagName);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int dp7margin = SizeUtils.px2dp(7);
        params.setMargins(dp7margin, dp7margin, dp7margin, dp7margin);
        params.gravity = Gravity.CENTER_VERTICAL;
        tagTextView.setSingleLine();
        tagTextView.setEllipsize(TextUtils.TruncateAt.END);
        tagTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagTextView.setLayoutParams(params);
        return tagTextView;
    }

    /**
     * Builds a 14dp square badge with centred 11sp text and a stroked background in the main text
     * colour, with a wider right margin that separates it from the next tag.
     */
    private TextView initTagScoreTextView(int uid, int tagScore) {
        TextView tagScoreTextView = new TextView(mContext);
        tagScoreTextView.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
        tagScoreTextView.setGravity(Gravity.CENTER);
        tagScoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagScoreTextView.setText(tagScore + "");
        tagScoreTextView.setIncludeFontPadding(false);

        int mainColor = ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text);
        GradientDrawable gradientDrawable = UtUIHelper.getGradientDrawableOnlyStroke(SizeUtils.dp2px(3), mainColor, 1);
        tagScoreTextView.setBackground(gradientDrawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        params.setMargins(SizeUtils.dp2px(3), 0, SizeUtils.dp2px(10), 0);
        tagScoreTextView.setLayoutParams(params);

        return tagScoreTextView;
    }

    private void playVoice(List<VoiceInfo> listData, int selectIndex, View v) {
        // The bounds check stops a stale index from reaching get; when it fails, nothing is
        // tracked or played.
        if (listData != null && listData.size() > selectIndex) {
            TrackDataManager.getInstance().trackPlayClickEvent(v, listData.get(selectIndex), selectIndex);
            AlbumVoiceList voiceList = new AlbumVoiceList();
            // The whole section list becomes the play queue, and selectIndex picks the starting
            // track.
            voiceList.setVoiceInfo(listData);
            PlayManager.getInstance().funcPlayVoice(mContext, voiceList, selectIndex, "temp", getTraceId());
        }
    }

    /**
     * Responses that arrive after the activity is destroyed are ignored, so no views are added to
     * a dead screen.
     */
    private BaseObserver<AlbumVoiceList> mObserver = new BaseObserver<AlbumVoiceList>() {
        @Override
        public void onSuccess(AlbumVoiceList data) {
            if (isDestroyed()) {
                return;
            }
            loadLayoutViews(data.getTracks());
        }

        @Override
        public void onFailure(ResponseError error) {
            if (isDestroyed()) {
                return;
            }
            setBaseViewState(VIEW_STATE_ERROR);
        }
    };
}

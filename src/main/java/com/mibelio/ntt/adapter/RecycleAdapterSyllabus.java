/*
 * Binds `Syllabu` day entries to a course schedule. Each row shows a day number from its data
 * index and a description chosen by the algorithm name given at construction. Row clicks open a
 * day screen with the date, edify id and interface type, choosing one of two activities by
 * algorithm. The host sets the selected day, the today index and the joined flag through setters
 * before binding. In select mode a check image marks the selected day, and the today marker shows
 * only on the default day once joined.
 */
package com.mibelio.ntt.adapter;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.edify.EdifyCourseDayActivity;
import com.mibelio.ntt.edify.EdifyCourseDayOldActivity;
import com.mibelio.ntt.model.LessonBasic;
import com.mibelio.ntt.model.Syllabu;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Locale;

public class RecycleAdapterSyllabus extends BaseTrackQuickAdapter<Syllabu, DTrackBaseViewHolder> {

    /**
     * Data index of the selected row. The default of -1 matches no row, so nothing is checked.
     */
    private int mSelectDay = -1;
    private int mEdifyId;
    private int mInterfaceType;
    private String mAlgorithm;
    private boolean mIsSelectMode;

    /**
     * Data index treated as today. The default of -1 means no row gets the marker.
     */
    private int mDefaultSelectDay = -1;
    private boolean mHasJoined;
    /**
     * Created on first use and shared by every row, since each row draws the same color and radii.
     */
    private GradientDrawable mTodayDrawable;

    public RecycleAdapterSyllabus(int layoutResId, List<Syllabu> data, int edifyId, int interfaceType, boolean mIsSelectMode, String algorithm) {
        super(layoutResId, data);
        this.mEdifyId = edifyId;
        this.mInterfaceType = interfaceType;
        this.mIsSelectMode = mIsSelectMode;
        this.mAlgorithm = algorithm;
        // The click position counts headers, so the header count is subtracted before `getItem`.
        // The lambda uses the constructor's algorithm argument, not the field.
        setOnItemClickListener((adapter, view, position) -> {
            int index = position - getHeaderLayoutCount();
            Syllabu course = (Syllabu) adapter.getItem(index);
            if (course != null) {
                jumpEdifyCourseDay(course, algorithm);
            }
        });
    }

    private void jumpEdifyCourseDay(Syllabu course, String algorithm) {
        Intent intent = new Intent();
        intent.putExtra("date", UtStringHelper.formatDateYMD(course.getDate()));
        intent.putExtra("edifyId", mEdifyId);
        intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, mInterfaceType);
        // Only these two algorithm names open `EdifyCourseDayActivity`. Every other value,
        // including null, opens `EdifyCourseDayOldActivity`.
        if ("SuperEbbinghaus".equals(algorithm) || "Ebbinghaus".equals(algorithm)) {
            intent.setClass(mContext, EdifyCourseDayActivity.class);
        } else {
            intent.setClass(mContext, EdifyCourseDayOldActivity.class);
        }
        mContext.startActivity(intent);
    }

    public void setSelectDay(int selectDay) {
        mSelectDay = selectDay;
    }

    public void setDefaultSelectDay(int mDefaultSelectDay) {
        this.mDefaultSelectDay = mDefaultSelectDay;
    }

    public void setmHasJoined(boolean mHasJoined) {
        this.mHasJoined = mHasJoined;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Syllabu item) {
        super.convert(helper, item);
        if (item != null) {
            int index = helper.getAdapterPosition() - getHeaderLayoutCount();
            final String descText;
            // Three fixed algorithm names get fixed description texts. Every other algorithm
            // counts lessons through `getDescText`.
            if ("Psych".equals(mAlgorithm)) {
                descText = "每日宝宝定制内容";
            } else if ("Sequence".equals(mAlgorithm)) {
                descText = "按顺序进行播放";
            } else if ("RestartEveryday".equals(mAlgorithm)) {
                descText = "每日从第1首开始播放";
            } else {
                descText = getDescText(item);
            }
            // `setGone` shows a view when its flag is true and hides it otherwise. In select mode
            // the select button shows while the line and indicator hide, and the reverse applies
            // otherwise. The day label is the index plus 1, so data row 0 reads day 1.
            helper.setGone(R.id.course_item_select_btn, mIsSelectMode)
                    .setGone(R.id.ddv_line, !mIsSelectMode)
                    .setGone(R.id.iv_indicator, !mIsSelectMode)
                    .setText(R.id.course_day, String.format(Locale.getDefault(), "第%d天", index + 1))
                    .setText(R.id.content_desc, descText)
                    .addOnClickListener(R.id.course_item_select_btn)
                    .addOnClickListener(R.id.course_day);
            //判断是不是今天
            View view = helper.getView(R.id.iv_today);
            // Runs on every bind so recycled rows lose a marker they showed for another index.
            setupToadyDrawable(view, index);
            if (mIsSelectMode) {
                // Outside select mode the select button is already gone, so its image is left as
                // it was.
                helper.setImageResource(R.id.course_item_select_btn, (index == mSelectDay) ? R.drawable.ui_is_select : R.drawable.ui_no_select);
            }
        }
    }

    private void setupToadyDrawable(View view, int index) {
        // The marker appears only on the default day, and there only when joined. The background
        // is set even when the view ends up hidden.
        if (index == mDefaultSelectDay) {
            if (mTodayDrawable == null) {
                mTodayDrawable = UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.main_text),
                        new float[]{360, 360,
                                360, 360,
                                360, 360,
                                0, 0});
            }
            view.setBackground(mTodayDrawable);
            if (!mHasJoined) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Lessons with `getRep()` equal to 1 count as new, and all the rest count as review. For
     * example, 5 lessons with 2 at rep 1 give new 2, a full-width comma, then review 3. With 3 new
     * and 0 review, only the new part appears. A null or empty list returns the no-content text,
     * and a non-empty list never produces an empty string.
     */
    private String getDescText(Syllabu course) {
        List<LessonBasic> lesson = course.getLessons();
        if (lesson == null || lesson.isEmpty()) {
            return "没有学习内容";
        }
        int learnCount = 0, repeatCount = 0;
        for (LessonBasic l : lesson) {
            if (l.getRep() == 1) {
                learnCount++;
            }
        }
        repeatCount = lesson.size() - learnCount;
        StringBuilder descText = new StringBuilder();
        if (learnCount > 0) {
            descText.append("新学").append(learnCount).append("首音频");
        }
        if (repeatCount > 0) {
            descText.append(learnCount > 0 ? "，" : "").append("复习").append(repeatCount).append("首音频");
        }
        return descText.toString();
    }
}

/*
 * Renders each day of a study plan as a row showing a day badge, a lesson list and a one-line
 * summary of new and review lessons, in one of two visual styles picked by the item type. A row's
 * zero-based index among the data rows decides its look. It is compared with mDay to mark "today"
 * (only once the plan is joined), and in the first style with mSelectDay to highlight the chosen
 * row. Tapping the day badge opens the per-day screen. Tapping a lesson fetches that lesson from
 * one of two endpoints, picked by mInterfaceType, and shows its tracks in a bottom dialog that
 * starts playback when one is picked.
 */
package com.mibelio.ntt.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.edify.EdifyCourseDayOldActivity;
import com.mibelio.ntt.edify.EdifyLessonAdapter;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.LessonBasic;
import com.mibelio.ntt.model.PlanLesson;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Syllabu;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.linearlistview.LinearListView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapterSyllabusOld extends BaseTrackQuickAdapter<Syllabu, DTrackBaseViewHolder> {

    /**
     * Item-type codes passed as itemType; convert binds rows for VIEW_1 and VIEW_3, and for any
     * other value it adds nothing beyond the base class binding.
     */
    public static final int SYLLABU_ITEM_TYPE_VIEW_1 = 0;
    public static final int SYLLABU_ITEM_TYPE_VIEW_2 = 1;
    public static final int SYLLABU_ITEM_TYPE_VIEW_3 = 2;
    public static final int SYLLABU_ITEM_TYPE_VIEW_4 = 3;
    /**
     * Zero-based index of the row shown as "today"; it applies only while mHasJoined is true.
     */
    private int mDay;
    /**
     * Zero-based index of the highlighted row in the VIEW_1 style; both this and mDay start at the
     * constructor's selectedDay.
     */
    private int mSelectDay;
    private int mEdifyId;
    /**
     * Fixed per adapter instance and used by convert to choose the row style.
     */
    private int mItemType;
    /**
     * A value of 1 makes lesson taps call the device lesson endpoint; any other value uses the
     * plain lesson endpoint. It is also forwarded to the day screen as an extra.
     */
    private int mInterfaceType;
    private boolean mHasJoined;//当前计划有没有加入

    /**
     * selectedDay seeds both mDay and mSelectDay, so the same row starts out as both "today" and
     * selected until the setters change one of them.
     */
    public RecycleAdapterSyllabusOld(int layoutResId, List<Syllabu> data, int selectedDay, int edifyId, int itemType, int interfaceType, boolean hasJoined) {
        super(layoutResId, data);
        this.mDay = selectedDay;
        this.mEdifyId = edifyId;
        this.mSelectDay = selectedDay;
        this.mItemType = itemType;
        mInterfaceType = interfaceType;
        mHasJoined = hasJoined;
    }

    /**
     * Only stores the index; rows change on the next bind, so the caller has to refresh the
     * adapter itself.
     */
    public void setSelectDay(int selectDay) {
        mSelectDay = selectDay;
    }

    /**
     * Skips binding for a null item after the base class has run, then dispatches on the
     * adapter-wide mItemType, not on a per-row type.
     */
    @Override
    protected void convert(DTrackBaseViewHolder helper, Syllabu item) {
        super.convert(helper, item);
        if(item != null) {
            switch (mItemType) {
                case SYLLABU_ITEM_TYPE_VIEW_1:
                    setItemTypeView1(helper, item);
                    break;
                case SYLLABU_ITEM_TYPE_VIEW_3:
                    setItemTypeView3(helper, item);
                    break;
            }
        }
    }

    /**
     * Like the other setters, this triggers no redraw; visible rows keep the old "today" mark
     * until they are bound again.
     */
    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public void setmHasJoined(boolean mHasJoined) {
        this.mHasJoined = mHasJoined;
    }

    /**
     * 每日计划-1
     */
    private void setItemTypeView1(BaseViewHolder helper, Syllabu item) {
        // Subtracting the header count turns the adapter position into a data index, e.g. adapter
        // position 3 with one header gives 2, shown as day 3. The select button is forced visible
        // on every bind.
        int mPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        ImageView selectButton = helper.getView(R.id.course_item_select_btn);
        selectButton.setVisibility(View.VISIBLE);
        TextView textCourseDay = helper.getView(R.id.course_day);
        View bottomLineView = helper.getView(R.id.view_line_bottom);
        LinearListView listView = helper.getView(R.id.content_lesson_list);
        TextView contentDesc = helper.getView(R.id.content_desc);
        RelativeLayout contentLayout = helper.getView(R.id.course_adjust_list_item_layout);

        // The "today" look needs both a matching index and a joined plan; otherwise the badge
        // shows the day number, which is the index plus one.
        if (mPosition == mDay && mHasJoined) {
            //当前日期
            textCourseDay.setText(getTodaySpannableStringBuilder());
            textCourseDay.setBackgroundResource(R.drawable.course_today_ring_def);
            listView.setAdapter(new EdifyLessonAdapter(item.getLessons(), true, lessonOnClickListener));
            SpannableStringBuilder desc = getDescSpannableStringBuilder(item);
            // Colors the whole summary in one color on top of the inner spans that
            // getDescSpannableStringBuilder already set on the lesson numbers.
            desc.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2)), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentDesc.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2));
            contentDesc.setText(desc);
        } else {
            textCourseDay.setText(getDaySpannableStringBuilder(mPosition + 1));
            textCourseDay.setBackgroundResource(R.drawable.course_other_day_ring);
            listView.setAdapter(new EdifyLessonAdapter(item.getLessons(), false, lessonOnClickListener));
            contentDesc.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2));
            contentDesc.setText(getDescSpannableStringBuilder(item));
        }

        // Selection is tracked apart from "today", so one row can be today while another is
        // highlighted.
        if (mPosition == mSelectDay) {
            selectButton.setImageResource(R.drawable.ui_is_select);
            contentLayout.setBackgroundColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.activity_bg));
        } else {
            selectButton.setImageResource(R.drawable.ui_no_select);
            contentLayout.setBackgroundColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
        }

        // Hides the bottom divider on the row whose data index equals getItemCount() - 1 and shows
        // it again otherwise, because recycled views keep their old visibility.
        if (mPosition == (getItemCount() - 1)) {
            bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }

        // Sends taps on the select button to the host's item-child click listener, which is
        // expected to update the selection through setSelectDay.
        helper.addOnClickListener(R.id.course_item_select_btn);

        // The lambda captures this bind's index and item, so the day screen gets the zero-based
        // index together with the item's date formatted as year-month-day.
        textCourseDay.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EdifyCourseDayOldActivity.class);
            intent.putExtra("edifyId", mEdifyId);
            intent.putExtra("date", UtStringHelper.formatDateYMD(item.getDate()));
            intent.putExtra("index", mPosition);
            intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, mInterfaceType);
            mContext.startActivity(intent);
        });
    }


    /**
     * Shared by every EdifyLessonAdapter this adapter creates, so one listener handles lesson taps
     * in all rows.
     */
    private View.OnClickListener lessonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view must carry an Integer tag holding the lesson index, or the cast
            // throws; the same index goes to the request and to the dialog title.
            final int index = (int) v.getTag();
            // Both branches hand a successful response to responseSuccessPlanLesson; on failure
            // nothing is shown and no dialog opens.
            if (mInterfaceType == 1) {
                BenewApi.getInstance().getDeviceEdifyLesson(mEdifyId, index, new BaseObserver<PlanLesson>() {
                    @Override
                    public void onSuccess(PlanLesson planLesson) {
                        responseSuccessPlanLesson(planLesson, index);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                    }
                });
            }else {
                BenewApi.getInstance().getEdifyLesson(mEdifyId, index, new BaseObserver<PlanLesson>() {
                    @Override
                    public void onSuccess(PlanLesson planLesson) {
                        responseSuccessPlanLesson(planLesson, index);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                    }
                });
            }
        }
    };

    /**
     * Builds and shows a bottom-sheet track list for one lesson. Tapping a track closes the sheet
     * and plays the merged list from that track.
     */
    private void responseSuccessPlanLesson(PlanLesson planLesson, int index) {
        // Major tracks come first and minor tracks follow, so a position in the dialog list maps
        // straight into this combined list.
        List<VoiceInfo> voiceInfoList = new ArrayList<>(planLesson.getMajor());
        voiceInfoList.addAll(planLesson.getMinor());
        ViewGroup root = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_play_list_view, null, false);
        TextView mTitle = root.findViewById(R.id.playlist_header_title);
        root.findViewById(R.id.play_list_speed).setVisibility(View.GONE);
        // The title uses the tapped index as it is, e.g. index 4 gives "第 4 课".
        String stringBuffer = "第 " + index + " 课";
        mTitle.setText(new StringBuffer(stringBuffer));
        //初始化Dialog
        Button cancelButton = root.findViewById(R.id.cancel);
        RecyclerView recycleView = root.findViewById(R.id.cm_recycle_view);
        // The sheet opens at the bottom with 80% of the screen height, e.g. 2000 px gives 1600 px;
        // this is cast to int, which truncates any fraction.
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(root))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight((int) (UtUIHelper.getScreenHeight(mContext) * 0.8))
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialog.show();
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterTrack adapterTrack = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, voiceInfoList, mContext, RecycleAdapterTrack.TRACK_ITEM_VIEW_TYPE_12);
        recycleView.setAdapter(adapterTrack);
        // The size check ignores clicks on positions outside the list. A valid click logs a play
        // event, closes the dialog and plays the whole list from the tapped position.
        adapterTrack.setOnItemClickListener((adapter, view, position1) -> {
            if (voiceInfoList.size() > position1) {
                TrackDataManager.getInstance().trackPlayClickEvent(view, voiceInfoList.get(position1), position1);
                dialog.dismiss();
                AlbumVoiceList voiceList = new AlbumVoiceList();
                voiceList.setVoiceInfo(voiceInfoList);
                PlayManager.getInstance().funcPlayVoice(mContext, voiceList, position1, "temp", "");
            }
        });
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
    }

    /**
     * Builds the badge text "第", a line break, then the number and "天", e.g. 3 gives "第\n3天" with
     * startIndex 2 and totalLength 4. The whole text is colored, and only the number and "天" are
     * enlarged to 20 dp.
     */
    private SpannableStringBuilder getDaySpannableStringBuilder(int numbers) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("第\n");
        int startIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(numbers));
        spannableStringBuilder.append("天");
        int totalLength = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2)), 0, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(20, true), startIndex, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Gives "今天" at 24 dp, in bold, in the today color, all spanning the full text.
     */
    private SpannableStringBuilder getTodaySpannableStringBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("今天");
        int totalLength = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(24, true), 0, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.course_day_today)), 0, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Builds the summary for the VIEW_1 style, taking its branch from the rep value of the first
     * lesson only. With lessons (uid 5, rep 1), (uid 2, rep 0), (uid 3, rep 2) it gives
     * "新学第5课时，复习第2，3课时". With no lessons it gives "今天没有课程".
     */
    private SpannableStringBuilder getDescSpannableStringBuilder(Syllabu edifyCourse) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        List<LessonBasic> mLessons = edifyCourse.getLessons();
        if (mLessons.size() > 0) {
            // Only the first lesson's uid appears after "新学第", even when later lessons also have
            // rep 1.
            if (mLessons.get(0).getRep() == 1) {
                //新学
                spannableStringBuilder.append("新学第");
                int orderIndex = spannableStringBuilder.length();
                spannableStringBuilder.append(String.valueOf(mLessons.get(0).getUid()));
                int orderIndex2 = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2)), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append("课时");
                // Collects every lesson whose rep is not 1, each uid followed by a full-width
                // comma; the trailing comma is cut off before appending.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mLessons.size(); i++) {
                    if (mLessons.get(i).getRep() != 1) {
                        stringBuilder.append(mLessons.get(i).getUid());
                        stringBuilder.append("，");
                    }
                }
                // If every lesson has rep 1, the review part is left out entirely, e.g. "新学第5课时".
                if (stringBuilder.length() > 0) {
                    spannableStringBuilder.append("，复习第");
                    orderIndex = spannableStringBuilder.length();
                    // The span covers only the uid list, from orderIndex up to orderIndex2, and
                    // leaves the closing "课时" unstyled.
                    spannableStringBuilder.append(stringBuilder.substring(0, stringBuilder.length() - 1));
                    orderIndex2 = spannableStringBuilder.length();
                    spannableStringBuilder.append("课时");
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2)), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                //复习老课
                spannableStringBuilder.append("复习第");
                // Here the first lesson has rep other than 1, so the builder below always collects
                // at least one uid, and the trailing-comma cut never works on an empty string.
                int totaLength = spannableStringBuilder.length();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mLessons.size(); i++) {
                    if (mLessons.get(i).getRep() != 1) {
                        stringBuilder.append(mLessons.get(i).getUid());
                        stringBuilder.append("，");
                    }
                }
                // Cuts the last full-width comma, e.g. "2，3，" becomes "2，3", which gives
                // "复习第2，3课时".
                spannableStringBuilder.append(stringBuilder.substring(0, stringBuilder.length() - 1));
                int totaLength2 = spannableStringBuilder.length();
                spannableStringBuilder.append("课时");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2)), totaLength, totaLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), totaLength, totaLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Reached only when the lesson list is empty.
            spannableStringBuilder.append("今天没有课程");
        }
        return spannableStringBuilder;
    }

    /**
     * Gives the same text as getDescSpannableStringBuilder for the VIEW_3 style, but with
     * different colors: the new lesson number in yellow_type_1 and review numbers in
     * course_text_old.
     */
    private SpannableStringBuilder getDescSpannableStringBuilder1(Syllabu edifyCourse) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        List<LessonBasic> mLessons = edifyCourse.getLessons();
        if (mLessons.size() > 0) {
            if (mLessons.get(0).getRep() == 1) {
                //新学
                spannableStringBuilder.append("新学第");
                int orderIndex = spannableStringBuilder.length();
                spannableStringBuilder.append(String.valueOf(mLessons.get(0).getUid()));
                int orderIndex2 = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_1)), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append("课时");
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mLessons.size(); i++) {
                    if (mLessons.get(i).getRep() != 1) {
                        stringBuilder.append(mLessons.get(i).getUid());
                        stringBuilder.append("，");
                    }
                }
                if (stringBuilder.length() > 0) {
                    spannableStringBuilder.append("，复习第");
                    orderIndex = spannableStringBuilder.length();
                    spannableStringBuilder.append(stringBuilder.substring(0, stringBuilder.length() - 1));
                    orderIndex2 = spannableStringBuilder.length();
                    spannableStringBuilder.append("课时");
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.course_text_old)), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), orderIndex, orderIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                //复习老课
                spannableStringBuilder.append("复习第");
                int totaLength = spannableStringBuilder.length();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mLessons.size(); i++) {
                    if (mLessons.get(i).getRep() != 1) {
                        stringBuilder.append(mLessons.get(i).getUid());
                        stringBuilder.append("，");
                    }
                }
                spannableStringBuilder.append(stringBuilder.substring(0, stringBuilder.length() - 1));
                int totaLength2 = spannableStringBuilder.length();
                spannableStringBuilder.append("课时");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.course_text_old)), totaLength, totaLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), totaLength, totaLength2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableStringBuilder.append("今天没有课程");
        }
        return spannableStringBuilder;
    }

    /**
     * 每日计划-3
     */
    private void setItemTypeView3(BaseViewHolder helper, Syllabu item) {
        // The VIEW_3 style uses the same index math as the first style, but it has no select
        // button and no selection highlight.
        int mPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        TextView textCourseDay = helper.getView(R.id.course_day);
        View bottomLineView = helper.getView(R.id.view_line_bottom);
        LinearListView listView = helper.getView(R.id.content_lesson_list);
        TextView contentDesc = helper.getView(R.id.content_desc);

        // The "today" test matches the one in setItemTypeView1. Here the summary comes from
        // getDescSpannableStringBuilder1, and a today-colored span is laid over the whole text.
        if (mPosition == mDay && mHasJoined) {
            //当前日期
            textCourseDay.setText(getTodaySpannableStringBuilder());
            textCourseDay.setBackgroundResource(R.drawable.course_today_ring_def);
            listView.setAdapter(new EdifyLessonAdapter(item.getLessons(), true, lessonOnClickListener));
            SpannableStringBuilder desc = getDescSpannableStringBuilder1(item);
            desc.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getApplicationContext(), R.color.course_day_today)), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentDesc.setText(desc);
        } else {
            textCourseDay.setText(getDaySpannableStringBuilder1(mPosition + 1));
            // Cycles through the five badge backgrounds by row index, e.g. index 7 gives 7 % 5 =
            // 2, the third drawable.
            textCourseDay.setBackgroundResource(drawables[mPosition % drawables.length]);
            listView.setAdapter(new EdifyLessonAdapter(item.getLessons(), false, lessonOnClickListener));
            contentDesc.setText(getDescSpannableStringBuilder1(item));
        }

        // Hides the divider on the row whose data index equals getItemCount() - 1, the same as in
        // setItemTypeView1.
        if (mPosition == (getItemCount() - 1)) {
            bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }

        // Opens the same day screen with the same extras as the first style, using the index and
        // item captured at this bind.
        textCourseDay.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EdifyCourseDayOldActivity.class);
            intent.putExtra("edifyId", mEdifyId);
            intent.putExtra("date", UtStringHelper.formatDateYMD(item.getDate()));
            intent.putExtra("index", mPosition);
            intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, mInterfaceType);
            mContext.startActivity(intent);
        });
    }

    /**
     * Five badge backgrounds that setItemTypeView3 reuses in turn for non-today rows.
     */
    private int[] drawables = new int[]{R.drawable.course_day_1_btn_def, R.drawable.course_day_2_btn_def, R.drawable.course_day_3_btn_def, R.drawable.course_day_4_btn_def, R.drawable.course_day_5_btn_def};

    /**
     * Same text as getDaySpannableStringBuilder, e.g. "第\n3天", but with no color span, and the
     * number and "天" set to 24 dp bold italic.
     */
    private SpannableStringBuilder getDaySpannableStringBuilder1(int numbers) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("第\n");
        int startIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(numbers));
        spannableStringBuilder.append("天");
        int totalLength = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(24, true), startIndex, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), startIndex, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}

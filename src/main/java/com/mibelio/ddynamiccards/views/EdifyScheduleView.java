/*
 * Builds a vertical list of schedule rows, inflating one item layout per model cell and filling it
 * with title, description, sub info and duration. A cell's description is read as an HH:mm time
 * and compared with the current clock to pick its tag color. The background and button drawables
 * are created once and shared by every row. Each row and its button get their own actions, and the
 * button action is tagged with the row index.
 */
package com.mibelio.ddynamiccards.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.CardOptions;
import com.mibelio.ddynamiccards.R;
import com.mibelio.ddynamiccards.flexbox.FlexboxLayout;
import com.mibelio.ddynamiccards.model.ActionModel;
import com.mibelio.ddynamiccards.model.EdifyScheduleCell;
import com.mibelio.ddynamiccards.model.EdifyScheduleModel;
import com.mibelio.ddynamiccards.utils.CardSizeUtils;
import com.mibelio.ddynamiccards.utils.CardUIUtils;
import com.mibelio.ddynamiccards.views.widgets.FlexBoxLayoutWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class EdifyScheduleView extends BaseView<FlexBoxLayoutWidget, EdifyScheduleModel> {
    public EdifyScheduleView(Context context, Map<String, Object> srcData, CardOptions cardOptions) {
        super(context, srcData, cardOptions);
    }

    @Override
    Class getViewModelClass() {
        return EdifyScheduleModel.class;
    }

    @Override
    FlexBoxLayoutWidget createView() {
        return new FlexBoxLayoutWidget(mContext);
    }

    @Override
    void bindData() {
        List<EdifyScheduleCell> cells = mModel.getCells();
        // A null cell list leaves the widget empty; an empty list also adds nothing.
        if (null == cells) {
            return;
        }
        final int size = cells.size();
        GradientDrawable bgDrawable = null;
        GradientDrawable edifyDrawable = null;
        for (int i = 0; i < size; i++) {
            final EdifyScheduleCell cell = cells.get(i);
            // Inflating without a parent drops the layout's root params, so params are set
            // explicitly right after.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_card_edify_item, null);
            view.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
            android.widget.TextView contentView = view.findViewById(R.id.tv_content);
            contentView.getPaint().setFakeBoldText(true);
            android.widget.TextView startTimeView = view.findViewById(R.id.tv_start_time);
            android.widget.TextView dayView = view.findViewById(R.id.tv_day);
            android.widget.TextView timeView = view.findViewById(R.id.tv_time);
            android.widget.TextView edifyView = view.findViewById(R.id.tv_edify);
            android.widget.ImageView bgView = view.findViewById(R.id.iv_bg);
            android.widget.ImageView tagView = view.findViewById(R.id.iv_tag);
            contentView.setText(cell.getTitle());
            startTimeView.setText(cell.getDesc());
            dayView.setText(cell.getSubInfo());
            // Duration is divided by 60 with integer division, so 150 shows 2 and 59 shows 0.
            timeView.setText(String.format(Locale.getDefault(), "%d分钟", cell.getDuration() / 60));
            // Created on the first row only and reused, so all rows share one drawable instance.
            if (null == bgDrawable) {
                final float radius = CardSizeUtils.dp2px(12);
                float[] rds = {radius, radius, radius, radius, radius, radius, radius, radius};
                bgDrawable = CardUIUtils.getGradientDrawable(ContextCompat.getColor(mContext, R.color.color_F8F9FA), rds);
            }
            if (null == edifyDrawable) {
                edifyDrawable = CardUIUtils.get360GradientDrawableOnlyStroke(ContextCompat.getColor(mContext, R.color.color_FFB604), 1);
                edifyDrawable.setColor(Color.WHITE);
            }
            // Start times already reached get the color_FFB604 tag, while later or unparsable ones
            // get color_DAE0E6; for example, desc 09:30 at 10:15 picks color_FFB604.
            GradientDrawable tagDrawable = CardUIUtils.get360GradientDrawable(ContextCompat.getColor(mContext, timeIsBefore(cell.getDesc()) ? R.color.color_FFB604 : R.color.color_DAE0E6));
            tagView.setBackground(tagDrawable);
            bgView.setBackground(bgDrawable);
            edifyView.setBackground(edifyDrawable);
            View lineView = view.findViewById(R.id.ddv_line);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
            // The last row gets an 8 dp bottom margin on its line and the first row an 8 dp top
            // margin, while the rest get none; a single row counts as last, so it gets only the
            // bottom margin.
            if (i == size - 1) {
                layoutParams.setMargins(0, 0, 0, CardSizeUtils.dp2px(8));
            } else if (i == 0) {
                layoutParams.setMargins(0, CardSizeUtils.dp2px(8), 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            setupChildrenAction(edifyView, cell.getBtnAction(), i);
            setupAction(view, cell.getAction());
            mView.addView(view);
        }
        // 2: column direction
        mView.setFlexDirection(2);
    }

    /**
     * Attaches the button action, then stores the row index under the key position in its data.
     * When the action has no data, a new map is created and set on it, so the model's action
     * object itself is changed.
     */
    private void setupChildrenAction(View btnView, ActionModel actionModel, int position) {
        if (null == actionModel) {
            return;
        }
        setupAction(btnView, actionModel);
        Map<String, Object> data = actionModel.getData();
        if (null == data) {
            data = new HashMap<>();
            actionModel.setData(data);
        }
        data.put("position", position);
    }

    /**
     * 当前时间在设定时间后,返回true
     */
    private boolean timeIsBefore(String desc) {
        // An empty description counts as not reached.
        if (TextUtils.isEmpty(desc)) {
            return false;
        }
        Date start = getDateFromHM(desc);
        // Both times are parsed from HH:mm text, so they share the same base date and compare by
        // time of day only; 09:30 against 10:15 gives a non-negative compare and true.
        Date currentDate = getDateFromHM(getCurrentHM());
        // An unparsable description also returns false.
        if (null == start) {
            return false;
        }
        return currentDate.compareTo(start) >= 0;
    }

    /**
     * @return 获取 "HH:mm" 或 "小时:分钟" 格式的时间
     */
    public static Date getDateFromHM(String HHmm) {
        // Parses in the default time zone, the same zone getCurrentHM formats in, so both sides
        // line up.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = format.parse(HHmm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @return 获取当前 "HH:mm" 或 "小时:分钟" 格式的时间
     */
    public static String getCurrentHM() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        // Formats now as HH:mm in the default zone and locale, the same pattern getDateFromHM
        // parses.
        return format.format(new Date());
    }
}

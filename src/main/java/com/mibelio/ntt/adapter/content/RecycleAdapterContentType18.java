/*
 * Binds each timed item map to a row showing a bold name, the "start" time formatted to hours and
 * minutes, an "info" line and a duration in minutes. The row also has a tag dot whose color shows
 * whether the start time has been reached, and a button that calls PlayManager with the album id,
 * the row position and the start. Two background drawables are built lazily once and shared by all
 * rows. The margins of a line view depend on whether the row is first or last.
 */
package com.mibelio.ntt.adapter.content;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType18 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

    private GradientDrawable mbtnGradientDrawable;
    private GradientDrawable mBgGradientDrawable;

    public RecycleAdapterContentType18(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item == null || helper == null) return;
        String coverTvStr = UtMapGetter.getMapObject2String(item, "name");
        String coverTvStr2 = UtMapGetter.getMapObject2String(item, "info");
        String start = UtMapGetter.getMapObject2String(item, "start");
        int duration = UtMapGetter.getMapObject2Int(item, "duration");  // 秒

        int albumId = UtMapGetter.getMapObject2Int(item, "albumId");
        UtUIHelper.setTextBold((TextView) helper.getView(R.id.tv_content));
        helper.setText(R.id.tv_content, coverTvStr)
                .setText(R.id.tv_start_time, UtDateHelper.getTimeHM(start))
                .setText(R.id.tv_day, coverTvStr2)
                .setText(R.id.tv_time, mContext.getString(R.string.x_min, duration / 60));
        if (mBgGradientDrawable == null) {
            // One radius from item_radius_12 is applied to all four corners of the shared row
            // background.
            float radius = mContext.getResources().getDimension(R.dimen.item_radius_12);
            mBgGradientDrawable = UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.bg_4), new float[]{
                    radius, radius,
                    radius, radius,
                    radius, radius,
                    radius, radius,
            });
        }
        if (mbtnGradientDrawable == null) {
            // A 1-width stroke in main_text with a white fill, built once and reused by every
            // row's button.
            mbtnGradientDrawable = UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(mContext, R.color.main_text), 1);
            mbtnGradientDrawable.setColor(Color.WHITE);
        }
        // A start time not yet reached colors the dot bg_1, while a passed one colors it
        // main_text; an empty or unparsable start also counts as not reached.
        helper.getView(R.id.iv_tag).setBackground(
                UtUIHelper.get360GradientDrawable(
                        ContextCompat.getColor(mContext, !timeIsBefore(start) ? R.color.bg_1 : R.color.main_text)));
        helper.getView(R.id.iv_bg).setBackground(mBgGradientDrawable);
        helper.getView(R.id.tv_edify).setBackground(mbtnGradientDrawable);
        // The listener is replaced on each bind, so a recycled row fires with this item's albumId
        // and start. The layout position is read when the click happens.
        helper.getView(R.id.tv_edify).setOnClickListener((view) -> {
            PlayManager.getInstance().pushEdifySectionHasDialog(mContext, albumId, helper.getLayoutPosition(), start);
        });
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        View lineView = helper.getView(R.id.ddv_line);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
        // The last-row check runs first, so when getItemCount returns 1 the single row at position
        // 0 gets only the bottom margin.
        if (adapterPosition == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, 0, UtUIHelper.dipToPx(mContext, 8));
        } else if (adapterPosition == 0) {
            layoutParams.setMargins(0, UtUIHelper.dipToPx(mContext, 8), 0, 0);
        } else {
            // Middle rows reset to zero so margins from an earlier first or last binding do not
            // persist after recycling.
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * 时间是否是过去时间
     */
    private boolean timeIsBefore(String time) {
        // Parses the given time with UtDateHelper.getDate and builds "now" from the current hours
        // and minutes via getCurrentHM and getDateFromHM, then compares the two. An empty input or
        // a failed parse returns false.
        if (TextUtils.isEmpty(time)) return false;
        Date dateDest = UtDateHelper.getDate(time);
        Date dateNow = UtDateHelper.getDateFromHM(UtDateHelper.getCurrentHM());
        if (dateDest == null) return false;
        // Equal times count as passed, so a start of exactly now already returns true.
        if (dateNow.compareTo(dateDest) >= 0) {
            return true;
        }
        return false;
    }
}

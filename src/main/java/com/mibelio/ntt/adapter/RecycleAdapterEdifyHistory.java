/*
 * Binds EdifyDetail rows for both ongoing and finished course records. Executing or paused records
 * show progress and hide the timeline and date header. Other records show a created–updated date
 * range and a header label made from the current baby's name and age at the update date. Two
 * shared lists track which labels already have a header and which data positions carry one. The
 * lists are created only when a non-ongoing record binds at position 0, so grouping depends on
 * binding starting from the top. Failed records whose album is not in the calendar get a clickable
 * continue button.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史缘修和正在缘修适配器
 */
public class RecycleAdapterEdifyHistory extends BaseTrackQuickAdapter<EdifyDetail, DTrackBaseViewHolder> {
    private MusicApplication mApplication;
    // 该界面需要显示日期的的索引集合
    private List<Integer> mDateEnableList;
    /**
     * Labels that already have a header row; used together with mDateEnableList, which holds the
     * positions showing them.
     */
    private List<String> mDateList;

    public RecycleAdapterEdifyHistory(int layoutResId, @Nullable List<EdifyDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, EdifyDetail item) {
        super.convert(helper, item);
        if (item == null)
            return;

        if (mApplication == null) {
            mApplication = (MusicApplication) this.mContext.getApplicationContext();
        }

        // Position within the data list, with header views excluded, so it matches the indices
        // stored in mDateEnableList.
        int curPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setText(R.id.item_title, item.getName());
        LinearLayout leftLayout = (LinearLayout) helper.getView(R.id.item_left_layout);
        LinearLayout topLayout = helper.getView(R.id.item_top_layout);


        RoundedImageView coverImg = (RoundedImageView) helper.getView(R.id.item_cover);
        UtImageLoader.displayImage(this.mContext, item.getCover(), coverImg);

        TextView itemDes = helper.getView(R.id.item_des);
        TextView itemLabel = helper.getView(R.id.item_label);

        // Executing and paused both count as ongoing; any other status, including null, takes the
        // history branch.
        if ("executing".equals(item.getStatus()) || "paused".equals(item.getStatus())) {
            // 正在缘修
            itemDes.setText("已完成" + item.getSyllabus().getProgress() + "/" + item.getProgressTotal());
            // INVISIBLE keeps the left column's space, whereas the top layout is removed entirely
            // with GONE.
            leftLayout.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.GONE);
        } else {
            itemDes.setText(UtStringHelper.formatDateYMD1(item.getCreated()) + " - " + UtStringHelper.formatDateYMD1(item.getUpdated()));
            leftLayout.setVisibility(View.VISIBLE);

            View topLine = helper.getView(R.id.item_top_line);

            // The first data row hides the top line and creates the tracking lists. Until that
            // happens, the header block below is skipped and the top layout's visibility is left
            // untouched.
            if (curPosition == 0 && mDateList == null) {
                topLine.setVisibility(View.INVISIBLE);
                mDateList = new ArrayList<>();
                mDateEnableList = new ArrayList<>();
            } else {
                topLine.setVisibility(View.VISIBLE);
            }

            int curRequestPosition = curPosition;

            // Empty when there is no current baby, so all rows then share one empty label.
            String ageStr = formatAgeStr(item.getUpdated());

            if (mDateList != null && mDateEnableList != null) {
                // A label seen for the first time records both the label and this position, and
                // shows the header. Rebinding that same position later finds it in mDateEnableList
                // and shows the header again. For example, rows 0 and 1 labelled X and row 2
                // labelled Y give headers on rows 0 and 2 only.
                if (mDateList != null && !mDateList.contains(ageStr)) {
                    mDateList.add(ageStr);
                    mDateEnableList.add(curRequestPosition);

                    topLayout.setVisibility(View.VISIBLE);
                    itemLabel.setText(ageStr);
                } else {
                    if (mDateEnableList != null && mDateEnableList.contains(curRequestPosition)) {
                        topLayout.setVisibility(View.VISIBLE);
                        itemLabel.setText(ageStr);
                    } else {
                        topLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        // 处理按钮事件
        TextView itemBtn = helper.getView(R.id.item_btn);

        // The button appears only for failed records not already in the calendar; it is hidden in
        // every other case so recycled rows do not keep it.
        if ("failed".equals(item.getStatus())
                && !AccountManager.getInstance().isAlbumInCalendar(item.getAlbumId())) {
            itemBtn.setVisibility(View.VISIBLE);
            itemBtn.setText("继续熏陶");
            helper.addOnClickListener(R.id.item_btn);
        } else {
            itemBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string with no current baby. Otherwise it returns the baby's name if it is
     * not blank. The age-at-date text and the course suffix are appended only when both the update
     * date and the birthday are not blank, so the result can be just the name.
     */
    private String formatAgeStr(String update) {
        AccountBaby mCurrentBaby = AccountManager.getInstance().getCurrentBaby();
        if (mCurrentBaby == null)
            return "";

        StringBuilder sb = new StringBuilder();

        if (!UtStringHelper.isBlank(mCurrentBaby.getName()))
            sb.append(mCurrentBaby.getName());

        if (!UtStringHelper.isBlank(update) && !UtStringHelper.isBlank(mCurrentBaby.getBirthday())) {
            sb.append(UtStringHelper.formatBirthday(update, mCurrentBaby.getBirthday()));
            sb.append("的课程");
        }

        return sb.toString();
    }
}

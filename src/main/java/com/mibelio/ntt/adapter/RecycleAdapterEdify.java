/*
 * Binds Edify course items into list rows, using one of two row layouts picked by the item type
 * passed to the constructor. Every row shows the name, the cover, a participant count and the day
 * and track counts. Type 1 rows style a join or exit button from mEdifyAction and the account's
 * calendar state, and register that button for child clicks. Type 2 rows hide the first right-hand
 * layout and show a two-line participant label built by getSpannableStringBuilder. Any other type
 * value fills only the shared fields.
 */
package com.mibelio.ntt.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmArcProgress;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.Edify;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

public class RecycleAdapterEdify extends BaseTrackQuickAdapter<Edify, DTrackBaseViewHolder> {
    public static final int EDIFY_ITEM_TYPE_VIEW_1 = 1;
    /**
     * Starts as type 1, but both constructors overwrite it, so the value passed in always decides
     * the layout branch.
     */
    private int mItemType = EDIFY_ITEM_TYPE_VIEW_1;
    public static final int EDIFY_ITEM_TYPE_VIEW_2 = 2;
    private MusicApplication mApplication;
    /**
     * Stays 0 when the three-argument constructor is used, so those rows take the non-1 branch,
     * which shows exit or join depending on calendar membership.
     */
    private int mEdifyAction;

    public RecycleAdapterEdify(int layoutResId, @Nullable List<Edify> data, int itemType) {
        super(layoutResId, data);
        this.mItemType = itemType;
    }

    public RecycleAdapterEdify(int layoutResId, @Nullable List<Edify> data, int itemType, int edifyAction) {
        super(layoutResId, data);
        this.mItemType = itemType;
        this.mEdifyAction = edifyAction;
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Edify item) {
        super.convert(helper, item);
        // A null item returns after the base binding, so no course fields are written for that
        // row.
        if (item == null) {
            return;
        }

        // Cached from the context on the first bind and reused on later binds.
        if (mApplication == null) {
            mApplication = (MusicApplication) mContext.getApplicationContext();
        }

        helper.setText(R.id.edify_course_item_title, item.getName());

        RoundedImageView mRoundedImageView = (RoundedImageView) helper.getView(R.id.edify_course_item_img);
        UtImageLoader.displayImage(mContext, item.getCover(), mRoundedImageView);

        // The participant total is failed plus executing plus finished counts; for example 3 + 5 +
        // 2 gives 10, formatted and then followed by the suffix text.
        helper.setText(R.id.edify_course_item_finish_number_txt, UtStringHelper.formatNumberCount(item.getFailCnt() + item.getExeCnt() + item.getFinishCnt()) + "人在熏陶");
        helper.setText(R.id.edify_course_item_count, "天数：" + UtStringHelper.formatNumberCount(item.getDayCnt()));
        helper.setText(R.id.edify_course_item_voice_count, "音频数：" + UtStringHelper.formatNumberCount(item.getTracksCnt()));

        // Assigned only in the type 2 branch.
        RelativeLayout mLayout2 = null;
        LinearLayout edifyRightLayout1 = (LinearLayout) helper.getView(R.id.edify_right_layout_1);

        if (mItemType == EDIFY_ITEM_TYPE_VIEW_1) {
            TextView mTextView = helper.getView(R.id.edify_course_item_btn);

            // With action 1 the label is always the join string. The black background with white
            // text appears only when the calendar is over its limit and this album is not in it;
            // every other case uses yellow with black text.
            if (mEdifyAction == 1) {
                if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
                    if (AccountManager.getInstance().isAlbumInCalendar(item.getAlbumId())) {
                        mTextView.setText(R.string.edify_join_course);
                        mTextView.setBackgroundResource(R.drawable.shape_rect_solid_yellow_corners_100);
                        mTextView.setTextColor(ContextCompat.getColor(this.mContext.getApplicationContext(), R.color.black_type_1));
                    } else {
                        mTextView.setText(R.string.edify_join_course);
                        mTextView.setBackgroundResource(R.drawable.shape_rect_solid_black_4_corners_100);
                        mTextView.setTextColor(ContextCompat.getColor(this.mContext.getApplicationContext(), R.color.white));
                    }
                } else {
                    mTextView.setText(R.string.edify_join_course);
                    mTextView.setBackgroundResource(R.drawable.shape_rect_solid_yellow_corners_100);
                    mTextView.setTextColor(ContextCompat.getColor(this.mContext.getApplicationContext(), R.color.black_type_1));
                }
            } else {
                // For any other action value, an album already in the calendar shows the exit
                // label in black. An album not in the calendar shows the join label in yellow.
                if (AccountManager.getInstance().isAlbumInCalendar(item.getAlbumId())) {
                    mTextView.setText(R.string.edify_exit_course);
                    mTextView.setBackgroundResource(R.drawable.shape_rect_solid_black_4_corners_100);
                    mTextView.setTextColor(ContextCompat.getColor(this.mContext.getApplicationContext(), R.color.white));
                } else {
                    mTextView.setText(R.string.edify_join_course);
                    mTextView.setBackgroundResource(R.drawable.shape_rect_solid_yellow_corners_100);
                    mTextView.setTextColor(ContextCompat.getColor(this.mContext.getApplicationContext(), R.color.black_type_1));
                }
            }

            // Registers the button so taps reach the adapter's child-click listener, whichever
            // label was set above.
            helper.addOnClickListener(R.id.edify_course_item_btn);
        } else if (mItemType == EDIFY_ITEM_TYPE_VIEW_2) {
            mLayout2 = (RelativeLayout) helper.getView(R.id.edify_right_layout_2);
            CmArcProgress mArcProgress = helper.getView(R.id.edify_item_progress_bar);
            TextView mTextView = helper.getView(R.id.edify_item_restart);
            TextView edifyStatus = helper.getView(R.id.edify_item_status);

            // Both visibilities are set on every bind, so this layout's state does not depend on
            // the layout file's defaults.
            mLayout2.setVisibility(View.VISIBLE);
            edifyRightLayout1.setVisibility(View.GONE);

            edifyStatus.setText(getSpannableStringBuilder((item.getExeCnt() + item.getFailCnt() + item.getFinishCnt())));
            // The arc progress and the restart text are hidden in every type 2 row.
            mArcProgress.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the formatted count followed by a suffix that holds a line break, and sizes only the
     * number. For example, a formatted "10" has length 2, so the 22 dip span covers [0, 2). The
     * exclusive-exclusive flag keeps text added at either edge out of the span.
     */
    private SpannableStringBuilder getSpannableStringBuilder(int peopleCount) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String numberPeople = UtStringHelper.formatNumberCount(peopleCount);
        sb.append(numberPeople);
        int endIndex = sb.length();
        sb.append("人\n正在熏陶");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);
        sb.setSpan(sizeSpan, 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}

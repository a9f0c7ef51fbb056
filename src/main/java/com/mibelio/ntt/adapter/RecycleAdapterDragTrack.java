/*
 * Binds one track row in a draggable track list. Each row shows the name, play count, duration,
 * like count, an optional age range and up to three tag name and score pairs. It also shows the
 * move handle and a selection icon, and hides the cover. When a selection list was given to the
 * constructor, the icon reflects whether the track is in that list. The two private builders
 * create the tag name and score views added to the row's score layout on every bind.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Tag;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;

/**
 * 轨道选择列表适配器
 */
public class RecycleAdapterDragTrack extends BaseItemDraggableAdapter<VoiceInfo, BaseViewHolder> {

    /**
     * Held by reference as passed in, not copied. Changes the caller makes to this list show up on
     * the next bind. It stays null when the two-argument constructor is used.
     */
    private List<VoiceInfo> mSelectVoiceList;

    public RecycleAdapterDragTrack(int layoutResId, List<VoiceInfo> trackList) {
        super(layoutResId, trackList);
    }

    public RecycleAdapterDragTrack(int layoutResId, List<VoiceInfo> trackList, List<VoiceInfo> selectVoiceList) {
        super(layoutResId, trackList);

        mSelectVoiceList = selectVoiceList;
    }


    @Override
    protected void convert(BaseViewHolder helper, VoiceInfo item) {
        // A null item leaves the recycled row exactly as its last bind left it.
        if (item != null) {
            int position = helper.getAdapterPosition();
            int headCount = getHeaderLayoutCount();

            TextView trackTitleTxt = helper.getView(R.id.track_item_title_txt);
            trackTitleTxt.setText(item.getName());

            RelativeLayout trackCoverLayout = helper.getView(R.id.track_item_cover_layout);
            RoundedImageView trackCover = helper.getView(R.id.track_item_cover);

            //设置播放数
            helper.setText(R.id.track_item_play_count_txt, UtStringHelper.formatNumberCount(item.getPlayCnt()));
            //歌曲时长
            helper.setText(R.id.track_item_time_txt, UtStringHelper.formatDuration((int) item.getDuration()));
            //设置喜欢数
            TextView favCountTxt = helper.getView(R.id.track_item_fav_count_txt);
            favCountTxt.setVisibility(View.VISIBLE);
            favCountTxt.setText(UtStringHelper.formatNumberCount(item.getLikeCnt()));

            //设置年龄段
            TextView ageTxt = helper.getView(R.id.track_item_age_txt);
            // The age text is hidden when there is no age or its max is −1. Equal bounds show one
            // number, so 3 to 3 gives "3", and otherwise a range such as "3-6".
            if (item.getAge() == null || item.getAge().getMax() == -1) {
                ageTxt.setVisibility(View.GONE);
            } else {
                String ageTxtS;
                if (item.getAge().getMin() == item.getAge().getMax())
                    ageTxtS = String.valueOf(item.getAge().getMin());
                else
                    ageTxtS = item.getAge().getMin() + "-" + item.getAge().getMax();
                ageTxt.setText(ageTxtS);
                ageTxt.setVisibility(View.VISIBLE);
            }

            // 标签评分layout
            LinearLayout scoreLayout = helper.getView(R.id.track_item_score_layout);
            // Clears tag views left by the entry previously bound to this recycled row.
            scoreLayout.removeAllViewsInLayout();

            // 只看前三个标签
            for (int i = 0; i < item.getTags().size() && i < 3; i++) {
                // The tag list's elements are read as Tag.
                Tag tag = item.getTags().get(i);
                // Only the first three list slots are checked, and skipped tags still use up a
                // slot. For tags [null, A, B, C], only A and B are shown. Each shown tag adds two
                // children: its name, then its score.
                if (tag == null || tag.getUid() == 0 || tag.getScore() <= 0) {
                    continue;
                }
                scoreLayout.addView(initTagNameTextView(tag.getName()));
                scoreLayout.addView(initTagScoreTextView(tag.getUid(), tag.getScore()));
            }

            // The layout is hidden when every checked tag was skipped or the list was empty, so no
            // empty strip is left.
            if (scoreLayout.getChildCount() == 0) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility(View.VISIBLE);
            }

            // The move handle and selection icon are always shown, and the cover is always hidden,
            // in this list.
            helper.getView(R.id.track_item_move_btn).setVisibility(View.VISIBLE);

            ImageView selectIcon = helper.getView(R.id.track_item_select_icon);
            selectIcon.setVisibility(View.VISIBLE);

            trackCoverLayout.setVisibility(View.GONE);

            // 判断是否被选择
            if (mSelectVoiceList != null) {
                // contains relies on VoiceInfo equality with the entries of the shared selection
                // list. With no selection list, the icon keeps whatever image it already had.
                if (mSelectVoiceList.contains(item)){
                    selectIcon.setImageResource(R.drawable.ui_is_select);
                }else {
                    selectIcon.setImageResource(R.drawable.ui_no_select);
                }
            }

        }
    }


    /**
     * Creates a single-line tag label, 12sp, that is cut with an ellipsis at the end and
     * vertically centred in the row.
     */
    private TextView initTagNameTextView(String tagName) {
        TextView tagView = new TextView(mContext);
        tagView.setIncludeFontPadding(false);
        tagView.setText(tagName);
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = SizeUtils.px2dp(7f);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextColor(ContextCompat.getColor(mContext, R.color.text_4));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }


    /**
     * Creates a 14dp square score badge that shows the score centred in 11sp text, with a
     * main-text-coloured outline and no fill. It has a 3dp left margin and a 10dp right margin.
     */
    private TextView initTagScoreTextView(int tagId, int tagScore) {
        TextView tagScoreView = new TextView(mContext);
        tagScoreView.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text));
        tagScoreView.setGravity(Gravity.CENTER);
        tagScoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagScoreView.setText(String.valueOf(tagScore));
        tagScoreView.setIncludeFontPadding(false);
        GradientDrawable tagBg = UtUIHelper.getGradientDrawableOnlyStroke(
                SizeUtils.dp2px(3f),
                ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_text), 1);
        tagScoreView.setBackground(tagBg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        layoutParams.setMargins(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(10), 0);
        tagScoreView.setLayoutParams(layoutParams);

        return tagScoreView;
    }


}

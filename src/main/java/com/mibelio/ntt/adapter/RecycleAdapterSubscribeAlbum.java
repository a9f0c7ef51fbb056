/*
 * Binds albums to subscription rows in one of two modes fixed at construction. `ITEM_TYPE_2` shows
 * a description, a relative update time, an update indicator and a more button. Any other type
 * shows subscriber count text on the cover, a schedule or finished label, and a subscribe button
 * styled by `item.isSubscribed()`. Both modes draw the cover, overlay labels built from the
 * album's mask maps, and a bold title. Each mode registers one child view for clicks, so the
 * host's child click listener gets the tap with its position.
 */
package com.mibelio.ntt.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterSubscribeAlbum extends BaseTrackQuickAdapter<Album, DTrackBaseViewHolder> {

    /**
     * The default type. `convert` compares only against `ITEM_TYPE_2`, so any value other than 1
     * gets the cover-overlay layout.
     */
    public static final int ITEM_TYPE_1 = 0;
    public static final int ITEM_TYPE_2 = 1;

    private int mItemType = ITEM_TYPE_1;
    /**
     * Read only in `ITEM_TYPE_2`, where true shows the last track as the description and false
     * shows the introduction.
     */
    private boolean misSubscribed;

    /**
     * Leaves `mItemType` at `ITEM_TYPE_1` and `misSubscribed` false.
     */
    public RecycleAdapterSubscribeAlbum(int layoutResId, List<Album> data) {
        super(layoutResId, data);

    }

    public RecycleAdapterSubscribeAlbum(int layoutResId, List<Album> data, int itemType, boolean isSubscribed) {
        super(layoutResId, data);
        mItemType = itemType;
        misSubscribed = isSubscribed;
    }


    @Override
    protected void convert(DTrackBaseViewHolder helper, Album item) {
        super.convert(helper, item);
        if (item != null) {
            setTypeView1(helper, item);
        }
    }

    /**
     * Every view is looked up first because each branch sets the visibility of most of them
     * explicitly. This keeps recycled rows from carrying views left visible by another album.
     */
    private void setTypeView1(BaseViewHolder helper, Album item) {
        RoundedImageView subscribeCover = helper.getView(R.id.subscribe_cover);
        UtImageLoader.displayImage(mContext.getApplicationContext(), item.getCoverUrl(), subscribeCover, R.drawable.icon_cover_def_1);
        RelativeLayout contentLabelLayout = helper.getView(R.id.content_label_layout);
        // Labels are rebuilt from the album's mask list on every bind, so old labels never survive
        // recycling.
        setCoverLabelView(contentLabelLayout, item.getMask());
        TextView title = helper.getView(R.id.subscribe_title);
        title.setText(item.getName());
        UtUIHelper.setTextBold(title);
        TextView subscribeUpdate = helper.getView(R.id.subscribe_update);
        TextView subscribeBtn = helper.getView(R.id.subscribe_btn);
        ImageView subscribeMoreBtn = helper.getView(R.id.subscribe_more_btn);
        LinearLayout subscribeBtnLayout = helper.getView(R.id.subscribe_btn_layout);
        LinearLayout subscribeCoverBg = helper.getView(R.id.subscribe_cover_bg);
        TextView subscribeCoverBgDesc = helper.getView(R.id.subscribe_cover_bg_desc);
        TextView des = helper.getView(R.id.subscribe_des);
        TextView subscribeCount = helper.getView(R.id.subscribe_count);
        TextView subscribeAuthor = helper.getView(R.id.subscribe_author);
        ImageView ivUpdate = helper.getView(R.id.subscribe_update_icon);
        if (mItemType == ITEM_TYPE_2) {
            subscribeBtnLayout.setVisibility(View.GONE);
            subscribeCount.setVisibility(View.GONE);
            subscribeAuthor.setVisibility(View.GONE);
            subscribeCoverBg.setVisibility(View.GONE);
            subscribeCoverBgDesc.setVisibility(View.GONE);
            subscribeMoreBtn.setVisibility(View.VISIBLE);
            des.setVisibility(View.VISIBLE);
            if (misSubscribed) {
                des.setText(item.getLastTrack());
            } else {
                des.setText(item.getIntroduce());
            }

            // Text, background and padding (5dp sides, 1dp top and bottom) are set only when a
            // last track time is present; otherwise text and background are cleared.
            if (!UtStringHelper.isBlank(item.getLastTrackTime())) {
                // The pill background and the padding of 5dp sides and 1dp top and bottom are set
                // together with the text. This keeps the padding in dp regardless of screen
                // density.
                subscribeUpdate.setText(UtStringHelper.formatDateInterval(item.getLastTrackTime()));
                subscribeUpdate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_fillet_bg));
                subscribeUpdate.setPadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 5), UtUIHelper.dipToPx(mContext.getApplicationContext(), 1), UtUIHelper.dipToPx(mContext.getApplicationContext(), 5), UtUIHelper.dipToPx(mContext.getApplicationContext(), 1));
            } else {
                // Clearing both the text and the background matters for recycled rows. Without it,
                // a row would keep the previous album's time inside a grey pill.
                subscribeUpdate.setText("");
                subscribeUpdate.setBackground(null);
            }
            // This adapter only reads this key and never writes it, so other code decides when the
            // stored time changes and the indicator clears.
            String key = "subscribe_" + item.getUid();
            String oldTime = UtSharePreferences.getInstance().getString(key);
            // With no stored time, the indicator stays hidden, so albums never recorded show
            // nothing.
            if (UtStringHelper.isBlank(oldTime)) {
                ivUpdate.setVisibility(View.GONE);
            } else {
                // Equal strings hide the indicator, and any difference shows it. This includes a
                // null current time against a stored one, because `equals(null)` is false.
                if (oldTime.equals(item.getLastTrackTime())) {
                    ivUpdate.setVisibility(View.GONE);
                } else {
                    ivUpdate.setVisibility(View.VISIBLE);
                    ivUpdate.setBackground(new GradientDrawableWidget().setupActiveStatus());
                }
            }
            // Registers the more button so taps reach the host's child click listener with this
            // row's position.
            helper.addOnClickListener(R.id.subscribe_more_btn);
        } else {
            des.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.GONE);
            subscribeCount.setVisibility(View.GONE);
            subscribeAuthor.setVisibility(View.GONE);
            subscribeCoverBgDesc.setVisibility(View.VISIBLE);
            subscribeCoverBg.setVisibility(View.VISIBLE);


            // The count is `formatNumberCount` output followed by the subscriber suffix. The same
            // string goes to both the count view and the cover overlay.
            String count = UtStringHelper.formatNumberCount(item.getSubscriptionCnt()) + "人订阅";
            subscribeCount.setText(count);
            subscribeCoverBgDesc.setText(count);
            subscribeAuthor.setText(item.getAnnouncerName());
            // `trim()` requires a non-null introduction here. The other branch passes the
            // introduction straight to `setText`.
            des.setText(item.getIntroduce().trim());
            subscribeBtnLayout.setVisibility(View.GONE);
            subscribeMoreBtn.setVisibility(View.GONE);
            // Finished albums show a fixed label. Others show the push schedule from
            // `formatUpdateDate`, for example the daily prefix when all seven days are listed.
            if (item.isOver()) {
                subscribeUpdate.setText("已更新完");
            } else {
                subscribeUpdate.setText(formatUpdateDate(item.getSubscribePushDays(), item.getSubscribePushTime()));
            }
            subscribeUpdate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.grey_fillet_bg));
            subscribeUpdate.setPadding(UtUIHelper.dipToPx(mContext.getApplicationContext(), 5), UtUIHelper.dipToPx(mContext.getApplicationContext(), 1), UtUIHelper.dipToPx(mContext.getApplicationContext(), 5), UtUIHelper.dipToPx(mContext.getApplicationContext(), 1));
            // Subscribed rows drop the icon and use the common-status background. Unsubscribed
            // rows get a plus icon and the active-status background. Both keep white text.
            if (item.isSubscribed()) {
                subscribeBtn.setText("已订阅");
                subscribeBtn.setCompoundDrawables(null, null, null, null);
                subscribeBtnLayout.setBackground(new GradientDrawableWidget().setupCommonStatus());
                subscribeBtn.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
            } else {
                subscribeBtn.setText("订阅");
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ui_white_plus);
                // `setCompoundDrawables` draws nothing without bounds, so the icon is bounded to
                // its minimum size before it is attached.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                subscribeBtn.setCompoundDrawablePadding(UtUIHelper.dipToPx(mContext, 3));
                subscribeBtn.setCompoundDrawables(drawable, null, null, null);
                subscribeBtnLayout.setBackground(new GradientDrawableWidget().setupActiveStatus());
                subscribeBtn.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.white));
                subscribeBtnLayout.setVisibility(View.GONE);
            }
            // Registers the subscribe button layout for child clicks, the counterpart of the more
            // button in the other mode.
            helper.addOnClickListener(R.id.subscribe_btn_layout);
        }
    }


    /**
     * Any seven-element list yields the daily prefix without checking which days it holds.
     * Otherwise each value goes through `getDayInWeek`, joined by the enumeration comma. The time
     * and the update suffix are always appended. For example, [1, 3] with "20:00" gives label 1,
     * comma, label 3, then "20:00" and the suffix. An empty list gives only the time and suffix.
     * `days` must be non-null.
     */
    private String formatUpdateDate(List<Integer> days, String time) {
        StringBuilder update = new StringBuilder();
        if (days.size() == 7) {
            update.append("每日");
        } else {
            for (int i = 0, size = days.size(); i < size; i++) {
                if (update.length() == 0) {
                    update.append(UtStringHelper.getDayInWeek(days.get(i)));
                } else {
                    update.append("、").append(UtStringHelper.getDayInWeek(days.get(i)));
                }
            }
        }

        update.append(time).append("更新");
        return update.toString();
    }

    /**
     * Removes old labels first so recycled rows never stack them, and hides the layout when the
     * list is null or empty. Null entries are skipped. An entry of type "image" adds a 40 by 20
     * image label with `content` as its source. Any other type, including a missing one, adds a
     * text label with the entry's text and background colors. Each label is placed by its
     * `position` string.
     */
    private void setCoverLabelView(RelativeLayout contentLabelLayout, List<Map<String, Object>> covers) {
        contentLabelLayout.removeAllViews();
        if (covers != null && covers.size() != 0) {
            contentLabelLayout.setVisibility(View.VISIBLE);
            for (int i = 0, size = covers.size(); i < size; i++) {
                Map<String, Object> map = covers.get(i);
                if (map == null) {
                    continue;
                }
                String position = UtMapGetter.getMapObject2String(map, "position");
                String type = UtMapGetter.getMapObject2String(map, "type");
                String content = UtMapGetter.getMapObject2String(map, "content");
                String textColor = UtMapGetter.getMapObject2String(map, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(map, "bgColor");
                if ("image".equals(type)) {
                    contentLabelLayout.addView(UtUIHelper.addLabelImageView(mContext, position, 40, 20, content));
                } else {
                    contentLabelLayout.addView(UtUIHelper.addLabelTextView(mContext, position, content, 20, 14, textColor, bgColor, 8));
                }
            }
        } else {
            contentLabelLayout.setVisibility(View.GONE);
        }
    }

}

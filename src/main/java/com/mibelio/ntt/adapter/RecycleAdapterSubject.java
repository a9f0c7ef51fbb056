/*
 * Binds albums as subject cards with a bold title, a cover with a fallback drawable, an
 * introduction and an update badge. The badge compares the album's last track time with the value
 * stored under a per-uid preference key. It shows only when the two differ and `isDateExpire` with
 * a one-week window returns false. A spacer view copies the badge's visibility, so the two appear
 * or vanish together.
 */
package com.mibelio.ntt.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.Date;
import java.util.List;

public class RecycleAdapterSubject extends BaseTrackQuickAdapter<Album, DTrackBaseViewHolder> {
    public RecycleAdapterSubject(int layoutResId, List<Album> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, Album item) {
        super.convert(helper, item);
        if (item != null) {
            TextView item_title = helper.getView(R.id.item_title);
            item_title.setText(getSpannableString(item.getName()));
            RoundedImageView item_cover = helper.getView(R.id.item_cover);
            UtImageLoader.displayImage(mContext.getApplicationContext(), item.getCoverMaxUrl(), item_cover, R.drawable.icon_cover_def_2);
            TextView item_des = helper.getView(R.id.item_des);
            item_des.setText(item.getIntroduce());
            TextView item_update = helper.getView(R.id.item_update);
            String lastTrackTime = item.getLastTrackTime();
            // One stored value per album uid. The prefix keeps these keys apart from the
            // "subscribe_" keys used elsewhere in the adapters.
            String key = "subject_item_update_" + item.getUid();
            // A blank last track time hides the badge and leaves the stored value untouched.
            if (UtStringHelper.isBlank(lastTrackTime)) {
                item_update.setVisibility(View.GONE);
            } else {
                String oldTime = UtSharePreferences.getInstance().getString(key);
                // On the first sighting of an album, the code only records its time and never
                // shows the badge. As a result, albums seen for the first time are not all marked
                // as updated.
                if (UtStringHelper.isBlank(oldTime)) {
                    item_update.setVisibility(View.GONE);
                    UtSharePreferences.getInstance().put(key, lastTrackTime);
                } else {
                    Date date = UtStringHelper.formatStrToDate(lastTrackTime);
                    if (!oldTime.equals(item.getLastTrackTime())) {
                        // one week in seconds
                        if (UtStringHelper.isDateExpire(date, 604800)) {
                            // When `isDateExpire` returns true, the badge hides and the newer time
                            // is stored, so later binds take the equals branch. Otherwise the
                            // stored time stays old, and the badge keeps showing on every bind.
                            item_update.setVisibility(View.GONE);
                            UtSharePreferences.getInstance().put(key, lastTrackTime);
                        } else {
                            item_update.setVisibility(View.VISIBLE);
                        }
                    } else {
                        item_update.setVisibility(View.GONE);
                    }
                }
            }
            View blank = helper.getView(R.id.v_blank);
            // Mirroring the badge keeps the spacer's gap only while the badge is shown.
            blank.setVisibility(item_update.getVisibility());
        }
    }

    /**
     * Wraps the whole string in a bold `StyleSpan` that covers from 0 to the length. An empty name
     * yields a zero-length span.
     */
    private SpannableStringBuilder getSpannableString(String str) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(str);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan1, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}

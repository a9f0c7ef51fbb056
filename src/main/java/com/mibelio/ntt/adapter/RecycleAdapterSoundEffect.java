/*
 * Binds sound effect entries to rows, showing each entry's name and an enabled marker that is
 * visible only when `isEnable()` returns true.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.SoundEffect;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterSoundEffect extends BaseTrackQuickAdapter<SoundEffect, DTrackBaseViewHolder> {


    public RecycleAdapterSoundEffect(int layoutResId, List<SoundEffect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, SoundEffect item) {
        super.convert(helper, item);
        if (item != null) {

            helper.setText(R.id.sound_effect_item_title, item.getName());
            ImageView sound_effect_enable = helper.getView(R.id.sound_effect_enable);
            // Both branches set visibility because row views are recycled. Setting only `VISIBLE`
            // would leave the marker showing on disabled rows.
            if (item.isEnable()) {
                sound_effect_enable.setVisibility(View.VISIBLE);
            } else {
                sound_effect_enable.setVisibility(View.GONE);
            }

        }
    }
}

/*
 * Shows preset volume periods. Each row gets its start-end time, icon_sun or icon_moon chosen by
 * the start hour, and a text of the volume level with an optional fade note built by getVolumeDes.
 */
package com.mibelio.ntt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.PresetVolumeInfo;
import com.mibelio.ntt.util.UtStringHelper;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * Desction: 特定音量adapter
 */
public class RecycleAdapterPresetVolume extends BaseTrackQuickAdapter<PresetVolumeInfo, DTrackBaseViewHolder> {

    public RecycleAdapterPresetVolume(int layoutResId, List<PresetVolumeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, PresetVolumeInfo item) {
        super.convert(helper, item);

        if (item != null) {
            ImageView volume_effect_item_cover = helper.getView(R.id.volume_effect_item_cover);
            TextView volume_effect_item_des = helper.getView(R.id.volume_effect_item_des);
            TextView volume_effect_item_time = helper.getView(R.id.volume_effect_item_time);
            // The time text and icon need both start and end; if either is missing they are left
            // as they were.
            if (item.getStart() != null && item.getEnd() != null) {
                String s = UtStringHelper.formatDateStrHM(item.getStart());
                String s2 = UtStringHelper.formatDateStrHM(item.getEnd());
                volume_effect_item_time.setText(s + "-" + s2);
                String[] tm = UtStringHelper.formatDateHM(item.getStart());
                if (tm != null) {
                    if (tm.length == 2) {
                        // The first part of the split start time is read as the hour, and 18 or
                        // later picks the moon: "18" and "23" give icon_moon, while "07" parses to
                        // 7 and gives icon_sun.
                        if (Integer.valueOf(tm[0]) >= 18) {
                            volume_effect_item_cover.setImageResource(R.drawable.icon_moon);
                        } else {
                            volume_effect_item_cover.setImageResource(R.drawable.icon_sun);
                        }
                    }
                }
            }
            // Without gradient data the description is not set at all, even though the volume
            // itself does not come from the gradient.
            if (item.getGradient() != null) {
                int volume = item.getVolume();
                int startVolume = item.getGradient().getStartVolume();
                boolean enable = item.getGradient().isEnable();
                volume_effect_item_des.setText(getVolumeDes(volume, startVolume, enable));
            }
        }
    }

    /**
     * For example, volume 3 with startVolume 8 and fading on gives "音量3级 睡眠效果音量渐小", while volume 8
     * from 3 gives the waking note. Equal values, or fading off, leave "音量3级 " with its trailing
     * space.
     */
    private String getVolumeDes(int volume, int startVolume, boolean enable) {
        StringBuilder des = new StringBuilder();
        des.append("音量").append(volume).append("级").append(" ");
        if (enable) {
            //如果开启渐变效果并且起始音量与结束音量不同判断是睡眠效果音量渐小还是起床效果音量渐大
            if (volume != startVolume) {
                if (volume < startVolume) {
                    des.append("睡眠效果音量渐小");
                } else {
                    des.append("起床效果音量渐大");
                }
            }
        }
        return des.toString();
    }
}

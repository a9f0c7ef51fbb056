/*
 * Binds one storage-category row of a device cache list. Each row shows the downloaded and total
 * counts for the category. Its channel key picks a fixed Chinese title, a foreground icon and a
 * background drawable through a switch over eight known keys. Channels outside those cases leave
 * the title and cover untouched.
 */
package com.mibelio.ntt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.udp.ItemAllStorageList;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

public class RecycleAdapterDeviceCache extends BaseTrackQuickAdapter<ItemAllStorageList, DTrackBaseViewHolder> {


    public RecycleAdapterDeviceCache(int layoutResId, List<ItemAllStorageList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, ItemAllStorageList item) {
        super.convert(helper, item);
        // A null item returns before any view is touched, after the base class has been given the
        // bind.
        if (item == null) {
            return;
        }
        TextView itemTitle = helper.getView(R.id.cache_item_title);
        ImageView itemCover = helper.getView(R.id.cache_item_cover);
        // The counts are joined with "/" and followed by the "首" unit. For example, 3 of 10
        // downloaded reads "3/10首".
        helper.setText(R.id.cache_item_info, item.getDownloaded() + "/" + item.getTotal() + "首");

        // Each case sets all three parts together: the title, the image resource and the
        // background resource. A new channel needs its own case setting all three.
        switch (item.getChannel()) {
            case "story":
                itemTitle.setText("故事");
                itemCover.setImageResource(R.drawable.play_store_click);
                itemCover.setBackgroundResource(R.drawable.cache_type_1_def);
                break;
            case "music":
                itemTitle.setText("音乐");
                itemCover.setImageResource(R.drawable.play_music_click);
                itemCover.setBackgroundResource(R.drawable.cache_type_2_def);

                break;
            case "english":
                itemTitle.setText("英语");
                itemCover.setImageResource(R.drawable.play_english_click);
                itemCover.setBackgroundResource(R.drawable.cache_type_3_def);

                break;
            case "guoxue":
                itemTitle.setText("国学");
                itemCover.setImageResource(R.drawable.play_guoxue_click);
                itemCover.setBackgroundResource(R.drawable.cache_type_4_def);

                break;
            case "plan":
                itemTitle.setText("熏陶");
                itemCover.setImageResource(R.drawable.cache_edify);
                itemCover.setBackgroundResource(R.drawable.cache_type_5_def);
                break;

            case "host":
                itemTitle.setText("主播");
                itemCover.setImageResource(R.drawable.play_host_click);
                itemCover.setBackgroundResource(R.drawable.cache_type_6_def);
                break;
            case "voice":
                itemTitle.setText("录音");
                itemCover.setImageResource(R.drawable.play_record_play_click);
                itemCover.setBackgroundResource(R.drawable.cache_type_7_def);
                break;
            case "nfc":
                itemTitle.setText("NFC");
                itemCover.setImageResource(R.drawable.icon_cache_nfc);
                itemCover.setBackgroundResource(R.drawable.cache_type_8_def);
                break;

        }
    }
}

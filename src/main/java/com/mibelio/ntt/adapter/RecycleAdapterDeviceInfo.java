/*
 * Binds one device entry of a device list. It shows the device name, colours the name by whether
 * the entry's code is "no_device", and loads the device icon. A local placeholder drawable is used
 * when the entry has no icon URL.
 */
package com.mibelio.ntt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;
import com.mibelio.ntt.model.DeviceInfo;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;

/**
 * 设备列表
 */
public class RecycleAdapterDeviceInfo extends BaseTrackQuickAdapter<DeviceInfo, DTrackBaseViewHolder> {


    public RecycleAdapterDeviceInfo(int layoutResId, List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DTrackBaseViewHolder helper, DeviceInfo item) {
        super.convert(helper, item);
        if (item != null) {
            ImageView imageView = helper.getView(R.id.icon);
            helper.setText(R.id.name, item.getName());
            final TextView name = helper.getView(R.id.name);
            // Calling equals on the literal tolerates a null code, which falls to white. Only the
            // "no_device" entry uses the main text colour.
            int color = "no_device".equals(item.getCode()) ? R.color.main_text : R.color.white;
            name.setTextColor(ContextCompat.getColor(mContext, color));
            // An empty or null icon URL shows the bundled placeholder instead of starting a
            // network load.
            if (TextUtils.isEmpty(item.getIcon())) {
                UtImageLoader.displayLocalImage(mContext, imageView, R.drawable.ui_networking_nothing);
            } else {
                UtImageLoader.displayImage(mContext, item.getIcon(), imageView);
            }
        }

    }


}

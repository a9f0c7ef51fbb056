/*
 * Binds rows backed by plain maps. The "name" and "info" entries become the title and description,
 * and the "enable" entry decides whether the selection line is shown. All three values are read
 * through UtMapGetter, so no casting is done here.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterWakeVoiceTime extends BaseTrackQuickAdapter<Map<String,Object>, DTrackBaseViewHolder> {
    public RecycleAdapterWakeVoiceTime(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
        super.convert(helper, item);
        if (item != null && helper != null) {
            TextView mTitle = (TextView) helper.getView(R.id.wake_voice_item_title);     //名字
            ImageView mIcon = (ImageView) helper.getView(R.id.wake_voice_item_icon);    // 选中线
            TextView mDes = (TextView) helper.getView(R.id.wake_voice_item_des);    //描述
            String title = UtMapGetter.getMapObject2String(item,"name");
            String des = UtMapGetter.getMapObject2String(item,"info");
            boolean enable = UtMapGetter.getMapObjectBoolen(item,"enable");
            mTitle.setText(title);
            mDes.setText(des);
            // An unselected row hides the line with GONE, so the line takes no space.
            if(enable){
                mIcon.setVisibility(View.VISIBLE);
            }else{
                mIcon.setVisibility(View.GONE);
            }
        }
    }
}

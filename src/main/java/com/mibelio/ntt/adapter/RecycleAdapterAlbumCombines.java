/*
 * Binds rows whose data are plain maps. The "title" and "image" values fill a title and a cover,
 * and the "mask" value, a list of label maps, becomes corner labels laid over the cover. The
 * constructor is package-private, so only code in this package can create the adapter.
 */
package com.mibelio.ntt.adapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class RecycleAdapterAlbumCombines extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    RecycleAdapterAlbumCombines(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> object) {
        if (helper == null || object == null) {
            return;
        }

        RoundedImageView coverImg = (RoundedImageView) helper.getView(R.id.content_image_view);

        TextView titleTV = (TextView) helper.getView(R.id.content_title);
        String title = UtMapGetter.getMapObject2String(object, "title");
        UtMapGetter.getMapObject2String(object, "subtitle");
        String iamge = UtMapGetter.getMapObject2String(object, "image");
        UtMapGetter.getMapObject2String(object, "desc");
        String mask = UtMapGetter.getMapObject2String(object, "mask");
        Log.d(TAG, "convert: -------" + mask);
        titleTV.setText(title);
        UtImageLoader.displayImage(mContext.getApplicationContext(), iamge, coverImg);

        RelativeLayout contentLabelLayout = (RelativeLayout) helper.getView(R.id.content_label_layout);
        // The "mask" value is cast without a check, so the raw map must hold a list of maps there;
        // a non-list value throws ClassCastException.
        List<Map<String, Object>> list = (List<Map<String, Object>>) object.get("mask");
        if (list != null && list.size() > 0) {
            // recycled holders still carry the previous item's labels
            contentLabelLayout.removeAllViews();
            contentLabelLayout.setVisibility(View.VISIBLE);
        } else {
            // Returning here skips only the label loop, because the title and cover are already
            // set.
            contentLabelLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            if (map != null) {
                String position = UtMapGetter.getMapObject2String(map, "position");
                String type = UtMapGetter.getMapObject2String(map, "type");
                String content = UtMapGetter.getMapObject2String(map, "content");

                String textColor = UtMapGetter.getMapObject2String(map, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(map, "bgColor");
                // The type test is exact and case-sensitive. A missing or other type becomes a
                // text label, which here gets size arguments 36 and 18, unlike the album adapter's
                // labels.
                if ("image".equals(type)) {
                    contentLabelLayout.addView(UtUIHelper.addLabelImageView(mContext, position, 40, 20, content));
                } else {//文字
                    contentLabelLayout.addView(UtUIHelper.addLabelTextView(mContext, position, content, 36, 18, textColor, bgColor, 10));
                }
            }

        }
    }
}

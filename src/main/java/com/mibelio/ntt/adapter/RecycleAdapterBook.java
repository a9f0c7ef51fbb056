/*
 * Fills a book row from a loosely typed map: a bold title at size 16, the subtitle as author, and
 * a cover image loaded through the application context. Under the "mask" key the map may hold a
 * list of label maps, each turned into an image or text label inside a relative layout. The label
 * area is hidden when there are none. All values are read through UtMapGetter by string key.
 */
package com.mibelio.ntt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterBook extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    public RecycleAdapterBook(int layoutResId, @Nullable List<Map<String, Object>> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // Rows with no holder or no data are left unbound.
        if (helper == null || item == null) return;

        ImageView item_cover = helper.getView(R.id.content_image_view);
        TextView item_title = helper.getView(R.id.content_title);
        TextView item_author = helper.getView(R.id.content_author);
        TextView item_creator = helper.getView(R.id.content_des);

        String title = UtMapGetter.getMapObject2String(item, "title");
        String author = UtMapGetter.getMapObject2String(item, "subtitle");
        String coverUrl = UtMapGetter.getMapObject2String(item, "coverUrl");
        item_title.setText(UtFontSizeHelper.formatFontStyleBold(title, 16));
        item_author.setText(author);
        UtImageLoader.displayImage(mContext.getApplicationContext(), coverUrl, item_cover);

        RelativeLayout item_label_layout = helper.getView(R.id.content_label_layout);

        // Each label map carries position, type, content, textColor and bgColor; an empty list
        // hides the label area the same way a missing one does.
        List<Map<String, Object>> tag = (List<Map<String, Object>>) item.get("mask");
        if (tag != null && tag.size() > 0) {
            item_label_layout.setVisibility(View.VISIBLE);
            // Clearing first keeps labels from a previously bound row from stacking on top of this
            // row's labels.
            item_label_layout.removeAllViews();
            //循环添加tag数到标签布局
            for (int j = 0; j < tag.size(); j++) {
                Map<String, Object> mask = tag.get(j);
                // Null entries are skipped, so the remaining labels are still shown.
                if (mask == null) {
                    continue;
                }
                String position = UtMapGetter.getMapObject2String(mask, "position");
                String type = UtMapGetter.getMapObject2String(mask, "type");
                String content = UtMapGetter.getMapObject2String(mask, "content");
                String textColor = UtMapGetter.getMapObject2String(mask, "textColor");
                String bgColor = UtMapGetter.getMapObject2String(mask, "bgColor");
                // Only the exact type "image" makes a 40 by 20 image label with content as its
                // source; any other or missing type makes a 36 by 18 text label with text size 10
                // and the map's colors.
                if ("image".equals(type)) {
                    item_label_layout.addView(UtUIHelper.addLabelImageView(mContext, position, 40, 20, content));
                } else {
                    item_label_layout.addView(UtUIHelper.addLabelTextView(mContext, position, content, 36, 18, textColor, bgColor, 10));
                }
            }
        } else {
            item_label_layout.setVisibility(View.GONE);
        }
    }
}

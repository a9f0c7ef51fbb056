/*
 * Binds a plain icon-and-text cell: the map's "icon" URL goes into the image view and "text"
 * becomes the title, with null holder or item skipped.
 */
package com.mibelio.ntt.adapter.content;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType2 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

	public RecycleAdapterContentType2(int layoutResId,
                                      @Nullable List<Map<String, Object>> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
		super.convert(helper, item);
		if (null != helper && null != item) {
			ImageView imageView = helper.getView(R.id.content_image_view);
			TextView title = helper.getView(R.id.content_title);

			String icon = UtMapGetter.getMapObject2String(item, "icon");
			String text = UtMapGetter.getMapObject2String(item, "text");

			// The image is loaded with the application context, and classify_cover_def is passed
			// as the fallback drawable for the loader.
			UtImageLoader.displayImage(mContext.getApplicationContext(), icon, imageView, R.drawable.classify_cover_def);
			title.setText(text);
		}
	}
}

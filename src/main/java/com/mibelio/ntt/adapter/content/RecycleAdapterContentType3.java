/*
 * Binds an image-only cell by loading the map's "image" URL into the content image view, skipping
 * null holder or item.
 */
package com.mibelio.ntt.adapter.content;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mibelio.ntt.R;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;

import java.util.List;
import java.util.Map;

public class RecycleAdapterContentType3 extends BaseTrackQuickAdapter<Map<String, Object>, DTrackBaseViewHolder> {

	public RecycleAdapterContentType3(int layoutResId, @Nullable List<Map<String, Object>> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(DTrackBaseViewHolder helper, Map<String, Object> item) {
		super.convert(helper, item);
		if (null != item && null != helper) {
			String image = UtMapGetter.getMapObject2String(item, "image");
			ImageView iv = (ImageView) helper.getView(R.id.content_image_view);
			// This call passes no fallback drawable, unlike the other adapters, so the loader's
			// own default behaviour applies.
			UtImageLoader.displayImage(mContext, image, iv);
		}
	}
}
